package cn.soldemex.af.demo.common.api;

/**
 * The server refused the request: the answer's code was not 0. The message is the server's, for
 * the user.
 */
public class LogicError extends Exception {
    public LogicError(String message) {
        super(message);
    }
}
