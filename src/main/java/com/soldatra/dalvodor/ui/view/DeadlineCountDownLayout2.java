/*
 * Shows a deadline countdown with number badges, a label, a finished tag and a round order button
 * whose colors and text mark a running or ended deadline. setValue parses the DeadlineInfo, styles
 * the button through checkOver and starts a tick chain on mHandler. Each tick subtracts step,
 * informs the listener and redraws until time reaches zero, when reset switches to the ended look.
 * checkOver also changes bg, so wherever both are called it runs before refreshText, letting the
 * badges take the new color. Detaching pauses the chain, and reattaching catches up the missed
 * ticks.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DateUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeadlineCountDownLayout2 extends LinearLayout {
    /**
     * Digit runs with an optional decimal point; hl skips zero-length matches.
     */
    private static Pattern pNum = Pattern.compile("\\d*\\.?\\d*");
    private TextView mTvLabel;
    private TextView mTvValue;
    private TextView mTvTag;
    private ImageView mIvOver;
    private RoundButton mBtnOrder;

    private long totalTime = 60 * 1000;
    private String label = "秒后重发";

    private String countDownText = " %02d : %02d : %02d : %02d";
    // 步长
    private long step = 1000;
    // 按秒倍数
    private int interval = 1000;

    /**
     * Remaining milliseconds; this can end below zero when it is not a multiple of step.
     */
    private long time;
    private long detachedAt;
    /**
     * Every tick uses message code 0, so removeMessages(0) stops the chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time -= step;
            if (countDownListener != null) {
                countDownListener.onCountDown(time);
            }
            // At zero no tick is queued; reset draws the final frame and the ended button.
            if (time <= 0) {
                reset();
            } else {
                refreshText();
                mHandler.sendEmptyMessageDelayed(0, step);
            }
        }
    };
    private CountDownListener countDownListener;
    /**
     * finish时隐藏
     */
    private boolean overhide = false;
    /**
     * 字体颜色
     */
    private int fg;
    /**
     * 背景颜色
     */
    private int bg;
    /**
     * 半径
     */
    private int radius;

    public DeadlineCountDownLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeadlineCountDownLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DeadlineCountDownLayout2(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public DeadlineCountDownLayout2(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mIvOver = (ImageView) findViewById(R.id.iv_over);
        // The view with this id is cast to RoundButton, so any other type throws
        // ClassCastException.
        mBtnOrder = (RoundButton) findViewById(R.id.iv_order);
        // These defaults overwrite setFg or setBg calls made before inflation finishes.
        fg = 0xFFFFFFFF;
        bg = AppUtils.getColor(getContext(), R.color.black_alpha_50);
        radius = AppUtils.dp2px(getContext(), 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (time > 0 && !mHandler.hasMessages(0)) {
            // The ticks missed while detached are counted at once, the last of them as a tick.
            long missed = (SystemClock.elapsedRealtime() - detachedAt) / step;
            if (missed > 0) {
                // Example with step 1000 and 2400 ms away: missed is 2, time loses 1000 here, and
                // the immediate tick takes the second 1000 and redraws.
                time -= (missed - 1) * step;
            }
            // There is no refreshText here: the queued tick redraws, at once when ticks were
            // missed and after one step otherwise.
            mHandler.sendEmptyMessageDelayed(0, missed > 0 ? 0 : step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(0);
        detachedAt = SystemClock.elapsedRealtime();
    }

    public void setLabel(CharSequence string) {
        if (mTvLabel != null) {
            mTvLabel.setText(string);
        }
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setFg(int fg) {
        this.fg = fg;
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void setOverhide(boolean overhide) {
        this.overhide = overhide;
    }

    public TextView getLabelWidget() {
        return this.mTvLabel;
    }

    public TextView getFinishWidget() {
        return mTvTag;
    }

    /**
     * Only the tag view follows its flag; the order and over flags change nothing here.
     */
    private void setIvTag(boolean tag, boolean order, boolean over) {
        if (mTvTag != null) {
            mTvTag.setVisibility(tag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When overhide is set, this hides the label and the tag and blanks the value while keeping
     * its space.
     */
    private void checkHide() {
        if (overhide) {
            mTvLabel.setVisibility(GONE);
            mTvValue.setVisibility(INVISIBLE);
            if (mTvTag != null) {
                mTvTag.setVisibility(GONE);
            }

        }
    }

    /**
     * Besides styling the button, this sets bg, the badge background used by the next hl, so while
     * running the number badges share the button's accent color.
     */
    private void checkOver(boolean isOver) {
        if (isOver) {
            int color = 0xB3FFF5E9;
            bg = color;
            mBtnOrder.setTextColor(0xFFFFFFFF);
            mBtnOrder.setRoundBackgroundColor(color);
            mBtnOrder.setText("已结束");
        } else {
            int color = 0xFFFF7800;
            bg = color;
            mBtnOrder.setTextColor(color);
            mBtnOrder.setRoundBackgroundColor(0xFFFFFFFF);
            mBtnOrder.setText("立即抢购");
        }
    }

    public void setValue(HomePageResponse.DeadlineInfo deadlineInfo) {
        // A null DeadlineInfo only hides the tag and returns.
        if (deadlineInfo == null) {
            setIvTag(false, false, false);
            return;
        }
        mTvValue.setVisibility(VISIBLE);
        if (deadlineInfo.is_overdue) {
            // For an overdue deadline, time is set to 0 and the button and bg switch to ended. One
            // refresh follows, then the tag replaces the value.
            totalTime = 0;
            mHandler.removeMessages(0);
            time = totalTime;
            checkOver(true);
            refreshText();
            mTvValue.setVisibility(GONE);
            mTvTag.setVisibility(VISIBLE);
            if (countDownListener != null) {
                countDownListener.onCountDown(0);
            }
        } else {
            // Read as whole seconds, so "90" gives 90000 ms; non-numeric text makes Long.parseLong
            // throw NumberFormatException.
            totalTime = Long.parseLong(deadlineInfo.remain.total_seconds) * 1000;
            if (totalTime > 0) {
                checkOver(false);
                // Queued ticks are cleared before start queues a new one, so only one chain runs.
                mHandler.removeMessages(0);
                start();
                mTvValue.setVisibility(VISIBLE);
                mTvTag.setVisibility(GONE);
                setVisibility(VISIBLE);
            } else {
                mHandler.removeMessages(0);
                // Zero or negative remaining time shows the ended state without drawing the value.
                time = totalTime;
                checkOver(true);
                mTvValue.setVisibility(GONE);
                mTvTag.setVisibility(VISIBLE);
            }
            if (countDownListener != null) {
                countDownListener.onCountDown(totalTime);
            }
        }
    }

    /**
     * Every non-empty numeric group gets a RoundedColorSpan with the current bg, fg and radius; "
     * 01 : 02 : 03 : 04" yields four badges.
     */
    public void hl(String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        Matcher m = pNum.matcher(value);
        while (m.find()) {
            if (m.start() != m.end()) {
                ssb.setSpan(new RoundedColorSpan(bg, fg, radius), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                System.out.println(m.group());
            }
        }
        mTvValue.setText(ssb);
    }

    /**
     * Copies totalTime into time, draws it and queues the first tick one step later; pending ticks
     * are not cleared here. start() passes false, which disables the view while it counts.
     */
    public void start(boolean start) {
        setEnabled(start);
        time = totalTime;
        refreshText();
        mHandler.sendEmptyMessageDelayed(0, step);
    }

    public void start() {
        start(false);
    }

    private void refreshText() {
        // Keeps whole multiples of interval: with interval 1000, time 999 gives t 0, so overhide
        // turns on and the zero frame is formatted from 0 ms.
        long t = time / interval;
        // overhide is recomputed on each refresh, so a value given to setOverhide lasts only until
        // the next redraw.
        setOverhide(t <= 0);
        hl(DateUtils.formatDuration(t * 1000L, countDownText));
    }

    public void reset() {
        setEnabled(true);
        // checkOver runs before refreshText so the last frame is drawn with the ended badge color.
        checkOver(true);
        refreshText();
    }

    public DeadlineCountDownLayout2 setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public DeadlineCountDownLayout2 setStep(long step) {
        // Non-positive values are ignored; step divides the missed-time count on reattach, and
        // refreshText divides by interval.
        if (step > 0) {
            this.step = step;
        }

        return this;
    }

    public DeadlineCountDownLayout2 setInterval(int interval) {
        if (interval > 0) {
            this.interval = interval;
        }
        return this;
    }

    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public long getRemainingTime() {
        return this.time;
    }

    public long getStep() {
        return step;
    }

    public interface CountDownListener {
        void onCountDown(long remainTime);
    }
}
