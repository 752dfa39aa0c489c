package cn.soldemex.af.volley;

/**
 * A failed request. The cause says why: a VolleyError (no connection, timeout, HTTP status) or
 * the envelope's logic error.
 */
public class RestError extends Exception {

    public RestError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
