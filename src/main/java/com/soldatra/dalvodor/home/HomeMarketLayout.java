/*
 * Fills a two-column market panel with the current city's deal count and average price for a
 * month, each with a month-over-month label and trend icon, and animates each number counting up
 * from 1. onFinishInflate looks up the text views, and setData uses them with no null checks, so
 * setData only works after inflation. Each setData call detaches and cancels the previous
 * animators before starting new ones. listener1 and listener2 write each animated value back into
 * the two number views.
 */
package com.soldatra.dalvodor.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;

public class HomeMarketLayout extends FrameLayout {

    private HomeMarketLayout mHomeMarket;
    private TextView mTvMonth1;
    private TextView mTvNumber1;
    private TextView mTvUnit1;
    private TextView mTvCompare1;
    private TextView mTvMonth2;
    private TextView mTvNumber2;
    private TextView mTvUnit2;
    private TextView mTvCompare2;
    ValueAnimator animator1;
    ValueAnimator animator2;
    /**
     * Length of both count-up animations in milliseconds, so each count takes two seconds.
     */
    long duration = 2000;

    public HomeMarketLayout(Context context) {
        super(context);
    }

    public HomeMarketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMarketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMarketLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Looks up the child views once inflation is done; every view used by setData must exist under
     * these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHomeMarket = (HomeMarketLayout) findViewById(R.id.home_market);
        mTvMonth1 = (TextView) findViewById(R.id.tv_month1);
        mTvNumber1 = (TextView) findViewById(R.id.tv_number1);
        mTvUnit1 = (TextView) findViewById(R.id.tv_unit1);
        mTvCompare1 = (TextView) findViewById(R.id.tv_compare1);
        mTvMonth2 = (TextView) findViewById(R.id.tv_month2);
        mTvNumber2 = (TextView) findViewById(R.id.tv_number2);
        mTvUnit2 = (TextView) findViewById(R.id.tv_unit2);
        mTvCompare2 = (TextView) findViewById(R.id.tv_compare2);
    }

    public void setData(HomePageResponse.MarketInfo data) {
        String city = DalvodorConfig.getCurrentCity();
        // The label is city, then month, then a fixed suffix; for example, city "X" and month 5
        // give "X5" followed by the suffix.
        mTvMonth1.setText(String.format("%s%s月成交套数", city, data.month));
        mTvMonth2.setText(String.format("%s%s月成交均价", city, data.month));

        mTvUnit1.setText(data.suite_unit);
        mTvUnit2.setText(data.price_unit);

        String text1;//成交量
        int res1;
        // The sign of the trend picks the text and the icon. Negative and positive both print the
        // percent as given, so only the icon shows the direction. Zero prints a fixed "flat" text
        // with no percent. Example: suite_trend -1 and suite_percent 5 give "环比 5%" with
        // market_down.
        if (data.suite_trend < 0) {
            text1 = "环比 " + data.suite_percent + "%";
            res1 = R.mipmap.market_down;
        } else if (data.suite_trend == 0) {
            text1 = "环比" + "持平";
            res1 = R.mipmap.market_eq;
        } else {
            text1 = "环比 " + data.suite_percent + "%";
            res1 = R.mipmap.market_up;
        }
        String text2;//成交价格
        // Starts as the up icon so the last else branch needs no assignment.
        int res2 = R.mipmap.market_up;
        if (data.price_trend < 0) {
            text2 = "环比 " + data.price_percent + "%";
            res2 = R.mipmap.market_down;
        } else if (data.price_trend == 0) {
            text2 = "环比" + "持平";
            res2 = R.mipmap.market_eq;
        } else {
            text2 = "环比 " + data.price_percent + "%";
        }
        mTvCompare1.setText(text1);
        // Puts the icon to the right of the text; each 0 leaves that side empty.
        mTvCompare1.setCompoundDrawablesWithIntrinsicBounds(0, 0, res1, 0);
        mTvCompare2.setText(text2);
        mTvCompare2.setCompoundDrawablesWithIntrinsicBounds(0, 0, res2, 0);


        String suiteText = String.valueOf(data.suite);
        String priceText = String.valueOf(data.price);
        mTvNumber1.setText(suiteText);
        mTvNumber2.setText(priceText);

        // Measures the final number and rounds to the nearest pixel by adding 0.5 and truncating,
        // so 123.4 becomes 123 and 123.6 becomes 124. Using it as the minimum width keeps the view
        // from shrinking while smaller counts are shown.
        int minWidth1 = (int) (mTvNumber1.getPaint().measureText(suiteText) + 0.5f);
        int minWidth2 = (int) (mTvNumber2.getPaint().measureText(priceText) + 0.5f);
        // setMinimumWidth is the View minimum and setMinWidth the TextView minimum; both are set
        // so either measuring path keeps the width.
        mTvNumber1.setMinimumWidth(minWidth1);
        mTvNumber1.setMinWidth(minWidth1);
        mTvNumber2.setMinimumWidth(minWidth2);
        mTvNumber2.setMinWidth(minWidth2);

        // Detaches listeners before cancelling, so the old animation stops writing into the number
        // view before the new value is shown.
        if (animator1 != null) {
            animator1.removeAllUpdateListeners();
            animator1.cancel();
        }
        // suiteText must hold an integer, otherwise parseInt throws NumberFormatException. Values of
        // zero or less keep the plain text with no animation.
        int targetSuite = Integer.parseInt(suiteText);
        if (targetSuite > 0) {
            // Counts from 1 up to the target; for a target of 350, the view shows rising integers
            // over two seconds and ends on 350.
            animator1 = ValueAnimator.ofInt(1, targetSuite);
            animator1.setDuration(duration);
            animator1.setTarget(mTvNumber1);
            animator1.addUpdateListener(listener1);
            animator1.start();
        }
        if (animator2 != null) {
            animator2.removeAllUpdateListeners();
            animator2.cancel();
        }
        // The same parse rule and the same skip for zero or less apply to the price.
        int targetPrice = Integer.parseInt(priceText);
        if (targetPrice > 0) {
            animator2 = ValueAnimator.ofInt(1, targetPrice);
            animator2.setDuration(duration);
            animator2.setTarget(mTvNumber1);

            animator2.addUpdateListener(listener2);
            animator2.start();
        }
    }


    /**
     * Writes each animated integer into the deal-count view; the null check covers updates that
     * arrive before the views are looked up.
     */
    ValueAnimator.AnimatorUpdateListener listener1 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            Integer i = (Integer) valueAnimator.getAnimatedValue();
            if (mTvNumber1 != null) {
                mTvNumber1.setText(String.valueOf(i));
            }
        }
    };
    /**
     * Same as listener1, but for the price view.
     */
    ValueAnimator.AnimatorUpdateListener listener2 = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            Integer i = (Integer) valueAnimator.getAnimatedValue();
            if (mTvNumber2 != null) {
                mTvNumber2.setText(String.valueOf(i));
            }
        }
    };
}
