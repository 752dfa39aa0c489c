/*
 * Sets up the app process: MultiDex first, then on creation crash reporting, a build-info log
 * line, the process-wide instance, app config, image loading, Volley networking, TalkingData
 * analytics, Mob sharing and Umeng. Later init steps read debug flags from DalvodorConfig, so its
 * init must come before them. The chat account's name and password are kept in the "huanxin"
 * SharedPreferences file, and logout clears the password before signing out of the chat.
 */
package com.soldatra.dalvodor;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.VolleyConfig;
import cn.soldemex.af.volley.VolleyManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.crashlytics.android.Crashlytics;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.Map;

public class MNEApplication extends Application {
    private static final String TAG = "Dalvodor";// 日志TAG
    private static MNEApplication instance;
    public static Map<String, Long> map;
    /**
     * gif播放运行，才能在播放
     */
    public static boolean gifRunning = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts first so failures in the later init steps are reported.
        Fabric.with(this, new Crashlytics());
        // getMetaValue returns null if the package lookup fails, which %s prints as "null".
        Log.i(TAG, String.format("app info: id=%s, build=%s, flavor=%s, version=%s(%s), time=%s, channel=%s",
                BuildConfig.APPLICATION_ID, BuildConfig.BUILD_TYPE,
                BuildConfig.FLAVOR, BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE, BuildConfig.RELEASE_TIME, getMetaValue("TD_CHANNEL_ID")));
        // Set before the remaining init so getInstance returns this app during it.
        instance = this;
        DalvodorConfig.init(getApplicationContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_img_house).showImageOnFail(
                        R.mipmap.default_img_house)
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                MNEApplication.this).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(configuration);

        // Volley's DefaultRetryPolicy grows the timeout by its multiplier on each retry, so the
        // first try waits 10 s and the one retry waits 10000 + 10000 × 1 = 20 s.
        VolleyConfig volleyConfig = new VolleyConfig.Builder().setBaseResponseClass(BaseResponse.class)
                .setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f)) // 1次重试，10秒超时
                .setHttpStack(new HurlStack())
                .build();
        VolleyManager.init(getApplicationContext(), volleyConfig);
        VolleyLog.DEBUG = DalvodorConfig.DEBUG;
        Controller.DEBUG = DalvodorConfig.DEBUG;
        com.tendcloud.tenddata.TCAgent.LOG_ON = false;

        // The TalkingData app ID is chosen by the config's debug flag, while the channel reported
        // is always the build flavor.
        if (!DalvodorConfig.getDebug()) {
            com.tendcloud.tenddata.TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID",
                    BuildConfig.FLAVOR);
        } else {
            com.tendcloud.tenddata.TCAgent.init(this, "YOUR_TALKINGDATA_DEBUG_APP_ID",
                    BuildConfig.FLAVOR);
        }
        TCAgent.setReportUncaughtExceptions(true);
        TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_CPA_APP_ID", BuildConfig.FLAVOR);
        MobSDK.init(getApplicationContext());//初始化分享
        //初始化Umeng
        if (DalvodorConfig.getDebug()) {
            UMConfigure.setLogEnabled(true);
        }
        String channel;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Any exception here, such as a missing package, falls back to the flavor ("dev") as
            // the Umeng channel.
            channel = info.metaData.getString("TD_CHANNEL_ID");
        } catch (Exception e) {
            channel = BuildConfig.FLAVOR;
        }

        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel, 0, null);
        new Test().logTestDeviceInfo(getApplicationContext(), "YOUR_UMENG_APP_KEY");
        Controller.log(Arrays.toString(UMConfigure.getTestDeviceInfo(this)));
    }

    private String getMetaValue(String key) {
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null until onCreate has run.
     */
    public static MNEApplication getInstance() {
        return instance;
    }

    /** The chat (Easemob) account's name, kept for the next start. */
    public void setUserName(String userName) {
        // apply() writes to disk asynchronously, so the value is visible in memory at once but may
        // not yet be saved.
        getSharedPreferences("huanxin", MODE_PRIVATE).edit().putString("username", userName).apply();
    }

    public void setPassword(String password) {
        getSharedPreferences("huanxin", MODE_PRIVATE).edit().putString("password", password).apply();
    }

    /** Signs out of the chat and forgets its password. */
    public void logout(EMCallBack callback) {
        // Writing a null string removes the stored password, while the user name stays for the
        // next sign-in.
        setPassword(null);
        EMChatManager.getInstance().logout(callback);
    }
}
