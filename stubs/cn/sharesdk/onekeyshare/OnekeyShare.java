// Stand-in for ShareSDK's OnekeyShare share panel. The only platform here is WeChat, whose client is
// not installed: show() builds its share and sends it, which ends in the callback's onError.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private String mTitle, mText, mImageUrl, mUrl;
    private boolean mSSODisabled;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    /** Told when a share went through. */
    public interface ShareListener {
        void onShareSuccess();
    }

    public void disableSSOWhenAuthorize() {
        mSSODisabled = true;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setText(mText);
        params.setImageUrl(mImageUrl);
        params.setUrl(mUrl);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        platform.SSOSetting(mSSODisabled);
        platform.setPlatformActionListener(mCallback);
        platform.share(params);
    }
}
