// Stand-in for ShareSDK's WeChat (friends) platform; as no WeChat client is installed, it can't
// share or sign in.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
