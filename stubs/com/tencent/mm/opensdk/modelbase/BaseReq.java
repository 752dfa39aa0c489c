// Stand-in for the WeChat Open SDK's base of the requests an app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
