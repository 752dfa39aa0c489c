/*
 * Shows one activity topic as a list: a banner-and-description header followed by product cards
 * that open the product detail page. The topic id and title arrive as intent extras. Each load
 * posts the id to the topic detail endpoint, hands the reply's list to the refresh helper and
 * passes the whole reply to the header delegate. The title bar is made transparent with white text
 * and a white back icon, and its text is kept empty. The title is used instead for page analytics
 * and as the event name for card clicks.
 */
package com.soldatra.dalvodor.other.zhuanti;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.zhuanti.ZhuantiInfo.HInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * 活动专题
 */
public class ZhuantiListFragment extends BaseListFragment<HInfo> {

    private XSHeaderDelegate mHeaderDelegate;
    /**
     * On success the list goes to the refresh helper before the header gets its data; a failure is
     * passed to the refresh helper to show.
     */
    private SimpleController<ZhuantiInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<ZhuantiInfo>() {
                @Override
                public void onSuccess(ZhuantiInfo info) {
                    mRefreshHelper.onLoadFinish(info.list);
                    mHeaderDelegate.setInfo(info);
                    // The reply's title is taken only while no title is held, and initIntent
                    // already puts a default in place when the extra is empty.
                    if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(info.title)) {
                        mTitle = info.title;
                    }
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("activity-topic/detail"));
    private String mId;
    String mTitle;

    public static void go(Context ctx, String title, String id) {
        ctx.startActivity(create(ctx, title, id));
    }

    /**
     * Opens the page inside the shared FragmentActivity host, with the id and title in the
     * standard EXTRA_UID and EXTRA_TITLE slots.
     */
    public static Intent create(Context ctx, String title, String id) {
        Intent intent = FragmentActivity.create(ctx, ZhuantiListFragment.class, false);
        intent.putExtra(Intent.EXTRA_UID, id);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        // Turns on overlay for this page, paired with the transparent title bar set up in
        // initHeaderView.
        setOverlay(true);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        // White text and a white back icon go with the transparent bar so they contrast with what
        // lies behind it.
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_back_white, 0,
                0,
                0);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 0));
        mRefreshHelper.setDividerColor(Color.TRANSPARENT);
        mRefreshLayout.setBackgroundColor(AppUtils.getColor(getContext(), R.color.bg_main));
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
    }

    @Override
    protected void initData() {
        super.initData();
        mHeaderDelegate = new XSHeaderDelegate();
        // The header delegate is registered under view type -2 and answers for adapter position 0;
        // the card delegate is registered without an explicit type.
        mAdapter.registerDelegate(-2, mHeaderDelegate);
        mAdapter.registerDelegate(new ZTDelegate());
        load(false);
    }

    @Override
    protected void load(boolean showFirstPageProgress) {
        super.load(showFirstPageProgress);
        Map<String, Object> params = new BasePostRequest().toMap();
        // Every load, first or refresh, sends the same topic id.
        params.put("id", mId);
        mController.load(params);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mId = bundle.getString(Intent.EXTRA_UID);
        mTitle = bundle.getString(Intent.EXTRA_TITLE);
        // An empty or missing title falls back to the fixed topic label, so mTitle is non-empty
        // after this.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "活动专题";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(Intent.EXTRA_UID, mId);
        outState.putString(Intent.EXTRA_TITLE, mTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public CharSequence getTitle() {
        // Returns an empty title so nothing shows in the bar; mTitle is still used for analytics
        // and card click events.
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported with the same mTitle, so the two calls pair up.
        TCAgent.onPageStart(getContext(), mTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), mTitle);
    }

    /**
     * Keeps the latest topic and the last created header holder, so data reaches the header
     * whichever comes first. setInfo fills an existing holder at once, and onUpdateView fills a
     * newly bound holder from the stored topic.
     */
    private static class XSHeaderDelegate extends AdapterDelegate<HInfo> {
        ZhuantiInfo info;
        ViewHolderHeader vhh;

        @Override
        public int getLayout() {
            return R.layout.other_list_item_zhuanti_header;
        }

        @Override
        public boolean isForViewType(HInfo info, int position) {
            // Position 0 is the header slot regardless of the item there.
            return position == 0;
        }

        @Override
        public Class<? extends ViewHolder> getViewHolderClass() {
            return ViewHolderHeader.class;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            vhh = (ViewHolderHeader) super.onCreateViewHolder(parent);
            return vhh;
        }

        @Override
        public void onUpdateView(ViewHolder holder, HInfo info, int position) {
            ViewHolderHeader vhh = (ViewHolderHeader) holder;
            // Before the reply arrives there is no topic, so the header is left as inflated.
            if (this.info != null) {
                vhh.setInfo(this.info);
            }
        }

        public void setInfo(ZhuantiInfo info) {
            if (vhh != null) {
                vhh.setInfo(info);
            }
            this.info = info;
        }
    }

    public static class ViewHolderHeader extends AfViewHolder {
        ImageView ivImage;
        TextView tvDesc;
        private ZhuantiInfo info;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(ZhuantiInfo info) {
            this.info = info;
            ImageLoader.getInstance().displayImage(info.top_banner, ivImage);
            tvDesc.setText(info.describe);
        }
    }

    /**
     * Inner rather than static, so each card reads the fragment's current mTitle when it is bound.
     */
    private class ZTDelegate extends AdapterDelegate<HInfo> {

        @Override
        public int getLayout() {
            return R.layout.other_zhuanti_list_item;
        }

        @Override
        public Class<? extends ViewHolder> getViewHolderClass() {
            return ZhuantiVH.class;
        }

        @Override
        public void onUpdateView(ViewHolder holder, HInfo info, int position) {
            ZhuantiVH vh = (ZhuantiVH) holder;
            vh.setInfo(info, mTitle);
        }
    }
}
