/*
 * Header of the home page that hosts an auto-playing banner view, set up from XML inflation.
 * onFinishInflate binds the banner view, gives it an indicator item layout and calls its init().
 * setData then either passes the response's top banners to it or hides the whole header.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

/**
 * 首页顶部装载
 */
public class HomeHeaderLayout extends LinearLayout {

    ActivityAutoPlayView mAutoPlayActivity;
    ImageView            mIvTop;

    public HomeHeaderLayout(Context context) {
        super(context);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Has to run here, after the children are inflated, because the binding looks them up
        // inside this layout.
        ButterKnife.bind(this);

        AppUtils.getScreenWidth(getContext());

        // The indicator layout is set before init() is called.
        mAutoPlayActivity.setIndicatorItemLayout(R.layout.home_header_indicator_item);
        mAutoPlayActivity.init();
    }

    /**
     * 赋值数据
     */
    public void setData(HomePageResponse response) {
        // A null or empty banner list hides the header rather than showing an empty carousel.
        if (response.top_banners != null && !response.top_banners.isEmpty()) {
            setVisibility(VISIBLE);
            mAutoPlayActivity.setActivityList(response.top_banners);
        } else {
            setVisibility(GONE);
        }
    }
}
