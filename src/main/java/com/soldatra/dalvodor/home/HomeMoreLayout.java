/*
 * A footer panel whose submit button opens a house list for the current city. ButterKnife fills
 * the button and footer fields during inflation. A click builds a HouseSearchRequest, takes
 * sale_type2 from the HomeRestLayout passed to setHomeRestLayout if there is one, and starts the
 * list screen. setInfo stores the home response and makes the panel visible.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;

public class HomeMoreLayout extends LinearLayout implements View.OnClickListener {
    TextView mBtnSubmit;
    TextView mTvFooter;
    private HomePageResponse info;
    HomeRestLayout layout;

    public HomeMoreLayout(Context context) {
        super(context);
    }

    public HomeMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMoreLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills mBtnSubmit and mTvFooter through HomeMoreLayout_ViewBinding; the click listener
        // can only be attached after this.
        ButterKnife.bind(this);
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }

    }

    public void setHomeRestLayout(HomeRestLayout layout) {
        this.layout = layout;
    }

    public void setData(HomePageResponse data) {

    }

    @Override
    public void onClick(View v) {
        // Acts only for the submit button, and only when the view is hosted in HomeActivity; other
        // contexts ignore the click.
        if (v == mBtnSubmit && v.getContext() instanceof HomeActivity) {
            HouseSearchRequest request = new HouseSearchRequest();
            request.page = 1;
            request.city_id = DalvodorConfig.getCurrentCityCode();
            // "2" is the default when no HomeRestLayout is attached; an attached layout replaces
            // it with whatever getSaleType2 returns.
            request.sale_type2 = "2";
            if (layout != null) {
                request.sale_type2 = layout.getSaleType2();
            }
            request.ad = 1;
            // The title stays null unless sale_type2 is "1", which gets a fixed title; the null is
            // passed to HouseListV1811Fragment.create as is.
            String title = null;
            if ("1".equals(request.sale_type2)) {
                title = "特惠新房";
            }
            Intent intent = HouseListV1811Fragment.create(getContext(), request, title);
            getContext().startActivity(intent);
        }
    }

    /**
     * info must be non-null, because footer_text is read from it.
     */
    public void setInfo(HomePageResponse info) {
        this.info = info;
        TextUtils.isEmpty(info.footer_text);
        setVisibility(View.VISIBLE);
    }
}
