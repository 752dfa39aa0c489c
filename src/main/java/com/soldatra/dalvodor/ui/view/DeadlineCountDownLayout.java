/*
 * Shows a deadline countdown as a text view whose numeric groups sit on rounded color badges, with
 * a tag view and two optional indicator views that follow the deadline state. setValue reads a
 * DeadlineInfo, stops any queued tick, and either shows the finished state or starts a tick chain
 * on mHandler. Each tick subtracts step from time, informs the listener and redraws through
 * refreshText and hl. When time reaches zero, reset shows the finished indicators. Detaching
 * pauses the chain, and reattaching catches up the ticks missed meanwhile.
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

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeadlineCountDownLayout extends LinearLayout {
    /**
     * Matches a digit run with an optional decimal point; it also matches the empty string between
     * other characters, so hl skips zero-length matches.
     */
    private static Pattern pNum = Pattern.compile("\\d*\\.?\\d*");
    private TextView mTvValue;
    private TextView mTvTag;
    private ImageView mIvOver;
    private View mIvOrder;

    private long totalTime = 60 * 1000;
    private String label = "秒后重发";

    private String countDownText = " %02d : %02d : %02d : %02d";
    // 步长
    private long step = 1000;
    // 按秒倍数
    private int interval = 1000;

    /**
     * Remaining time in milliseconds; it can drop below zero when it is not a multiple of step,
     * and listeners see that value.
     */
    private long time;
    private long detachedAt;
    /**
     * Every tick uses message code 0, so one removeMessages(0) stops the chain; the handler binds
     * to the Looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time -= step;
            if (countDownListener != null) {
                countDownListener.onCountDown(time);
            }
            // Example with step 1000: time 1000 becomes 0, the zero frame is drawn and no further
            // tick is queued.
            if (time <= 0) {
                refreshText();
                reset();
            } else {
                refreshText();
                mHandler.sendEmptyMessageDelayed(0, step);
            }
        }
    };
    private CountDownListener countDownListener;
    /**
     * finish时隐藏value和标签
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
    /**
     * 内间距
     */
    private int padding;
    /**
     * 从第几个开始高亮
     */
    private int hloffset = 0;

    public DeadlineCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeadlineCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DeadlineCountDownLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public DeadlineCountDownLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the value view is used without a null check; the tag and indicator views may be
        // absent from the layout.
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mIvOver = (ImageView) findViewById(R.id.iv_over);
        mIvOrder = findViewById(R.id.iv_order);
        // These defaults are applied after the constructors, so setFg, setBg or setRadius calls
        // made before inflation finishes are overwritten.
        fg = 0xFFFFFFFF;
        bg = AppUtils.getColor(getContext(), R.color.black_alpha_50);
        radius = AppUtils.dp2px(getContext(), 4);
        padding = AppUtils.dp2px(getContext(), 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a count that still has time left and no queued tick, such as one paused by
        // onDetachedFromWindow.
        if (time > 0 && !mHandler.hasMessages(0)) {
            // The ticks missed while detached are counted at once, the last of them as a tick.
            long missed = (SystemClock.elapsedRealtime() - detachedAt) / step;
            if (missed > 0) {
                // Example with step 1000 and 3500 ms away: missed is 3, time drops by 2000 here,
                // and the immediate tick removes the last 1000 and handles reaching zero.
                time -= (missed - 1) * step;
            }
            refreshText();
            mHandler.sendEmptyMessageDelayed(0, missed > 0 ? 0 : step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(0);
        detachedAt = SystemClock.elapsedRealtime();
        super.onDetachedFromWindow();
    }

    public void setLabel(CharSequence text) {
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setFg(int fg) {
        this.fg = fg;
    }

    public void setRadius(int radius) {
        // Takes dp and stores pixels, unlike setBg and setFg, which take raw colors; all three
        // apply from the next redraw.
        this.radius = AppUtils.dp2px(getContext(), radius);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void setOverhide(boolean overhide) {
        this.overhide = overhide;
    }

    public void setHloffset(int hloffset) {
        this.hloffset = hloffset;
    }

    public TextView getFinishWidget() {
        return mTvTag;
    }

    private void setIvTag(boolean tag, boolean order, boolean over) {
        if (mTvTag != null) {
            mTvTag.setVisibility(tag ? View.VISIBLE : View.GONE);
        }
        if (mIvOrder != null) {
            mIvOrder.setVisibility(order ? View.VISIBLE : View.GONE);
        }
        if (mIvOver != null) {
            mIvOver.setVisibility(over ? View.VISIBLE : View.GONE);
        }
    }

    private void checkHide() {
        // The value becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (overhide) {
            mTvValue.setVisibility(INVISIBLE);
            if (mTvTag != null) {
                mTvTag.setVisibility(GONE);
            }

        }
    }

    public void setValue(HomePageResponse.DeadlineInfo deadlineInfo) {
        mHandler.obtainMessage(0);
        // Clearing queued ticks first keeps an earlier countdown from running alongside the new
        // one.
        mHandler.removeMessages(0);
        if (deadlineInfo == null) {
            setIvTag(false, false, false);
            return;
        }
        mTvValue.setVisibility(VISIBLE);
        setIvTag(false, false, false);
        if (deadlineInfo.is_overdue) {
            totalTime = time = 0;
            refreshText();
            setIvTag(true, false, true);
            checkHide();
            if (countDownListener != null) {
                countDownListener.onCountDown(0);
            }
        } else {
            // total_seconds is read as whole seconds, so "90" gives 90000 ms; non-numeric text
            // makes Long.parseLong throw NumberFormatException.
            totalTime = Long.parseLong(deadlineInfo.remain.total_seconds) * 1000;
            time = totalTime;
            if (time > 0) {
                start();
                setIvTag(false, true, false);
                setVisibility(VISIBLE);
            } else {
                refreshText();
                setIvTag(true, false, true);
                checkHide();
            }
            if (countDownListener != null) {
                countDownListener.onCountDown(totalTime);
            }
        }
    }

    /**
     * Only non-empty matches are counted, from zero, and those at index hloffset or later get a
     * span; with hloffset 1, " 01 : 02 : 03 : 04" leaves 01 plain and badges the other three.
     */
    public void hl(String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        Matcher m = pNum.matcher(value);
        int index = 0;
        while (m.find()) {
            if (m.start() != m.end()) {
                if(index >= hloffset) {
                    RoundedColorSpan span = new RoundedColorSpan(bg, fg, radius);
                    span.setPadding(padding);
                    ssb.setSpan(span, m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index++;
            } else {
                System.out.println(m.group());
            }
        }
        mTvValue.setText(ssb);
    }

    /**
     * Copies totalTime into time, draws it and queues the first tick one step later; queued ticks
     * are not cleared here, so callers remove them first, as setValue does. start() passes false,
     * which disables the view while it counts.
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

    public TextView getTvValue() {
        return mTvValue;
    }

    public void refreshText() {
        // Keeps whole multiples of interval only: with interval 1000, time 5500 becomes 5 and then
        // 5000 ms before formatting.
        hl(DateUtils.formatDuration(time / interval * 1000L, countDownText));
    }

    /**
     * The finished state shows the tag and the over indicator and re-enables the view; the whole
     * layout is hidden only when overhide is set.
     */
    public void reset() {
        setIvTag(true, false, true);
        setEnabled(true);
        setVisibility(overhide ? INVISIBLE : VISIBLE);
    }

    public DeadlineCountDownLayout setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public DeadlineCountDownLayout setStep(long step) {
        // Non-positive steps are ignored; step also divides the missed-time count in
        // onAttachedToWindow.
        if (step > 0) {
            this.step = step;
        }

        return this;
    }

    public DeadlineCountDownLayout setInterval(int interval) {
        // Non-positive values are ignored, so refreshText never divides by zero.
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
