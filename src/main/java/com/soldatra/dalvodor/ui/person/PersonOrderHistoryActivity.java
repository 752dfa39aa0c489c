/*
 * Shows the user's order history in a refreshable list. It also offers a dial shortcut to a
 * contact number and marks the local "order" messages as read on entry. Each load builds a request
 * from the user id and the list view's current page and sends it through
 * PersonOrderListController. The answer comes back to onLoadOrderSuccess or onLoadOrderFail, which
 * pass results or errors into the list view. Pull-to-refresh, load-more, an OK result from an item
 * screen and a refresh broadcast received while the screen is started all end in the same load
 * call.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.ab.adapter.AbBaseAdapter;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.PersonOrderListController;
import com.soldatra.dalvodor.model.person.PersonOrderRequest;
import com.soldatra.dalvodor.model.person.PersonOrderResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.LocalDBUtil;

public class PersonOrderHistoryActivity extends BaseActivity implements PersonOrderListController.OrderListListener,RefreshableListView.Callback{

	private PersonOrderListController mController;
	private RefreshableListView mListView;
	private OrderAdapter mAdapter;
	private ImageView mPhoneIv;
	/**
	 * Broadcast action that triggers a reload; the receiver only listens between onStart and
	 * onStop.
	 */
	public static final String ACTION_REFRESH = "action.finish";
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.person_preview_history);
		mPhoneIv = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
		mPhoneIv.setImageResource(R.drawable.home_page_green_phone);
		setOnClickListener(mPhoneIv);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER,Gravity.CENTER);
	}
	@Override
	protected int getContentLayout() {
		return R.layout.activity_orderlist;
	}
	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (RefreshableListView)findViewById(R.id.lv_order_list);
		mListView.initEmptyDataView(R.drawable.error_nodata_order, R.string.order_no_data);
		mListView.setCallback(this);
		mAdapter = new OrderAdapter(this);
		mListView.setAdapter(mAdapter);
		mController = new PersonOrderListController(this);
		mController.setListener(this);
		// db is opened here, so this must run before initData uses it.
		db = LocalDBUtil.getJudgmentDB(this);
	}
	
	private String COLUMN = "order";
	private DbUtils db = null;
	@Override
	protected void initData() {
		super.initData();
		// Updates the local message records under the "order" column before the first load.
		LocalDBUtil.updateUserMsgTypeState(db, COLUMN);
		LocalDBUtil.updateMsgUnreadCount(db, COLUMN);
		load(false);
	}
	
	private void load(boolean fromCache) {
		PersonOrderRequest req = new PersonOrderRequest();
		req.uid = DalvodorConfig.uid;
		// The page number comes from the list view, so refresh and loadMore differ only in the
		// page it reports.
		req.page = mListView.getCurrentPage();
		mController.load(req, fromCache);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mPhoneIv){
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			Intent intent= new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ getString(R.string.settings_contact_phone)));
			startActivity(intent);				
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if(requestCode == PersonOrderHistoryItemLayout.REQ_REFRESH){
				load(false);
			}
		}
	}
	
	@Override
	public void onLoadOrderSuccess(PersonOrderResponse out) {
		boolean hasItems = true;
		hasItems &= null != out;
		hasItems &= out.list.size() > 0;
		if (hasItems){
			for(int i = 0; i < out.list.size();i++){
				// Every item gets the award price that the response holds once at the top level,
				// so each row can show it.
				out.list.get(i).award_price = out.award_price;
			}
		}
		mListView.onLoadFinish(out.list, Integer.MAX_VALUE);
	}
	@Override
	public void onLoadOrderFail(NetworkError error) {
		mListView.onLoadFailed(error);
	}
	
	@Override
	public void refresh() {
		load(false);
	}
	@Override
	public void loadMore() {
		load(false);
	}

	private class OrderAdapter extends AbBaseAdapter<PersonOrderResponse.OrderItemEntity> {

		public OrderAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.list_item_orderlist;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The row layout's root must be a PersonOrderHistoryItemLayout, which renders the item
			// itself.
			PersonOrderHistoryItemLayout layout = (PersonOrderHistoryItemLayout)convertView;
			PersonOrderResponse.OrderItemEntity response = getItem(position);
			layout.setData(response);
		}
	}
	
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REFRESH.equals(intent.getAction())) {
				load(false);
				// Removes the sticky broadcast so it is not delivered again the next time the
				// receiver registers in onStart.
				PersonOrderHistoryActivity.this.removeStickyBroadcast(intent);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_REFRESH);
		// Registered here and unregistered in onStop, so refresh broadcasts are handled only while
		// the screen is started.
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}

	public static void forward(Context context) {
		Intent intent = new Intent(context,  PersonOrderHistoryActivity.class);
		context.startActivity(intent);
	}
}
