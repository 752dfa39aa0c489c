/*
 * Shows the promotions list in a pull-to-refresh list whose content depends on the login state
 * read from DalvodorConfig. When logged in, load pages system-notice/list through mController into
 * mRefreshHelper; when logged out, the list is finished empty and a separate not-logged-in request
 * is sent. The empty view's icon and text switch between a login prompt and a waiting notice in
 * generateRefreshHelper, onResume and on LoginResponse events, and tapping it either reloads or
 * opens login. Rows are drawn by NVH2, and tapping one records analytics and opens the intent
 * AdJumper builds for the item.
 */
package com.soldatra.dalvodor.other.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.AppRefreshRecyclerHelper;
import cn.soldemex.af.demo.common.api.BaseListRequest;
import cn.soldemex.af.demo.common.api.BaseRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshRecyclerHelper;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgYHListFragment extends BaseListFragment<MsgInfo.MsgGrpInfo> {

    /**
     * Paged request for the logged-in list: success hands the response list to the refresh helper,
     * failure passes the error to it.
     */
    private SimpleController<MsgInfo.MsgGrpListInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<MsgInfo.MsgGrpListInfo>() {
                @Override
                public void onSuccess(MsgInfo.MsgGrpListInfo data) {
                    mRefreshHelper.onLoadFinish(data.list);
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("system-notice/list"));

    /**
     * Request sent while logged out; both callbacks are empty, so its response changes nothing on
     * screen.
     */
    private SimpleController<Object> mController2 = new SimpleController<>(new SimpleController.SimpleListener<Object>() {
        @Override
        public void onSuccess(Object data) {

        }

        @Override
        public void onError(RestError error) {

        }
    }).setUrl(new URLConst.Url("system-notice/not-login-lists"));

    @Override
    protected void initContentView(View rootView) {
        super.initContentView(rootView);
        mRefreshLayout.setBackgroundResource(R.color.bg_main);
        mRefreshHelper.setDividerColor(Color.TRANSPARENT);
        ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(R.mipmap.msg_youhui_empty);
        ((TextView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty)).setTextColor(0xff838a8c);

        // Subscribed here and unsubscribed in onDestroyView, so login events are only handled
        // while the view exists.
        EventBus.getDefault().register(this);
        // Rows are rendered by NDelegate2 and NVH2.
        mAdapter.registerDelegate(new NDelegate2());
        // The first page load starts once the view and its adapter are set up.
        load(false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every posted event since the parameter type is Object, but reacts only to
     * LoginResponse: it sets the empty view for the new login state, clears the list first when
     * logged out, and calls onRefresh to reload.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof LoginResponse) {
            if (!DalvodorConfig.isLogin()) {
                mRefreshHelper.onLoadFinish(null);
                ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(R.mipmap.msg_youhui_empty);
                Spanned texts = Html.fromHtml("您当前处于未登录状态，<font color=\"#35BB61\"><strong>登录</strong> </font>获取更多优惠信息");
                mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, texts);
            } else {
                ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(R.mipmap.baike_empty);
                Spanned texts = Html.fromHtml("尾房网小编正在筹划新的购房优惠，敬请期待");
                mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, texts);
            }
            onRefresh();
        }
    }

    /**
     * fromPager is not used; the page number comes from the refresh helper. Logged out, the helper
     * is finished with null, which shows the empty view because isEmpty is forced true, and the
     * not-logged-in request is sent.
     */
    @Override
    protected void load(boolean fromPager) {
        if (DalvodorConfig.isLogin()) {
            mController.load(new BaseListRequest(mRefreshHelper.getCurrentPage()));
        } else {
            mRefreshHelper.onLoadFinish(null);
            mController2.load(new BaseRequest());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause.
        V3Utils.onPageStart(this, null);
        // Re-applies the empty view on every resume so it matches the current login state; when
        // logged out it also finishes the list empty.
        if (!DalvodorConfig.isLogin()) {
            mRefreshHelper.onLoadFinish(null);
            ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(R.mipmap.msg_youhui_empty);
            Spanned texts = Html.fromHtml("您当前处于未登录状态，<font color=\"#35BB61\"><strong>登录</strong> </font>获取更多优惠信息");
            mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, texts);
        } else {
            ((ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty)).setImageResource(R.mipmap.baike_empty);
            Spanned texts = Html.fromHtml("尾房网小编正在筹划新的购房优惠，敬请期待");
            mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, texts);
        }
    }

    @Override
    protected RefreshRecyclerHelper generateRefreshHelper() {
        // isEmpty is true whenever logged out, even if items are loaded; e.g. logged out with 3
        // rows it reports empty, while logged in with 0 rows it defers to the base check.
        AppRefreshRecyclerHelper helper = new AppRefreshRecyclerHelper(mRefreshLayout) {
            @Override
            protected boolean isEmpty() {
                return !DalvodorConfig.isLogin() || super.isEmpty();
            }
        };
        // Error and empty taps behave the same: logged in reloads via load(false), logged out
        // records an analytics event and opens LoginActivity.
        mRefreshLayout.setEmptyRetryListener(new EmptyView.RetryListener() {
            @Override
            public void onErrorClick() {
                if (DalvodorConfig.isLogin()) {
                    load(false);
                } else {
                    V3Utils.onEvent(getContext(), "优惠活动页面点击登录触发事件", "");
                    LoginActivity.go(getContext());
                }
            }

            @Override
            public void onDataEmptyClick() {
                if (DalvodorConfig.isLogin()) {
                    load(false);
                } else {
                    V3Utils.onEvent(getContext(), "优惠活动页面点击登录触发事件", "");
                    LoginActivity.go(getContext());
                }
            }
        });
        // Initial empty text: the login prompt with a bold green 登录 by default, replaced by the
        // waiting notice when logged in.
        Spanned texts = Html.fromHtml("您当前处于未登录状态，<font color=\"#35BB61\"><strong>登录</strong> </font>获取更多优惠信息");
        if (DalvodorConfig.isLogin()) {
            texts = Html.fromHtml("尾房网小编正在筹划新的购房优惠，敬请期待");
        }
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, texts);
        return helper;
    }


    /**
     * Builds an Intent that hosts this fragment in FragmentActivity.
     */
    public static Intent create(Context context) {
        return FragmentActivity.create(context, MsgYHListFragment.class, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        V3Utils.onPageEnd(this, null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.msg_yh_list;
    }

    @Override
    public CharSequence getTitle() {
        return "优惠活动";
    }

    /**
     * 无分割消息
     */
    public class NDelegate2 extends AdapterDelegate<MsgInfo> {

        /**
         * Holders created here are always NVH2, which onUpdateView relies on when it casts.
         */
        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View itemView) {
            return new NVH2(itemView);
        }

        @Override
        public int getLayout() {
            return R.layout.msg_yh_list_item2;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, MsgInfo data, int pos) {
            NVH2 vh = (NVH2) holder;
            vh.setInfo(data);
        }
    }

    /**
     * One promotion row; keeps the bound item so clicks can use it.
     */
    public static class NVH2 extends AfViewHolder {

        private MsgInfo info;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.fl1)
        FlowLayout fl1;
        @BindView(R.id.tv_desc)
        @Nullable
        TextView tvDesc;
        @BindView(R.id.ll_more)
        View llMore;
        @BindView(R.id.spacer)
        View spacer;

        public NVH2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from the item; desc is cut to 40 chars plus an ellipsis, e.g. 55 chars
         * shows the first 40 then ..., while 40 or fewer shows unchanged.
         */
        public void setInfo(MsgInfo info) {
            this.info = info;
            tvTime.setText(info.push_at);
            tvTitle.setText(info.title);
            ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
            if (tvDesc != null) {
                // The isEmpty test guards substring against a null desc.
                if (!TextUtils.isEmpty(info.desc) && info.desc.length() > 40) {
                    tvDesc.setText(info.desc.substring(0, 40) + "...");
                } else {
                    tvDesc.setText(info.desc);
                }
            }
            // Exactly one of spacer and llMore is visible: no desc shows the spacer, otherwise the
            // more link.
            if (TextUtils.isEmpty(info.desc)) {
                spacer.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.GONE);
            } else {
                spacer.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
            }
        }

        public MsgInfo getInfo() {
            return info;
        }

        @Override
        public void onClick(View v) {
            // The click event with id and title is only recorded when logged in; navigation
            // happens either way.
            if (DalvodorConfig.isLogin()) {
                Pair params1 = new Pair<>("活动ID", info.id);
                Pair params2 = new Pair<>("活动title", info.title);
                V3Utils.onEvent(getContext(), "优惠活动页面点击活动触发事件", "", params1, params2);
            }

            // AdJumper turns the item into the target Intent, which is started from the row's
            // context.
            Intent intent = AdJumper.jump(getContext(), info);
            getContext().startActivity(intent);

            super.onClick(v);
        }
    }

    /**
     * Delegate for grouped rows of type MsgGrpInfo, drawn by NVH with the msg_yh_list_item layout.
     */
    public class NDelegate extends AdapterDelegate<MsgInfo.MsgGrpInfo> {

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View itemView) {
            return new NVH(itemView);
        }

        @Override
        public int getLayout() {
            return R.layout.msg_yh_list_item;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, MsgInfo.MsgGrpInfo data, int pos) {
            NVH vh = (NVH) holder;
            vh.setInfo(data);
        }
    }


    public static class NVH extends AfViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.fl1)
        FlowLayout fl1;

        public NVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the group title, hides every child of fl1, then reuses the first min(list size,
         * child count) children as entries; e.g. 5 items and 3 children shows 3, 1 item shows only
         * the first, a null list hides all. No children are created.
         */
        public void setInfo(MsgInfo.MsgGrpInfo info) {
            tvTime.setText(info.title);

            int num = info.list == null ? 0 : info.list.size();
            int max = fl1.getChildCount();
            for (int i = 0; i < max; i++) {
                fl1.getChildAt(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < num && i < max; i++) {
                View v = fl1.getChildAt(i);
                // A new CVH binds each child view on every call.
                CVH vh = new CVH(v);
                vh.setInfo(info.list.get(i));
                vh.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One entry inside a group row, bound onto an existing FlowLayout child.
     */
    public static class CVH extends AfViewHolder {

        private MsgInfo info;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_desc)
        @Nullable
        TextView tvDesc;

        public CVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(MsgInfo info) {
            this.info = info;
            // The title text comes from the inherited data field, not title as in NVH2.
            tvTitle.setText(info.data);
            ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
            if (tvDesc != null) {
                // Same 40-character truncation as NVH2, guarded against a missing tv_desc.
                if (!TextUtils.isEmpty(info.desc) && info.desc.length() > 40) {
                    tvDesc.setText(info.desc.substring(0, 40) + "...");
                } else {
                    tvDesc.setText(info.desc);
                }
            }
        }

        public MsgInfo getInfo() {
            return info;
        }
    }
}
