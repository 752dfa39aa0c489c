/*
 * Shows a launch screen that, for a logged-in user, sends the stored uid and token to user/check
 * and logs out when the answer has is_valid "0", then routes onward after a delay. One Handler
 * drives the sequence. The message posted in onCreate calls init, which reads the first-run flag
 * and saved version from shared preferences and posts GO_HOME or GO_GUIDE 30 ms later. Those
 * messages open HomeActivity or GuideActivity and finish this screen.
 */
package com.soldatra.dalvodor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Map;

public class SplashActivity extends Activity {

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * 跳入主界面
     */
    private static final int GO_HOME = 1000;
    /**
     * 跳入引导界面
     */
    private static final int GO_GUIDE = 1001;
    /**
     * 欢迎界面延时30毫秒
     */
    private static final long SPLASH_DELAY_MILLIS = 30;
    public final int MSG_FINISH_LAUNCHERACTIVITY = 500;
    boolean isFirstIn = false;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, and every message below is handled there; message codes other than these three
     * fall through the switch and do nothing.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_LAUNCHERACTIVITY:
                    init();
                    break;
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only deep links with the "dalvodor" scheme are reported to TalkingData.
        if (getIntent() != null && getIntent().getData() != null
                && getIntent().getData().getScheme().equals("dalvodor")) {
            TalkingDataAppCpa.onReceiveDeepLink(getIntent().getData().toString());
        }
        if (DalvodorConfig.isLogin()) {
            Map<String, Object> params = new BaseRequest().toMap();
            params.put("uid", DalvodorConfig.uid);
            params.put("token", DalvodorConfig.token);
            new SimpleController<Map<String, Object>>(
                    new SimpleController.SimpleListener<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> data) {
                            if (data != null) {
                                // Only the String "0" triggers logout; a missing key, another
                                // value or a null response keeps the session, and onError below
                                // likewise leaves it unchanged.
                                if ("0".equals(data.get("is_valid"))) {
                                    // 登出系统
                                    DalvodorConfig.logout(null, false);
                                }
                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            // ignore
                        }
                    }).setUrl(new URLConst.Url("user/check")).load(params);
        }
        // The 800 ms timer starts without waiting for the user check, so navigation can happen
        // before or after that check answers.
        mHandler.sendEmptyMessageDelayed(MSG_FINISH_LAUNCHERACTIVITY, 800);

    }

    private void init() {

        // 读取SharedPreferences中需要的数据
        isFirstIn = SharedPrefsUtils.getBoolean("first_login_state", true);
        String savedVersion = SharedPrefsUtils.getString("client.version");
        // The first-run flag defaults to true, so a fresh install counts as a first run. Home is
        // chosen only when the flag is false and the saved version equals this one: saved "2.1"
        // with current "2.1" goes home, while after an update to "2.2" the guide opens.
        String currentVersion = AppUtils.getAppVersion(SplashActivity.this);

        // 判断程序是否第一次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (!isFirstIn && savedVersion.equals(currentVersion))// 不是第一次使用，而且版本号相同
        {
            if (!isFirstIn) {
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
            // Both values are written as the guide is scheduled, so the guide shows once per
            // installed version and the next launch goes home.
            SharedPrefsUtils.putBoolean("first_login_state", false);
            SharedPrefsUtils.putString("client.version", currentVersion);

        }
    }

    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending message, so leaving within the delay does not start HomeActivity or
        // GuideActivity from a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
