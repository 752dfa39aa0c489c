/*
 * Lists the user's activities page by page and opens an activity's detail screen when a row is
 * tapped. initContentView builds the list view, the adapter and the controller. initData then
 * makes the first load with the cache allowed. The list view's refresh and loadMore callbacks
 * reload the page it reports without the cache. Results come back through the controller listener,
 * and each row is filled by the inner adapter from one ActivityItem.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.MyActivityController;
import com.soldatra.dalvodor.model.user.MyActivityRequest;
import com.soldatra.dalvodor.model.user.MyActivityResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.forum.ActivityDetailActivity2;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.ArrayList;

public class MyActivtyActivity extends BaseActivity implements RefreshableListView.Callback,MyActivityController.MyActivityLoadListener,AdapterView.OnItemClickListener {
	private RefreshableListView<MyActivityResponse.ActivityItem> mListView;
	private MyActivityController mController;
	private ArrayList<MyActivityResponse.ActivityItem> mDataList;
	private MyActivityListAdapter myAdapter;
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.title_activity_my_activty);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_my_activty;
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		// The generic cast is unchecked. The list view's item type must match the adapter's
		// ActivityItem so that onLoadFinish can hand rows to it.
		mListView = (RefreshableListView<MyActivityResponse.ActivityItem>) findViewById(R.id.out_date_activity_list_view);
		mListView.initEmptyDataView(R.drawable.error_nodata_house,R.string.loading_empty_result_activity);
		mListView.setCallback(this);
		mListView.setOnItemClickListener(this);
		myAdapter=new MyActivityListAdapter(this);
		mListView.setAdapter(myAdapter);
		mController = new MyActivityController(this);
		mController.setListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mDataList = new ArrayList<MyActivityResponse.ActivityItem>();
		// Only this first load passes true as the cache flag.
		loadMyActivity(true);
	}
	
	private void loadMyActivity(boolean fromcach){
		MyActivityRequest req = new MyActivityRequest();
		// The page number is read from the list view, which tracks paging for refresh and
		// loadMore.
		req.page = mListView.getCurrentPage();
		mController.loadMyActivity(req, fromcach);
	}
	
	@Override
	public void refresh() {
		loadMyActivity(false);
	}

	@Override
	public void loadMore() {
		loadMyActivity(false);
	}

	@Override
	public void onLoadMyActSuccess(MyActivityResponse out) {
		mDataList.clear();
		// Only out.list reaches the list view. The other fields of the response are not used here.
		mListView.onLoadFinish(out.list,Integer.MAX_VALUE);
	}

	@Override
	public void onLoadFail(NetworkError error) {
		// Failures go to the list view, which handles the display of the error.
		mListView.onLoadFailed(error);
	}

	private class MyActivityListAdapter extends AbBaseAdapter<MyActivityResponse.ActivityItem>{
		
		public MyActivityListAdapter(Context context) {
			super(context);
		}
		
		@Override
		public int getLayout() {
			return R.layout.activity_main_item;
		}
		
		@Override
		public void onUpdateView(View convertView, int position) {
			TextView title=(TextView)convertView.findViewById(R.id.tv_title);
			TextView time=(TextView)convertView.findViewById(R.id.tv_time);
			TextView singnTime=(TextView)convertView.findViewById(R.id.tv_sign_time);
			TextView state=(TextView)convertView.findViewById(R.id.tv_status);
			SimpleDraweeView bgImage=(SimpleDraweeView)convertView.findViewById(R.id.iv_activity);
			MyActivityResponse.ActivityItem model=getItem(position);
			// Each row shows the title, date range, image and status label straight from the item.
			// The sign-up time is formatted through a string resource that takes model.datetime as
			// its argument.
			title.setText(model.title);
			time.setText(model.datetime_range);
			// The image is loaded from the item's path by the Fresco SimpleDraweeView.
			bgImage.setImageURL(model.path);
			singnTime.setText(getResources().getString(R.string.activity_singn_time, model.datetime));
			state.setText(model.status_label);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is taken from parent.getItemAtPosition and cast directly to ActivityItem. It is
		// passed with a null fragment, so the detail screen is started from this activity.
		ActivityDetailActivity2.forward(null, this, (MyActivityResponse.ActivityItem)parent.getItemAtPosition(position));
	}
	
	public static void forward(Context context){
		// Plain start with no extras and no request code, so nothing is returned to the caller.
		Intent ints=new Intent(context, MyActivtyActivity.class);
		context.startActivity(ints);
	}
}
