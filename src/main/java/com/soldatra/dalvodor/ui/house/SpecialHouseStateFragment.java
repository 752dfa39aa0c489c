/*
 * Shows a paged list of special-price housing updates as three nested levels: each SpecialState
 * group shows a date label through VH1, each group lays out its houses in a FlowLayout through
 * HouseAdapter and VH2, and each house lays out its suites through SuiteAdapter and VH3. Loading
 * goes through houseController, which calls back onLoadHouseSpecialSuccess or
 * onLoadHouseSpecialFailure, and these pass results to mRefreshHelper. The fragment is registered
 * on EventBus between initContentView and onDestroyView, and it removes rows when it receives a
 * "special.gone." string. VH3 runs the order flow: logged-in users post the order directly, while
 * others first fetch texts for the phone dialog and then post from it.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.controller.HouseSpecialStateController;
import com.soldatra.dalvodor.kf.MsgEvent;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorInfoVH;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpecialHouseStateFragment extends BaseListFragment<Object> implements
        HouseSpecialStateController.HouseSpecialStateListener {
    /**
     * Constructed with this fragment as its listener, so load results arrive through the two
     * onLoadHouseSpecial callbacks below.
     */
    public HouseSpecialStateController houseController = new HouseSpecialStateController(this);
    HouseSpecialStateController.SpecialState out;
    public HouseSpecialStateController.SpecialState getInfo() {
        return out;
    }

    @Override
    protected void initContentView(View v) {
        super.initContentView(v);
        mRefreshLayout.setBackgroundColor(0xFFFAFAFA);
        // Dividers are 20 dp converted to pixels for the screen density, for example 40 px at a
        // density of 2.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 20));
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.white));
        // This is the only delegate registered, so every top-level row is drawn by VH1 from
        // list_item_special_state_date.
        mAdapter.registerDelegate(new SpecialStateDelegate());
        mRefreshLayout.setMode(RefreshLayout.MODE_BOTH);
        mRefreshLayout.setEmptyText("暂无特价房动态");
        // Registered here and unregistered in onDestroyView, so the pair follows the view's
        // lifetime. EventBus requires at least one @Subscribe method, and onEventMainThread
        // provides it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView keeps events from reaching mAdapter after the
        // view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        super.initData();
        load(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
    }

    @Override
    public void onRefresh() {
        load(false);
    }

    @Override
    protected void load(boolean nextPage) {
        // The page number comes from mRefreshHelper.getCurrentPage(), not from nextPage, so the
        // helper's paging state decides which page is requested for both a refresh and the first
        // load.
        houseController.load(mRefreshHelper.getCurrentPage());
    }

    /**
     * Under EventBus's default thread mode this runs on the thread that posts the event, whatever
     * its name says.
     */
    @Subscribe
    public void onEventMainThread(Object response) {
        if (response instanceof LoginResponse) {
        } else if (response instanceof MsgEvent) {
        } else if (response instanceof String) {
            String code = (String) response;
            // The prefix is 13 characters long, so "special.gone.42" gives the id "42", which is
            // compared with String.valueOf(news.id).
            if (code.startsWith("special.gone.")) {
                String id = code.substring(13);
                // Checks every adapter item and deletes each HomeSpecialNews whose id matches;
                // items of other types are skipped.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    Object o = mAdapter.getItem(i);
                    if (o instanceof HomePageResponse.HomeSpecialNews) {
                        HomePageResponse.HomeSpecialNews news = (HomePageResponse.HomeSpecialNews) o;
                        if (id.equals(String.valueOf(news.id))) {
                            mAdapter.deleteItem(o);
                        }
                    }
                }
            } else if (code.startsWith("suite.btn.")) {
                Integer.parseInt(code.substring(10));
            }
        }
    }

    public static Intent create(Context context) {
        // The returned Intent hosts this fragment inside FragmentActivity; go() starts it directly
        // from the given context.
        return FragmentActivity.create(context, SpecialHouseStateFragment.class, false);
    }

    public static void go(Context context) {
        Intent intent = create(context);
        context.startActivity(intent);
    }

    public class SpecialStateDelegate extends
            AdapterDelegate<HouseSpecialStateController.SpecialState> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder viewHolder, HouseSpecialStateController.SpecialState item,
                                 int position) {
            // The cast holds because instanceViewHolder below is the only place this delegate
            // creates holders.
            VH1 holder = (VH1) viewHolder;
            holder.setInfo(item);
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View v) {
            return new VH1(v);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_special_state_date;
        }
    }

    /**
     * Adapter for one date group's houses; each row uses list_item_special_state_house and is
     * filled by VH2.
     */
    static class HouseAdapter extends AfBaseAdapter<HouseSpecialStateController.HouseInfo> {
        @Override
        public void onUpdateView(View v, int position) {
            // A new VH2 is built on every update, so the views are bound again and tvMore's
            // listener is reset each time.
            VH2 h = new VH2(v);
            h.setInfo(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_special_state_house;
        }

        public static class VH2 extends AfViewHolder {
            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_region)
            TextView tvRegion;
            @BindView(R.id.tv_desc)
            TextView tvDesc;
            @BindView(R.id.listView)
            FlowLayout listView;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_more)
            TextView tvMore;
            private HouseSpecialStateController.HouseInfo info;

            public VH2(View v) {
                super(v);
                ButterKnife.bind(this, v);
                tvMore.setOnClickListener(this);
            }

            /**
             * Price text: when avg_price is empty it stays "". When sale_type2 is 1, a non-empty
             * discount gives the discount prefix plus the price, for example "折扣价12000", and no
             * discount gives just "12000". Any other sale_type2 gives the tail-unit prefix,
             * "尾房价12000".
             */
            public void setInfo(HouseSpecialStateController.HouseInfo info) {
                this.info = info;
                V3Utils.showImage(ivIcon, info.cover, 4);
                tvTitle.setText(info.title);
                tvDesc.setText(info.describe);
                // 价格
                String price = "";
                if (!V3Utils.isEmpty(info.avg_price)) {
                    if (info.sale_type2 == 1) {
                        if (!V3Utils.isEmpty(info.discount)) {
                            price = "折扣价" + info.avg_price;
                        } else {
                            price += info.avg_price;
                        }
                    } else {
                        price = "尾房价" + info.avg_price;
                    }
                }
                // Fills the signup count as bold HTML, so current_num 35 shows 35 in bold within
                // the sentence.
                tvCount.setText(Html.fromHtml(String.format("已有<b>%s</b>人报名抢购", info.current_num)));
                V3Utils.setPrice(tvPrice, price);
                // The literal price-pending text replaces whatever V3Utils.setPrice wrote with
                // FloorInfoVH.getUndefined().
                if ("售价待定".equals(info.avg_price)) {
                    tvPrice.setText(FloorInfoVH.getUndefined());
                }
                // 区域，物业类型
                String region = info.region;
                if (TextUtils.isEmpty(region)) {
                    region = "";
                } else {
                    if (!TextUtils.isEmpty(info.usage_name)) {
                        region += " | " + info.usage_name;
                    }
                }
                tvRegion.setText(region);
                // The hot icon shows only above 30 signups, and the count line is hidden when
                // current_num is 0 or below.
                tvCount.setCompoundDrawablesWithIntrinsicBounds(info.current_num > 30 ? R.mipmap.hot_gray : 0, 0, 0, 0);
                if (info.current_num <= 0) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                }

                // Each bind builds its own SuiteAdapter. The house is set before the data, so
                // every VH3 it creates already has the house title for its analytics names.
                SuiteAdapter adapter = new SuiteAdapter();
                adapter.setHouseInfo(info);
                adapter.setDataList(info.special_suite);
                listView.setAdapter(adapter);
            }

            public HouseSpecialStateController.HouseInfo getInfo() {
                return info;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Only tvMore is handled: it logs an event whose value is "<city>_<house title>",
                // then opens HouseDetailActivity with the house id as a string.
                if (v == tvMore) {
                    Pair<String, Object> event = new Pair<>("city_楼盘名称",
                            String.format("%s_%s", DalvodorConfig.getCurrentCity(), info.title));
                    V3Utils.onEvent(getContext(), "特价房动态页面查看更多触发事件", "", event);
                    HouseDetailActivity.go(getContext(), String.valueOf(info.id));
                }
            }
        }
    }

    /**
     * Holder for one date group. It looks up its two views with findViewById, not through a
     * binding class.
     */
    public static class VH1 extends AfViewHolder {
        private HouseSpecialStateController.SpecialState info;
        TextView tvDate;
        FlowLayout fl;

        public VH1(View v) {
            super(v);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            fl = (FlowLayout) v.findViewById(R.id.fl);
        }

        public void setInfo(HouseSpecialStateController.SpecialState info) {
            this.info = info;
            // Shows the group's label as the date and lays out info.value, the group's houses, in
            // the FlowLayout through a fresh HouseAdapter.
            tvDate.setText(info.label);
            HouseAdapter adapter = new HouseAdapter();
            adapter.setDataList(info.value);
            fl.setAdapter(adapter);
        }

        public HouseSpecialStateController.SpecialState getInfo() {
            return info;
        }
    }

    @Override
    public void onLoadHouseSpecialSuccess(List<HouseSpecialStateController.SpecialState> data, boolean success) {
        // After mRefreshHelper takes the page, an empty adapter posts "special.empty" on EventBus
        // for other subscribers; this fragment's own handler matches neither prefix and ignores
        // it.
        mRefreshHelper.onLoadFinish(data);
        if (mAdapter.getDataItemCount() == 0) {
            EventBus.getDefault().post("special.empty");
        }
    }

    @Override
    public void onLoadHouseSpecialFailure(RestError error) {
        // Failures go straight to mRefreshHelper, which shows the error for the list.
        mRefreshHelper.onLoadFailure(error);
    }

    @Override
    public CharSequence getTitle() {
        return "特价房动态";
    }

    /**
     * One suite row inside a house. Its submit button starts the order flow. The Config, the host
     * activity and the controller listeners all live on this holder, so each order uses the holder
     * that was clicked.
     */
    public static class VH3 extends AfViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_tag)
        ImageView ivTag;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_price1)
        TextView tvPrice1;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;

        @BindView(R.id.btn_submit)
        TextView btnSubmit;
        private HouseSpecialStateController.SuiteInfo info;
        private HouseSpecialStateController.HouseInfo houseInfo;
        DetailBottomVH.Config config;
        private BaseFragment mHostFragment = null;
        private BaseActivity mHostActivity = null;

        /**
         * Posts the order to subscribe/create. On success it logs, reports the grab via doNum,
         * hides loading, passes the response to DalvodorConfig.onLogin, and shows the success
         * dialog built from a new Config holding the response's title, prompt and WeChat fields.
         */
        private SimpleController<DetailBottomVH.OrderInfo> mOrderController = new SimpleController<>(
                new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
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

                    @Override
                    public void onSuccess(DetailBottomVH.OrderInfo data) {
                        config.logOrderSuccess(getContext());
                        doNum();
                        hideLoading();
                        DalvodorConfig.onLogin(data);
                        DetailBottomVH.Config cnf = new DetailBottomVH.Config();
                        cnf.orderTitle = data.title;
                        cnf.orderDesc = data.prompt;
                        cnf.wechat_number = data.wechat_number;
                        cnf.wechat_number_describe = data.wechat_number_describe;
                        showResult(OrderSuccessDialogV1902.create(cnf, null));
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoading();
                        // Shows a failure dialog with VolleyUtils' text for the error, using the
                        // fragment's context when a fragment host is set and the activity
                        // otherwise.
                        showResult(OrderSuccessDialogV1902.create("失败",
                                VolleyUtils.getError(mHostFragment != null ? mHostFragment.getContext() : mHostActivity, error), null));
                    }
                }).setUrl(new URLConst.Url("subscribe/create").post());

        /**
         * 预约
         */
        public SimpleController<DetailBottomVH.OrderInfo> mPreOrderController = new SimpleController<DetailBottomVH.OrderInfo>(
                new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                    // Copies the title, prompt and phone placeholder into the current click's
                    // config and then opens the phone dialog, so config must already be set by
                    // onClick.
                    @Override
                    public void onSuccess(DetailBottomVH.OrderInfo data) {
                        config.orderTitle = data.title;
                        config.orderDesc = data.prompt;
                        config.orderPhoneHint = data.placeholder;
                        showOrder1902(null);
                    }

                    @Override
                    public void onError(RestError error) {
                        if (mHostFragment != null) {
                            mHostFragment.toastError(error);
                        } else if (mHostActivity != null) {
                            mHostActivity.toastError(error);
                        }
                    }
                }
        ).setUrl(new URLConst.Url("subscribe/description"));
        /**
         * Reports a grab for the suite; its success and error results are both ignored.
         */
        private SimpleController<Object> mNumController = new SimpleController<>(new SimpleController.SimpleListener<Object>() {
            @Override
            public void onError(RestError error) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        }).setUrl(new URLConst.Url("product/grab-exclusive"));

        public VH3(View v) {
            super(v);
            ButterKnife.bind(this, v);
            V3Utils.throughText(tvPrice2, true);
        }

        /**
         * Title is built from the room position and the area: position "1203" and area "89.5" give
         * "1203房89.5㎡". Area "0" or "0.0" is left out, giving "1203房".
         */
        public void setInfo(HouseSpecialStateController.SuiteInfo info) {
            this.info = info;
            // 房号
            String t = "";
            if (!TextUtils.isEmpty(info.position)) {
                t += info.position + "房";
            }

            // 面积
            if (!TextUtils.isEmpty(info.area)
                    && !"0".equals(info.area) && !"0.0".equals(info.area)) {
                t += info.area + "㎡";
            }

            tvTitle.setText(t);

            // final_price "150" gives "150万", and original_price "180" gives "原价 180万". An empty
            // value gives null, so hideEmpty hides tvPrice2 and the label goes when tvPrice1 is
            // empty.
            String price = V3Utils.isEmpty(info.final_price) ? null : info.final_price + "万";
            String price2 = !V3Utils.isEmpty(info.original_price) ? "原价 " + info.original_price + "万" : null;
            tvPrice1.setText(price);
            tvPrice2.setText(price2);
            V3Utils.hideEmpty(tvPrice2);
            if (TextUtils.isEmpty(tvPrice1.getText())) {
                tvLabel.setVisibility(View.GONE);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
            }
            // 精装
            ivTag.setVisibility(V3Utils.isEmpty(info.decorate_name) ? View.GONE : View.VISIBLE);
            // Any is_online other than 1 greys the texts, the tag image and the submit button.
            if (info.is_online != 1) {
                tvTitle.setTextColor(0xFFC5CAD2);
                tvLabel.setTextColor(0xFFC5CAD2);
                tvPrice2.setTextColor(0xFFC5CAD2);
                tvPrice1.setTextColor(0xFFC5CAD2);
                ivTag.setImageResource(R.mipmap.jingzhuang_gray);
                btnSubmit.setBackgroundResource(R.drawable.bg_gradient_d3d7dd);
            }
        }

        public HouseSpecialStateController.SuiteInfo getInfo() {
            return info;
        }

        public void setHouseInfo(HouseSpecialStateController.HouseInfo houseInfo) {
            this.houseInfo = houseInfo;
        }

        public HouseSpecialStateController.HouseInfo getHouseInfo() {
            return houseInfo;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        /**
         * Builds "<city>_<house title>-<suite title>", for example "Shanghai_Garden-1203房89.5㎡";
         * houseInfo must be set first.
         */
        public Pair<String, Object> getEventPair(){
            Pair<String, Object> event = new Pair<>("city_楼盘名称_特价房标题",
                    String.format("%s_%s-%s", DalvodorConfig.getCurrentCity(), houseInfo.title, tvTitle.getText().toString()));
            return event;
        }

        @OnClick(R.id.btn_submit)
        public void onClick() {
            // Only is_online 0 blocks the order here, so a value such as 2 greys the row in
            // setInfo but still continues.
            if (info == null || info.is_online == 0) {
                return;
            }
            // A new Config is made for each click, so texts from an earlier description response
            // do not carry over.
            config = new DetailBottomVH.Config();
            config.attach(getContext());
            config.postAttach();
            config.postAttachLayout(this);
            // The row's context must be a BaseActivity, or this cast throws ClassCastException.
            mHostActivity = (BaseActivity) getContext();
            // Uses the same key and value format as getEventPair.
            config.eventParam.put("city_楼盘名称_特价房标题", String.format("%s_%s-%s", DalvodorConfig.getCurrentCity(), houseInfo.title, tvTitle.getText().toString()));
            config.eventId = new String[]{"特价房动态页面抢特价触发事件",
                    "特价房动态页面抢特价弹窗输入手机号码事件",
                    "特价房动态页面抢特价获取验证码事件",
                    "特价房动态页面抢特价成功事件",
            };
            config.logOrderClick(getContext());

            // Logged-in users post the order at once; everyone else first fetches the dialog texts
            // through preShowOrder.
            if (DalvodorConfig.isLogin()) {
                doOrder();
            } else {
                preShowOrder();
            }
        }

        /**
         * 执行预约
         */
        protected void doOrder() {
            // Name and has_login are filled only when a user object exists. config.orderMap is
            // added afterwards, so its keys override matching keys from the request.
            HouseSpecialOrderController.OrderRequest req = new HouseSpecialOrderController.OrderRequest();
            if (DalvodorConfig.getUser() != null) {
                req.name = DalvodorConfig.getUser().nickname;
                req.has_login = "1";
            }
            Map<String, Object> param = req.toMap();
            param.putAll(config.orderMap);
            mOrderController.load(param);
        }

        /**
         * 预约前需要查询接口
         */
        protected void preShowOrder() {
            // Sends the base request fields plus config.orderMap; the response continues in
            // mPreOrderController's onSuccess.
            Map<String, Object> param = new BasePostRequest().toMap();
            param.putAll(config.orderMap);
            mPreOrderController.load(param);
        }

        /**
         * 显示预约对话框
         */
        protected void showOrder1902(String title) {
            // onOrder posts through the same mOrderController as doOrder, so both paths share the
            // success and error handling, while the other two callbacks only log dialog steps.
            OrderDialogV1902 dialog = OrderDialogV1902.create(config, new OrderDialogV1902.OrderListener() {
                @Override
                public void onGetCode() {
                    config.logCodeConfirmed(getContext());
                }

                @Override
                public void onGetPhone() {
                    config.logPhoneEntered(getContext());
                }

                @Override
                public void onOrder(HouseSpecialOrderController.OrderRequest req) {
                    Map<String, Object> param = req.toMap();
                    param.putAll(config.orderMap);
                    mOrderController.load(param);
                }
            });
            // Uses the fragment's sub-fragment manager when a fragment host is set, and the
            // activity's fragment manager otherwise.
            if (mHostFragment != null) {
                dialog.show(mHostFragment.getSubFragmentManager(), false);
            } else {
                dialog.show(mHostActivity.getFragmentManager(), false);
            }
        }
        private void doNum() {
            // Sends the suite id with the base request fields after a successful order.
            Map<String, Object> param = new BasePostRequest().toMap();
            param.put("id", info.id);
            mNumController.load(param);
        }
    }

    /**
     * Adapter for one house's suites. It holds the house and hands it to each new VH3 before
     * setInfo, because getEventPair and onClick read houseInfo.title.
     */
    static class SuiteAdapter extends AfBaseAdapter<HouseSpecialStateController.SuiteInfo> {
        private HouseSpecialStateController.HouseInfo houseInfo;

        @Override
        public void onUpdateView(View v, int position) {
            VH3 h = new VH3(v);
            h.setHouseInfo(houseInfo);
            h.setInfo(getItem(position));
        }

        public void setHouseInfo(HouseSpecialStateController.HouseInfo houseInfo) {
            this.houseInfo = houseInfo;
        }

        public HouseSpecialStateController.HouseInfo getHouseInfo() {
            return houseInfo;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_special_state_suite;
        }
    }
}
