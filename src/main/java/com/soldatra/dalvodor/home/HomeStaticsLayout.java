/*
 * Displays home-page statistics in a rounded frame: two rows of month, number, unit and comparison
 * text views. onFinishInflate looks the views up once, and setData later fills them. setData
 * writes only the first row, putting the update time into the month line and the saved amount into
 * the number line. The other members support a count-up effect: LongEvaluator yields Long steps,
 * listener1 and listener2 draw each animated value into the first and second number views, and
 * AListener writes the final formatted figure when an animation stops. With the debug flag on,
 * tapping the first month label opens a panel through the host activity's fragment manager.
 */
package com.soldatra.dalvodor.home;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.service.KAUtils;

import java.text.NumberFormat;

public class HomeStaticsLayout extends RoundFrameLayout {
        private TextView mTvMonth1;
        private TextView mTvNumber1;
        private TextView mTvUnit1;
        private TextView mTvCompare1;
        private TextView mTvMonth2;
        private TextView mTvNumber2;
        private TextView mTvUnit2;
        private TextView mTvCompare2;

    public HomeStaticsLayout(Context context) {
        super(context);
    }

    public HomeStaticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeStaticsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeStaticsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups happen only here, so setData must not run before inflation finishes.
        // setData also reads mTvMonth1 and mTvNumber1 without null checks, so the layout must
        // contain both ids.
        mTvMonth1 = (TextView) findViewById(R.id.tv_month1);
        mTvNumber1 = (TextView) findViewById(R.id.tv_number1);
        mTvUnit1 = (TextView) findViewById(R.id.tv_unit1);
        mTvCompare1 = (TextView) findViewById(R.id.tv_compare1);
        mTvMonth2 = (TextView) findViewById(R.id.tv_month2);
        mTvNumber2 = (TextView) findViewById(R.id.tv_number2);
        mTvUnit2 = (TextView) findViewById(R.id.tv_unit2);
        mTvCompare2 = (TextView) findViewById(R.id.tv_compare2);

        // The flag is read once at inflate time, so changing it later does not add or remove the
        // tap handler.
        if (DalvodorConfig.getDebug()) {
            mTvMonth1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = null;
                    // The clicked view's context is tried first and the layout's own context
                    // second. If neither is an Activity, the tap does nothing.
                    if (v.getContext() instanceof Activity) {
                        activity = (Activity) v.getContext();
                    } else if (getContext() instanceof Activity) {
                        activity = (Activity) getContext();
                    }
                    if (activity != null) {
                        KAUtils.show(activity.getFragmentManager());
                    }
                }
            });
        }
    }

    /**
     * data must be non-null. Only the first row's month and number views are written here.
     */
    public void setData(HomePageResponse.StaticsInfo data) {
        mTvMonth1.setText(String.format("截止%s，尾房网帮用户节省", data.updated_at));
        // The amount is appended as it is, without the grouping separators that the animated paths
        // add through NumberFormat.
        mTvNumber1.setText("￥" + data.saved_money);
    }

    /**
     * Snaps tv to the exact total v both on end and on cancel, so an interrupted count-up still
     * shows the right figure. Its prefix is "￥" with no space, while listener1 writes "￥ " with a
     * space.
     */
    static class AListener implements Animator.AnimatorListener {
        TextView tv;
        long v;

        public AListener(TextView tv, long v) {
            this.tv = tv;
            this.v = v;
        }

        void end() {
            if (tv != null) {
                // NumberFormat uses the default locale. For example, 1234567 becomes "1,234,567"
                // in an English locale.
                tv.setText("￥" + NumberFormat.getInstance().format(v));
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            end();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            end();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    long d = 2000L;

    /**
     * The cast to Long means the driving animator must produce Long values, for example through
     * LongEvaluator. An animator built with ofInt would throw ClassCastException here.
     */
    ValueAnimator.AnimatorUpdateListener listener1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Long v = (Long) animation.getAnimatedValue();
            if (mTvNumber1 != null) {
                mTvNumber1.setText("￥ " + NumberFormat.getInstance().format(v));
            }
        }
    };


    /**
     * Expects Integer values, such as those from ValueAnimator.ofInt. The number is written with
     * String.valueOf, so it has no currency sign and no grouping.
     */
    ValueAnimator.AnimatorUpdateListener listener2 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer v = (Integer) animation.getAnimatedValue();
            if (mTvNumber2 != null) {
                mTvNumber2.setText(String.valueOf(v));
            }
        }
    };

    ValueAnimator animator1;
    ValueAnimator animator2;

    // Interpolates between two Long values, never going past the end value
    static class LongEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            long s = ((Long) startValue).longValue();
            long e = ((Long) endValue).longValue();
            // Example with s=0 and e=1000: fraction 0.5 gives 500, and the (long) cast truncates,
            // so 0.0015 gives 1 rather than 1.5. An overshooting fraction of 1.1 gives 1100, which
            // min then cuts back to 1000.
            long v = s + (long) (fraction * (e - s));
            return Math.min(v, e);
        }
    }
}
