/*
 * Renders one analyst remark row. setInfo writes the remark, a spaced-out name and a photo, and
 * hides the row when the remark is empty. A remark's line count is known only after layout, so
 * detectLineCount polls it from a background thread and then posts applyLineCount to the UI
 * thread, which collapses long text to three lines and shows an arrow. The arrow's tag records its
 * state so onClick can toggle between expanded and collapsed. The order button opens an online
 * chat with the ShareInfo set by the owning list.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.util.Utils;

/**
 * 分析师点评列表项
 */
public class SuiteAssistListItem extends LinearLayout implements View.OnClickListener {
    /**
     * Collapsed height in lines; text longer than this gets an ellipsis and the expand arrow.
     */
    public static final int DESC_MAX_LINE = 3;
    private TextView mALevel;
    private TextView mAName;
    private View mHeader;
    private ImageView mHead;
    private TextView mDescTv;
    private RoundButton mBtnOrder;
    private ImageView mDescMoreView;

    /**
     * Set by the list adapter on every bind and passed unchanged to the chat call.
     */
    private ShareInfo shareInfo;

    public SuiteAssistListItem(Context context) {
        super(context);
    }

    public SuiteAssistListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteAssistListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteAssistListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = findViewById(R.id.view1);
        mHead = (ImageView) findViewById(R.id.head);
        mAName = (TextView) findViewById(R.id.a_name);
        mALevel = (TextView) findViewById(R.id.a_level);
        mBtnOrder = (RoundButton) findViewById(R.id.btn_order);
        mDescTv = (TextView) findViewById(R.id.a_intro);
        mDescMoreView = (ImageView) findViewById(R.id.iv_arrow);
        // Both views are optional in the layout, so listeners are attached only when the view
        // exists. onClick matches views by identity, so a missing view is never matched.
        if (mDescMoreView != null) {
            mDescMoreView.setOnClickListener(this);
        }
        if (mBtnOrder != null) {
            mBtnOrder.setOnClickListener(this);
        }
    }

    public void setInfo(AInfo info, int position) {
        // Same rule as getRemarkCount in SuiteAssistLayout, so the section's visibility matches the
        // rows actually shown.
        if (info == null || TextUtils.isEmpty(info.remark)) {
            this.setVisibility(GONE);
            return;
        }
        mDescTv.setText(info.remark);
        detectLineCount();
        mAName.setText(getName(info.name));

        int with = mHead.getMeasuredWidth();
        if (with == 0) {
            with = AppUtils.dp2px(getContext(), 60);
        } else {
            with = mHead.getMeasuredWidth();
        }

        Utils.loadFresco(mHead, info.photo, 0);
        // Visibility is restored explicitly because a recycled row may have been hidden by an
        // earlier empty remark.
        setVisibility(View.VISIBLE);
    }

    /**
     * Inserts two spaces between characters, so a three-character name ABC becomes "A  B  C". A
     * null or empty name is returned unchanged.
     */
    private String getName(String name) {
        if (!TextUtils.isEmpty(name)) {
            char[] cs = name.toCharArray();
            StringBuilder sb = new StringBuilder();
            boolean f = true;
            for (char c : cs) {
                if (f) {
                    f = false;
                } else {
                    sb.append("  ");
                }
                sb.append(c);
            }
            return sb.toString();
        }
        return name;
    }

    private void detectLineCount() {
        new Thread() {
            @Override
            public void run() {
                int i = 0;
                // getLineCount is 0 until the TextView has been laid out. The loop waits in 40 ms
                // steps and gives up after 101 sleeps (about four seconds); it stops at once when
                // the text is empty.
                while (!TextUtils.isEmpty(mDescTv.getText()) && mDescTv.getLineCount() == 0) {
                    if (i > 100) {
                        break;
                    }
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // Posting moves the ellipsize and arrow changes back onto the UI thread, which
                // owns the views.
                mDescTv.post(new Runnable() {
                    @Override
                    public void run() {
                        applyLineCount();
                    }
                });

            }
        }.start();
    }

    private void applyLineCount() {
        // Text of at most three lines hides the arrow, but the tag is still set to up so the arrow
        // keeps a defined state.
        if (mDescTv.getLineCount() > DESC_MAX_LINE) {
            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
            mDescTv.setMaxLines(DESC_MAX_LINE);
            mDescMoreView.setVisibility(View.VISIBLE);
            mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_down);
            // The drawable id is stored as the tag because an ImageView cannot report which
            // resource it shows. onClick reads it back to choose the next state.
            mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
        } else {
            mDescMoreView.setVisibility(View.GONE);
            mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_up);
            mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mDescMoreView) {
            // The tag is unboxed to int, so a null tag (before applyLineCount has run) must be
            // ruled out first.
            if (mDescMoreView.getVisibility() == View.VISIBLE && mDescMoreView.getTag() != null) {
                int tag = (int) mDescMoreView.getTag();
                if (tag == R.mipmap.house_detail_arrow_down) {
                    // Lifts the line limit so the whole remark shows; the up arrow then offers to
                    // collapse it again.
                    mDescTv.setMaxLines(Integer.MAX_VALUE);
                    mDescTv.postInvalidate();
                    mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_up);
                    mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
                } else if (tag == R.mipmap.house_detail_arrow_up) {
                    mDescTv.setMaxLines(DESC_MAX_LINE);
                    mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                    mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_down);
                    mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
                }
            }
        } else if (view == mBtnOrder) {
            // Passes whichever shareInfo was last set, possibly null.
            Utils.onlinechat(getContext(), shareInfo);
        }
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
