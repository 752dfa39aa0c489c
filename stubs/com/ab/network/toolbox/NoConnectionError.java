// Stand-in for AndBase's com.ab.network.toolbox.NoConnectionError (its Volley fork): no connection could be opened.
package com.ab.network.toolbox;

public class NoConnectionError extends NetworkError {
    public NoConnectionError(NetworkResponse response) {
        super(response);
    }
}
