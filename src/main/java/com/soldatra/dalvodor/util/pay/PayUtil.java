package com.soldatra.dalvodor.util.pay;

import android.app.Activity;
import android.widget.Toast;

import com.soldatra.dalvodor.R;

/**
 * Alipay of an order. Paying goes through the Alipay client and its SDK, which this build does not
 * have, so the user is told Alipay can't be used.
 */
public class PayUtil {

    private final Activity mActivity;

    public PayUtil(Activity activity, String fee, String tradeNo, String subject, String desc) {
        mActivity = activity;
    }

    public void pay() {
        Toast.makeText(mActivity, R.string.pay_alipay_unavailable, Toast.LENGTH_SHORT).show();
    }
}
