/*
 * LinearLayout that hosts an auto-playing ActivityAutoPlayView, sized and styled once when
 * inflated. onFinishInflate binds the view through ButterKnife, sets its size from the screen
 * width, and applies the page indicator's colours, dot size and spacing. It then calls init, and
 * setData later starts playback. The nested BestAdapter renders house items as quarter-width
 * pages, and a click on one opens the house detail screen.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfPagerAdapter;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeBestLayout extends LinearLayout {
    @BindView(R.id.auto_play_activity)
    ActivityAutoPlayView mAutoPlayActivity;

    public HomeBestLayout(Context context) {
        super(context);
    }

    public HomeBestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Height follows the screen width plus 16dp. A 1080 px wide screen gives 1080 × 0.53333336
        // = 576 px after truncation to int, and then the 16dp are added.
        int width = AppUtils.getScreenWidth(getContext());
        int height = (int) (width * 0.53333336F);
        height += AppUtils.dp2px(getContext(), 16);
        LayoutParams params = new LayoutParams(width, height);
        mAutoPlayActivity.setLayoutParams(params);
        int colorUnSelect = AppUtils.getColor(getContext(), R.color.black_alpha_40);
        int colorSelected = AppUtils.getColor(getContext(), R.color.colorPrimary);
        int size = AppUtils.dp2px(getContext(), 5);
        int margin = AppUtils.dp2px(getContext(), 4);
        mAutoPlayActivity.setIndicatorItemColor(colorUnSelect,
                                                colorSelected);
        mAutoPlayActivity.setIndicatorItemSize(size);
        mAutoPlayActivity.setIndicatorItemPadding(margin);

        // init is called only after the size and indicator settings above have been applied.
        mAutoPlayActivity.init();
    }

    public void setData(HomePageResponse data) {
        // Starts the autoplay on each call. The layout must have been inflated first, because
        // mAutoPlayActivity is bound only in onFinishInflate.
        mAutoPlayActivity.start();
    }

    private class BestAdapter extends AfPagerAdapter<HouseListV3Controller.HouseInfo> implements
            View.OnClickListener {

        @Override
        public void onUpdateView(View view, int position) {
            HouseListV3Controller.HouseInfo info = getItem(position);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ImageLoader.getInstance().displayImage(info.cover_url, ivImage);
            tvTitle.setText(info.title);
            // The item is stored as the view's tag so that onClick can recover which house was
            // tapped without tracking positions.
            view.setOnClickListener(this);
            view.setTag(info);
        }

        @Override
        public void onClick(View v) {
            HouseListV3Controller.HouseInfo info = (HouseListV3Controller.HouseInfo) v.getTag();
            HouseDetailActivity.go(HomeBestLayout.this.getContext(), String.valueOf(info.id));
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_best;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes a quarter of the pager width, so four items fit side by side.
            return 1 / 4F;
        }
    }
}
