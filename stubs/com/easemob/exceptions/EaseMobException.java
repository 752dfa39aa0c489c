// Stand-in for Easemob 2.x's EaseMobException: a refused call, with the service's error code (EMError:
// -1005 wrong user name or password, -1015 user already exists; -1 when there is no particular code).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int mErrorCode;

    public EaseMobException(String message) {
        this(-1, message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
