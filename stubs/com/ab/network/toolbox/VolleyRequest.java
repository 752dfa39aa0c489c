// Part of the stand-in for AndBase's Volley fork (com.ab.network.toolbox): the served Volley's request that carries
// one of the fork's requests, telling an answer read from the cache from one from the network.
package com.ab.network.toolbox;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

class VolleyRequest<T> extends com.android.volley.Request<VolleyRequest.Parsed<T>> {
    static class Parsed<T> {
        final T result;
        final boolean fromCache;

        Parsed(T result, boolean fromCache) {
            this.result = result;
            this.fromCache = fromCache;
        }
    }

    /** Carries a fork error a parse gave through the served Volley to deliverError. */
    private static class Carried extends com.android.volley.VolleyError {
        final VolleyError error;

        Carried(VolleyError error) {
            this.error = error;
        }
    }

    private final Request<T> request;
    /** Set by the marker the cache or network thread adds just before it parses. */
    private volatile boolean fromCache;

    VolleyRequest(Request<T> request) {
        super(request.getMethod(), request.getUrl(), null);
        this.request = request;
        setShouldCache(request.shouldCache());
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        if ("cache-hit".equals(tag)) {
            fromCache = true;
        } else if ("network-queue-take".equals(tag)) {
            fromCache = false;
        }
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
    protected com.android.volley.Response<Parsed<T>> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        boolean cached = fromCache;
        Response<T> r = request.parseNetworkResponse(NetworkResponse.of(response));
        if (!r.isSuccess()) {
            return com.android.volley.Response.error(new Carried(r.error));
        }
        return com.android.volley.Response.success(new Parsed<T>(r.result, cached),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Parsed<T> response) {
        request.deliverResponse(response.result, response.fromCache);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        request.deliverError(error instanceof Carried ? ((Carried) error).error : VolleyError.of(error));
    }
}
