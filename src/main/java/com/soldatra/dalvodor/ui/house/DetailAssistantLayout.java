/*
 * Shows an analyst remark card with an avatar, a name, remark text that collapses to a few lines
 * behind a toggle, and order and chat buttons that log an event and open online chat. The setInfo
 * overloads for suite, tail-floor and new-floor details set the title, take the first assistant
 * remark and hand it to setInfo(AInfo), which fills the text, name and photo and starts
 * detectLineCount. That method waits on a background thread until the text is laid out, then posts
 * applyLineCount to the UI thread to clamp the text and show or hide the toggle. The toggle state
 * lives in each toggle view's tag, which onClick switches on.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

public class DetailAssistantLayout extends RoundFrameLayout implements View.OnClickListener {

    /**
     * Serves both as the collapsed line limit and as the threshold above which the toggle appears.
     */
    public static final int DESC_MAX_LINE = 3;
    private ImageView mHead;
    private TextView mAName;
    private TextView mALevel;
    private RoundButton mBtnOrder;
    private TextView mDescTv;
    private ImageView mDescMoreView;
    private TextView mDescMoreTv;
    private TextView mTvTitle;
    private TextView mBtnChat;

    public DetailAssistantLayout(Context context) {
        super(context);
    }

    public DetailAssistantLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailAssistantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailAssistantLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        mDescMoreView = (ImageView) findViewById(R.id.iv_arrow);
        if (mDescMoreView != null) {
            mDescMoreView.setOnClickListener(this);
        }
        mDescMoreTv = (TextView) findViewById(R.id.tv_arrow);
        if (mDescMoreTv != null) {
            mDescMoreTv.setOnClickListener(this);
        }
        if (mBtnOrder != null) {
            mBtnOrder.setOnClickListener(this);
        }
        // mHead is used without a null check, so the layout must contain R.id.head; the default
        // avatar stays until loadFresco replaces it.
        mHead.setImageResource(R.mipmap.user_head_default);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            mTvTitle.setText("分析师点评");
        }
        mBtnChat = (TextView) findViewById(R.id.btn_chat);
        if (mBtnChat != null) {
            mBtnChat.setOnClickListener(this);
        }
    }

    /**
     * Shows the given text rather than a remark field, and hides the card when the info is null or
     * the text is empty.
     */
    public void setInfo(AInfo ainfo, String text) {
        if (ainfo != null && !TextUtils.isEmpty(text)) {
            // Resetting to unlimited lines before setting the text lets the later line count
            // report the full text, not a limit left from an earlier collapse.
            mDescTv.setMaxLines(Integer.MAX_VALUE);
            mDescTv.setText(text);
            mAName.setText(getName(ainfo.name));
            int width = mHead.getMeasuredWidth();
            if (width == 0) {
                int head = AppUtils.dp2px(getContext(), 44);
            }
            Utils.loadFresco(mHead, ainfo.photo, 0);
            setVisibility(View.VISIBLE);
            detectLineCount();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Only names of one or two characters are changed: AB becomes A  B with two spaces, and a
     * single character stays as it is. Empty or longer names are returned unchanged.
     */
    private String getName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() <= 2) {
            char[] cs = name.toCharArray();
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (char c : cs) {
                if (first) {
                    first = false;
                } else {
                    sb.append("  ");
                }
                sb.append(c);
            }
            name = sb.toString();
        }
        return name;
    }

    /**
     * 后台轮询等待TextView完成排版后再检测行数
     */
    private void detectLineCount() {
        // The line count stays 0 until layout has run, so the thread waits for it instead of
        // reading it right after setText.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Sleeps 40 ms per pass for at most 101 passes, about 4 s, and stops early once
                // the text is empty or has a nonzero line count.
                for (int i = 0; !TextUtils.isEmpty(mDescTv.getText()) && mDescTv.getLineCount() == 0 && i <= 100; i++) {
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // View changes must happen on the UI thread, so the result is posted back whether
                // or not the wait succeeded.
                mDescTv.post(new Runnable() {
                    @Override
                    public void run() {
                        applyLineCount();
                    }
                });
            }
        };
        thread.start();
    }

    private void applyLineCount() {
        final int lineCount = mDescTv.getLineCount();
        // Zero means the text was never laid out or is empty; the text then stays at unlimited
        // lines and the toggles keep their previous state.
        if (lineCount == 0) {
            return;
        }
        // Example: a five-line remark is cut to three lines with an ellipsis and shows the down
        // arrow and 更多; a three-line remark hides both toggles.
        if (lineCount > DESC_MAX_LINE) {
            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
            mDescTv.setMaxLines(DESC_MAX_LINE);
            if (mDescMoreView != null) {
                mDescMoreView.setVisibility(VISIBLE);
                mDescMoreView.setImageResource(R.mipmap.arrow_text_down);
                mDescMoreView.setTag(R.mipmap.arrow_text_down);
            }
            if (mDescMoreTv != null) {
                mDescMoreTv.setVisibility(VISIBLE);
                mDescMoreTv.setText("更多");
                mDescMoreTv.setTag(R.mipmap.arrow_text_down);
            }
        } else {
            // The hidden toggles get the expanded-state tag, but onClick ignores them while they
            // are not visible.
            if (mDescMoreView != null) {
                mDescMoreView.setVisibility(GONE);
                mDescMoreView.setImageResource(R.mipmap.arrow_text_up);
                mDescMoreView.setTag(R.mipmap.arrow_text_up);
            }
            if (mDescMoreTv != null) {
                mDescMoreTv.setVisibility(GONE);
                mDescMoreTv.setText("收起");
                mDescMoreTv.setTag(R.mipmap.arrow_text_up);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDescMoreView) {
            // The tag holds arrow_text_down while collapsed and arrow_text_up while expanded; a
            // click on a hidden or untagged arrow does nothing.
            if (mDescMoreView.getVisibility() == View.VISIBLE && mDescMoreView.getTag() != null) {
                int tag = (int) mDescMoreView.getTag();
                switch (tag) {
                    case R.mipmap.arrow_text_down:
                        // Expanding lifts the line limit; the event is logged only on expand, and
                        // only when the host is a HouseAbsDetailActivity.
                        mDescTv.setMaxLines(Integer.MAX_VALUE);
                        mDescTv.postInvalidate();
                        mDescMoreView.setImageResource(R.mipmap.arrow_text_up);
                        mDescMoreView.setTag(R.mipmap.arrow_text_up);
                        
                        if (getContext() instanceof HouseAbsDetailActivity) {
                            String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                            V3Utils.onEvent(getContext(), eventId, "分析师点评下拉点击量", HouseAbsDetailActivity.getPair(getContext()));
                        }
                        break;
                    case R.mipmap.arrow_text_up:
                        // Collapsing restores both the limit and the end ellipsis, then flips the
                        // tag back so the next tap expands.
                        mDescTv.setMaxLines(DESC_MAX_LINE);
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescMoreView.setImageResource(R.mipmap.arrow_text_down);
                        mDescMoreView.setTag(R.mipmap.arrow_text_down);

                        break;
                    default:
                        break;
                }
            }
        } else if (v == mDescMoreTv) {
            // The text toggle follows the same tag rules as the arrow, switching its label between
            // 更多 and 收起 instead of an image.
            if (mDescMoreTv.getVisibility() == View.VISIBLE && mDescMoreTv.getTag() != null) {
                int tag = (int) mDescMoreTv.getTag();
                switch (tag) {
                    case R.mipmap.arrow_text_down:
                        mDescTv.setMaxLines(Integer.MAX_VALUE);
                        mDescTv.postInvalidate();
                        mDescMoreTv.setText("收起");
                        mDescMoreTv.setTag(R.mipmap.arrow_text_up);

                        if (getContext() instanceof HouseAbsDetailActivity) {
                            String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                            V3Utils.onEvent(getContext(), eventId, "分析师点评下拉点击量", HouseAbsDetailActivity.getPair(getContext()));
                        }
                        break;
                    case R.mipmap.arrow_text_up:
                        mDescTv.setMaxLines(DESC_MAX_LINE);
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescMoreTv.setText("更多");
                        mDescMoreTv.setTag(R.mipmap.arrow_text_down);

                        break;
                    default:
                        break;
                }
            }
        } else if (v == mBtnOrder) {
            // Config goes through attach, postAttach and postAttachLayout in that order before its
            // event id and pair are read. The chat branch below does the same but also passes
            // config.pd to onlinechat.
            DetailBottomVH.Config config = new DetailBottomVH.Config();
            config.attach(getContext());
            config.postAttach();
            config.postAttachLayout(this);
            V3Utils.onEvent(getContext(), config.orderEventId, "", config.getTCEventPair());
            Utils.onlinechat(getContext());
        } else if (v == mBtnChat) {
            DetailBottomVH.Config config = new DetailBottomVH.Config();
            config.attach(getContext());
            config.postAttach();
            config.postAttachLayout(this);
            V3Utils.onEvent(getContext(), config.chatEventId, "", config.getTCEventPair());
            Utils.onlinechat(getContext(), config.pd);
        }
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        // mTvTitle is used here without the null check from onFinishInflate, so these overloads
        // need tv_title in the layout; only the first remark is shown.
        mTvTitle.setText("分析师点评");
        if (info.assistant_remarks != null && !info.assistant_remarks.isEmpty()) {
            setVisibility(View.VISIBLE);
            setInfo(info.assistant_remarks.get(0));
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Works like the suite version but is titled 户型点评.
     */
    public void setInfo(FloorWeiDetailInfo info) {
        mTvTitle.setText("户型点评");
        if (info.assistant_remarks != null && !info.assistant_remarks.isEmpty()) {
            setVisibility(View.VISIBLE);
            setInfo(info.assistant_remarks.get(0));
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setInfo(FloorXinDetailInfo info) {
        mTvTitle.setText("户型点评");
        if (info.assistant_remarks != null && !info.assistant_remarks.isEmpty()) {
            setVisibility(View.VISIBLE);
            setInfo(info.assistant_remarks.get(0));
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setInfo(AInfo info) {
        // An empty remark is filled from the reamrk field of the same object, so the check below
        // sees whichever of the two has text.
        if (info != null && TextUtils.isEmpty(info.remark)) {
            info.remark = info.reamrk;
        }
        if (info != null && !TextUtils.isEmpty(info.remark)) {
            mDescTv.setMaxLines(Integer.MAX_VALUE);
            // Only inside HouseDetailActivity is the bold label prefixed; the span end of 5 equals
            // the five characters of 楼盘点评：.
            if (getContext() instanceof HouseDetailActivity) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString("楼盘点评：");
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ss);
                ssb.append(info.remark);
                mDescTv.setText(ssb);
            } else {
                mDescTv.setText(info.remark);
            }
            mAName.setText(getName(info.name));
            int width = mHead.getMeasuredWidth();
            if (width == 0) {
                int head = AppUtils.dp2px(getContext(), 44);
            }
            Utils.loadFresco(mHead, info.photo, 0);
            setVisibility(View.VISIBLE);
            // Called after the card is made visible, so the text can be laid out while
            // detectLineCount waits.
            detectLineCount();
        } else {
            setVisibility(View.GONE);
        }
    }
}
