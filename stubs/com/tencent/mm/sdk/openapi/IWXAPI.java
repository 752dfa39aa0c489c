// Stand-in for the old WeChat SDK's (libammsdk) API object. No WeChat client is installed here, so
// registering the app with it fails.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
