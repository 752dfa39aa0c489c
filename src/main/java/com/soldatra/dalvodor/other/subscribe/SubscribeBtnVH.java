/*
 * Wraps a subscribe button for special-price house news: a click records the first tracking event,
 * then either submits the subscription at once for a logged-in user or opens a phone-entry dialog
 * for anyone else. Both paths merge Config.orderMap into the request and hand it to one shared
 * controller that posts to special-news/subscribe. On success the controller marks the
 * Subscribable, may relabel the button, passes the response to DalvodorConfig.onLogin and shows a
 * success dialog. Config carries the product id, dialog text and tracking event names. The
 * constructor attaches Config to the button's context, and postAttachLayout can later retarget it
 * to one listing.
 */
package com.soldatra.dalvodor.other.subscribe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.LogicError;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.locate.CityInfo;
import com.soldatra.dalvodor.locate.CityUtils;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.ui.house.DetailSaleSuiteBlockVH;
import com.soldatra.dalvodor.ui.house.SpecialHouseStateFragment;
import com.soldatra.dalvodor.ui.house.SpecialStateItemVH;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 特价房订阅Helper
 */
public class SubscribeBtnVH implements View.OnClickListener {
    /**
     * Wrapped button; its context supplies every dialog, toast and tracking call, and it must be
     * an Activity for the dialogs to show.
     */
    public View btn;
    PreCallback preCallback;

    Config subConfig = new Config();

    /**
     * Registers itself as the click listener and seeds subConfig from the button's context, so a
     * button inside the special-state fragment starts in general, bottom-list mode.
     */
    public SubscribeBtnVH(View btn) {
        this.btn = btn;
        btn.setOnClickListener(this);
        // 默认初始化context
        this.subConfig.attach(btn.getContext());
    }

    public Context getContext() {
        return this.btn.getContext();
    }

    @Override
    public void onClick(View v) {
        // The click event is recorded before the login check, so it fires even if the user later
        // dismisses the dialog.
        subConfig.TCEvent1(getContext());
        // 检查登录状态
        if (DalvodorConfig.isLogin()) {
            doOrder();
        } else {
            showOrder();
        }
    }

    public Config getSubConfig() {
        return subConfig;
    }

    /**
     * Builds the push tag for the current city and subscription target and logs it; when the
     * current city cannot be resolved, it returns without logging anything.
     */
    private void doTag() {
        Set<String> oldTags = new HashSet<>();
        Set<String> tags = new HashSet<>();
        String city = DalvodorConfig.getCurrentCity();
        CityInfo info = CityUtils.getCity(getContext(), city);
        if (info != null) {
            // A null, empty or "0" pid picks the general prefix; otherwise the pid is embedded,
            // e.g. pid "12" with abbr "sh" gives "product_special_12_sh", or
            // "product_special_12_sh_test" in debug builds.
            String tag = TextUtils.isEmpty(subConfig.pid) || "0".equals(subConfig.pid)
                    ? "special_news_" : "product_special_" + subConfig.pid + "_";
            tag += info.abbr;
            if (DalvodorConfig.getDebug()) {
                tag += "_test";
            }
            tags.add(tag);

            Controller.log("jpush tags:" + oldTags + " -> " + tags);
        } else {
            return;
        }
        Controller.log("tags:" + tags);
    }

    /**
     * Shared by both submit paths; each load posts the merged map to special-news/subscribe and
     * reports to the listener callbacks below.
     */
    private SimpleController<DetailBottomVH.OrderInfo> mOrderController =
            new SimpleController<DetailBottomVH.OrderInfo>(new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                @Override
                public void onSuccess(DetailBottomVH.OrderInfo data) {
                    doTag();
                    if (subConfig.subscribable != null) {
                        subConfig.subscribable.setSubscribed(true);
                    }
                    // changeButtonText defaults to true, and the label only changes when the
                    // wrapped view is a TextView.
                    if (subConfig.changeButtonText) {
                        if (btn instanceof TextView) {
                            ((TextView) btn).setText("已订阅该楼盘特价房动态");
                        }
                    }
                    // The response is passed to DalvodorConfig.onLogin, and its title and prompt
                    // also fill the success dialog.
                    DalvodorConfig.onLogin(data);

                    DetailBottomVH.Config config = new DetailBottomVH.Config();
                    config.orderTitle = data.title;
                    config.orderDesc = data.prompt;
                    config.orderTip = "订阅消息将通过消息推送的形式推送给您，记得在设置中开启通知";
                    config.orderTip = "Tips：记得在设置-尾房网-开启系统外通知哦";
                    config.orderDescGravity = Gravity.LEFT;
                    // The success event is recorded before the dialog is shown; onOk is empty, so
                    // closing the dialog triggers nothing further.
                    subConfig.TCEvent4(getContext());
                    showResult(OrderSuccessDialogV1902.create(config, new OrderSuccessDialogV1902.OrderListener() {
                        @Override
                        public void onOk() {
                        }
                    }));
                }

                private void showResult(AfDialogFragment dialog) {
                    // The cast requires the button's context to be an Activity; any other context
                    // throws ClassCastException here.
                    dialog.show((Activity) getContext(), false);
                }

                @Override
                public void onError(RestError error) {
                    String msg = VolleyUtils.getError(getContext(), error);
                    // Only a LogicError shows the server's own message; every other failure gets a
                    // generic retry prompt.
                    if (error.getCause() instanceof LogicError) {
                        DialogUtils.showToast(getContext(), msg);
                        // A message containing 不要重复 (a repeat subscription) still runs doTag, the
                        // same tag step that onSuccess performs.
                        if (msg.contains("不要重复")) {
                            doTag();
                        }
                    } else {
                        DialogUtils.showToast(getContext(), "订阅失败，请重试");
                    }
                }
            }).setUrl(new URLConst.Url("special-news/subscribe").post());

    /**
     * Dialog path for users who are not logged in; when a Document is set, its texts fill the
     * title, prompt and phone hint, otherwise the dialog keeps the Config defaults.
     */
    private void showOrder() {
        DetailBottomVH.Config config = new DetailBottomVH.Config();
        if (subConfig.document != null) {
            config.orderTitle = subConfig.document.title;
            config.orderDesc = subConfig.document.prompt;
            config.orderPhoneHint = subConfig.document.placeholder;
        }
        config.submitText = "订阅";
        config.layoutId = R.layout.dialog_order_for_sale;
        OrderDialogV1902.create(config, new OrderDialogV1902.OrderListener() {
            @Override
            public void onOrder(HouseSpecialOrderController.OrderRequest request) {
                request.online_type = null;
                request.online_type_id = null;
                Map<String, Object> map = request.toMap();
                // orderMap is merged after toMap, so its keys such as product_id overwrite any
                // request field of the same name.
                map.putAll(subConfig.orderMap);
                mOrderController.load(map);
            }


            @Override
            public void onGetPhone() {
                // The phone and code events fire from the dialog's own callbacks, between the
                // click event and the success event.
                subConfig.TCEvent2(getContext());
            }

            @Override
            public void onGetCode() {
                subConfig.TCEvent3(getContext());
            }
        }).show((Activity) getContext(), false);
    }


    /**
     * Logged-in path: skips the dialog and sends the stored user's nickname with has_login "1";
     * with no stored user, both fields stay unset.
     */
    private void doOrder() {
        HouseSpecialOrderController.OrderRequest request = new HouseSpecialOrderController.OrderRequest();
        if (DalvodorConfig.getUser() != null) {
            request.name = DalvodorConfig.getUser().nickname;
            request.has_login = "1";
        }
        request.online_type = null;
        request.online_type_id = null;
        Map<String, Object> map = request.toMap();
        map.putAll(subConfig.orderMap);
        mOrderController.load(map);
    }

    public void setPreCallback(PreCallback callback) {
        this.preCallback = callback;
    }

    public interface PreCallback {
        boolean handle();
    }

    /**
     * Per-button subscription settings: target product, dialog text, the object to mark as
     * subscribed, extra request fields and tracking data.
     */
    public static class Config implements Serializable {
        public String pid;
        public Subscribable.Document document;
        public Subscribable subscribable;
        public boolean changeButtonText = true;
        /**
         * Event names are indexed 0 to 3 for click, phone entry, code request and success;
         * EVID_SINGLE serves one listing and EVID_BOTTOM the special-state list.
         */
        public static final String[] EVID_SINGLE = {
                "单个楼盘的特价房点击订阅触发事件",
                "单个楼盘的特价房订阅输入手机号码触发事件",
                "单个楼盘的特价房获取验证码事件",
                "单个楼盘的特价房订阅成功事件"
        };
        public static final String[] EVID_BOTTOM = {
                "特价房动态点击订阅触发事件",
                "特价房动态订阅输入手机号码触发事件",
                "特价房动态订阅获取验证码事件",
                "特价房动态订阅成功事件"
        };
        public Map<String, Object> orderMap = new HashMap<>();

        /**
         * Setting eventId to null turns every TCEvent call into a no-op; an array shorter than
         * four entries fails at the missing index.
         */
        public String[] eventId = EVID_SINGLE;
        public Map<String, Object> eventParam = new HashMap<>();

        /**
         * Returns null for a null or empty eventParam; otherwise it returns one Pair per entry in
         * the HashMap's iteration order, so two params give a two-element array.
         */
        public Pair<String, Object>[] getTCEventPair() {
            if (eventParam == null || eventParam.isEmpty()) {
                return null;
            }
            Pair<String, Object>[] ret = new Pair[eventParam.size()];
            Set<String> keys = eventParam.keySet();
            int i = 0;
            for (String key : keys) {
                ret[i] = new Pair<>(key, eventParam.get(key));
                i++;
            }
            return ret;
        }

        public void TCEvent1(Context context) {
            if (eventId == null) {
                return;
            }
            V3Utils.onEvent(context, eventId[0], "", getTCEventPair());
        }

        public void TCEvent2(Context context) {
            if (eventId == null) {
                return;
            }
            V3Utils.onEvent(context, eventId[1], "", getTCEventPair());
        }

        public void TCEvent3(Context context) {
            if (eventId == null) {
                return;
            }
            V3Utils.onEvent(context, eventId[2], "", getTCEventPair());
        }

        public void TCEvent4(Context context) {
            if (eventId == null) {
                return;
            }
            V3Utils.onEvent(context, eventId[3], "", getTCEventPair());
        }

        /**
         * The FragmentActivity check comes first, so attachActivity only sees other Activities; a
         * fragment that is not a BaseFragment leaves the defaults unchanged.
         */
        public void attach(Context context) {
            if (context instanceof FragmentActivity) {
                Fragment fragment = ((FragmentActivity) context).getFragment();
                if (fragment != null && fragment instanceof BaseFragment) {
                    attachFragment((BaseFragment) fragment);
                }
            } else if (context instanceof Activity) {
                attachActivity((Activity) context);
            }
        }

        public void attachActivity(Activity context) {

        }

        public void attachFragment(BaseFragment fragment) {
            // In the special-state fragment the subscription is general: product_id 0 is sent, and
            // a null pid makes doTag pick the special_news_ prefix.
            if (fragment instanceof SpecialHouseStateFragment) {
                SpecialHouseStateFragment fragment1 = (SpecialHouseStateFragment) fragment;
                this.eventId = EVID_BOTTOM;
                orderMap.put("product_id", 0);
                pid = null;
            }

        }

        /**
         * Given a listing view holder, it targets that listing and overrides what attach set. For
         * example, id 12 in the detail block sets product_id 12, pid "12", EVID_SINGLE, position
         * 楼盘详情页, and city_楼盘名称 as the city plus "_" plus the title.
         */
        public void postAttachLayout(AfViewHolder vh) {
            if (vh instanceof DetailSaleSuiteBlockVH) {
                DetailSaleSuiteBlockVH vh1 = (DetailSaleSuiteBlockVH) vh;

                orderMap.put("product_id", vh1.getInfo().id);

                eventParam.put("city_楼盘名称", DalvodorConfig.getCurrentCity() + "_" + vh1.getInfo().title);
                eventParam.put("position", "楼盘详情页");
                this.pid = String.valueOf(vh1.getInfo().id);
                eventId = EVID_SINGLE;
            } else if (vh instanceof SpecialStateItemVH) {
                SpecialStateItemVH vh1 = (SpecialStateItemVH) vh;
                orderMap.put("product_id", vh1.getInfo().id);
                eventParam.put("city_楼盘名称", DalvodorConfig.getCurrentCity() + "_" + vh1.getInfo().title);
                eventParam.put("position", "动态列表页");
                this.pid = String.valueOf(vh1.getInfo().id);
                eventId = EVID_SINGLE;

            }
        }
    }
}
