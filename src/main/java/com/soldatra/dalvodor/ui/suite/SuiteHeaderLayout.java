/*
 * A picture carousel header whose height follows its width by a ratio. onFinishInflate finds the
 * AutoPlayView and the counter label, picks the starting ratio from the type of the host activity,
 * installs ImageAdapter and makes the label the carousel's page indicator. Each setData overload
 * hands the picture list to the carousel and resets the counter to "1/N". onMeasure applies the
 * ratio on every layout pass, so the height changes when setRatio is followed by requestLayout.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.ImageBrowserActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.HouseFloor1Activity;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.FloorXinDetailInfo;

public class SuiteHeaderLayout extends FrameLayout {
    /**
     * Height divided by width, read by onMeasure; the default is 0.75.
     */
    float ratio = 0.75f;
    AutoPlayView mAutoPlay;
    TextView mTvCount;
    public SuiteHeaderLayout(Context context) {
        super(context);
    }

    public SuiteHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAutoPlay = (AutoPlayView) this.findViewById(R.id.auto_play);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        // Skipped in the layout editor preview, so only the rounded translucent background behind
        // the counter is missing there.
        if (!isInEditMode()) {
            new RoundedColorDrawable(AppUtils.dp2px(getContext(), 12), AppUtils
                    .getColor(getContext(), R.color.black_alpha_40)).applyTo(mTvCount);
        }
        // Floor pages get a flatter 0.6 header and every other host gets 0.75.
        if (getContext() instanceof HouseFloor1Activity || getContext() instanceof HouseFloorActivity) {
            setRatio(0.6f);
        } else {
            setRatio(0.75f);
        }
        mAutoPlay.setAdapter(new ImageAdapter());
        mAutoPlay.setIndicatorItemColor(AppUtils.getColor(getContext(), R.color.black_alpha_40),
                AppUtils.getColor(getContext(), R.color.colorPrimary));
        mAutoPlay.setIndicatorTextView(mTvCount);
    }

    public void setData(HouseSuiteDetailInfo detail) {
        mAutoPlay.setAdapterData(detail.getPics());
        mTvCount.setText(String.format("%d/%d", 1, mAutoPlay.getCount()));
        // INVISIBLE, not GONE, so the label keeps its space; it is hidden with zero or one
        // picture, when the text would read "1/0" or "1/1".
        mTvCount.setVisibility(mAutoPlay.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setData(FloorWeiDetailInfo detail) {
        // A ratio field of 1 switches the header to 0.6, and any other value keeps the current
        // ratio. requestLayout is needed because the height is only recomputed in onMeasure.
        if (detail.ratio == 1) {
            setRatio(0.6f);
            requestLayout();
        }
        mAutoPlay.setAdapterData(detail.getPics());
        mTvCount.setText(String.format("%d/%d", 1, mAutoPlay.getCount()));
        mTvCount.setVisibility(mAutoPlay.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setData(FloorXinDetailInfo detail) {
        if (detail.ratio == 1) {
            setRatio(0.6f);
            requestLayout();
        }
        mAutoPlay.setAdapterData(detail.getPics());
        mTvCount.setText(String.format("%d/%d", 1, mAutoPlay.getCount()));
        mTvCount.setVisibility(mAutoPlay.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }
    public void setDataFloor1(HouseSuiteDetailInfo detail) {
        mAutoPlay.setAdapterData(detail.getPics());
        mTvCount.setText(String.format("%d/%d", 1, mAutoPlay.getCount()));
        mTvCount.setVisibility(mAutoPlay.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Null before onFinishInflate has run; only the field is stored then, and onFinishInflate
        // later pushes its own ratio.
        if (mAutoPlay != null) {
            mAutoPlay.setRatio(ratio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width and replaces the height. At width 1080px the height becomes
        // 810px with ratio 0.75 and 648px with 0.6; the (int) cast truncates any fraction. super
        // has already measured the children against the original spec.
        setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredWidth() * ratio));
    }

    public static class ImageAdapter extends ImagePagerAdapter {

        @Override
        public void onUpdateView(View view, int position) {
            super.onUpdateView(view, position);
            // Stores the page position so onClick can open the browser at the picture that was
            // tapped.
            view.setTag(Integer.valueOf(position));
        }

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            // Opens the full-screen browser over the adapter's whole inherited list, starting at
            // the tapped index.
            ImageBrowserActivity.go(v.getContext(), mDataList, index);
        }
    }
}
