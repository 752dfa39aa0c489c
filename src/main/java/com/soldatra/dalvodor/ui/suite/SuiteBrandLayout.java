/*
 * A rounded frame container that fills in its own heading once its child views are inflated. After
 * inflation it looks up its tv_title child and sets a fixed heading string on it.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

public class SuiteBrandLayout extends RoundFrameLayout implements View.OnClickListener {

    private TextView mTvTitle;

    /**
     * Each constructor only forwards to the matching superclass constructor, so every constructor
     * leaves mTvTitle null until onFinishInflate runs.
     */
    public SuiteBrandLayout(Context context) {
        super(context);
    }

    public SuiteBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteBrandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteBrandLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so this lookup has to happen here rather than in a
        // constructor. A missing tv_title gives null, and the next line then throws.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("房源甄选标准");
    }

    @Override
    public void onClick(View view) {

    }

    public void setInfo(HouseSuiteDetailInfo info) {

    }
}
