// Stand-in for AndBase's com.ab.network.toolbox.AuthFailureError (its Volley fork): the server refused the request's credentials (HTTP 401/403).
package com.ab.network.toolbox;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
