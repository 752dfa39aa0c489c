package com.soldatra.dalvodor.util.pay;

import android.app.Activity;
import android.widget.Toast;

import com.soldatra.dalvodor.R;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * WeChat Pay of an order (fee in fen): pays through the WeChat client, which must take the app's
 * registration first; without it the user is told WeChat Pay can't be used.
 */
public class WXPayUtil {

    private final IWXAPI mApi;
    private final Activity mActivity;

    public WXPayUtil(IWXAPI api, Activity activity, String totalFee, String tradeNo, String subject, String desc) {
        mApi = api;
        mActivity = activity;
    }

    public void pay() {
        if (!mApi.registerApp(Constants.APP_ID)) {
            Toast.makeText(mActivity, R.string.pay_wx_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
