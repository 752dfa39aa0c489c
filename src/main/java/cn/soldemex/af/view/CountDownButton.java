package cn.soldemex.af.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for "send code": start() disables it and counts the seconds down in its text, then it
 * is enabled again with its text back, or with its hint when one is set.
 */
public class CountDownButton extends Button {
    private long mTotalTime = 60000;
    private String mCountDownText = "%ss";
    private CharSequence mText;
    // Seconds left, 0 when not counting.
    private int time;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Length of the count-down in milliseconds (default 60 s). */
    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    /** Text shown while counting, with %s for the seconds left. */
    public void setCountDownText(String countDownText) {
        mCountDownText = countDownText;
    }

    public void start() {
        if (time > 0) {
            return;
        }
        mText = getText();
        time = (int) (mTotalTime / 1000);
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (time <= 0) {
            reset();
            return;
        }
        setText(String.format(mCountDownText, time));
        time--;
        postDelayed(mTick, 1000);
    }

    /** Stops counting and enables the button again. */
    public void reset() {
        removeCallbacks(mTick);
        time = 0;
        setEnabled(true);
        if (getHint() != null) {
            setText(null);
        } else if (mText != null) {
            setText(mText);
        }
    }
}
