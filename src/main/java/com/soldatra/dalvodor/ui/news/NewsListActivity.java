/*
 * Shows a paged, refreshable list of news articles and opens each one in an H5Activity with its
 * url and title. pageNum is the shared paging state: initData asks for page 1, refresh resets it
 * to 1, loadMore raises it before requesting, and a failed load lowers it again. Results reach the
 * list through onLoadFinish with the page count, or onLoadFailed with the error. The controller is
 * released in onDestroy.
 */
package com.soldatra.dalvodor.ui.news;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NewsController;
import com.soldatra.dalvodor.controller.NewsController.NewsListener;
import com.soldatra.dalvodor.model.news.NewsRequest;
import com.soldatra.dalvodor.model.news.NewsResponse;
import com.soldatra.dalvodor.model.news.NewsResponse.ArticleEntity;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.RefreshableListView.Callback;

public class NewsListActivity extends BaseActivity implements NewsListener, Callback, OnItemClickListener {

    private RefreshableListView<ArticleEntity> mListView;
    private NewsController mController;
    private NewsAdapter mAdapter;
    /**
     * Page number of the most recent request, starting at 1 and kept at 1 or above by onLoadFail.
     */
    private int pageNum = 1;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.main_house_new_title);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_news;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The list calls refresh and loadMore on this activity and reports item clicks to
        // onItemClick.
        mListView = (RefreshableListView<ArticleEntity>) findViewById(R.id.lv_news_list);
        mListView.setCallback(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new NewsAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new NewsController(this);
        mController.setListener(this);
        // Every shown call passes false, so loads here never ask for cached data.
        loadData(false);
    }

    private void loadData(boolean fromCache) {
        NewsRequest req = new NewsRequest();
        req.page = pageNum;
        mController.loadData(req, fromCache);
    }

    @Override
    public void onLoadSuccess(NewsResponse out, boolean fromCache) {
        if (out != null) {
            // Hands the new items and total page count to the list, which decides whether more
            // pages exist; a null response is not reported.
            mListView.onLoadFinish(out.list, out.pageCount);
        }
    }

    @Override
    public void onLoadFail(NetworkError error) {
        // Undoes the increment made in loadMore: a failed load of page 3 leaves pageNum at 2, so
        // the next loadMore asks for page 3 again. The guard keeps a failed refresh at page 1.
        if (pageNum > 1) {
            pageNum--;
        }
        mListView.onLoadFailed(error);
    }

    /**
     * Binds each ArticleEntity to a row of news_list_item, showing its thumbnail, title and add
     * time.
     */
    private class NewsAdapter extends AbBaseAdapter<ArticleEntity> {

        private SimpleDraweeView ivIcon;
        private TextView tvText;
        private TextView tvTime;

        public NewsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.news_list_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            // Views are looked up on every bind and stored in fields shared across rows, so they
            // only hold the row currently being bound.
            ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_news);
            tvText = (TextView) convertView.findViewById(R.id.tv_news_title);
            tvTime = (TextView) convertView.findViewById(R.id.tv_news_time);

            ArticleEntity response = getItem(position);
            ivIcon.setImageURL(response.thumb);
            tvText.setText(response.title);
            tvTime.setText(response.add_time);
        }
    }

    @Override
    public void refresh() {
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request is sent, and onLoadFail steps it back.
        pageNum++;
        loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter at the clicked position and its url and
        // title are passed on.
        ArticleEntity res = (ArticleEntity) parent.getAdapter().getItem(position);
        H5Activity.forward(this, res.url, res.title);
    }

    public static void forward(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the base teardown, after which no load callbacks are
        // expected.
        mController.onDestroy();
        super.onDestroy();
    }
}
