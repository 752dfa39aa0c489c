// Stand-in for AndBase's com.ab.network.toolbox.NetworkError (its Volley fork): no answer could be read.
package com.ab.network.toolbox;

public class NetworkError extends VolleyError {
    public NetworkError(NetworkResponse response) {
        super(response);
    }
}
