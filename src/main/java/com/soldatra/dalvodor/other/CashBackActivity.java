/*
 * Shows a cash-back web page only after the server confirms the offer. initData sets up the web
 * view and asks CashBackController to load, and the controller answers through onSuccess or
 * onError. Only is_valid == 1 calls the inherited load() and reveals the share button with the
 * returned share data. Any other value leaves the page unloaded and shows a fallback image. The
 * create factories pack url, title and optional share info as intent extras.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;

public class CashBackActivity extends H5Activity implements CashBackController.CashBackListener {

    private CashBackController mCashBackController = new CashBackController(this);

    @Override
    protected void initData() {
        initWebViewSettings();
        mCashBackController.load();
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onSuccess(CashBackController.BackInfo data) {
        // Only exactly 1 counts as valid; 0 or any other value falls through to the fallback
        // image.
        if (data.is_valid == 1) {
            load();
            mShare = data.share;
            mShareIv.setVisibility(View.VISIBLE);
            // Returning here keeps the fallback image hidden.
            return;
        }
        View iv = findViewById(R.id.iv_image);
        iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(RestError error) {
        toastError(error);
    }

    public static Intent create(Context context, String url, String title) {
        Intent intent = new Intent(context, CashBackActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent create(Context context, String url, String title, ShareInfo share) {
        Intent intent = create(context, url, title);
        // Share info is carried under EXTRA_SUBJECT, so whoever reads it must use that same key.
        intent.putExtra(Intent.EXTRA_SUBJECT, share);
        return intent;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.other_cash_back;
    }
}
