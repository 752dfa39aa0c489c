/*
 * Shows paged forum search results for a keyword and type code received through forward's bundle.
 * initIntent reads those two values. initContentView builds the controller, list and adapter, and
 * initData sends the first request. refresh and loadMore both send the same request, taking the
 * page number from the list itself. Results come back through onLoadSuccess and onLoadFail.
 * onSaveInstanceState writes the keyword and type under the same keys that forward uses.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumSearchForumController;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchListResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.StringUtil;


/**
 * 搜索
 */
public class ForumSearchListActivity extends BaseActivity implements ForumSearchForumController.SearForumNeListener, RefreshableListView.Callback {


    private ForumAdapter adapter;
    private RefreshableListView<ForumListResponse> mListView;
    private ImageView write;
    private ImageView searchclose;
    private TextView empty_text;
    private ForumSearchForumController controller;
    /**
     * Static, so every instance of this screen reads the same value, and the latest initIntent
     * overwrites it for all of them. loadDataList reads this screen's own searchKeyword instead.
     */
    public static String keyword;
    /**
     * This screen's own copy of the keyword, used by every request and saved with the instance
     * state.
     */
    private String searchKeyword;
    public String type;
    PopupWindow window = null;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_forumsearch_list;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.title_activity_forum_result);
        searchclose = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
        searchclose.setImageResource(R.drawable.group_search_green);
        searchclose.setOnClickListener(this);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Both values are trimmed as read, so the bundle must hold non-null strings under
        // "keyword" and "type", which is what forward puts there.
        keyword = bundle.getString("keyword").trim();
        searchKeyword = keyword;
        type = bundle.getString("type").trim();
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        controller = new ForumSearchForumController(this);
        controller.setListener(this);
        mListView = (RefreshableListView) findViewById(R.id.lv_forum_relate);
        mListView.setCallback(this);
        mListView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.loading_empty_result_forum_search);
        empty_text = (TextView) findViewById(R.id.tv_empty_desc);
        adapter = new ForumAdapter(this);
        mListView.setAdapter(adapter);
        // Tapping a result opens its detail screen. Non-ForumListResponse items, such as list
        // headers or footers, are ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof ForumListResponse) {
                    ForumListResponse resp = (ForumListResponse) obj;
                    ForumDetailActivity.forward(ForumSearchListActivity.this, resp);
                }
            }
        });
    }


    /**
     * refresh and loadMore differ only in the page that mListView reports from getCurrentPage,
     * since loadDataList reads it each time.
     */
    @Override
    public void refresh() {
        loadDataList();
    }

    @Override
    public void loadMore() {
        loadDataList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar icon closes this screen, returning to whichever screen started it, such as
        // the search screen.
        if (v == searchclose) {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadDataList();
    }

    private void loadDataList() {
        // The adapter is given the same keyword as the request, so rows and the request stay in
        // step.
        adapter.setKeyWord(searchKeyword);
        ForumSearchForRequest req = new ForumSearchForRequest();
        req.page = mListView.getCurrentPage();
        req.type = type;
        req.keyword = searchKeyword;
        controller.searchTags(req, false);

    }

    public static void forward(Context context, ForumSearchForRequest fo) {
        Intent intent = new Intent(context, ForumSearchListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", fo.keyword);
        bundle.putString("type", fo.type);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Blank values are not saved, so a later read of those keys finds nothing rather than an
        // empty string.
        if (!StringUtil.isBlank(searchKeyword)) {
            bundle.putString("keyword", searchKeyword);
        }

        if (!StringUtil.isBlank(type)) {
            bundle.putString("type", type);
        }
        super.onSaveInstanceState(bundle);
    }


    @Override
    public void onLoadSuccess(ForumSearchListResponse response) {
        // A positive forum_count passes search_result to the list. A zero count or a null response
        // passes null instead. Only a response with a count of exactly zero replaces the
        // empty-view text with forum_noresult.
        if (response != null && response.forum_count > 0) {
            mListView.onLoadFinish(response.search_result, 2);
        } else {
            mListView.onLoadFinish(null, 2);
            if (response != null && response.forum_count == 0) {
                empty_text.setText(R.string.forum_noresult);
            }

        }
    }

    @Override
    public void onLoadFail(String message) {
        // The message is discarded, and the list is told of the failure with no error object.
        mListView.onLoadFailed(null);
    }


}
