/*
 * Wraps the ShareSDK share panel and direct platform sharing for a ShareInfo (title, text, image,
 * link). When a WShareInfo is given, shares to the Wechat friends platform are rewritten as a
 * mini-program share. The showShare overloads narrow to the four-argument version, which sets up
 * and shows the OnekeyShare panel. share() skips the panel and sends the content straight to one
 * named platform. Both paths call MobSDK.init on every share.
 */
package com.soldatra.dalvodor.util;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils {

    /**
     * 调用分享弹窗
     *
     * @param activity
     * @param info
     */
    public static void showShare(Activity activity, final ShareInfo info) {
        // Plain share with no mini-program data and no result callback.
        showShare(activity, info, null);
    }

    public static void showShare(Activity activity, final ShareInfo info, final WShareInfo wShareInfo) {
        showShare(activity, info, wShareInfo,null);
    }


    /**
     * 调用分享弹窗
     *
     * @param activity
     * @param info
     */
    public static void showShare(Activity activity, final ShareInfo info, final WShareInfo wShareInfo, PlatformActionListener callback) {
        MobSDK.init(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(info.title);
        // 分享文本
        oks.setText(info.description);
        // The image comes from info.path and the link from info.url.
        oks.setImageUrl(info.path);
        oks.setUrl(info.url);
        // 微信平台分享为小程序
        if (wShareInfo != null) {
            // The callback runs per chosen platform, and only Wechat gets its title, image, link
            // and path replaced by the mini-program values.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (Wechat.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(wShareInfo.title);
                        paramsToShare.setImageUrl(wShareInfo.thumb);
                        paramsToShare.setWxPath(wShareInfo.path);
                        paramsToShare.setWxUserName(wShareInfo.userName);
                        paramsToShare.setUrl(wShareInfo.webpageUrl);
                        // Debug builds pass mini-program type 2 and other builds pass 0. share()
                        // repeats the same choice.
                        if (DalvodorConfig.getDebug()) {
                            paramsToShare.setWxMiniProgramType(2);
                        }else{
                            paramsToShare.setWxMiniProgramType(0);
                        }
                        paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    }

                }
            });
        }
        // Without a callback, the panel is shown with no result listener.
        if(callback != null) {
            oks.setCallback(callback);
        }
        // 启动分享GUI
        oks.show(activity);

    }


    /**
     * The share panel, telling the listener when the share went through. silent: share without the
     * panel's editor, which this panel does not have.
     */
    public static void showShare(Activity activity, ShareInfo info, boolean silent,
            final OnekeyShare.ShareListener listener) {
        // Only a completed share reaches the listener. Errors and cancels are dropped, so the
        // listener never hears of them.
        showShare(activity, info, null, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                listener.onShareSuccess();
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
    }

    /**
     * With info null, only the Wechat mini-program fields are set, and other platforms get empty
     * params.
     */
    public static void share(Activity activity, String platformName, final ShareInfo info, final WShareInfo wShareInfo) {
        MobSDK.init(activity);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (info != null) {
            sp.setTitle(info.title);
            sp.setText(info.description);
            sp.setImageUrl(info.path);
            sp.setUrl(info.url);
        }
        // The platform is looked up by the name passed in. The Wechat check compares against the
        // friends platform name only.
        Platform plat = ShareSDK.getPlatform(platformName);
        if (wShareInfo != null) {
            if (Wechat.NAME.equals(plat.getName())) {
                sp.setTitle(wShareInfo.title);
                sp.setImageUrl(wShareInfo.thumb);
                sp.setWxPath(wShareInfo.path);
                sp.setWxUserName(wShareInfo.userName);
                sp.setUrl(wShareInfo.webpageUrl);
                if (DalvodorConfig.getDebug()) {
                    sp.setWxMiniProgramType(2);
                }else{
                    sp.setWxMiniProgramType(0);
                }
                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
            }
        }
        // Sends directly, with no panel and no listener attached here.
        plat.share(sp);
    }
}
