/*
 * Lists the user's own forum topics in a RefreshableListView. initContentView wires the list,
 * adapter and controller and starts the first load, and refresh and loadMore request the page that
 * the list currently reports. Results come back to the list through onLoadSuccess or
 * onLoadFailure. A topic deleted on the detail page is removed here when that page returns.
 */
package com.soldatra.dalvodor.ui.person.myforum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.MyForumController;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.user.MyForumRequest;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.forum.ForumAdapter;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

public class MyForumFragment extends BaseFragment implements
		MyForumController.MyForumListener, RefreshableListView.Callback{

	private ForumAdapter mAdapter;
	private MyForumController mController;
	private RefreshableListView<ForumListResponse> mListView;

	@Override
	protected int getContentLayout() {
		return R.layout.forum_my_fragment;
	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		mListView = (RefreshableListView) view.findViewById(R.id.listView1);
		mListView.setCallback(MyForumFragment.this);
		// The layout is shared with MyReplyFragment, and only the empty-state image and text
		// differ.
		mListView.initEmptyDataView(R.drawable.error_nodata_forum,
				R.string.loading_empty_result_my_topic);
		mAdapter = new ForumAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ForumListResponse resp = (ForumListResponse) parent.getAdapter()
						.getItem(position);
				ForumDetailActivity.forward(getActivity(),MyForumFragment.this, resp);
			}
		});

		mController = new MyForumController(getActivity());
		mController.setListener(MyForumFragment.this);
		loadData();
	}

	private void loadData(){
		MyForumRequest req = new MyForumRequest();
		req.page = mListView.getCurrentPage();
		// The second argument is true here, while the reply tab's loadData passes false.
		mController.loadDetail(req, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2313: request code of the forum detail page
		if (resultCode == getActivity().RESULT_OK
				&& requestCode == ForumDetailActivity.REQ_CODE_FORUM_DELETE) {
			// 0 is the default when the extra is missing, and the id > 0 check below then skips
			// the search.
			int id = data.getIntExtra(ForumDetailActivity.EXTRA_FORUM_ID, 0);
			if (id > 0) {
				// The loop stops at the first matching entry, so at most one row is removed.
				for (ForumListResponse response : mAdapter.getDataList()) {
					if (response.id == id) {
						mListView.deleteItem(response);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onLoadSuccess(List<ForumListResponse> list) {
		// This controller supplies no page count, so Integer.MAX_VALUE is passed where
		// MyReplyFragment passes the server's pageCount.
		mListView.onLoadFinish(list, Integer.MAX_VALUE);
	}

	@Override
	public void onLoadFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	@Override
	public void refresh() {
		loadData();
	}

	@Override
	public void loadMore() {
		loadData();
	}
}
