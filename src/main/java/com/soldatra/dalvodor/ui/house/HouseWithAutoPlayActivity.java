/*
 * Base for detail screens whose header is an auto-playing image carousel with a page-count label.
 * initContentView finds the carousel and its indicator. initData sizes the carousel to the screen
 * and starts it with an empty adapter. Subclasses later pass pictures through setAutoPlayDataList,
 * which joins the groups into one list, refreshes the indicator and restarts playback. Clicking a
 * picture opens the review image viewer on the same image list at the current page.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;

import java.util.List;

/**
 * 带轮播图头部的房源详情
 */
public abstract class HouseWithAutoPlayActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Protected so a subclass can assign it before initContentView runs; the view is looked up by
     * id only while it is still null.
     */
    protected AutoPlayView mAutoPlay;
    /**
     * Height in pixels, kept at a 640:360 ratio to the screen width and readable by subclasses.
     */
    protected int mAutoPlayHeight;

    private AutoPlayAdapter mAutoPlayAdapter;
    private TextView mAutoPlayIndicator;

    @Override
    protected void initData() {
        super.initData();
        int screenWidth = AppUtils.getScreenWidth(this);
        // Integer math with the multiplication first: a 1080-pixel-wide screen gives 1080 * 360 /
        // 640 = 607.
        mAutoPlayHeight = screenWidth * 360 / 640;
        mAutoPlay.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
                mAutoPlayHeight));
        mAutoPlayAdapter = new AutoPlayAdapter(this);
        mAutoPlay.setAdapter(mAutoPlayAdapter);
        mAutoPlay.setInterval(3000);
        mAutoPlay.start();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        if (mAutoPlay == null) {
            mAutoPlay = (AutoPlayView) findViewById(R.id.layout_auto_play);
        }
        if (mAutoPlay != null) {
            // The indicator is looked up inside the carousel view rather than the activity, and
            // stays null when there is no carousel.
            mAutoPlayIndicator = (TextView) mAutoPlay.findViewById(R.id.tv_page_indicator);
        }
    }

    /** Plays the pictures of the development's picture groups, group after group. */
    protected void setAutoPlayDataList(List<HouseDetailResponse.PicType> types) {
        // A null group list leaves this empty, which clears the adapter and makes onPageSelected
        // hide the indicator.
        List<ImagePagerAdapter.IImage> list = new java.util.ArrayList<>();
        if (types != null) {
            for (HouseDetailResponse.PicType type : types) {
                list.addAll(type.getImages());
            }
        }
        mAutoPlayAdapter.setDataList(list);
        mAutoPlayAdapter.notifyDataSetChanged();
        // Updates the indicator's text and visibility for the new count without waiting for a page
        // change.
        onPageSelected(mAutoPlay.getCurrent());
        mAutoPlay.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label is built only from the total count; the selected position is not used.
        String text = getString(R.string.global_page_total, mAutoPlay.getCount());
        mAutoPlayIndicator.setText(text);
        // INVISIBLE rather than GONE keeps the label's space in the layout when there are no
        // pictures.
        mAutoPlayIndicator.setVisibility(mAutoPlay.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public abstract String getHouseId();

    public class AutoPlayAdapter extends ImagePagerAdapter {
        /**
         * Position of the page most recently passed to onUpdateView; a click opens the image
         * viewer at the page currently shown by the auto-play view.
         */
        int position = 0;

        public AutoPlayAdapter(Context context) {

        }

        @Override
        public void onUpdateView(View view, int position) {
            super.onUpdateView(view, position);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The viewer takes a Child, so one is built with an empty title because the carousel
            // has none.
            HouseReviewResponse.Child c = new HouseReviewResponse.Child();
            c.title = "";
            // Passes the adapter's whole image list and starts at the carousel's current page
            // rather than the stored position field.
            HouseReviewImageActivity.forward(v.getContext(), c, mDataList, mAutoPlay.getCurrent());
        }
    }
}
