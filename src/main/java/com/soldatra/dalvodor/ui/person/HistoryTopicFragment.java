/*
 * Shows the user's forum post browsing history (request type "2") in a paged list, opens a post's
 * detail screen on tap, and can clear the history on the server. initContentView sets up the list
 * view, the shared ForumAdapter and the history controller, then loads the first page with the
 * cache allowed. The list view's refresh and loadMore callbacks reload the current page without
 * the cache. Load results and clear results arrive through the listener methods, which update the
 * list view or show a toast.
 */
package com.soldatra.dalvodor.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonClearHistoryController;
import com.soldatra.dalvodor.controller.PersonHistoryTopicController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.model.person.PersonHistoryRequest;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.forum.ForumAdapter;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

public class HistoryTopicFragment extends BaseFragment implements 
PersonHistoryTopicController.HistoryTopicListener,RefreshableListView.Callback,PersonClearHistoryController.ClearHistoryListener,AdapterView.OnItemClickListener
{
	private ForumAdapter mAdapter;
	private PersonHistoryTopicController mController;
	private RefreshableListView<ForumListResponse> mListView;
	private PersonClearHistoryController mDelController;
	
	@Override
	protected int getContentLayout() {
		return R.layout.forum_refresh_lv_layout;
	}

	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		mListView = (RefreshableListView)contentView.findViewById(R.id.listView1);
		mListView.initEmptyDataView(R.drawable.error_nodata_forum,R.string.loading_empty_result_history);
		mListView.setCallback(this);
		mAdapter = new ForumAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		
		mController=new PersonHistoryTopicController(getActivity());
		mController.setListener(this);
		
		// Only this first load passes true as the cache flag. refresh and loadMore both pass
		// false.
		loadData(true);
	}
	private void loadData(boolean needCache) {
		PersonHistoryRequest req=new PersonHistoryRequest();
		req.type="2";
		// The page comes from the list view at call time, so refresh and loadMore send the same
		// request shape.
		req.page= mListView.getCurrentPage();
		mController.getHistory(req, needCache);
	}

	public void refresh(){
		loadData(false);
	}
	public void loadMore(){
		loadData(false);
	}
	@Override
	public void onDestroy() {
		if(mController!=null){
			mController.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the parent's adapter, not from mAdapter. Anything that is not a
		// ForumListResponse, null included, is ignored. The detail screen receives the numeric id
		// as a string.
		Object obj=parent.getAdapter().getItem(position);
		if(obj instanceof ForumListResponse){
		ForumListResponse resp=	(ForumListResponse)obj;
		ForumDetailActivity.forward2(getActivity(), String.valueOf(resp.id));}
	}
	public void clearHistory(){
		// Nothing is sent when the adapter is empty. Type "2" matches loadData, so only post
		// history is cleared. A new clear controller is created on each call.
		if(mAdapter.getDataList().size()>=1){
			PersonHistoryRequest res=new PersonHistoryRequest();
			res.type="2";
			mDelController=new PersonClearHistoryController(getActivity());
			mDelController.setListener(this);
			mDelController.putChearHistory(res, false);
		}
	}
	@Override
	public void onHistorySuccess(List<ForumListResponse> out) {
		mListView.onLoadFinish(out, 0);
	}
	
	@Override
	public void onHistroyFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}
	
	@Override
	public void onClearSuccess(BaseResponse out) {//清楚成功后清理history列表
		// The rows are dropped locally, then a finished load with no data is reported, instead of
		// fetching again.
		mAdapter.clear();
		mListView.onLoadFinish(null, 0);
	}
	
	@Override
	public void onClearFaile(NetworkError error) {
		AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
	}
}
