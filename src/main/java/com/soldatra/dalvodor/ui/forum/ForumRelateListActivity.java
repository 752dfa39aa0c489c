/*
 * Shows a paged list of forum posts related to the pid carried by the ForumSearchForRequest that
 * forward() passes in. initData makes the first load, refresh() clears the adapter and reloads,
 * and loadMore() fetches again. Every load builds a fresh request from the list view's current
 * page and the stored pid. The controller answers through onPFSuccess, which hands the posts to
 * the list view. Tapping a post opens ForumDetailActivity.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumRelateController;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.forum.ForumSearchForRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

public class ForumRelateListActivity extends BaseActivity implements
		ForumRelateController.ProductForumNeListener,
		RefreshableListView.Callback {

	private RefreshableListView<ForumListResponse> mListView;
	private ForumAdapter mAdapter;
	private ForumRelateController mController;
	private ForumSearchForRequest mRequest;
	PopupWindow window = null;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.title_activity_forum_relate);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// forward() stores the request under the key "bundle" inside the extra bundle, and the
		// same key reads it back here; later only its pid is used.
		mRequest = (ForumSearchForRequest) bundle
				.getSerializable("bundle");
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forumsearch_list;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mController = new ForumRelateController(this);
		mController.setListener(this);
		mListView = (RefreshableListView) findViewById(R.id.lv_forum_relate);
		mListView.setCallback(this);
		mListView.initEmptyDataView(R.drawable.error_nodata_forum,
				R.string.loading_empty_result_topic);
		mAdapter = new ForumAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter the list view reports, not from mAdapter, and
				// only ForumListResponse rows open a detail screen.
				Object obj = parent.getAdapter().getItem(position);
				if (obj instanceof ForumListResponse) {
					ForumListResponse resp = (ForumListResponse) obj;
					ForumDetailActivity.forward(ForumRelateListActivity.this,
							resp);
				}
			}
		});
	}

	@Override
	public void refresh() {
		// Clearing before the load means the reloaded results replace the old rows instead of
		// adding to them.
		mAdapter.clear();
		loadDataList();
	}

	@Override
	public void loadMore() {
		loadDataList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void initData() {
		super.initData();
		loadDataList();
	}

	private void loadDataList() {
		ForumSearchForRequest req = new ForumSearchForRequest();
		// The list view tracks paging, so the same method serves the first load, refresh and
		// load-more.
		req.page = mListView.getCurrentPage();
		req.pid = mRequest.pid;
		mController.searchHua(req, false);
	}

	public static void forward(Context context, ForumSearchForRequest fo) {
		Intent ints = new Intent(context, ForumRelateListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle", fo);
		ints.putExtra("bundle", bundle);
		context.startActivity(ints);

	}

	@Override
	public void onPFSuccess(List<ForumListResponse> out) {
		// Hands the loaded posts to the list view, which displays them and ends the pending
		// refresh or load-more.
		mListView.onLoadFinish(out, 2);
	}

	@Override
	protected void onDestroy() {
		// Releases the controller before the base class tears down the screen.
		mController.onDestroy();
		super.onDestroy();
	}

}
