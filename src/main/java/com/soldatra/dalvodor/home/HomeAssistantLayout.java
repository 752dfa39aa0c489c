/*
 * Custom LinearLayout that shows an analyst card: a photo, a formatted name line, a recommendation
 * text folded to two lines with a show-more toggle, and an order button. Child views are looked up
 * in onFinishInflate, so the layout must come from XML containing those ids before setInfo is
 * called. setInfo fills the views and schedules a line-count check that decides whether the toggle
 * appears. The toggle keeps its state in its tag as a drawable resource id, which onClick reads
 * back to expand or collapse the text.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.util.Utils;

public class HomeAssistantLayout extends LinearLayout implements View.OnClickListener {
    public static final int DESC_MAX_LINE = 2;
    private TextView mDescTv;
    private ImageView mHead;
    private TextView mAName;
    private TextView mALevel;
    private RoundButton mBtnOrder;
    private TextView mDescMoreView;

    public HomeAssistantLayout(Context context) {
        super(context);
    }

    public HomeAssistantLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAssistantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeAssistantLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHead = (ImageView) findViewById(R.id.head);
        mAName = (TextView) findViewById(R.id.a_name);
        mALevel = (TextView) findViewById(R.id.a_level);
        mBtnOrder = (RoundButton) findViewById(R.id.btn_order);
        mDescTv = (TextView) findViewById(R.id.a_intro);
        mDescMoreView = (TextView) findViewById(R.id.tv_more);
        mBtnOrder = (RoundButton) findViewById(R.id.btn_order);

        if (mDescMoreView != null) {
            mDescMoreView.setOnClickListener(this);
        }
        if (mBtnOrder != null) {
            mBtnOrder.setOnClickListener(this);
        }

        mHead.setImageResource(R.mipmap.user_head_default);

        setOnClickListener(this);
        mDescTv.setOnClickListener(this);
    }

    /**
     * A null info hides the whole card. Otherwise the reason argument, not a field of info,
     * becomes the body text.
     */
    public void setInfo(AInfo info, String reason) {
        if (info != null) {
            mDescTv.setText(reason);
            mAName.setText(getName(info.name));
            Utils.loadFresco(mHead, info.photo, 0);
            setVisibility(VISIBLE);
            detectLineCount();
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * title = 分析师－XXX诚意推荐
     */
    private String getName(String name) {
        // Empty or null names, and names that already start with the analyst prefix, come back
        // unchanged, so a formatted title is not wrapped twice. Any other name, say X, becomes
        // 分析师－X诚意推荐.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.startsWith("分析师")) {
            return name;
        }
        return "分析师－" + name + "诚意推荐";
    }

    /**
     * Posting defers the check until the TextView has laid out the new text. Read at once,
     * getLineCount could still reflect the old text or report zero lines.
     */
    private void detectLineCount() {
        mDescTv.post(new Runnable() {
            @Override
            public void run() {
                applyLineCount();
            }
        });
    }

    private void applyLineCount() {
        // At two lines or more, the text is cut to two with an ellipsis and the toggle shows 查看更多
        // with the down-arrow tag. At one line the toggle is hidden and its tag set to the up
        // arrow, which onClick ignores while the toggle is invisible.
        if (mDescTv.getLineCount() >= DESC_MAX_LINE) {
            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
            mDescTv.setMaxLines(DESC_MAX_LINE);
            mDescMoreView.setVisibility(VISIBLE);
            mDescMoreView.setText("查看更多");
            mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
        } else {
            mDescMoreView.setVisibility(GONE);
            mDescMoreView.setText("收起");
            mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDescMoreView) {
            if (mDescMoreView.getVisibility() == View.VISIBLE) {
                if (mDescMoreView.getTag() != null) {
                    // The tag is the toggle state. The down arrow means collapsed, so a click
                    // expands the text to unlimited lines and flips the tag to the up arrow. The
                    // up arrow collapses the text back to two lines.
                    int tag = (int) mDescMoreView.getTag();
                    if (tag == R.mipmap.house_detail_arrow_down) {
                        mDescTv.setMaxLines(Integer.MAX_VALUE);
                        mDescTv.postInvalidate();
                        mDescMoreView.setText("收起");
                        mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
                    } else if (tag == R.mipmap.house_detail_arrow_up) {
                        mDescTv.setMaxLines(DESC_MAX_LINE);
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescMoreView.setText("查看更多");
                        mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
                    }
                }
            }
        } else if (v == mBtnOrder) {
            Utils.onlinechat(getContext());
        } else if (v == mDescTv) {
            // Tapping the text acts like tapping the toggle, including doing nothing while the
            // toggle is hidden.
            onClick(mDescMoreView);
        }
    }
}
