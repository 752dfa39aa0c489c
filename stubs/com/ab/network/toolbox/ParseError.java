// Stand-in for AndBase's com.ab.network.toolbox.ParseError (its Volley fork): the answer could not be parsed.
package com.ab.network.toolbox;

public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
