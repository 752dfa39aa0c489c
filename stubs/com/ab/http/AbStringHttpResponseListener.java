// Stand-in for AndBase's com.ab.http.AbStringHttpResponseListener: the callbacks of an AbHttpUtil request, run on
// the main thread: onStart, then onSuccess (status 2xx) or onFailure, then onFinish.
package com.ab.http;

public abstract class AbStringHttpResponseListener {
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(int statusCode, String content);

    /** content is the answer's body, null when none came. */
    public abstract void onFailure(int statusCode, String content, Throwable error);
}
