/*
 * Builds the bottom action bar of house detail pages, with call, online-chat and order buttons,
 * and runs the order flow behind the order button. The holder binds its views, then picks a host:
 * the BaseFragment inside a FragmentActivity if there is one, otherwise the activity itself. The
 * nested Config reads the host's type to fill in button labels, order request parameters and
 * analytics event ids. On every click, postAttach refreshes those values before anything is logged
 * or sent. A logged-in user's order is posted straight to "subscribe/create". Otherwise the flow
 * fetches "subscribe/description", shows OrderDialogV1902, and its onOrder callback posts through
 * the same controller. The static getPageParam methods map a page to a type and id pair on their
 * own.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.other.BuyStoryActivity;
import com.soldatra.dalvodor.other.SanGouH5Activity;
import com.soldatra.dalvodor.other.TouFangListActivity;
import com.soldatra.dalvodor.other.TuiJianLouPanActivity;
import com.soldatra.dalvodor.other.WeeklySaleActivity;
import com.soldatra.dalvodor.other.look2.LookDetailActivity;
import com.soldatra.dalvodor.other.xianshi.XSDetailFragment;
import com.soldatra.dalvodor.other.xianshi.XSDetailH5Activity;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * None of the public onBtnNClicked methods is registered as a click listener in this class, so the
 * owner of the holder must route frame1, frame2 and frame3 clicks to them.
 */
public class DetailBottomVH extends AfViewHolder {
    @Bind(R.id.tv_call)TextView tvCall;
    @Bind(R.id.tv_zixun)TextView tvZixun;
    @Bind(R.id.tv_order)TextView tvOrder;
    @Bind(R.id.tv_order2) TextView tvOrder2;
    @Bind(R.id.tv_zixun2) TextView tvZixun2;

    @Bind(R.id.frame1)ViewGroup btn1;
    @Bind(R.id.frame2)ViewGroup btn2;
    /**
     * btn3 is the order frame. It is public, and setOrderEnable recolours its background.
     */
    @Bind(R.id.frame3)public ViewGroup btn3;
    /**
     * Normally only one of these two hosts is set: setHost(BaseActivity) returns early when it
     * hands off to a fragment. Wherever both are checked, the fragment is checked first.
     */
    private BaseFragment mHostFragment;
    private BaseActivity mHostActivity;
    
    /**
     * The holder owns this one Config for its whole life. The setHost calls fill it, and
     * postAttach updates it again on every click.
     */
    private Config config = new Config();

    public DetailBottomVH(View itemView) {
        super(itemView);
        // Views must be bound before setHost runs, because setButtonNames writes into tvOrder and
        // tvZixun.
        ButterKnife.bind(this, itemView);
        // If the item view's context is not a BaseActivity, no host is attached here. A setHost
        // overload must then be called before any click, because only the attach methods create
        // Config.orderMap and eventParam.
        if (itemView.getContext() instanceof BaseActivity) {
            setHost((BaseActivity) itemView.getContext());
        }
    }
    
    /**
     * Only recolours the order frame, and only when its background is a RoundedColorDrawable;
     * click handling is not changed. For example, false paints 0xff666666 and true paints
     * R.color.strong, resolved through getContext().
     */
    public void setOrderEnable(boolean enable) {
        if (btn3.getBackground() instanceof RoundedColorDrawable) {
            RoundedColorDrawable d = (RoundedColorDrawable) btn3.getBackground();
            if (!enable) {
                d.setColor(0xff666666);
            }
            else {
                int color = AppUtils.getColor(getContext(), R.color.strong);
                d.setColor(color);
            }
        }
    }

    /**
     * attachFragment keeps the first fragment it was given for as long as that fragment is still
     * reachable. A second call with another fragment updates the labels but not the stored
     * reference.
     */
    public void setHost(BaseFragment fragment) {
        mHostFragment = fragment;
        config.attachFragment(fragment);
        setButtonNames();
    }

    public void setHost(BaseActivity activity) {
        // A fragment-hosting activity hands off to its BaseFragment, so mHostActivity stays null
        // on that path. If the fragment is missing or is not a BaseFragment, the activity itself
        // becomes the host.
        if (activity instanceof cn.soldemex.af.demo.common.ui.FragmentActivity) {
            Fragment f = ((cn.soldemex.af.demo.common.ui.FragmentActivity) activity).getFragment();
            if (f != null && f instanceof BaseFragment) {
                setHost((BaseFragment) f);
                return;
            }
        }
        mHostActivity = activity;
        config.attachActivity(activity);
        setButtonNames();
    }

    /**
     * Labels are overwritten only when the config value is non-empty, so the layout's own text
     * stays as the default. tvOrder2 is the only view checked for null before use.
     */
    private void setButtonNames() {
        if (!TextUtils.isEmpty(config.orderName)) {
            tvOrder.setText(config.orderName);
        }
        if (tvOrder2 != null && !TextUtils.isEmpty(config.orderName2)) {
            tvOrder2.setText(config.orderName2);
        }
        if (!TextUtils.isEmpty(config.chatName)) {
            tvZixun.setText(config.chatName);
        }
    }

    /**
     * Prefers the host fragment's context, then the host activity. If both give null, it falls
     * back to the holder's own context.
     */
    @Override
    public Context getContext() {
        Context context = null;
        if (mHostFragment != null) {
            context = mHostFragment.getContext();
        }
        else {
            context = mHostActivity;
        }
        return context != null ? context : super.getContext();
    }

    /**
     * All three click handlers call postAttach first, so the online_type, pd and eventParam values
     * sent or logged match the host at the moment of the click.
     */
    public void onBtn1Clicked() {
        config.postAttach();
        // The call and chat event ids are plain fields, not eventId entries, so attachActivity can
        // override them per host type.
        V3Utils.onEvent(getContext(), config.callEventId, "", config.getTCEventPair());
        Utils.call(getContext());
    }

    public void onBtn2Clicked() {
        config.postAttach();
        V3Utils.onEvent(getContext(), config.chatEventId, "",config. getTCEventPair());
        Utils.onlinechat(getContext(), config.pd);
    }

    /**
     * The order-click event, eventId[0], is logged before the login check, so it is counted for
     * both paths. A logged-in user skips the dialog and submits at once; anyone else first goes
     * through the description request and the dialog.
     */
    public void onBtn3Clicked() {
        config.postAttach();
        config.logOrderClick(getContext());
        if (DalvodorConfig.isLogin()) {
            doOrder();
        }
        else {
            preShowOrder();
        }
    }

    /**
     * Builds the direct submission. The nickname and has_login "1" are filled only when a user
     * object exists. orderMap is copied in afterwards, so any key it shares with the request map
     * takes orderMap's value.
     */
    protected void doOrder() {
        HouseSpecialOrderController.OrderRequest request = new HouseSpecialOrderController.OrderRequest();

        if (DalvodorConfig.getUser() != null) {
            request.name = DalvodorConfig.getUser().nickname;
            request.has_login = "1";
        }
        // For example, after postAttach on a HouseDetailActivity, the final map holds the request
        // fields plus online_type "loupan" and online_type_id set to the house id.
        Map<String, Object> map = request.toMap();
        map.putAll(config.orderMap);
        mOrderController.load(map);
    }

    protected void preShowOrder() {
        // The description request starts from an empty BasePostRequest map plus the same orderMap,
        // so the server sees the same online_type and id that the later order will carry.
        Map<String, Object> map = new BasePostRequest().toMap();
        map.putAll(config.orderMap);
        mPreOrderController.load(map);
    }

    protected void showOrder1902() {
        String title = tvOrder.getText().toString();
        String desc = config.orderTitle;
        Context context = null;
        if (mHostFragment != null) {
            context = mHostFragment.getContext();
        }
        else {
            context = mHostActivity;
        }
        // For the discount layout, this overwrites the submit text and the phone hint that
        // mPreOrderController just copied from the description response. The placeholder from the
        // server is therefore not shown for that layout.
        if (config.layoutId ==R.layout.dialog_order_for_discount) {
            config.submitText = "立即领取";
            config.orderPhoneHint = "请输入您的联系方式";
        }
        // The Config itself is handed to the dialog, so the title, description and hint set by the
        // description response reach it through the same object.
        OrderDialogV1902 dialog = OrderDialogV1902.create(config, 
                new OrderDialogV1902.OrderListener() {

                    @Override
                    public void onOrder(HouseSpecialOrderController.OrderRequest r) {
                        // The request built by the dialog is merged with orderMap and sent through
                        // the same controller as doOrder, so both paths share the success and
                        // error handling below.
                        Map<String, Object> map = r.toMap();
                        map.putAll(config.orderMap);
                        mOrderController.load(map);
                    }

                    @Override
                    public void onGetPhone() {
                        // The phone-entered and code-confirmed callbacks log eventId[1] and
                        // eventId[2] with the current event parameters.
                        config.logPhoneEntered(getContext());
                    }

                    @Override
                    public void onGetCode() {
                        config.logCodeConfirmed(getContext());
                    }
                });
        // A fragment host shows the dialog through its sub-fragment manager; an activity host uses
        // its own fragment manager.
        if (mHostFragment != null) {
            dialog.show(mHostFragment.getSubFragmentManager(), false);
        }
        else {
            dialog.show(mHostActivity.getFragmentManager(), false);
        }
    }

    /**
     * Handles the result of "subscribe/create" for both the direct path and the dialog path. The
     * listener reaches the outer holder's host fields, so it shows its dialogs on whichever host
     * is set when the response arrives.
     */
    private SimpleController<OrderInfo> mOrderController = new SimpleController<OrderInfo>(
            new SimpleController.SimpleListener<OrderInfo>() {

                // Hides the loading dialog on the fragment host if there is one, otherwise on the
                // activity host; with no host it does nothing.
                private void hideLoading() {
                    if (mHostFragment != null) {
                        mHostFragment.hideLoadingDialog();
                    }
                    else if (mHostActivity != null) {
                        mHostActivity.hideLoadingDialog();
                    }
                }

                // With no host set, the result dialog is built but never shown.
                private void showResult(AfDialogFragment dialog) {
                    if (mHostFragment != null) {
                        dialog.show(mHostFragment, false);
                    }
                    else if (mHostActivity != null) {
                        dialog.show(mHostActivity, false);
                    }
                }

                @Override
                public void onSuccess(OrderInfo result) {
                    hideLoading();
                    // OrderInfo extends LoginResponse, so a successful order response is also
                    // passed to DalvodorConfig.onLogin as a login.
                    DalvodorConfig.onLogin(result);
                    // A fresh Config is built for the success dialog, so the title and prompt of
                    // the result do not overwrite the holder's order configuration. The discount
                    // layout also gets the 0xffff5a55 submit background.
                    Config cf = new Config();
                    cf.orderTitle = result.title;
                    cf.orderDesc = result.prompt;
                    if (config.layoutId == R.layout.dialog_order_for_discount){
                        cf.submitBg = 0xffff5a55;
                    }
                    cf.orderDescGravity = Gravity.LEFT;
                    // eventId[3] is logged when the success dialog is created, not when the user
                    // closes it; the onOk callback below is empty.
                    config.logOrderSuccess(getContext());
                    OrderSuccessDialogV1902 dialog = OrderSuccessDialogV1902.create(
                            cf, new OrderSuccessDialogV1902.OrderListener() {

                                @Override
                                public void onOk() {

                                }
                            });
                    showResult(dialog);
                }



                @Override
                public void onError(RestError error) {
                    hideLoading();
                    Context context = null;
                    if (mHostFragment != null) {
                        context = mHostFragment.getContext();
                    }
                    else {
                        context = mHostActivity;
                    }
                    // Failures show the same success-dialog class with a fixed title, the message
                    // from VolleyUtils.getError, and a null listener.
                    OrderSuccessDialogV1902 dialog = OrderSuccessDialogV1902.create("失败", VolleyUtils.getError(context, error), null);
                    showResult(dialog);
                }
            }).setUrl(new URLConst.Url("subscribe/create").post());

    /**
     * Fetches the order description before the dialog opens for a user who is not logged in.
     * Success copies title, prompt and placeholder into the shared config and then opens the
     * dialog; an error only shows a toast on the host, and no dialog opens.
     */
    public SimpleController<OrderInfo> mPreOrderController = new SimpleController<OrderInfo>(
            new SimpleController.SimpleListener<OrderInfo>() {

                @Override
                public void onSuccess(OrderInfo result) {
                    config.orderTitle = result.title;
                    config.orderDesc = result.prompt;
                    config.orderPhoneHint = result.placeholder;
                    showOrder1902();
                }
                @Override
                public void onError(RestError error) {
                    if (mHostFragment != null) {
                        mHostFragment.toastError(error);
                    }
                    else if (mHostActivity != null) {
                        mHostActivity.toastError(error);
                    }
                }
            }).setUrl(new URLConst.Url("subscribe/description"));

    /**
     * Adds two wechat fields to the login response model. This holder reads neither of them.
     */
    public static class OrderInfo extends LoginResponse {
        public String wechat_number;
        public String wechat_number_describe;
    }

    /***
     * Configuration for detail bottom bar events
     */
    public static class Config implements Serializable {
        /**
         * Each EVID array must hold exactly four ids, because logOrderClick to logOrderSuccess read indexes 0
         * to 3 without a bounds check.
         */
        public static final String[] EVID_HOUSE = {
            "预约看房/领取优惠触发事件",
            "预约看房/领取优惠输入完手机号码触发事件",
            "预约看房/领取优惠获取验证码确定触发事件",
            "预约看房/领取优惠点击我知道了触发事件"};
        public static final String[] EVID_XIANSHI = {
            "限时特卖详情页立即抢购触发事件",
            "限时特卖详情页输入号码触发事件",
            "限时特卖详情页确定验证码触发事件",
            "限时特卖详情页我只知道了触发事件"};
        public static final String[] EVID_LOUPAN_TUIJIAN = {
                "楼盘推荐报名看房触发事件",
                "楼盘推荐详情页输入号码触发事件",
                "楼盘推荐详情页确定验证码触发事件",
                "楼盘推荐详情页我知道了触发事件"};

        public static final String[] EVID_TOUFANG = {
                "投放集合页帮我找房触发事件",
                "投放集合页帮我找房输入号码触发事件",
                "投放集合页确定验证码触发事件",
                "投放集合页我知道了触发事件"};
        // 成交故事
        public static final String[] EVID_BUY_STORY = {
                "成交故事预约置业顾问触发事件",
                "成交故事预约置业顾问输入手机号码事件",
                "成交故事预约置业顾问确定验证码触发事件",
                "成交故事预约置业顾问预约成功事件"};
        public static final String[] EVID_SAN_GOU = {
            "闪购详情页我要抢购触发事件",
            "闪购详情页输入手机号码触发事件",
            "闪购详情页确定验证码触发事件",
            "闪购详情页抢购成功触发事件"
        };

        //event id array: 0-order clicked, 1-phone entered,
        // 2-code confirmed, 3-order result acknowledged
        public String[] eventId = EVID_HOUSE;
        /**
         * Set to the host, view or holder class on each postAttach or postAttachLayout call.
         * Nothing in this file reads it.
         */
        public Class hostClass;
        /**
         * Event parameters sent with every analytics call through getTCEventPair. The map is
         * created lazily by attachFragment or attachActivity, and keys such as position are
         * replaced on each postAttach.
         */
        public Map<String, Object> eventParam;
        /**
         * Default ids for the call and chat buttons. attachActivity replaces them for the
         * recommendation, limited-sale, placement and flash-sale hosts. orderEventId is assigned
         * but is not read in this file.
         */
        public String callEventId = "电话咨询触发事件";
        public String chatEventId = "在线咨询触发事件";
        public String orderEventId = "预约看房/领取优惠触发事件";

        /**
         * Stays 0 unless an attach method picks a layout. dialog_order_for_discount changes the
         * submit text and hint in showOrder1902 and the success button colour;
         * dialog_order_for_sale is set only for BuyStoryActivity.
         */
        public int layoutId;
        public String orderName;
        public String orderName2;
        public String orderTitle;
        public String orderDesc;
        public String submitText;
        public String orderPhoneHint;
        public int orderDescGravity;
        /**
         * Merged into every description and order request. Entries are added but never removed, so
         * a key such as is_exclusive or is_recommend stays for the life of the config.
         */
        public Map<String, Object> orderMap;
        public String orderTip;
        public int submitBg;
        public String chatName;
        public ShareInfo pd;
        public String wechat_number;
        public String wechat_number_describe;

        /**
         * Runs on every button click. Through the stored fragment, or failing that the stored
         * activity, it writes online_type and online_type_id, takes pd from the host, and may
         * switch the eventId array and position parameters. Host types not handled in these
         * branches leave the config as it was.
         */
        public void postAttach() {
            if (mFragment != null) {
                Fragment fragment = mFragment.get();
                hostClass = fragment.getClass();
                if (fragment instanceof HouseFloorListFragment) {
                    HouseFloorListFragment f = (HouseFloorListFragment) fragment;
                    String id = f.getHouseId();
                    orderMap.put("online_type", "loupan");
                    orderMap.put("online_type_id", id);
                    pd = f.getPD();
                    eventParam.put("position","户型列表");
                    // The city key's value is the current city and the pd title joined by an
                    // underscore. For example, city A and title B give "A_B"; with a null pd it is
                    // "A_".
                    eventParam.put("city_楼盘名称",String.format("%s_%s", DalvodorConfig.getCurrentCity(),pd!=null?pd.title:""));
                }else if (fragment instanceof HouseDetailAttrFragment) {
                    HouseDetailAttrFragment f = (HouseDetailAttrFragment) fragment;
                    String id = f.getHouseId();
                    orderMap.put("online_type", "loupan");
                    orderMap.put("online_type_id", id);
                    pd = f.getPD();
                    eventParam.put("position", "更多楼盘信息");
                    eventParam.put("city_楼盘名称",String.format("%s_%s", DalvodorConfig.getCurrentCity(),pd!=null?pd.title:""));
                }else if (fragment instanceof XSDetailFragment) {
                    XSDetailFragment f = (XSDetailFragment) fragment;
                    String id = f.getXSID();
                    orderMap.put("online_type", "xianshi");
                    orderMap.put("online_type_id", id);
                    // The label and description are changed in the config only. setButtonNames is
                    // not called again here.
                    orderName = "立即抢购";
                    orderDesc = "优惠房源有限，先抢先得";
                    pd = f.getPD();
                    eventId = EVID_XIANSHI;
                    eventParam.put("city_限时特卖ID",String.format("%s_%s", DalvodorConfig.getCurrentCity(),id));
                }else if (fragment instanceof DetailSaleSuiteFragment) {
                    DetailSaleSuiteFragment f = (DetailSaleSuiteFragment) fragment;
                    String id = f.getPid();
                    orderMap.put("online_type", "fspecial_suite");
                    orderMap.put("online_type_id", id);
                    orderName = "找优惠房";
                    orderDesc = "优惠房源有限，先抢先得";
                    pd = f.getPD();
                    eventParam.put("position","特价房源列表底部按钮");
                    eventParam.put("city_楼盘名称",String.format("%s_%s",DalvodorConfig.getCurrentCity(), pd!=null? pd.title: ""));
                }else if (fragment instanceof HouseNewsListFragment) {
                    HouseNewsListFragment f = (HouseNewsListFragment) fragment;
                    orderMap.put("online_type", "loupan");
                    orderMap.put("online_type_id", f.getDetail().id);
                    pd = f.getDetail().getPD();
                    // The description is changed only when the detail has a pd; the city key then
                    // uses an empty title.
                    if(pd!=null)
                    pd.description = "楼盘动态咨询";
                    eventId = EVID_HOUSE;
                    eventParam.put("position", "楼盘动态列表页");
                    eventParam.put("city_楼盘名称",String.format("%s_%s",DalvodorConfig.getCurrentCity(),pd!=null? pd.title:""));
                }
            }
            else if (mActivity != null) {
                Activity activity = mActivity.get();
                hostClass = activity.getClass();
                if (activity != null) {
                    // Only one activity branch applies per call. HouseFloor1Activity is tested
                    // before HouseFloorActivity.
                    if (activity instanceof HouseDetailActivity) {
                        HouseDetailActivity a = (HouseDetailActivity) activity;
                        String id = a.getHouseId();
                        orderMap.put("online_type", "loupan");
                        orderMap.put("online_type_id", id);
                        pd = a.getPD();
                        eventId = EVID_HOUSE;
                        eventParam.put("position","楼盘底部按钮");
                        eventParam.put("city_楼盘名称",String.format("%s_%s", DalvodorConfig.getCurrentCity(),pd!=null?pd.title:""));
                    }
                    else if (activity instanceof HouseSuiteActivity) {
                        HouseSuiteActivity a = (HouseSuiteActivity) activity;
                        String id = a.getSuiteId();
                        eventId = EVID_HOUSE;
                        orderMap.put("online_type", "fangyuan");
                        orderMap.put("online_type_id", id);
                    }
                    else if (activity instanceof HouseFloor1Activity) {
                        HouseFloor1Activity a = (HouseFloor1Activity) activity;
                        // The tail-floor id comes from getFloorId. The event key inserts a fixed
                        // middle segment between the city and the id.
                        String id = String.valueOf(a.getFloorId());
                        orderMap.put("online_type", "tailfloor");
                        orderMap.put("online_type_id", id);
                        pd = a.getPD();
                        eventId = EVID_HOUSE;
                        eventParam.put("position","户型底部按钮");
                        eventParam.put("city_尾房_户型ID",String.format("%s_尾房_%s", DalvodorConfig.getCurrentCity(),a.getFloorId()));
                    }
                    else if (activity instanceof HouseFloorActivity) {
                        HouseFloorActivity a = (HouseFloorActivity) activity;
                        // The order id is read from mHouseDetail.floor_id, while the event value
                        // uses getFloorId.
                        String id = String.valueOf(a.mHouseDetail.floor_id);
                        orderMap.put("online_type", "floor");
                        orderMap.put("online_type_id", id);
                        pd = a.getPD();
                        eventId = EVID_HOUSE;
                        eventParam.put("position","户型底部按钮");
                        eventParam.put("city_新房_户型ID",String.format("%s_新房_%s", DalvodorConfig.getCurrentCity(),a.getFloorId()));
                    }
                    else if (activity instanceof WeeklySaleActivity) {
                        WeeklySaleActivity a = (WeeklySaleActivity) activity;
                        // Only online_type is set here; the map gets no online_type_id entry from
                        // this branch.
                        orderMap.put("online_type", "week");
                        pd = a.getPD();
                    }
                    else if (activity instanceof TuiJianLouPanActivity) {
                        TuiJianLouPanActivity a = (TuiJianLouPanActivity) activity;
                        orderMap.put("online_type", "loupan");
                        orderMap.put("online_type_id", a.getProductId());
                        // For the recommendation list, both keys are replaced: online_type becomes
                        // "product_recommend" and the id becomes getId(). For a single recommended
                        // project, online_type stays "loupan" with the product id, and
                        // is_recommend 1 is added.
                        if (a.isTuiJianList()) {
                            orderMap.put("online_type", "product_recommend");
                            orderMap.put("online_type_id", a.getId());
                        }
                        else {
                            orderMap.put("is_recommend", 1);
                        }
                        eventId = EVID_LOUPAN_TUIJIAN;
                        eventParam.put("city_楼盘推荐ID",String.format("%s_%s", DalvodorConfig.getCurrentCity(),a.getId()));
                        pd = a.getPD();
                    }
                    else if (activity instanceof XSDetailH5Activity) {
                        XSDetailH5Activity a = (XSDetailH5Activity) activity;
                        String id = a.getId();
                        orderMap.put("online_type", "xianshi");
                        orderMap.put("online_type_id", id);
                        pd = a.getPD();
                        eventId = EVID_XIANSHI;
                        eventParam.put("city_限时特卖ID",String.format("%s_%s", DalvodorConfig.getCurrentCity(),a.getId()));
                    }
                    else if (activity instanceof TouFangListActivity) {
                        TouFangListActivity a = (TouFangListActivity) activity;
                        orderMap.put("online_type","operate_help");
                        pd = a.getPD();
                        eventId = EVID_TOUFANG;
                        eventParam.put("city_投放集合页标题",String.format("%s_%s", DalvodorConfig.getCurrentCity(),a.getName()));
                    }
                    else if (activity instanceof BuyStoryActivity) {
                        BuyStoryActivity a = (BuyStoryActivity) activity;
                        orderMap.put("online_type_id", a.getId());
                        orderMap.put("online_type", "dealing_story");
                        eventId = EVID_BUY_STORY;
                    }
                    else if (activity instanceof SanGouH5Activity) {
                        SanGouH5Activity a = (SanGouH5Activity) activity;
                        orderMap.put("online_type_id", a.getId());
                        orderMap.put("online_type", "san_gou");
                        eventParam.put("city_闪购ID",String.format("%s_%s", DalvodorConfig.getCurrentCity(),a.getId()));
                        eventId = EVID_SAN_GOU;
                    }
                    else if (activity instanceof LookDetailActivity) {
                        // Only the id is written. online_type keeps whatever earlier calls put in
                        // the map, for example "take_look_after" from postAttachLayout with an
                        // RFVH.
                        LookDetailActivity a = (LookDetailActivity) activity;
                        orderMap.put("online_type_id", a.getId());
                    }
                }
            }
        }
        
        /**
         * Used when the bar sits inside an embedded layout rather than a page. It only changes the
         * position parameter and, for the info layouts, the pd description; orderMap is left as it
         * is.
         */
        public void postAttachLayout(View view) {
            hostClass = view.getClass();
            if (view instanceof DetailAssistantLayout) {
                //楼盘分析师点评/户型分析师点评
                if (view.getContext() instanceof HouseDetailActivity) {
                    eventParam.put("position", "楼盘分析师点评");
                }else {
                    eventParam.put("position", "户型分析师点评");
                }
                
            }
            else if (view instanceof DetailInfo1Layout
                    || view instanceof DetailInfo2Layout) {
                eventParam.put("position", "了解优惠");
                if(pd!=null)
                pd.description = "优惠咨询";
            }
        }
        
        /**
         * Used when the order starts from a list item. The sale-suite holders switch the order to
         * "special_suite" with the item id, drop the city key and set the position and labels. The
         * block holder changes nothing.
         */
        public void postAttachLayout(AfViewHolder view) {
            hostClass = view.getClass();
            if (view instanceof DetailSaleSuiteVH) {
                DetailSaleSuiteVH vh = (DetailSaleSuiteVH) view;
                orderMap.put("online_type", "special_suite");
                orderMap.put("online_type_id", vh.getInfo().getId());
                // The removed city value is read into a local before removal; nothing in this
                // method reads it afterwards.
                String prefix = (String) eventParam.get("city_楼盘名称");
                eventParam.remove("city_楼盘名称");
                eventParam.put("position", "特价房源");
                orderName = "领取优惠";
                orderDesc = "优惠房源有限，先抢先得";
            }
            else if (view instanceof DetailSaleSuiteBlockVH) {
                // block holders keep the current configuration
            }else if (view instanceof LookDetailActivity.RFVH) {
                LookDetailActivity.RFVH vh = (LookDetailActivity.RFVH) view;
                orderMap.put("online_type","take_look_after");
                orderMap.put("remark",vh.getRemark());
            }else if (view instanceof SpecialHouseStateFragment.VH3) {
                SpecialHouseStateFragment.VH3 vh = (SpecialHouseStateFragment.VH3) view;
                orderMap.put("online_type", "special_suite");
                orderMap.put("online_type_id", vh.getInfo().id);
                String prefix = (String) eventParam.get("city_楼盘名称");
                eventParam.remove("city_楼盘名称");
                eventParam.put("position", "特价房源");
                orderName = "领取优惠";
                orderDesc = "优惠房源有限，先抢先得";
            }
        }

        /**
         * Turns eventParam into an array of pairs for V3Utils.onEvent. A null or empty map gives
         * null, not an empty array. Entries appear in the map's key iteration order, so two
         * entries give a two-element array in the order the map returns them.
         */
        public Pair<String, Object>[] getTCEventPair() {
            if (eventParam == null || eventParam.isEmpty()) {
                return null;
            }
            Set<String> set = eventParam.keySet();
            Pair<String, Object>[] result = new Pair[set.size()];
            int i = 0;
            for(String key:set) {
                result[i++] = new Pair<String,Object>(key, eventParam.get(key));
            }
            return result;
        }

        /**
         * Each log method skips logging when eventId is null. Otherwise it sends the chosen id
         * with the current event parameters and an empty string argument.
         */
        public void logOrderClick(Context context) {
            if (eventId != null) {
                V3Utils.onEvent(context, eventId[0], "", getTCEventPair());
            }
        }

        public void logPhoneEntered(Context context) {
            if (eventId != null) {
                V3Utils.onEvent(context, eventId[1], "", getTCEventPair());
            }
        }

        public void logCodeConfirmed(Context context) {
            if (eventId != null) {
                V3Utils.onEvent(context, eventId[2], "", getTCEventPair());
            }
        }

        public void logOrderSuccess(Context context) {
            if (eventId != null) {
                V3Utils.onEvent(context, eventId[3], "", getTCEventPair());
            }
        }
        
        /**
         * A FragmentActivity with a BaseFragment attaches that fragment. A FragmentActivity
         * without one attaches nothing, because the else-if branch is skipped. Any other Activity
         * is attached as an activity.
         */
        public void attach(Context context) {
            if (context instanceof FragmentActivity) {
                Fragment f = ((FragmentActivity) context).getFragment();
                if (f != null && f instanceof BaseFragment) {
                    attachFragment(f);
                    return;
                }
            }else if (context instanceof Activity) {
                attachActivity((Activity) context);
            }
        }
        
        /**
         * Creates both maps if missing and keeps the first live fragment in a weak reference. It
         * then sets labels by fragment type. For the house-detail, news-list and floor-list
         * fragments, a non-empty order subtext switches to the discount variant: the subtext goes
         * into orderName2, layoutId becomes the discount layout, and is_exclusive 1 is added to
         * orderMap.
         */
        public void attachFragment(Fragment fragment) {
            if (orderMap == null) {
                orderMap = new HashMap<>();
            }
            if (eventParam == null) {
                eventParam = new HashMap<>();
            }
            // The reference is replaced only when it is unset or its fragment has been collected,
            // so later calls with a different fragment keep the first one.
            if (mFragment == null || mFragment.get() == null) {
                mFragment = new WeakReference<Fragment>(fragment);
            }

            if (fragment instanceof XSDetailFragment) {
                orderName = "立即抢购";
                orderDesc = "优惠房源有限，先抢先得";
            }
            else if (fragment instanceof DetailSaleSuiteFragment) {
                orderName = "找优惠房";
                orderDesc = "优惠房源有限，先抢先得";
                chatName = "优惠咨询";
            }
            else if (fragment instanceof HouseDetailAttrFragment) {
                HouseDetailAttrFragment f = (HouseDetailAttrFragment) fragment;
                if (!TextUtils.isEmpty(f.getOrderSubtext())) {
                    this.orderName2 = f.getOrderSubtext();
                    this.orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
            else if (fragment instanceof HouseNewsListFragment) {
                HouseNewsListFragment f = (HouseNewsListFragment) fragment;
                if (!TextUtils.isEmpty(f.getOrderSubtext())) {
                    orderName2 = f.getOrderSubtext();
                    orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
            else if (fragment instanceof HouseFloorListFragment) {
                HouseFloorListFragment f = (HouseFloorListFragment) fragment;
                if (!TextUtils.isEmpty(f.getOrderSubtext())) {
                    orderName2 = f.getOrderSubtext();
                    orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
        }
        
        /**
         * Works like attachFragment for activity hosts. It also lets some hosts change the call
         * and chat event ids. Because the maps and weak reference are kept between calls, calling
         * it again adds to the earlier state instead of resetting it.
         */
        public void attachActivity(Activity activity) {
            if (orderMap == null) {
                orderMap = new HashMap<>();
            }
            if (eventParam == null) {
                eventParam = new HashMap<>();
            }
            if (mActivity == null || mActivity.get() == null) {
                mActivity = new WeakReference<Activity>(activity);
            }
            if (activity instanceof HouseDetailActivity) {
                HouseDetailActivity a = (HouseDetailActivity) activity;
                boolean xtj = a.hasXinTejia();
                // The same discount rule as the fragment hosts: a non-empty subtext gives
                // orderName2, the discount layout and is_exclusive 1.
                if (!TextUtils.isEmpty(a.getOrderSubtext())) {
                    orderName2 = a.getOrderSubtext();
                    orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
            else if (activity instanceof HouseFloorActivity) {
                HouseFloorActivity a = (HouseFloorActivity) activity;
                if (!TextUtils.isEmpty(a.getOrderSubtext())) {
                    this.orderName2 = a.getOrderSubtext();
                    orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
            else if (activity instanceof HouseFloor1Activity) {
                HouseFloor1Activity a = (HouseFloor1Activity) activity;
                if (!TextUtils.isEmpty(a.getOrderSubtext())) {
                    this.orderName2 = a.getOrderSubtext();
                    orderName = "楼盘有优惠";
                    layoutId = R.layout.dialog_order_for_discount;
                    orderMap.put("is_exclusive",1);
                }
            }
            else if (activity instanceof WeeklySaleActivity) {
                orderName = "立即抢购";
                orderDesc = "优惠房源有限，先抢先得";
            }
            else if (activity instanceof TuiJianLouPanActivity) {
                orderName = "报名看房";
                chatEventId = "楼盘推荐在线咨询触发事件";
                callEventId = "楼盘推荐电话咨询触发事件";
                // The recommendation list overrides the "报名看房" label set just above with its own
                // label and description.
                if (((TuiJianLouPanActivity) activity).isTuiJianList()) {
                    orderName = "帮我找房";
                    orderDesc = "挑不到合适的房源，让置业顾问帮您找";
                }
            }
            else if (activity instanceof XSDetailH5Activity){
                chatEventId = "限时特卖详情页在线咨询触发事件";
                callEventId = "限时特卖详情页电话咨询触发事件";
                orderName = "立即抢购";
                orderDesc = "优惠房源有限，先抢先得";
            }
            else if (activity instanceof TouFangListActivity){
                orderName = "帮我找房";
                orderDesc = "挑不到合适的房源，让置业顾问帮您找";
                chatEventId = "投放集合页在线咨询触发事件";
                callEventId = "投放集合页电话咨询触发事件";
                orderEventId = "投放集合页帮我找房触发事件";
            }
            else if (activity instanceof BuyStoryActivity){
                BuyStoryActivity a = (BuyStoryActivity) activity;
                // With no assist info, the labels keep their layout defaults, but the sale layout
                // is still selected.
                if (a.getAssistInfo() != null) {
                    this.orderName = a.getAssistInfo().name;
                    this.orderName2 = a.getAssistInfo().remark;
                }
                layoutId = R.layout.dialog_order_for_sale;
            }
            else if (activity instanceof SanGouH5Activity){
                SanGouH5Activity a = (SanGouH5Activity) activity;
                chatEventId = "闪购详情页到在线咨询触发事件";
                callEventId = "闪购详情页到电话咨询触发事件";
                orderName = "立即抢购";
            }
        }
        
        /** weak reference to the host fragment */
        private transient WeakReference<Fragment> mFragment;
        /** weak reference to the host activity */
        private transient WeakReference<Activity> mActivity;

    }
    
    /**
     * Format: type, id; null for pages without order parameters
     */
    public static String[] getPageParam(Context context) {
        // A fragment-hosting activity answers for its BaseFragment. If that fragment is missing,
        // the else branch is skipped and null is returned without checking the activity types.
        if (context instanceof cn.soldemex.af.demo.common.ui.FragmentActivity) {
            Fragment f = ((cn.soldemex.af.demo.common.ui.FragmentActivity) context).getFragment();
            if (f != null && f instanceof BaseFragment) {
                return getPageParam((BaseFragment) f);
            }
        }else {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (activity instanceof WeeklySaleActivity) {
                    return new String[] { "week", "" };
                }
                else if (activity instanceof HouseDetailActivity) {
                    return new String[] { "loupan", ((HouseDetailActivity) activity).getHouseId() };
                }
                else if (activity instanceof TuiJianLouPanActivity) {
                    return new String[] { "recommend",
                            ((TuiJianLouPanActivity) activity).getId() };
                }
                else if (activity instanceof HouseFloor1Activity) {
                    // For example, a HouseFloor1Activity gives {"tailfloor",
                    // String.valueOf(tail_floor_id)}; a numeric id of 12 becomes "12".
                    return new String[] { "tailfloor",
                            String.valueOf(((HouseFloor1Activity) activity).mHouseDetail.tail_floor_id) };
                }
                else if (activity instanceof HouseFloorActivity) {
                    return new String[] { "floor",
                            String.valueOf(((HouseFloorActivity) activity).mHouseDetail.floor_id) };
                }
            }
        }
        return null;
    }
    
    /**
     * The floor-list and detail-attribute fragments both report "loupan" with the house id; the
     * limited-sale fragment reports "xianshi" with its own id. Any other fragment returns null.
     */
    public static String[] getPageParam(BaseFragment fragment) {
        if (fragment instanceof HouseFloorListFragment) {
            return new String[] { "loupan", ((HouseFloorListFragment) fragment).getHouseId() };
            
        }else if (fragment instanceof HouseDetailAttrFragment) {
            return new String[] { "loupan", ((HouseDetailAttrFragment) fragment).getHouseId() };
        }
        else if (fragment instanceof XSDetailFragment) {
            return new String[] { "xianshi", ((XSDetailFragment) fragment).getXSID() };
        }
        else {
            return null;
        }
    }
}
