/*
 * A clickable row that shows the current city from DalvodorConfig and opens LocationActivity when
 * tapped. Its child views are looked up once the layout is inflated. It listens on the default
 * EventBus only while attached to a window, and rereads the city when a CityEvent is posted. A
 * host can call setBgAlpha to tint the city icon from white toward black as its background becomes
 * opaque.
 */
package com.soldatra.dalvodor.locate.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.v3.V3Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 城市位置显示
 */
public class CityView extends LinearLayout implements View.OnClickListener {
    /**
     * 城市名称
     */
    private TextView tvCity;
    /**
     * Icon whose drawable setBgAlpha tints; like tvCity, it stays null until onFinishInflate runs.
     */
    private ImageView ivCity;

    /**
     * onFinishInflate is called only after inflation from XML, so this view must come from a
     * layout that holds tv_city and iv_city; if it is built in code, tvCity and ivCity stay null.
     */
    public CityView(Context context) {
        super(context);
    }

    public CityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CityView(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RoundedColorDrawable drawable = new RoundedColorDrawable(
                AppUtils.getColor(getContext(), R.color.black_alpha_50));
        drawable.setRadius(AppUtils.dp2px(getContext(), 15));
        setOnClickListener(this);

        tvCity = findViewById(R.id.tv_city);
        tvCity.setText(DalvodorConfig.getCurrentCity());
        ivCity = findViewById(R.id.iv_city);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach stop the bus from holding the view after it
        // leaves the window; EventBus rejects a second register of the same subscriber, and this
        // pairing avoids one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Takes Object, so every event posted on the default bus arrives here; only CityEvent acts,
     * and the city is reread from DalvodorConfig rather than taken from the event.
     */
    @Subscribe
    public void onEvent(Object data) {
        if (data instanceof CityEvent) {
            tvCity.setText(DalvodorConfig.getCurrentCity());
        }
    }

    @Override
    public void onClick(View v) {
        // A context that is not a BaseActivity gets no tracking and no navigation; a
        // FragmentActivity is logged as the search-page city click, and any other BaseActivity as
        // the home-page location click.
        if (getContext() instanceof BaseActivity) {
            if (getContext() instanceof FragmentActivity) {
                V3Utils.onEvent(getContext(), "搜索页面城市点击触发事件", "");
            } else {
                V3Utils.onEvent(getContext(), "首页定位点击", "");
            }
            Intent i = new Intent(getContext(), LocationActivity.class);
            getContext().startActivity(i);
        }
    }

    public void setBgAlpha(int alpha) {
        // alpha runs 0..255 and a mirrors it: alpha 0 gives a 255 and white 0xffffffff, alpha 255
        // gives a 0 and opaque black, and alpha 128 gives 127 and 0xff7f7f7f; the text colour
        // stays a fixed dark grey.
        int a = Math.abs(alpha - 255);
        tvCity.setTextColor(0xff333333);
        int nextColor = 0xff000000 | (a << 16) | (a << 8) | a;
        AppUtils.tintDrawable(ivCity.getDrawable(), nextColor);
    }
}
