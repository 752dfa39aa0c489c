/*
 * Shows the home message tab as a list with exactly one row, built by MI.from from the cached
 * YouHuiInfo, that opens the promotions list. The cached value is fetched from system-notice/index
 * on resume, on refresh and after a LoginResponse event, and every result, success or error,
 * rebuilds the row through onLoadFinish. A banner (rlLayout) asks the user to enable
 * notifications, and a shared-preferences counter stored under the host Activity's class name
 * stops it from reappearing. Page-view analytics starts and ends are kept in pairs by the created
 * flag and visibility changes.
 */
package com.soldatra.dalvodor.qiyu;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.SharedPrefsUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.home.NoticeTipDialog;
import com.soldatra.dalvodor.kf.MsgEvent;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.other.msg.MsgYHListFragment;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.util.PermissionPageUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgListFragment extends BaseListFragment<Object> {
    /**
     * Looked up as optional, so this is null when the layout has no rl_layout.
     */
    @Nullable
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_start)
    RoundButton btnStart;
    /**
     * Last promotion summary from the server; null until the first successful load, and left as is
     * when a load fails.
     */
    private YouHuiInfo youhui;
    /**
     * Success and error both end in onLoadFinish, so the row is rebuilt and the refresh finishes
     * either way; only success replaces youhui and asks HomeActivity to update its message count.
     */
    private SimpleController<YouHuiInfo> mYouHuiController = new SimpleController<>(
            new SimpleController.SimpleListener<YouHuiInfo>() {
                @Override
                public void onSuccess(YouHuiInfo info) {
                    youhui = info;
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).updateMsgCount();
                    }
                    onLoadFinish();
                }

                @Override
                public void onError(RestError e) {
                    onLoadFinish();
                }
            }).setUrl(new URLConst.Url("system-notice/index"));
    // set once the page was first shown; page tracking follows visibility afterwards
    private boolean created = false;

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 0.5f));
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.divider));
        // Only MIDelegate is registered here, so the adapter renders the MI rows that onLoadFinish
        // produces.
        mAdapter.registerDelegate(new MIDelegate());
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
        if (getActivity() instanceof HomeActivity) {
            mTitleLeftView.setVisibility(View.INVISIBLE);
        }
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home_msg;
    }

    @Override
    public CharSequence getTitle() {
        return "消息";
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Ends the page only if it was started and is still visible, so each onPageStart gets one
        // matching onPageEnd.
        if (created && getUserVisibleHint()) {
            TCAgent.onPageEnd(getActivity(), "首页-消息");
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        super.initData();
        detect(getContext());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached summary at once, then fetches a fresh one whose result rebuilds the row
        // again.
        onLoadFinish();
        loadYouHui();
        // Reads the same counter key that later() writes; once the count reaches 1 this block no
        // longer changes the banner.
        if (SharedPrefsUtils.getInt(getContext().getClass().getName() + ".msgnotify.count") < 1) {
            rlLayout.setVisibility(NoticeTipDialog.isOn(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Always replaces the whole list with one row. While youhui is still null, MI.from(null)
     * leaves desc and nums null, so the row shows only its hint and the badge stays hidden.
     */
    private void onLoadFinish() {
        List<Object> list = new ArrayList<>();
        list.add(MI.from(youhui));
        mRefreshHelper.onLoadFinish(list);
    }


    @OnClick({R.id.iv_close, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Both buttons bump the counter before hiding the banner, so the checks in
                // onResume and detect leave it hidden from then on.
                later(getActivity());
                rlLayout.setVisibility(View.GONE);

                break;

            case R.id.btn_start:

                later(getActivity());
                rlLayout.setVisibility(View.GONE);
                // Forwards to onClick, which logs the event and opens the notification permission
                // page.
                onClick(btnStart);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnStart) {
            V3Utils.onEvent(getContext(), "消息页面点击开启功能触发事件", "");
            new PermissionPageUtils(v.getContext()).jumpPermissionPage();
        }
        super.onClick(v);
    }

    /**
     * Adds one to the counter stored under the context's class name, e.g. 0 becomes 1.
     */
    private void later(Context context) {
        int c = SharedPrefsUtils.getInt(context.getClass().getName() + ".msgnotify.count");
        c += 1;
        SharedPrefsUtils.putInt(context.getClass().getName() + ".msgnotify.count", c);
    }


    /**
     * True when NotificationManagerCompat reports that the app may post notifications.
     */
    public static boolean isOn(Context context) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        return managerCompat.areNotificationsEnabled();
    }

    /**
     * 检测通知栏
     */
    public boolean detect(Context context) {
        // With notifications off and the counter below 1 the banner is shown and the counter is
        // bumped straight away, so this path shows it only once; in every other case it is hidden.
        // The method returns false in every case.
        if (!isOn(context)) {
            if (SharedPrefsUtils.getInt(context.getClass().getName() + ".msgnotify.count")
                    < 1) {
                rlLayout.setVisibility(View.VISIBLE);
                later(getContext());
            }else{
                rlLayout.setVisibility(View.GONE);
            }
        } else {
            rlLayout.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    protected void load(boolean loadMore) {
        loadYouHui();
    }

    private void loadYouHui() {
        mYouHuiController.load(new BasePostRequest());
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof LoginResponse) {
            onLoadFinish();
            load(false);
        } else if (event instanceof MsgEvent) {
            onLoadFinish();
        }
    }

    public static Intent create(Context context) {
        return FragmentActivity.create(context, MsgListFragment.class, false);
    }

    /**
     * Returns the raw, uncapped total, or 0 before any successful load; e.g. total 150 returns 150
     * while the badge shows 99+.
     */
    public int getMsgCount() {
        YouHuiInfo info = this.youhui;
        return info == null ? 0 : info.total;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Set before the first onPageStart so setUserVisibleHint starts tracking only after this
        // one.
        created = true;
        TCAgent.onPageStart(getActivity(), "首页-消息");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is tracked before the first display, so the page is never ended before it has
        // started.
        if (created) {
            if (isVisibleToUser) {
                TCAgent.onPageStart(getActivity(), "首页-消息");
            } else {
                TCAgent.onPageEnd(getActivity(), "首页-消息");
            }
        }
    }

    public static class QiYuDelegate extends AdapterDelegate<Object> {


        @Override
        public boolean isForViewType(Object data, int position) {
            // Accepts both types, matching the two cases MsgViewHolder.setInfo(Object) dispatches
            // on.
            return data instanceof MsgEvent || data instanceof YouHuiInfo;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, Object data, int position) {
            ((MsgViewHolder) holder).setInfo(data);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return MsgViewHolder.class;
        }

        @Override
        public int getLayout() {
            return R.layout.msg_list_item_service;
        }
    }

    public static class MsgViewHolder extends AfViewHolder {
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_badge)
        TextView ivBadge;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(Object o) {
            if (YouHuiInfo.class.isInstance(o)) {
                setInfo((YouHuiInfo) o);
            } else if (MsgEvent.class.isInstance(o)) {
                setInfo((MsgEvent) o);
            }
        }

        /**
         * Example: unread 3 and msg null give the text [3条] 会话可能已结束, while unread 0 shows msg
         * unchanged. A null event leaves desc and date as they are and hides the badge.
         */
        public void setInfo(MsgEvent msgEvent) {
            String desc = null;
            int unread = 0;
            if (msgEvent != null) {
                unread = msgEvent.unread;
                desc = msgEvent.msg;
                if (unread > 0) {
                    desc = String.format("[%d条] ", unread) + (desc == null ? "会话可能已结束" :
                            desc);
                }
                tvDesc.setText(desc);

                long time = msgEvent.time;
                long now = System.currentTimeMillis();
                // A rolling 24-hour window, not the calendar day: a message from 23 hours ago
                // shows HH:mm, and one from 25 hours ago shows MM-dd.
                if (now - time < DateUtils.DAY_IN_MILLIS) {
                    tvDate.setText(new SimpleDateFormat("HH:mm").format(time));
                } else {
                    tvDate.setText(new SimpleDateFormat("MM-dd").format(time));
                }

            }
            ivBadge.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            // Counts above 99 are shown as 99+.
            ivBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }

        public void setInfo(YouHuiInfo youHuiInfo) {

        }

        @Override
        public void onClick(View v) {

            super.onClick(v);
        }
    }

    public static class YouHuiDelegate extends AdapterDelegate<Object> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, Object data, int position) {
            ((YouHuiViewHolder) holder).setInfo((YouHuiInfo) data);
        }

        @Override
        public boolean isForViewType(Object data, int position) {
            // Claims a YouHuiInfo only at the first position.
            return position == 0 && data instanceof YouHuiInfo;
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            return new YouHuiViewHolder(view);
        }

        @Override
        public int getLayout() {
            return R.layout.msg_list_item_service;
        }
    }

    public static class YouHuiViewHolder extends AfViewHolder {
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_badge)
        TextView ivBadge;

        public YouHuiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Icon and title are fixed for this row, so they are set once per holder rather than
            // on every bind.
            ivIcon.setImageResource(R.mipmap.msg_youhui);
            tvTitle.setText("优惠活动");
        }

        public void setInfo(YouHuiInfo info) {
            // A null info leaves the views unchanged; the badge shows only for a positive total,
            // and its text is capped by getTotal.
            if (info != null) {
                tvDesc.setText(info.title);
                ivBadge.setVisibility(info.total > 0 ? View.VISIBLE : View.INVISIBLE);
                ivBadge.setText(String.valueOf(info.getTotal()));
            }
        }


        @Override
        public void onClick(View v) {
            getContext().startActivity(MsgYHListFragment.create(getContext()));
            super.onClick(v);
        }
    }

    public static class MIDelegate extends AdapterDelegate<MI> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, MI data, int position) {
            ((MIVH) holder).setInfo(data);
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            return new MIVH(view);
        }

        @Override
        public int getLayout() {
            return R.layout.msg_list_item_service;
        }
    }

    /**
     * Display model for one message row. Type 1 is the promotion row built from YouHuiInfo and
     * type 2 the customer-service row built from MsgEvent; MIVH.onClick branches on it.
     */
    public static class MI extends BaseInfo {
        public int icon;
        public String title;
        public String desc;
        public String hint;
        public String nums;
        public Object object;
        public int type;

        /**
         * Unread 120 gives nums 99+; a null event leaves desc null and sets nums to 0, which hides
         * the badge.
         */
        public static MI from(MsgEvent msgEvent) {
            MI mi = new MI();
            int unread = 0;
            if (msgEvent != null) {
                unread = msgEvent.unread;
                mi.desc = msgEvent.msg;
                if (mi.desc == null) {
                    mi.desc = "会话可能已结束";
                }
            }
            mi.hint = "或者你也可以在这里留下你想说的话";
            mi.title = "示例站客服";
            mi.icon = R.mipmap.msg_avatar;
            mi.type = 2;
            mi.nums = unread > 99 ? "99+" : String.valueOf(unread);
            return mi;
        }


        /**
         * object keeps the source info for MIVH.onClick; when info is null, desc and nums stay
         * null.
         */
        public static MI from(YouHuiInfo info) {
            MI mi = new MI();
            mi.object = info;
            mi.hint = "这里聚集了示例站各种购房优惠活动";
            mi.title = "优惠活动";
            mi.icon = R.mipmap.msg_youhui;
            mi.type = 1;
            if (info != null) {
                mi.desc = info.title;
                mi.nums = info.getTotal();
            }
            return mi;
        }
    }

    public static class MIVH extends AfViewHolder {
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_badge)
        TextView ivBadge;
        MI item;

        public MIVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(MI mi) {
            // Stored for onClick, so a click relies on setInfo having run first.
            item = mi;
            ivIcon.setImageResource(mi.icon);
            tvTitle.setText(mi.title);
            tvDesc.setText(mi.desc);
            tvDesc.setHint(mi.hint);
            ivBadge.setText(String.valueOf(mi.nums));
            // The badge is hidden for null, empty or 0; e.g. 0 hides it and 99+ shows it.
            boolean hidden = TextUtils.isEmpty(mi.nums) || "0".equals(mi.nums);
            ivBadge.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // The promotion row opens the promotions list even when object is null. Logged-in
            // users log the click event; others log the first-guide event only when info.type is
            // 1.
            if (item.type == 1) {
                if (item.object != null && item.object instanceof YouHuiInfo) {
                    YouHuiInfo info = (YouHuiInfo) item.object;
                    if (DalvodorConfig.isLogin()) {
                        V3Utils.onEvent(getContext(), "消息页面点击优惠活动触发事件", "");
                    } else {
                        if (info.type == 1) {
                            V3Utils.onEvent(getContext(), "优惠活动第一次引导触发事件", "");
                        }
                    }
                }
                getContext().startActivity(MsgYHListFragment.create(getContext()));
            } else {
                if (item.type == 2) {

                }
            }

            super.onClick(v);
        }
    }

    public static class YouHuiInfo extends BaseInfo {
        public String title;
        public int total;
        public int type;

        /**
         * Caps the display text: 150 gives 99+ and 99 gives 99.
         */
        public String getTotal() {
            if (total > 99) {
                return "99+";
            }
            return String.valueOf(total);
        }
    }
}
