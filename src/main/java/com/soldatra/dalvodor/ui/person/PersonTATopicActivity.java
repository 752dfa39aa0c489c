/*
 * Lists the forum topics posted by the user whose id and name were passed in, reusing ForumAdapter
 * for the rows. forward puts both values into the EXTRA_BUNDLE extra, and initIntent reads them;
 * the title shows the name and each request carries the id. initContentView wires the list, the
 * item click that opens ForumDetailActivity, and PersonTaTopicController. initData starts the
 * first load, and the controller's callbacks feed results or errors back into the list.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonTaTopicController;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonTARequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.forum.ForumAdapter;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

public class PersonTATopicActivity extends BaseActivity implements PersonTaTopicController.TaTopicListener,
		RefreshableListView.Callback {

	private RefreshableListView<ForumListResponse> mListView;
	private ForumAdapter mAdapter;
	private PersonTaTopicController mController;
	private String mUserId;
	private String mUserName;
	private static final String EXTRA_USERNAME = "username";
	private static final String EXTRA_USERID = "userid";

	@Override
	protected int getContentLayout() {
		return R.layout.forum_my_fragment;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(mUserName + "的话题");
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (RefreshableListView<ForumListResponse>) findViewById(R.id.listView1);
		mListView.setCallback(this);
		mListView.initEmptyDataView(R.drawable.error_nodata_house,
				R.string.loading_empty_result_ta_topic);
		mAdapter = new ForumAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
						// Reads from the parent's adapter rather than mAdapter, so if the list
						// wraps mAdapter, for example with header views, the position still maps
						// to the right item.
						ForumListResponse resp = (ForumListResponse) parent.getAdapter().getItem(position);
						ForumDetailActivity.forward(
								PersonTATopicActivity.this, resp);
					}
				});
		mController = new PersonTaTopicController(this);
		mController.setListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Only this first load passes true; refresh and loadMore pass false.
		loadData(true);
	}

	private void loadData(boolean needCache) {
		PersonTARequest req = new PersonTARequest();
		// The page comes from the list, so refresh and load-more build the same request and differ
		// only by getCurrentPage at call time.
		req.page = mListView.getCurrentPage();
		req.user_id = mUserId;
		mController.getTATopic(req, needCache);
	}

	@Override
	public void refresh() {
		loadData(false);
	}

	@Override
	public void loadMore() {
		loadData(false);
	}

	public static void forward(Context context, String userid, String username) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_USERID, userid);
		bundle.putString(EXTRA_USERNAME, username);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		intent.setClass(context, PersonTATopicActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mUserId = bundle.getString(EXTRA_USERID);
		mUserName = bundle.getString(EXTRA_USERNAME);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same keys initIntent reads them with.
		outState.putString(EXTRA_USERID, mUserId);
		outState.putString(EXTRA_USERNAME, mUserName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The controller exists only after initContentView, so it can be null if the activity ends
		// first.
		if(mController != null)
			mController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onTaTopicSuccess(List<ForumListResponse> list) {
		mListView.onLoadFinish(list, 0);
	}

	@Override
	public void onTaTopicFaile(NetworkError error) {
		mListView.onLoadFailed(error);
	}
}
