/*
 * A checkable list row view. Its four constructors only delegate to CheckableFrameLayout.
 * onFinishInflate caches the description, time and source TextViews, a mask FrameLayout and a
 * CheckBox from the row's own children. The cached fields stay null until inflation from XML
 * completes.
 */
package com.soldatra.dalvodor.my;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.view.checkable.CheckableFrameLayout;

import com.soldatra.dalvodor.R;

public class MySubcribeListItem extends CheckableFrameLayout {
    private TextView mTvDesc;
    private TextView mTvTime;
    private TextView mTvNewsSource;
    private FrameLayout mBgMask;
    private CheckBox mChk1;

    public MySubcribeListItem(Context context) {
        super(context);
    }

    public MySubcribeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySubcribeListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySubcribeListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only once inflation has added them, so the lookups happen here and not in
        // the constructors; each cast throws ClassCastException if the layout declares a different
        // view type.
        super.onFinishInflate();
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvNewsSource = (TextView) findViewById(R.id.tv_news_source);
        mBgMask = (FrameLayout) findViewById(R.id.bg_mask);
        mChk1 = (CheckBox) findViewById(R.id.chk1);
    }
}
