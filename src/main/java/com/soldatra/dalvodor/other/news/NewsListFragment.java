/*
 * Shows a paged, refreshable news list. The first page loads when the fragment first becomes
 * visible, and the list reloads whenever a CityEvent is posted. load builds the request parameters
 * and hands them to mController. Its success callback first counts how many returned items are
 * new, then passes the list to mRefreshHelper. Items without show_img render as the text-only NVH2
 * row and other items as the NVH picture row, and tapping either row logs a click and opens the
 * item's detail page.
 */
package com.soldatra.dalvodor.other.news;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.locate.CityEvent;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsListFragment extends BaseListFragment<NewsInfo> {
    /**
     * Transient banner that reports what a refresh added; calcCount does nothing while it is null.
     */
    protected TextView mTvCount;

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(false);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // Replaces the refresh layout's empty state with the news image and a tip text.
        ImageView emptyIcon = (ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty);
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.news_empty);
        TextView emptyTips = (TextView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty);
        emptyTips.setText("小编正在奋笔疾书中，敬请期待！");
        mRefreshLayout.setBackgroundResource(R.color.bg_main);
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.bg_main));
        mRefreshHelper.getRecyclerView().setClipToPadding(false);
        // This registration pairs with the unregister in onDestroyView; EventBus rejects
        // registering a subscriber that is already registered.
        EventBus.getDefault().register(this);
        mTvCount = (TextView) view.findViewById(R.id.tv_count);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof CityEvent) {
            load(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        super.initData();
        registerDelegate();
    }

    /**
     * N2Delegate claims items with an empty show_img. NDelegate does not override isForViewType,
     * so which remaining items it gets is decided by the adapter and the base delegate.
     */
    protected void registerDelegate() {
        mAdapter.registerDelegate(1, new N2Delegate());
        mAdapter.registerDelegate(2, new NDelegate());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load is not a refresh, so its page comes from mRefreshHelper rather than being
        // forced to 1.
        load(false);
    }

    /**
     * Runs only for a refresh and counts returned items that are not already in the adapter, using
     * NewsInfo equality. Example: shown items A, B, C and returned items A, B, D, E give 2, so the
     * banner reports two updates; no new items gives the no-content text. The banner hides again
     * after 2000 ms.
     */
    protected void calcCount(List<NewsInfo> list) {
        if (mRefreshLayout.isRefresh() && mTvCount != null) {
            int count = 0;
            if (list != null) {
                for (NewsInfo o : list) {
                    if (!mAdapter.getDataList().contains(o)) {
                        count++;
                    }
                }
            }
            if (count > 0) {
                mTvCount.setText(String.format("更新%d条内容", count));
            } else {
                mTvCount.setText("暂无内容");
            }
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTvCount.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void load(boolean isRefresh) {
        super.load(isRefresh);
        Map<String, Object> params = new BasePostRequest().toMap();
        params.put("type", 1);
        params.put("request_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                .getTime()));
        params.put("page", isRefresh ? 1 : mRefreshHelper.getCurrentPage());
        mController.load(params);
        mTvCount.setVisibility(View.GONE);
    }

    /**
     * On success, calcCount must run before onLoadFinish so the count compares the result against
     * the rows still shown. On failure, the error goes to the helper's failure handling.
     */
    protected SimpleController<NewsListInfo> mController = new SimpleController<NewsListInfo>(
            new SimpleController.SimpleListener<NewsListInfo>() {
                @Override
                public void onSuccess(NewsListInfo data) {
                    calcCount(data.list);
                    mRefreshHelper.onLoadFinish(data.list);
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("information/apilists"));

    @Override
    protected int getContentLayout() {
        return R.layout.other_news_list;
    }

    /**
     * If an override returns the baike layout, NVH.setInfo sets the item's from to 2, which hides
     * its tag.
     */
    protected int getItemLayout() {
        return R.layout.other_list_item_news;
    }

    @Override
    public CharSequence getTitle() {
        return "资讯";
    }

    public class NDelegate extends AdapterDelegate<NewsInfo> {
        @Override
        public int getLayout() {
            return getItemLayout();
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, NewsInfo item, int position) {
            ((NVH) holder).setInfo(item, getItemLayout());
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return NVH.class;
        }

    }

    public class N2Delegate extends AdapterDelegate<NewsInfo> {

        @Override
        public boolean isForViewType(NewsInfo item, int position) {
            return TextUtils.isEmpty(item.show_img);
        }

        @Override
        public int getLayout() {
            return R.layout.other_list_item_news_no_pic;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, NewsInfo item, int position) {
            ((NVH2) holder).setInfo(item);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return NVH2.class;
        }
    }

    /**
     * Picture row holder whose views are filled by ButterKnife.bind; info keeps the last bound
     * item for onClick.
     */
    public static class NVH extends AfViewHolder {
        TextView tvTitle;
        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvTag;
        private NewsInfo info;
        private int layout;

        public NVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(NewsInfo info, int layout) {
            this.info = info;
            this.layout = layout;
            // from is 2 for baike rows and 0 otherwise; it is later passed with info to the detail
            // page.
            this.info.from = (layout == R.layout.other_list_item_baike) ? 2 : 0;
            tvTitle.setText(info.title);
            // Without an image URL the icon is removed from layout; otherwise the image loader
            // fetches the image into it.
            if (TextUtils.isEmpty(info.show_img)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(info.show_img, ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            }

            // Items with view 11 use created_at; all other items use release_time.
            String d = info.view == 11 ? info.created_at : info.release_time;
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                String date2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // Dates in yyyy-MM-dd form compare in calendar order, so a day before today shows
                // its date and today or a later day shows hour and minute. For view 11 items the
                // date always wins. If the value cannot be parsed, the raw string is shown
                // instead.
                if (date2.compareTo(today) < 0) {
                    tvTime.setText(date2);
                } else {
                    tvTime.setText(new SimpleDateFormat("HH:mm").format(date));
                }
                if (info.view == 11) {
                    tvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            } catch (Exception e) {
                tvTime.setText(d);
            }
            tvName.setText(info.source);
            tvTag.setText(info.cate);
            // INVISIBLE keeps the tag's space when cate is empty, but baike rows and view 11 items
            // drop the tag entirely with GONE.
            tvTag.setVisibility(TextUtils.isEmpty(info.cate) ? View.INVISIBLE : View.VISIBLE);
            if (info.from == 2 || info.view == 11) {
                tvTag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            V3Utils.onEvent(v.getContext(), "首页资讯埋点", "资讯点击量", new Pair<String, Object>("ID", info.id));
            Intent intent = NewsH5Activity.create(getContext(), info.detail_url, info.title, info);
            getContext().startActivity(intent);
            super.onClick(v);
        }
    }

    public static class NVH2 extends AfViewHolder {
        TextView tvTitle;
        TextView tvName;
        private NewsInfo info;

        public NVH2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(NewsInfo info) {
            this.tvTitle.setText(info.title);
            this.tvName.setText(info.source);
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            V3Utils.onEvent(v.getContext(), "首页资讯埋点", "资讯点击量", new Pair<String, Object>("ID", info.id));
            Intent intent = NewsH5Activity.create(getContext(), info.detail_url, info.title, info);
            getContext().startActivity(intent);
            super.onClick(v);
        }
    }

    public static class NewsListInfo extends BaseListInfo<NewsInfo> {
    }
}
