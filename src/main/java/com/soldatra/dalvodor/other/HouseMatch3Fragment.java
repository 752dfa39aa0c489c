/*
 * Find-a-home form: loads a server config naming which question blocks to show and in what order,
 * builds one FindVH per block inside a FlowLayout, and submits the answers as a subscription
 * order. Logged-out users must also give a phone number and an SMS code fetched through
 * LoginCodeController. On submit, each block validates and writes its answers into a map, which is
 * merged over the shared OrderRequest and posted by mOrderController. City changes, login events
 * and onResume reload the config, and EventBus registration spans initContentView to
 * onDestroyView.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.util.ToastUtils;
import cn.soldemex.af.view.CountDownButton;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.VScrollView;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.volley.RestError;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseMatchConfigController;
import com.soldatra.dalvodor.controller.HouseMatchController;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.controller.LoginCodeController;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.other.find.FindVH;
import com.soldatra.dalvodor.other.find.FindVHCheck;
import com.soldatra.dalvodor.other.find.FindVHPrice;
import com.soldatra.dalvodor.other.find.FindVHRegion;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.LogoutEvent;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseMatch3Fragment extends BaseFragment implements HouseMatchConfigController.HouMatchConfigListener, FlowLayout.OnCheckedChangeListener, LoginCodeController.LoginCodeListener {

    protected String mTitle;

    private EditText mEtMatchPhone;
    private ImageView ivHeader;
    private TextView tvCity;
    private TextView tvSuffix;
    private CountDownButton mBtnCode;
    private EditText mTvcode;
    private RoundButton mBtnSearch;
    private TextView mTvFooterTitle;
    private LinearLayout mLlCode;
    private LinearLayout mLlInput;
    private EmptyView mEmptyView;


    private HouseMatchConfigController matchOptionController = new HouseMatchConfigController(getContext());
    private LoginCodeController mCodeController = new LoginCodeController(this);
    private HouseMatchController houseMatchController = new HouseMatchController(getContext());
    private VScrollView svContent;
    @Override
    protected void initContentView(View rootView) {
        super.initContentView(rootView);
        ivHeader = (ImageView) rootView.findViewById(R.id.iv_head);
        // city is seeded here so that onResume reloads only when the current city later differs.
        city = DalvodorConfig.getCurrentCity();
        mCodeController.setListener(this);
        mTvFooterTitle = (TextView) rootView.findViewById(R.id.tv_footer_title);
        mLlCode = (LinearLayout) rootView.findViewById(R.id.ll_code);
        mLlInput = (LinearLayout) rootView.findViewById(R.id.ll_input);
        mBtnCode = (CountDownButton) rootView.findViewById(R.id.btn_code);
        mEtMatchPhone = (EditText) rootView.findViewById(R.id.et_match_phone);
        mTvcode = (EditText) rootView.findViewById(R.id.et_code);
        mBtnSearch = (RoundButton) rootView.findViewById(R.id.btn_search);

        // Falls back to the default title when no EXTRA_TITLE was passed.
        setTitle(TextUtils.isEmpty(mTitle) ? "帮我找房" : mTitle);


        setOnClickListener(mBtnSearch, mBtnCode);
        if (getActivity() instanceof HomeActivity) {
            // INVISIBLE rather than GONE keeps the view's space in the title bar.
            mTitleLeftView.setVisibility(View.INVISIBLE);
        }
        mEtMatchPhone.addTextChangedListener(new TextWatcher() {//手机号码监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().length();
            }
        });

        fl = (FlowLayout) rootView.findViewById(R.id.fl);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        tvSuffix = (TextView) rootView.findViewById(R.id.tv_city_suffix);
        tvCity.setText(DalvodorConfig.getCurrentCity());
        svContent = (VScrollView) rootView.findViewById(R.id.sv_content);
        mEmptyView = (EmptyView) rootView.findViewById(R.id.empty);
        // Registered here and unregistered in onDestroyView, so each view creation must be paired
        // with a destroy.
        EventBus.getDefault().register(this);
    }

    HouseMatchConfigController.Response response;

    @Override
    protected void initData() {
        super.initData();
        // The listener is set before the first load so that the config reply reaches
        // onLoadConfigDetail.
        matchOptionController.setListener(this);
        load(false);

    }
    private String city;

    @Override
    public void onResume() {
        super.onResume();


        // The phone and code inputs are shown only to logged-out users, and this is rechecked on
        // every resume.
        if (DalvodorConfig.isLogin()) {
            mLlInput.setVisibility(View.GONE);
        } else {
            mLlInput.setVisibility(View.VISIBLE);
        }

        String currentCity = DalvodorConfig.getCurrentCity();
        // Reloads only when the city differs from the last seen value. A new OrderRequest drops
        // fields filled in for the old city, and the region block is pointed at the new city.
        if (currentCity != null && !currentCity.equals(city)) {
            city = DalvodorConfig.getCurrentCity();
            request = new OrderRequest();
            if (vhRegion != null) {
                vhRegion.setCity(city);
            }
            load(false);

        }
    }

    protected void load(boolean refresh) {
        // Each call refreshes the city label and requests the config again with a blank request;
        // the reply arrives in onLoadConfigDetail.
        tvCity.setText(DalvodorConfig.getCurrentCity());
        matchOptionController.load(new BasePostRequest(), false);
    }

    public static void go(Context context) {
        Intent intent = FragmentActivity.create(context,
                HouseMatch3Fragment.class, false);
        context.startActivity(intent);
    }

    public static Intent create(Context context, String title) {
        Intent intent = FragmentActivity.create(context, HouseMatch3Fragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void initIntent(Bundle b) {
        super.initIntent(b);
        mTitle = b.getString(Intent.EXTRA_TITLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same EXTRA_TITLE key that initIntent reads.
        outState.putString(Intent.EXTRA_TITLE, mTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnCode) {
            getCode();
        } else if (v == mBtnSearch) {
            // This local map shadows the request field; each block writes its answers into it.
            Map<String, Object> request = new HashMap<>();
            if (findVHs != null && findVHs.length > 0) {
                // Blocks are visited in config order. The first block that fails check() aborts
                // the submit, and null slots (fields skipped in onLoadConfigDetail) are passed
                // over.
                for (int i = 0; i < findVHs.length; i++) {
                    FindVH vh = findVHs[i];
                    if (vh != null) {
                        if (!vh.check()) {
                            return;
                        }
                        vh.setRequest(request);
                    }
                }
            }

            // Logged-out users need both phone and code. Logged-in users skip these checks and
            // send their token and uid instead.
            if (!DalvodorConfig.isLogin() && TextUtils.isEmpty(mEtMatchPhone.getText())) {
                DialogUtils.showToast(this, "您可以留个号码，方便置业顾问给您推荐");
                return;
            }
            if (!DalvodorConfig.isLogin() && TextUtils.isEmpty(mTvcode.getText())) {
                DialogUtils.showToast(this, "请输入验证码");
                return;
            }
            if (DalvodorConfig.isLogin() ) {
                this.request.has_login = "1";
                this.request.token = DalvodorConfig.token;
                this.request.uid = DalvodorConfig.uid;
            } else {
                this.request.has_login = "0";
                this.request.captcha = mTvcode.getText().toString();
                this.request.phone = mEtMatchPhone.getText().toString();
            }
            this.request.online_type = "find_house";


            // Builds a readable summary from the answers: empty values and 不限 are dropped, and the
            // budget gets a 万 suffix. For example, purchasebudget 300 and buyuse 自住 give 300万 and
            // 自住, joined with commas in HashMap iteration order, which is not fixed.
            List<String> desc = new ArrayList<>();
            Set<String> strings = request.keySet();
            for (String key : strings) {
                String s = request.get(key).toString();
                if (!TextUtils.isEmpty(s) && !"不限".equals(s)) {
                    if (key.equals("purchasebudget")) {
                        desc.add(s + "万");
                    } else {
                        desc.add(s);
                    }
                }
            }
            this.request.xxooxxoo = StringUtils.join(",", desc);
            Map<String, Object> map = this.request.toMap();
            // Block answers are merged last, so a key present in both maps overrides the
            // OrderRequest value.
            map.putAll(request);
            // Keeps the exact posted parameters as JSON for the result page opened after success.
            paramsJson = new Gson().toJson(map);
            mOrderController.load(map);
        }
    }

    private String paramsJson;

    private void getCode() {
        // Uses the same empty-phone message as submit, then requires the trimmed number to pass
        // the mobile format check before a code is requested.
        if (TextUtils.isEmpty(mEtMatchPhone.getText())) {
            DialogUtils.showToast(this, "您可以留个号码，方便置业顾问给您推荐");
            return;
        }
        if (!StringUtil.isMobileNO(mEtMatchPhone.getText().toString().trim())) {
            DialogUtils.showToast(getActivity(), R.string.error_invalid_mobile);
            return;
        }
        mCodeController.getCode(mEtMatchPhone.getText().toString().trim());
        // The countdown starts as soon as the request is sent, not when it succeeds.
        mBtnCode.start();
        // 广告统计，输入手机号码触发
        V3Utils.onEvent(getContext(), "帮我找房页面输入手机号码触发事件", "");
    }

    /**
     * Shared across submits: its login fields are overwritten on each submit, and the whole object
     * is replaced when the city changes.
     */
    public OrderRequest request = new OrderRequest();

    /**
     * Adds the find-home fields to the base special-order request.
     */
    public static class OrderRequest extends HouseSpecialOrderController.OrderRequest {
        public String purchaseregion;
        public String demandproduct;
        public String buyuse;
        public String guid;
        public String xuqiufangxing;
        public String purchasebudget;
        public String housetype;
        public String hexinxuqiu;
        public String firstpay;
    }
    private FindVH[] findVHs;
    private FlowLayout fl;
    public static interface MatchCallback {
        public void setField(String key, String value);
    }

    public static class DefaultMatchCallback implements MatchCallback {
        @Override
        public void setField(String key, String value) {

        }
    }
    DefaultMatchCallback callback = new DefaultMatchCallback() {
        @Override
        public void setField(String key, String value) {
            request.purchaseregion = value;
        }
    };

    @Override
    public void onLoadConfigDetail(HouseMatchConfigController.Response data) {
        // A null config hides the form and shows the error view with retry.
        if (data != null) {
            V3Utils.showImage(ivHeader, data.top_banner, 10);
            tvSuffix.setText(data.suffix);
            response = data;
            // Old blocks are cleared before rebuilding, so repeated loads do not stack views.
            fl.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<String> sort = data.sort;
            if (sort!= null && sort.size() > 0) {
                // The array is sized to the sort list. A field with no config item leaves its slot
                // null and adds no view.
                findVHs = new FindVH[sort.size()];
                for (int i = 0; i < findVHs.length; i++) {
                    View v = null;
                    // price and region get dedicated holders kept in fields, and region also
                    // receives the current city. Every other key is looked up in config as a
                    // check-style block.
                    if ("price".equals(sort.get(i))) {
                        v = inflater.inflate(R.layout.house_match_include_price, fl, false);
                        vhPrice = new FindVHPrice(v);
                        vhPrice.setConfig(data.config.price);
                        findVHs[i] = vhPrice;
                    } else   if ("region".equals(sort.get(i))) {
                        v = inflater.inflate(R.layout.house_match_include_region, fl, false);
                        vhRegion = new FindVHRegion(v);
                        vhRegion.setCity(city);
                        vhRegion.setConfig(data.config.region);
                        findVHs[i] = vhRegion;
                    } else {
                        HouseMatchConfigController.ConfigItem item = data.config.getByField(sort.get(i));
                        if (item != null) {
                            v = inflater.inflate(R.layout.house_match_include_check, fl, false);
                            FindVHCheck vh = new FindVHCheck(v);
                            vh.setConfig(item);
                            findVHs[i] = vh;
                        } else {
                            // continue skips addView, leaving this slot null.
                            continue;
                        }
                    }
                    if (v != null) {
                        fl.addView(v);
                    }

                }
            }

            mTvFooterTitle.setText(data.tips);
            mEmptyView.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);

        } else {
            svContent.setVisibility(View.GONE);
            // A bare VolleyError is wrapped only to make EmptyView show its error layout.
            mEmptyView.showErrorLayout(new RestError(new VolleyError()));
            mEmptyView.setVisibility(View.VISIBLE);
            // The click listeners on the empty and error layouts are cleared, leaving the retry
            // text and RetryListener as the reload paths.
            mEmptyView.findViewById(R.id.ptr_empty_layout_empty).setOnClickListener(null);
            mEmptyView.findViewById(R.id.ptr_empty_layout_error).setOnClickListener(null);
            mEmptyView.findViewById(R.id.ptr_empty_tv_error_retry).setClickable(true);
            mEmptyView.findViewById(R.id.ptr_empty_tv_error_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load(false);
                }
            });
            mEmptyView.setRetryListener(new EmptyView.RetryListener() {
                @Override
                public void onErrorClick() {
                    load(false);
                }

                @Override
                public void onDataEmptyClick() {
                    load(false);
                }
            });
        }

    }

    /**
     * Posts to subscribe/create. On success it logs the event and passes the reply to
     * DalvodorConfig.onLogin. It then shows the success dialog and rechecks login state to hide or
     * show the phone inputs.
     */
    private SimpleController<DetailBottomVH.OrderInfo> mOrderController = new SimpleController<>(new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
        @Override
        public void onSuccess(DetailBottomVH.OrderInfo data) {
            // 广告统计，点击提交按钮触发事件
            V3Utils.onEvent(getContext(), "帮我找房页面点击提交按钮触发事件", DalvodorConfig.isLogin() ? DalvodorConfig.uid : DalvodorConfig.getUUID());
            DalvodorConfig.onLogin(data);
            DetailBottomVH.Config config = new DetailBottomVH.Config();
            config.orderTitle = data.title;
            config.orderDesc = data.prompt;
            config.submitText = "看看线上为您匹配的楼盘";
            // Dismissing the dialog resets the code button and field, then opens the result page
            // with paramsJson.
            OrderSuccessDialogV1902.create(config, () -> {
                V3Utils.onEvent(getContext(), "帮我找房点击我知道了触发事件", "");
                try {
                    // Reflection sets CountDownButton's private time field to 0 before reset().
                    // Any failure here is swallowed, and reset still runs.
                    Field declaredField = CountDownButton.class.getDeclaredField("time");
                    declaredField.setAccessible(true);
                    declaredField.set(mBtnCode, 0);
                } catch (Exception e) {
                }
                mBtnCode.reset();
                mTvcode.setText(null);
                HouseMatchResultFragment.go(getContext(), paramsJson);
            }).show(getActivity(), false);
            if (DalvodorConfig.isLogin()) {
                mLlInput.setVisibility(View.GONE);
            } else {
                mLlInput.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onError(RestError err) {
            toastError(err);
        }
    }).setUrl(new URLConst.Url("subscribe/create").post());


    @Override
    protected int getContentLayout() {
        return R.layout.frament_house_match3;
    }

    @Override
    public void onCheckedChanged(FlowLayout fl, int position) {
    }

    @Override
    public void onLoginCodeSuccess(LoginCodeController.CodeResponse data) {
        this.code = data;
        DialogUtils.showToast(this, "验证码已发送，请注意查收");
        V3Utils.onEvent(getContext(), "帮我找房页面获取验证码触发事件", "");
        // Focus moves to the code field once the SMS has been sent.
        mTvcode.requestFocus();
    }

    @Override
    public void onLoginCodeFail(RestError err) {
        ToastUtils.showToast(getContext(), VolleyUtils.getError(getContext(), err));
    }

    private LoginCodeController.CodeResponse code;

    private FindVHPrice vhPrice;
    private FindVHRegion vhRegion;

    /**
     * Guards setUserVisibleHint so that page start and end events are sent only after
     * onFirstUserVisible has run.
     */
    private boolean created = false;
    @Subscribe
    public void onEvent(Object e) {
        // A city change always resets and reloads, unlike onResume, which compares the city first.
        // Logout and login responses only reload.
        if (e instanceof CityEvent) {
            // 切换城市时重新加载
            city = DalvodorConfig.getCurrentCity();
            request = new OrderRequest();
            if (vhRegion != null) {
                vhRegion.setCity(city);
            }
            load(false);
        } else if (e instanceof LogoutEvent || e instanceof LoginResponse) {
            load(false);
        } else if ("refresh.find".equals(e)) {
            if (getActivity() instanceof HomeActivity) {
                load(false);
            }

        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        created = true;
        TCAgent.onPageStart(getActivity(), "首页-找房");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                TCAgent.onPageStart(getActivity(), "首页-找房");
                Log.w("TC", "onResume 首页-找房");
            } else {
                TCAgent.onPageEnd(getActivity(), "首页-找房");
                Log.w("TC", "onPause 首页-找房");
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The page session is ended here too, because the view is being torn down.
        TCAgent.onPageEnd(getActivity(), "首页-找房");
        super.onDestroyView();
    }
}
