// Stand-in for ShareSDK's Platform, one share / sign-in target. No platform client is installed
// here: isClientValid() is false and every share ends in the listener's onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    /** Without a client there is no single sign-on to switch on or off. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return false;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onError(this, ACTION_SHARE,
                    new IllegalStateException(getName() + " client is not installed"));
        }
    }

    /** Drops the stored authorization. */
    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }

    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public void setWxUserName(String userName) {
            mParams.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            mParams.put("wxPath", path);
        }

        public void setWxMiniProgramType(int type) {
            mParams.put("wxMiniProgramType", type);
        }
    }
}
