// Part of the stand-in for AndBase's Volley fork (com.ab.network.toolbox): the served Volley's request that carries
// one of the fork's requests. Answers always come from the network (see Volley), so fromCache is false.
package com.ab.network.toolbox;

import java.util.Map;

class VolleyRequest<T> extends com.android.volley.Request<T> {
    /** Carries a fork error a parse gave through the served Volley to deliverError. */
    private static class Carried extends com.android.volley.VolleyError {
        final VolleyError error;

        Carried(VolleyError error) {
            this.error = error;
        }
    }

    private final Request<T> request;

    VolleyRequest(Request<T> request) {
        super(request.getMethod(), request.getUrl(), null);
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        try {
            return request.getHeaders();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage());
        }
    }

    @Override
    public String getBodyContentType() {
        return request.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        try {
            return request.getBody();
        } catch (AuthFailureError e) {
            throw new com.android.volley.AuthFailureError(e.getMessage());
        }
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> r = request.parseNetworkResponse(NetworkResponse.of(response));
        return r.isSuccess() ? com.android.volley.Response.success(r.result, null)
                : com.android.volley.Response.<T>error(new Carried(r.error));
    }

    @Override
    protected void deliverResponse(T response) {
        request.deliverResponse(response, false);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        request.deliverError(error instanceof Carried ? ((Carried) error).error : VolleyError.of(error));
    }
}
