// Stand-in for Easemob 2.x's EMCallBack: the answer of an asynchronous call, on the SDK's thread.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
