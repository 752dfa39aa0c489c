// Stand-in for the WeChat Open SDK's base of the responses WeChat sends back to an app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
