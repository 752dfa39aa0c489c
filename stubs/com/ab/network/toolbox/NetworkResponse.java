// Stand-in for AndBase's com.ab.network.toolbox.NetworkResponse (its Volley fork): the raw answer a request parses.
package com.ab.network.toolbox;

import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    static NetworkResponse of(com.android.volley.NetworkResponse r) {
        return r == null ? null : new NetworkResponse(r.statusCode, r.data, r.headers, r.notModified);
    }
}
