/*
 * A list item holder that shows one discounted unit of a house listing and runs a sign-up flow for
 * it through three request controllers. setInfo fills the title, detail line, prices, sign-up
 * count and tag from a list bean. setHouseInfo must be called before the submit button's
 * onClick(), which reads the house title. That click builds a fresh DetailBottomVH.Config; a
 * logged-in user goes straight to the create request, while anyone else first fetches the
 * description, whose success opens an order dialog that sends the same create request. A
 * successful create posts the grab request and shows a result dialog on the fragment host if set,
 * else the activity host.
 */
package com.soldatra.dalvodor.ui.house;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailSaleSuiteVH extends AfViewHolder {
    TextView tvTitle;
    TextView tvArea;
    TextView tvLine1;
    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvPrice3;
    RoundButton btnSubmit;
    TextView tvCount;
    View ivTag;
    /**
     * Bean from the last setInfo call; doNum and the count callback read its id and qcount, so
     * setInfo must have run before an order succeeds.
     */
    DetailSaleSuiteInfo.ListsBean mInfo;
    /**
     * Rebuilt on every click; holds the order map and event params, plus the dialog texts that the
     * description callback writes before showOrder1902 hands this object to the dialog.
     */
    DetailBottomVH.Config config;
    /**
     * Every callback below checks the fragment host before the activity host; the click handlers
     * shown assign only the activity host.
     */
    private BaseFragment mHostFragment = null;
    private BaseActivity mHostActivity = null;
    private HouseDetailResponse houseInfo;
    /**
     * Posts the sign-up; doOrder reaches it directly for logged-in users, and the order dialog's
     * onOrder reaches it for everyone else.
     */
    private SimpleController<DetailBottomVH.OrderInfo> mOrderController =
            new SimpleController<DetailBottomVH.OrderInfo>(new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                @Override
                public void onSuccess(DetailBottomVH.OrderInfo info) {
                    // Logs through the click-time config field, because the local config declared
                    // a few lines down does not exist yet at this point.
                    DetailSaleSuiteVH.this.config.logOrderSuccess(DetailSaleSuiteVH.this.getContext());
                    doNum();
                    hideLoading();
                    DalvodorConfig.onLogin(info);
                    // A separate Config used only for the success dialog, filled from the
                    // response's title, prompt and WeChat fields; within this method it shadows
                    // the field.
                    DetailBottomVH.Config config = new DetailBottomVH.Config();
                    config.orderTitle = info.title;
                    config.orderDesc = info.prompt;
                    config.wechat_number = info.wechat_number;
                    config.wechat_number_describe = info.wechat_number_describe;
                    OrderSuccessDialogV1902 dialog = OrderSuccessDialogV1902.create(config, null);
                    showResult(dialog);
                }

                @Override
                public void onError(RestError e) {
                    hideLoading();
                    // The error text comes from VolleyUtils.getError, using the fragment's Context
                    // when a fragment host is set, otherwise the activity.
                    AfDialogFragment dialog = OrderSuccessDialogV1902.create("失败", VolleyUtils
                            .getError((mHostFragment != null) ? mHostFragment.getContext() : mHostActivity, e), null);
                    showResult(dialog);
                }

                private void hideLoading() {
                    if (mHostFragment != null) {
                        mHostFragment.hideLoadingDialog();
                    } else if (mHostActivity != null) {
                        mHostActivity.hideLoadingDialog();
                    }
                }

                private void showResult(AfDialogFragment dialog) {
                    if (mHostFragment != null) {
                        dialog.show(mHostFragment, false);
                    } else if (mHostActivity != null) {
                        dialog.show(mHostActivity, false);
                    }
                }
            }).setUrl(new URLConst.Url("subscribe/create").post());
    /**
     * Fetches the dialog texts for users who are not logged in; on success it opens the order
     * dialog, and on error it only shows a toast.
     */
    public SimpleController<DetailBottomVH.OrderInfo> mPreOrderController =
            new SimpleController<DetailBottomVH.OrderInfo>(new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                @Override
                public void onSuccess(DetailBottomVH.OrderInfo info) {
                    // These writes go into the shared config field that showOrder1902 passes to
                    // the dialog, so they must happen before that call.
                    config.orderTitle = info.title;
                    config.orderDesc = info.prompt;
                    config.orderPhoneHint = info.placeholder;
                    showOrder1902(null);
                }

                @Override
                public void onError(RestError e) {
                    if (mHostFragment != null) {
                        mHostFragment.toastError(e);
                    } else if (mHostActivity != null) {
                        mHostActivity.toastError(e);
                    }
                }
            }).setUrl(new URLConst.Url("subscribe/description"));
    /**
     * Posts the grab request after an order succeeds; the response body is ignored and errors are
     * silently dropped.
     */
    private SimpleController<Object> mNumController =
            new SimpleController<Object>(new SimpleController.SimpleListener<Object>() {
                @Override
                public void onSuccess(Object listBase) {
                    // Rebuilds the text from mInfo.qcount, not from the response, so it shows
                    // whatever count the bean currently holds.
                    tvCount.setText(Html
                            .fromHtml(String.format("已有<strong>%s</strong>人报名抢购", mInfo.qcount)));
                }

                @Override
                public void onError(RestError e) {
                }
            }).setUrl(new URLConst.Url("product/grab-exclusive"));


    public DetailSaleSuiteVH(View itemView) {
        super(itemView);
        // Views must be bound before throughText runs, since it works on tvPrice2.
        ButterKnife.bind(this, itemView);
        V3Utils.throughText(tvPrice2, true);
    }

    /**
     * The binding class wires btn_submit to the no-argument onClick, so this override only
     * prepares config and logs an event; it places no order.
     */
    @Override
    public void onClick(View v) {
        config = new DetailBottomVH.Config();
        config.attach(getContext());
        config.postAttach();
        config.postAttachLayout(this);
        // The cast requires the item's Context to be a BaseActivity; any other Context throws
        // ClassCastException.
        mHostActivity = (BaseActivity) getContext();
        V3Utils.onEvent(getContext(), "特价房源区域交互事件", "", config.getTCEventPair());
    }

    public void onClick() {
        config = new DetailBottomVH.Config();
        config.attach(getContext());
        config.postAttach();
        config.postAttachLayout(this);
        mHostActivity = (BaseActivity) getContext();
        // The value joins city, house title and unit title as "city_house-unit"; houseInfo must
        // already be set or this throws NullPointerException.
        config.eventParam.put("city_楼盘名称_特价房标题", String
                .format("%s_%s-%s", DalvodorConfig.getCurrentCity(), houseInfo.title, tvTitle.getText().toString()));
        config.logOrderClick(getContext());
        if (DalvodorConfig.isLogin()) {
            doOrder();
        } else {
            preShowOrder();
        }
    }

    DetailSaleSuiteInfo.ListsBean getInfo() {
        return mInfo;
    }

    public void setInfo(DetailSaleSuiteInfo.ListsBean info) {
        mInfo = info;
        // With position "3-2" and area 89 the title is "3-2 89㎡"; a null position is concatenated
        // as the text "null".
        tvTitle.setText(info.getPosition() + " " + String.format("%s㎡", info.getArea()));
        // The detail line keeps only the non-empty position and decoration name, joined by one
        // space.
        List<String> items = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getPosition())) {
            items.add(info.getPosition());
        }
        if (!TextUtils.isEmpty(info.getDecorate_name())) {
            items.add(info.getDecorate_name());
        }
        tvLine1.setText(StringUtils.join(" ", items));
        if (!TextUtils.isEmpty(info.getOriginal_price())) {
        }
        tvPrice1.setText(String.format("%s%s万", "折扣价 ", info.getFinal_price()));
        tvPrice2.setText(String.format("原价 %s万", info.getOriginal_price()));
        // An empty original price hides this row, so the "原价" text set above is never shown in
        // that case.
        tvPrice2.setVisibility(TextUtils.isEmpty(info.getOriginal_price()) ? View.GONE : View.VISIBLE);
        tvPrice3.setText(String.format("均价 %s元/㎡ ", info.avg_price));
        tvCount.setText(Html
                .fromHtml(String.format("已有<strong>%s</strong>人报名抢购", info.qcount)));
        // A count of zero or less hides the row even though its text was set.
        tvCount.setVisibility(info.qcount > 0 ? View.VISIBLE : View.GONE);
        // The tag is shown only when the decoration name contains "精装".
        if (!TextUtils.isEmpty(info.getDecorate_name()) && info.getDecorate_name().contains("精装")) {
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }

    public void setHouseInfo(HouseDetailResponse info) {
        houseInfo = info;
    }

    public HouseDetailResponse getHouseInfo() {
        return houseInfo;
    }

    private void doNum() {
        Map<String, Object> map = new BasePostRequest().toMap();
        // The grab request carries only the base fields plus this unit's id.
        map.put("id", mInfo.getId());
        mNumController.load(map);
    }

    protected void doOrder() {
        HouseSpecialOrderController.OrderRequest request = new HouseSpecialOrderController.OrderRequest();
        // name and has_login are sent only when a user object exists; otherwise the request goes
        // out with its defaults.
        if (DalvodorConfig.getUser() != null) {
            request.name = DalvodorConfig.getUser().nickname;
            request.has_login = "1";
        }
        Map<String, Object> map = request.toMap();
        // orderMap is merged last, so any key it shares with the request replaces the request's
        // value.
        map.putAll(config.orderMap);
        mOrderController.load(map);
    }

    protected void preShowOrder() {
        // Unlike doOrder, this sends no user fields, only the base request plus orderMap.
        Map<String, Object> map = new BasePostRequest().toMap();
        map.putAll(config.orderMap);
        mPreOrderController.load(map);
    }


    protected void showOrder1902(String phone) {
        String desc = config.orderDesc;
        OrderDialogV1902 dialog =
                OrderDialogV1902.create(config, new OrderDialogV1902.OrderListener() {
                    @Override
                    public void onOrder(HouseSpecialOrderController.OrderRequest requestParam) {
                        if (TextUtils.isEmpty(requestParam.remark)) {
                        }
                        Map<String, Object> map = requestParam.toMap();
                        // config.orderMap overrides dialog fields with the same key, matching
                        // doOrder's merge order.
                        map.putAll(config.orderMap);
                        mOrderController.load(map);
                    }

                    @Override
                    public void onGetCode() {
                        config.logCodeConfirmed(getContext());
                    }

                    @Override
                    public void onGetPhone() {
                        config.logPhoneEntered(getContext());
                    }
                });
        // The activity branch relies on mHostActivity, which both click handlers set before the
        // dialog can open.
        if (mHostFragment != null) {
            dialog.show(mHostFragment.getSubFragmentManager(), false);
        } else {
            dialog.show(mHostActivity.getFragmentManager(), false);
        }
    }
}
