// Stand-in for AndBase's com.ab.network.toolbox.ServerError (its Volley fork): the server answered with an error status.
package com.ab.network.toolbox;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
