/*
 * Shows the user's house browsing history (request type "1") as a paged list, and can clear that
 * history on the server. initContentView wires up the list view, the adapter and the history
 * controller, then starts the first load. After that the list view calls refresh and loadMore, and
 * both build a request for whatever page the list view reports. The results of loading and
 * clearing come back through the listener callbacks, which pass rows or errors to the list view.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonClearHistoryController;
import com.soldatra.dalvodor.controller.PersonHistoryBuildController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.person.PersonHistoryRequest;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.house.HouseItemLayout;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

public class HistoryBuildFragment extends BaseFragment implements PersonHistoryBuildController.HistoryBuildListener,RefreshableListView.Callback,PersonClearHistoryController.ClearHistoryListener{
	private RefreshableListView<HouseResponse> mListView;
	private PersonHistoryBuildController mController;
	private PersonClearHistoryController mDelController;
	private MyListAdapter mAdapter;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mycollect_build;
	}

	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		mListView  = (RefreshableListView)contentView.findViewById(R.id.lv_edit);
		mListView.initEmptyDataView(R.drawable.error_nodata_forum,R.string.loading_empty_result_history);
		mListView.setCallback(this);//刷新数据重置接口
		mAdapter=new MyListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mController = new PersonHistoryBuildController(getActivity());
		mController.setListener(this);
		loadData();
	}
	
	private void loadData(){
		PersonHistoryRequest req=new PersonHistoryRequest();
		req.type="1";//1小区、2帖子
		// The page number comes from the list view, so refresh and loadMore differ only in the
		// page it reports at call time. Every load here passes false as the cache flag.
		req.page=mListView.getCurrentPage();
		mController.getHistory(req, false);
		
	}
	
	public void refresh(){
		loadData();
	}
	
	public void loadMore(){
		loadData();
	}
	
	@Override
	public void onDestroy() {
		// The null check covers the fragment being destroyed before initContentView has created
		// the controller.
		if(mController!=null){
			mController.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onLoadHistroySuccess(List<HouseResponse> out) {
		// Rows from the controller go straight to the list view, which fills the adapter set on it
		// in initContentView.
		mListView.onLoadFinish(out, 0);
	}
	
	@Override
	public void onLoadHistoryFail(NetworkError error) {
		mListView.onLoadFailed(error);
	}
	
	@Override
	public void onClearSuccess(BaseResponse out) {//清楚成功后清理history列表
		// The adapter is emptied locally instead of being reloaded from the server. Then a
		// finished load with no data is reported to the list view.
		mAdapter.clear();
		mListView.onLoadFinish(null, 0);
		
	}
	
	@Override
	public void onClearFaile(NetworkError error) {
		// The error turns itself into the user-facing text. The list is left as it was.
		AbToastUtil.showToast(getActivity(), error.getUserToast(getActivity()));
	}
	
	public void clearHistory(){//清除history列表
		// Nothing is sent while the adapter holds no rows. Each call creates a new clear
		// controller with this fragment as listener. Type "1" matches loadData, so only this kind
		// of history is cleared.
		if(mAdapter.getDataList().size()>=1){
			PersonHistoryRequest res=new PersonHistoryRequest();
			res.type="1";
			mDelController=new PersonClearHistoryController(getActivity());
			mDelController.setListener(this);
			mDelController.putChearHistory(res, false);
		}
	}
	
	private class MyListAdapter extends AbBaseAdapter<HouseResponse> {
		
		public MyListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.activity_person_mycollect_build_listview;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			HouseResponse info = getItem(position);
			// Each row layout holds a HouseItemLayout that renders the whole HouseResponse for
			// that position.
			HouseItemLayout layout=(HouseItemLayout)convertView.findViewById(R.id.layout_house);
			layout.setData(info);
		}
	}
}
