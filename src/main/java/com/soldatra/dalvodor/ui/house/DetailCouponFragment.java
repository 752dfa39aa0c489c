/*
 * Lets a user claim a house coupon by entering a phone number, with mInfo.type above zero
 * selecting the exclusive variant throughout. go() puts the coupon and ShareInfo into an intent.
 * initIntent reads them back, initHeaderView builds the title and a hidden rule action, and
 * initContentView binds the views and picks the load URL. initData then loads the coupon details,
 * and the load listener fills the texts and reveals the rule action. The submit button runs
 * onClick(), which checks the phone and posts an order whose listener shows a result dialog. Every
 * step dereferences mInfo, so initIntent must have set it before the other callbacks run.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import java.util.List;
import java.util.Map;

    /**
     * The view fields below are filled by DetailCouponFragment_ViewBinding when initContentView
     * calls ButterKnife.bind, and are set to null again by unbind in onDestroyView.
     */
    public class DetailCouponFragment extends BaseFragment {

        TextView tvCoupon1;
        TextView tvCoupon2;
        TextView tvDesc;
        TextView view1;
        /**
         * Holds the phone input; its text is checked with StringUtils.isMobileNO both on every
         * edit and on submit.
         */
        TextView etPhone;
        RoundButton btnSubmit;
        TextView tvFlow;
        ImageView ivCoupon1;
        ImageView ivCoupon2;
        ImageView ivTip;
        TextView btnChat;

        /**
         * Read from the "pd" extra and may be null, since DetailCouponLayoutItem passes null when
         * its context is not a HouseDetailActivity; onChatClick writes its ext field.
         */
        ShareInfo mPd;
        /**
         * Read from the "af.data" extra; pid is sent as product_id and online_type_id, and ptitle
         * goes into the event parameters.
         */
        HouseDetailResponse.Coupon mInfo;
        /**
         * Null until the load succeeds; onClick(View) reads mDetail.url, which cannot happen
         * earlier because mActionRule stays GONE until onSuccess.
         */
        CouponInfo mDetail;
        /**
         * onClick() sets this to the fragment and clears mHostActivity before ordering, so the
         * order listener's helpers always act through the fragment here; with both null they do
         * nothing.
         */
        private BaseFragment mHostFragment;
        private BaseActivity mHostActivity;
        TextView btnDlq;
        View llDesc;

        /**
         * Coupon details loaded from discountUrl or exclusiveUrl. The type field is overwritten from mInfo.type
         * in onSuccess before getRule is read.
         */
        public static class CouponInfo extends BaseInfo {

            private int product_id;
            private String title;
            private String sub_title;
            private String explain;
            private List<String> flow;
            /**
             * 使用规则页面的url
             */
            public String url;
            public String disconut_rule;
            public String exclusive_rule;
            public String product_title;
            public int type;

            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public List<String> getFlow() {
                return flow;
            }

            public void setFlow(List<String> flow) {
                this.flow = flow;
            }

            /**
             * Picks the rule text by type: type 1 returns exclusive_rule, while 0 or a negative
             * value returns disconut_rule.
             */
            public String getRule() {
                if (type > 0) {
                    return exclusive_rule;
                }
                return disconut_rule;
            }
        }

        /**
         * Created in initHeaderView and kept GONE until onSuccess finds non-empty rule text;
         * tapping it opens mDetail.url, not the rule text itself.
         */
        TextView mActionRule;

        /**
         * discountUrl is the default load URL. initContentView switches the controller to exclusiveUrl for type
         * above zero, and that switch has to happen before initData calls load.
         */
        String discountUrl = "product/product-discount";
        String exclusiveUrl = "product/product-exclusive";

        /**
         * Loads CouponInfo for the product, starting on discountUrl until initContentView may swap
         * the URL.
         */
        private SimpleController<CouponInfo> mLoadController = new SimpleController<CouponInfo>(
                new SimpleController.SimpleListener<CouponInfo>() {
                    @Override
                    public void onSuccess(CouponInfo result) {
                        mDetail = result;
                        mDetail.type = mInfo.type;
                        // The rule action is shown only when the rule chosen by the copied type is
                        // non-empty.
                        mActionRule.setVisibility(TextUtils.isEmpty(mDetail.getRule()) ? View.GONE : View.VISIBLE);
                        if (TextUtils.isEmpty(result.getExplain())) {
                            llDesc.setVisibility(View.GONE);
                        } else {
                            llDesc.setVisibility(View.VISIBLE);
                        }
                        tvCoupon1.setText(result.getTitle());
                        tvCoupon2.setText(result.getSub_title());
                        tvDesc.setText(result.getExplain());
                        // Builds a numbered list, so flow ["A","B"] becomes "1、A" and "2、B" on
                        // separate lines; with a null or empty flow, tvFlow keeps its current
                        // text.
                        if (result.getFlow() != null && !result.getFlow().isEmpty()) {
                            StringBuilder sb = new StringBuilder(32);

                            for (int i = 0; i < result.getFlow().size(); i++) {
                                if (i > 0) {
                                    sb.append("\n");
                                }
                                sb.append(i + 1);
                                sb.append("、");
                                sb.append(result.getFlow().get(i));
                            }

                            tvFlow.setText(sb.toString());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed load only toasts, leaving the layout texts in place and the
                        // rule action hidden.
                        toastError(error);
                    }
                }).setUrl(new URLConst.Url(discountUrl));


        /**
         * Posts the claim order to subscribe/create and reports the result through
         * OrderSuccessDialogV1902.
         */
        private SimpleController<DetailBottomVH.OrderInfo> mOrderController = new SimpleController<DetailBottomVH.OrderInfo>(
                new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                    // Prefers the host fragment over the host activity, matching how showResult
                    // picks where to show the dialog.
                    private void hideLoading() {
                        if (mHostFragment != null) {
                            mHostFragment.hideLoadingDialog();
                        } else if (mHostActivity != null) {
                            mHostActivity.hideLoadingDialog();
                        }
                    }

                    private void showResult(AfDialogFragment f) {
                        if (mHostFragment != null) {
                            f.show(mHostFragment, false);
                        } else if (mHostActivity != null) {
                            f.show(mHostActivity, false);
                        }
                    }

                    @Override
                    public void onSuccess(DetailBottomVH.OrderInfo order) {
                        hideLoading();
                        DalvodorConfig.onLogin(order);
                        // The claim event is logged only when the user presses OK on the success
                        // dialog, not on every successful response.
                        showResult(OrderSuccessDialogV1902.create(order.title, order.prompt,
                                new OrderSuccessDialogV1902.OrderListener() {
                                    @Override
                                    public void onOk() {
                                        onGetSuccEvent();
                                    }
                                }));
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoading();
                        // Uses the fragment's context when a host fragment is set, so
                        // VolleyUtils.getError can turn the error into the message shown; no
                        // listener is passed, so no claim event is logged.
                        Context ctx = mHostFragment != null ? mHostFragment.getContext() : mHostActivity;
                        String err = VolleyUtils.getError(ctx, error);
                        showResult(OrderSuccessDialogV1902.create("领取失败", err, null));
                    }
                }
        ).setUrl(new URLConst.Url("subscribe/create").post());

        @Override
        protected void initContentView(View root) {
            super.initContentView(root);
            // Kept so onDestroyView can release the bindings.
            unbinder = ButterKnife.bind(this, root);
            // Gives the phone field a 1dp border, converting the dp sizes to pixels for the
            // device.
            RoundedColorDrawable d = new RoundedColorDrawable(AppUtils.dp2px(getContext(), 1), 0);
            d.setBorder(0xFF979797, AppUtils.dp2px(getContext(), 1));
            d.applyTo(etPhone);
            // The phone is prefilled before the TextWatcher is attached, so this setText does not
            // fire onPhoneSuccEvent.
            if (DalvodorConfig.isLogin() && DalvodorConfig.getUser() != null) {
                etPhone.setText(DalvodorConfig.getUserPhone());
            }

            // Type above zero shows the second coupon image and uses a different button text
            // color; otherwise the first image is shown.
            if (mInfo.type > 0) {
                mLoadController.setUrl(new URLConst.Url(exclusiveUrl));
                ivCoupon2.setVisibility(View.VISIBLE);
                ivCoupon1.setVisibility(View.GONE);
                btnDlq.setTextColor(0xFFFFA13C);
            } else {
                ivCoupon1.setVisibility(View.VISIBLE);
                ivCoupon2.setVisibility(View.GONE);
                btnDlq.setTextColor(0xFFFF6360);
            }
            btnSubmit.setText(getTitle());
            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on every edit that leaves a valid mobile number, so changing one valid
                    // number to another logs the event again.
                    if (StringUtils.isMobileNO(s.toString())) {
                        onPhoneSuccEvent();
                    }
                }
            });
        }

        /**
         * Calling unbind a second time throws IllegalStateException, so this must be released only
         * once per view.
         */
        Unbinder unbinder;

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        @Override
        protected int getContentLayout() {
            return R.layout.house_detail_coupon_fragment;
        }

        /**
         * Checks the phone first: when it is empty, the field's hint is toasted, and when it is
         * invalid, a message is toasted and nothing is sent.
         */
        public void onClick() {
            // 验证手机
            if (TextUtils.isEmpty(etPhone.getText())) {
                DialogUtils.showToast(getActivity(), etPhone.getHint());
                return;
            } else if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
                DialogUtils.showToast(getActivity(), "请输入正确的手机号码");
                return;
            }
            mHostActivity = null;
            mHostFragment = this;
            // Starts from the base order map and sets online_type to product_discount, replacing
            // it for the exclusive type; for example, type 1 with pid "12" sends product_exclusive
            // with online_type_id "12".
            Map<String, Object> params = new HouseSpecialOrderController.OrderRequest().toMap();
            params.put("online_type", "product_discount");
            if (mInfo.type > 0) {
                params.put("online_type", "product_exclusive");
            }
            params.put("online_type_id", mInfo.pid);
            params.put("phone", etPhone.getText().toString());
            // has_login is sent as the string "1" or "0".
            params.put("has_login", DalvodorConfig.isLogin() ? "1" : "0");
            mOrderController.load(params);
        }

        /**
         * Logs a consult event named by coupon type, tags mPd with the coupon title when both
         * exist, and then opens chat with mPd even when it is null.
         */
        public void onChatClick() {
            String event = "领取" + (mInfo.type > 0 ? "现金券" : "优惠券") + "页面的咨询触发事件";
            V3Utils.onEvent(getContext(), event, "");
            if (mPd != null && mInfo != null) {
                mPd.ext = mInfo.getTitle() + "使用咨询";
            }
            Utils.onlinechat(getContext(), mPd);
        }

        /**
         * The keys match those written by go and onSaveInstanceState.
         */
        @Override
        protected void initIntent(Bundle bundle) {
            super.initIntent(bundle);
            mInfo = (HouseDetailResponse.Coupon) bundle.getSerializable("af.data");
            mPd = (ShareInfo) bundle.getSerializable("pd");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Saves under the same keys that initIntent reads, before the base class saves its own
            // state.
            outState.putSerializable("af.data", mInfo);
            outState.putSerializable("pd", mPd);
            super.onSaveInstanceState(outState);
        }

        @Override
        protected void initHeaderView() {
            super.initHeaderView();
            // The rule action is hidden at the end of this method and shown only after the load
            // succeeds.
            mActionRule = createRightText("使用规则", true);
            mActionRule.setTextColor(AppUtils.getColor(getContext(), R.color.black_666666));
            mActionRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dp2px(getContext(), 14));
            if (mInfo.type > 0) {
                setTitle("领取现金券");
            } else {
                setTitle("领取优惠");
            }
            mActionRule.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Taps on the rule action open the H5 page titled with the action's text; other views
            // fall through to the base class.
            if (v == mActionRule) {
                Intent intent = H5Activity.create(getContext(), mDetail.url, mActionRule.getText().toString());
                getContext().startActivity(intent);
                return;
            }
            super.onClick(v);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Start and end use the same name built from pid and type, so they pair up; for
            // example, pid "12" with type 0 gives "12领取优惠券".
            V3Utils.onPageStart(this, mInfo.pid + "领取" + (mInfo.type > 0 ? "现金券" : "优惠券"));
        }

        @Override
        public void onPause() {
            super.onPause();
            V3Utils.onPageEnd(this, mInfo.pid + "领取" + (mInfo.type > 0 ? "现金券" : "优惠券"));
        }

        /**
         * Sends product_id from mInfo.pid; the URL has already been chosen by type in
         * initContentView.
         */
        @Override
        protected void initData() {
            super.initData();
            Map<String, Object> params = new BasePostRequest().toMap();
            params.put("product_id", mInfo.pid);
            mLoadController.load(params);
        }

        /**
         * Entry point used by DetailCouponLayoutItem; the extra keys must match those read in
         * initIntent.
         */
        public static void go(Context context, HouseDetailResponse.Coupon c, ShareInfo pd) {
            Intent intent = FragmentActivity.create(context, DetailCouponFragment.class, false);
            intent.putExtra("af.data", c);
            intent.putExtra("pd", pd);
            context.startActivity(intent);
        }

        /**
         * 领取优惠券/现金券输入号码事件
         * <p>
         * 参数:city_楼盘名称
         */
        private void onPhoneSuccEvent() {
            // The parameter value joins the current city and ptitle with an underscore, so city
            // "A" and title "B" give "A_B".
            String event = mInfo.type > 0 ? "领取现金券输入号码事件" : "领取优惠券输入号码事件";
            Pair pair = new Pair<String, String>("city_楼盘名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.ptitle));
            V3Utils.onEvent(getContext(), event, "", pair);
        }

        /**
         * 领取优惠券/现金券立即领取事件
         * <p>
         * 参数:city_楼盘名称
         */
        private void onGetSuccEvent() {
            String event = mInfo.type > 0 ? "领取现金券点击立即领取事件" : "领取优惠券点击立即领取事件";
            Pair pair = new Pair<String, String>("city_楼盘名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), mInfo.ptitle));
            V3Utils.onEvent(getContext(), event, "", pair);
        }
    }
