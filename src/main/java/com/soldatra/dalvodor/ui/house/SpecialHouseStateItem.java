/*
 * Shows one special-price house news entry as a clickable rounded card. Child views are bound in
 * onFinishInflate, and setInfo fills them from the entry. A click sends the entry id to a
 * HousePreController check. If the check succeeds, the detail screen opens and an analytics event
 * is logged. If it fails, an error toast is shown and the string "special.gone.<id>" is posted on
 * EventBus. Clicks do nothing until setInfo has been called.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 再次特价楼盘
 *
 */
public class SpecialHouseStateItem extends RoundFrameLayout implements View.OnClickListener {

    /**
     * Null until setInfo runs. onClick checks it, and both controller callbacks and jump read its
     * id and title.
     */
    private HomePageResponse.HomeSpecialNews info;

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvTitle1;
    TextView tvDesc;

    public SpecialHouseStateItem(Context context) {
        super(context);
    }

    public SpecialHouseStateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialHouseStateItem(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait until inflation has finished, because the child views do not exist
        // before then. Passing the item as both target and source matches the one-argument
        // constructor of the generated binding.
        ButterKnife.bind(this, this);
        setOnClickListener(this);
    }

    /**
     * 跳转前置
     */
    private HousePreController mPreController = new HousePreController(new HousePreController.PreListener() {
        @Override
        public void onPreSuccess(BaseResponse response) {
            jump();
        }

        @Override
        public void onError(RestError error) {
            VolleyUtils.toastError(getContext(), error);
            // For example, id 42 posts the plain string "special.gone.42" to every EventBus
            // subscriber.
            EventBus.getDefault().post("special.gone." + info.id);
        }
    });

    @Override
    public void onClick(View v) {
        if (info != null) {
            // Navigation is not done here. It happens only when the controller calls back
            // onPreSuccess, so the detail screen waits for the check to pass.
            mPreController.check(String.valueOf(info.id));
        }

    }

    public void setInfo(HomePageResponse.HomeSpecialNews info) {
        this.info = info;
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
        tvTitle.setText(info.title);
        // Joins the area and usage with the full-width separator, for example "A" and "B" become
        // "A丨B".
        tvTitle1.setText(info.area_address + "丨" + info.usage);
        // Only the average price goes inside the font tag, so Html.fromHtml colours just the
        // price. The remark parts are concatenated as they are, so a null part shows up as the
        // text "null".
        String houseMoneyColor = "<font color='#FA5640'>" + info.avg_price + "</font>";
        String desc = info.prefix_remark + houseMoneyColor + info.middle_remark + info.final_remark;

        tvDesc.setText(Html.fromHtml(desc));
    }

    /**
     * 跳转详情
     */
    private void jump() {
        HouseDetailActivity.go(getContext(), String.valueOf(info.id));
        //产品首页特价房动态点击
        Pair<String, Object> param2 = new Pair<String, Object>("position", "首页");
        // Value is the current city and the entry title joined by an underscore.
        Pair<String, Object> param3 = new Pair<String, Object>("city_楼盘名称", DalvodorConfig.getCurrentCity() + "_" + info.title);
        V3Utils.onEvent(getContext(), "特价房动态到详情页转化事件", "", param2, param3);
    }
}
