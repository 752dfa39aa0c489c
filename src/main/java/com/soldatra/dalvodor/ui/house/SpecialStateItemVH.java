/*
 * List item holder for one special-price entry, with a subscribe button. The constructor binds the
 * views, builds the image options and wraps btn2 in a SubscribeBtnVH. setInfo fills the texts and
 * points the subscribe config at the current entry and document. Clicks go through one of two
 * HousePreControllers, keyed by the entry id. A btn2 click, once the check passes, is forwarded to
 * the subscribe handler. Any other click opens the detail screen. Both failure paths show a toast
 * and post "special.gone.<id>" on EventBus.
 */
package com.soldatra.dalvodor.ui.house;

import android.support.v4.util.Pair;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.api.BaseResponse;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.subscribe.Subscribable;
import com.soldatra.dalvodor.other.subscribe.SubscribeBtnVH;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 再次特价列表项
 *
 */
public class SpecialStateItemVH extends AfViewHolder {

    /**
     * Null until setInfo runs. onClick does nothing while it is null.
     */
    private HomePageResponse.HomeSpecialNews info;

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvTitle1;
    TextView tvDesc;

    TextView btn2;

    SubscribeBtnVH subscribeBtnVH;

    /**
     * Stored by setInfo and also copied into the subscribe config on each bind.
     */
    Subscribable.Document document;

    DisplayImageOptions options;

    public SpecialStateItemVH(View itemView) {
        super(itemView);
        // Must run before btn2 is used below, because the binding is what assigns it.
        ButterKnife.bind(this, itemView);
        // An empty or failed image URL shows the default house picture. Files are cached on disk,
        // and corners are rounded to 4dp converted to pixels.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap
                .default_img_house).showImageOnFail(R.mipmap
                .default_img_house).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(getContext(), 4))).build();

        subscribeBtnVH = new SubscribeBtnVH(btn2);
        // Set after SubscribeBtnVH is created. setOnClickListener replaces any earlier listener,
        // so btn2 clicks reach this holder's onClick.
        btn2.setOnClickListener(this);
        subscribeBtnVH.setPreCallback(new SubscribeBtnVH.PreCallback() {
            @Override
            public boolean handle() {
                // When SubscribeBtnVH asks this callback, it starts the detail pre-check through
                // mPreController and returns true. This field is initialised before the
                // constructor body runs, so it already exists here.
                mPreController.check(String.valueOf(info.id));
                return true;
            }
        });
    }


    public void setInfo(HomePageResponse.HomeSpecialNews info, Subscribable.Document document) {
        this.info = info;
        ImageLoader.getInstance().displayImage(info.cover_url, ivIcon,options);
        tvTitle.setText(info.title);
        this.document = document;

        tvTitle1.setText(info.area_address + "丨" + info.usage);
        String houseMoneyColor = "<font color='#FA5640'>" + info.avg_price + "</font>";
        String desc = info.prefix_remark + houseMoneyColor + info.middle_remark + info.final_remark;
        tvDesc.setText(Html.fromHtml(desc));

        // The button label shows whether the entry is already subscribed.
        if (info.isSubscribed()) {
            btn2.setText("已订阅该楼盘特价房动态");
        } else {
            btn2.setText("订阅该楼盘特价房动态");
        }

        // Both config fields are replaced on every bind, so the subscribe button always acts on
        // the entry shown now.
        subscribeBtnVH.getSubConfig().subscribable = info;
        subscribeBtnVH.getSubConfig().document = document;
        subscribeBtnVH.getSubConfig().postAttachLayout(this);
    }

    public HomePageResponse.HomeSpecialNews getInfo() {
        return info;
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
            EventBus.getDefault().post("special.gone." + info.id);
        }
    });

    /**
     * 订阅前置
     */
    private HousePreController mPreController2 = new HousePreController(new HousePreController.PreListener() {
        @Override
        public void onPreSuccess(BaseResponse response) {
            // The click is passed to the subscribe handler only after the check succeeds.
            subscribeBtnVH.onClick(btn2);
        }

        @Override
        public void onError(RestError error) {
            VolleyUtils.toastError(getContext(), error);
            // Same failure handling as the detail path. For example, id 7 posts "special.gone.7".
            EventBus.getDefault().post("special.gone." + info.id);
        }
    });

    @Override
    public void onClick(View v) {

        // btn2 takes the subscribe pre-check, and any other view this holder listens to takes the
        // detail pre-check.
        if (v == btn2) {
            if (info != null) {
                mPreController2.check(String.valueOf(info.id));
            }
        } else {
            if (info != null) {
                mPreController.check(String.valueOf(info.id));
            }
        }


    }

    /**
     * 跳转详情
     */
    private void jump() {
        HouseDetailActivity.go(getContext(), String.valueOf(info.id));
        //特价房列表页动态点击
        Pair<String, Object> param2 = new Pair<String, Object>("position", "列表页");
        Pair<String, Object> param3 = new Pair<String, Object>("city_楼盘名称", DalvodorConfig.getCurrentCity() + "_" + info.title);
        V3Utils.onEvent(getContext(), "特价房动态到详情页转化事件", "", param2, param3);
    }
}
