// Stand-in for AndBase's com.ab.network.toolbox.TimeoutError (its Volley fork): the request timed out.
package com.ab.network.toolbox;

public class TimeoutError extends VolleyError {
    public TimeoutError(NetworkResponse response) {
        super(response);
    }
}
