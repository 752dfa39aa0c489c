// Stand-in for ShareSDK's PlatformDb, the authorization a platform keeps (access_token, openid, ...).
// Nothing signs in here, so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> mValues = new HashMap<>();

    public String get(String key) {
        return mValues.get(key);
    }

    void clear() {
        mValues.clear();
    }
}
