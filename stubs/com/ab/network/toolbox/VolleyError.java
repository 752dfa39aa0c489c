// Stand-in for AndBase's com.ab.network.toolbox.VolleyError (its Volley fork): a failed request, with the HTTP code
// of its answer.
package com.ab.network.toolbox;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /** The answer's HTTP status, or -1 when no answer came. */
    public int getHttpCode() {
        return networkResponse != null ? networkResponse.statusCode : -1;
    }

    /** The fork's error for one of the served Volley's errors. */
    static VolleyError of(com.android.volley.VolleyError e) {
        NetworkResponse r = NetworkResponse.of(e.networkResponse);
        VolleyError out;
        if (e instanceof com.android.volley.AuthFailureError) {
            out = new AuthFailureError(r);
        } else if (e instanceof com.android.volley.NoConnectionError) {
            out = new NoConnectionError(r);
        } else if (e instanceof com.android.volley.TimeoutError) {
            out = new TimeoutError(r);
        } else if (e instanceof com.android.volley.NetworkError) {
            out = new NetworkError(r);
        } else if (e instanceof com.android.volley.ServerError) {
            out = new ServerError(r);
        } else if (e instanceof com.android.volley.ParseError) {
            out = new ParseError(r);
        } else {
            out = new VolleyError(r);
        }
        out.initCause(e);
        return out;
    }
}
