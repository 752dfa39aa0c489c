// Stand-in for the WeChat Open SDK's API object, answering as when no WeChat client is installed: not
// installed, nothing can be sent to it or opened, registering fails.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * handleIntent reads a sign-in answer from these extras of the intent that starts the app's
 * WXEntryActivity: int "_wxapi_command_type" (ConstantsAPI.COMMAND_SENDAUTH = 1; other values are
 * not handled), int "_wxapi_baseresp_errcode" (default BaseResp.ErrCode.ERR_OK),
 * String "_wxapi_sendauth_resp_token" (the code), String "_wxapi_sendauth_resp_state".
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    /** Passes the SendAuth.Resp the intent carries to handler.onResp; false if it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
