/*
 * Activity that calls finish while handling its launch intent, so it closes almost at once and
 * leaves no lasting screen.
 */
package com.soldatra.dalvodor.qiyu;

import android.os.Bundle;

import cn.soldemex.af.demo.common.ui.BaseActivity;

import com.soldatra.dalvodor.R;

public class QiyuIntentActivity extends BaseActivity {
    @Override
    protected void initIntent(Bundle savedInstanceState) {
        super.initIntent(savedInstanceState);
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_content;
    }
}
