/*
 * Lets the user pick a nearby place and returns it to the caller as a LocationInfo. It starts the
 * location service and waits for its broadcast, and each received location triggers a nearby POI
 * search. Searches cycle through a keyword list, paging each keyword and dropping it once all its
 * pages are fetched; page state lives in arrays kept parallel to the keywords. The refreshable
 * list drives refresh and loadMore and receives the results. Tapping a row returns RESULT_OK with
 * the place, the back view returns RESULT_OK with no place, and the close icon just finishes.
 */
package com.soldatra.dalvodor.locate.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.LocationInfo;
import com.soldatra.dalvodor.service.LocService;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的位置页面
 * 
 */
public class MyLocateActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,OnGetPoiSearchResultListener,RefreshableListView.Callback {

	private View mBackTv;
	
	private ImageView mClose;
	
	private RefreshableListView<PoiInfo> mListView;
	
	private LoAdapter adapter;

	/**
	 * Created with the activity and destroyed in onDestroy; its results arrive in onGetPoiResult.
	 */
	private PoiSearch mPoiSearch = PoiSearch.newInstance();

	/**
	 * Built once in initData and reused for every search, with only location, keyword and page
	 * changed per request.
	 */
	private PoiNearbySearchOption option;
	
	/**
	 * Replaced by a growable list in initKeywords, since this fixed-size Arrays.asList list would
	 * reject the remove in onGetPoiResult.
	 */
	private List<String> mKeywords = Arrays.asList("小区","写字楼","生活服务","休闲娱乐");
	
	/**
	 * mPages, mCurrentPages and mCounts are indexed like mKeywords. They hold the total pages
	 * reported, the last page number received, and the replies received for each keyword, and they
	 * shrink together with mKeywords.
	 */
	private int[] mPages = new int[mKeywords.size()];
	
	private int[] mCurrentPages = new int[mKeywords.size()];
	
	private int[] mCounts = new int[mKeywords.size()];
	
	/**
	 * Grows by one on each loadMore; the keyword used is this value modulo the number of keywords
	 * left.
	 */
	private int	mCurrentIndex = 0;
	
	private LocReceiver mLocReceiver;
	
	/**
	 * Null until the first location broadcast arrives; searches are skipped while it is null.
	 */
	private LatLng mLocation;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_mylocation;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText("添加位置");
		mClose = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
		mClose.setImageResource(R.drawable.title_close);
		mClose.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.getLogoView().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mBackTv = findViewById(R.id.tv_back);
		setOnClickListener(mBackTv);
		mListView = (RefreshableListView<PoiInfo>)findViewById(R.id.listView);
		adapter = new LoAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.initEmptyDataView(
				R.drawable.error_nodata_house,
				R.string.loading_empty_result_record);
		mListView.setCallback(this);
		setOnClickListener(mBackTv);
	}
	
	@Override
	protected void initData() {
		super.initData();
		if (option == null) {
			option = new PoiNearbySearchOption();
			// Ten results per page within radius 300, nearest first.
			option.pageCapacity(10);
			option.radius(300);
			option.sortType(PoiSortType.distance_from_near_to_far);
		}
		// Registered before starting the service, which reports its position through the
		// ACTION_LOCATED broadcast handled by LocReceiver.
		mLocReceiver = new LocReceiver();
		IntentFilter filter =new IntentFilter(LocService.ACTION_LOCATED);
        registerReceiver(mLocReceiver, filter);
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		Intent intent = new Intent(this, LocService.class);
		intent.putExtra("saveLocation", false);
		startService(intent);
        initKeywords();
	}


	/**
	 * Resets the search to its start: the first keyword, all four keywords back, and every page
	 * counter at zero.
	 */
	private void initKeywords(){
		mCurrentIndex = 0;
		mKeywords = new ArrayList<String>();
		mKeywords.add("小区");
		mKeywords.add("写字楼");
		mKeywords.add("生活服务");
		mKeywords.add("休闲娱乐");
		
		mPages = new int[mKeywords.size()];
		mCurrentPages = new int[mKeywords.size()];
		mCounts = new int[mKeywords.size()];
	}
	
	private void nearbySearch() {
		if(mLocation != null && !mKeywords.isEmpty()){
			option.location(mLocation);
			// Example: with four keywords left and mCurrentIndex 5, index is 1, so 写字楼 is
			// searched.
			int index= mCurrentIndex % mKeywords.size();
			String keyword = mKeywords.get(index);
			option.keyword(keyword);
			// The first request for a keyword (count 0) asks for page 0. Later requests ask for
			// the page after the last one received while replies are fewer than total pages. With
			// 3 total pages, replies 1 and 2 lead to requests for pages 1 and 2.
			if(mCounts[index] > 0 && mCounts[index]<mPages[index]){
				mCurrentPages[index] = mCurrentPages[index] + 1;
			}
			option.pageNum(mCurrentPages[index]);
			mPoiSearch.searchNearby(option);
		} else {
			// Without a location, or once every keyword is used up, the list is told loading
			// finished with no data.
			mListView.onLoadFinish(null, 0);
		}
    }
	
	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// An error or a null result is reported to the list as a failed load.
		if(poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR){
			// The index is recomputed from mCurrentIndex, so it matches the request only if
			// loadMore has not advanced it in the meantime.
			int index= mCurrentIndex % mKeywords.size();
			String keyword = mKeywords.get(index);
			int current = poiResult.getCurrentPageNum();
			int page = poiResult.getTotalPageNum();
			int all = poiResult.getTotalPoiNum();
			int size = poiResult.getAllPoi().size();
			mPages[index] = page;
			mCurrentPages[index] = current;
			mListView.onLoadFinish(poiResult.getAllPoi(), 0);
			mCounts[index]++;
			// Once replies reach the total page count, the keyword and its three counters are
			// removed together, keeping the arrays aligned. A keyword with zero pages is removed
			// after its first reply.
			if(mCounts[index]>=page && mKeywords.size() > 0){
				mKeywords.remove(index);
				mPages = removeAt(mPages, index);
				mCurrentPages = removeAt(mCurrentPages, index);
				mCounts = removeAt(mCounts, index);
				mListView.onLastItemVisible();
			}
		} else {
			mListView.onLoadFailed(null);
		}
	}

	/**
	 * Returns a copy without the element at index, which must lie in 0..length-1: removing index 1
	 * from {4,5,6} gives {4,6}.
	 */
	private static int[] removeAt(int[] values, int index){
		int[] result = new int[values.length - 1];
		System.arraycopy(values, 0, result, 0, index);
		System.arraycopy(values, index + 1, result, index, values.length - index - 1);
		return result;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_item_right));
		PoiInfo poi = adapter.getItem(position);
		Intent data = new Intent();
		// The selected place is wrapped in LocationInfo under EXTRA_RETURN_RESULT.
		data.putExtra(Intent.EXTRA_RETURN_RESULT, new LocationInfo(poi));
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Close finishes without setting a result, so the caller gets the default cancelled
		// result; back returns RESULT_OK with an empty Intent.
		if(v == mClose){
			finish();
		} else if(v == mBackTv){
			Intent data = new Intent();
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	public void refresh() {
		// A refresh restarts from page 0 of the first keyword.
		initKeywords();
		nearbySearch();
	}

	@Override
	public void loadMore() {
		// Each load-more moves to the next keyword in turn rather than the next page of the same
		// one; pages advance when the cycle comes back around.
		mCurrentIndex++;
		nearbySearch();
	}
	
	public static void forward(Context context,int requestCode){
		Intent intent = new Intent(context, MyLocateActivity.class);
        // A non-Activity context cannot receive a result, so the page is started plainly.
        if(context instanceof Activity){
        	((Activity)context).startActivityForResult(intent,requestCode);
        } else {
        	context.startActivity(intent);
        }
	}
	
	@Override
	protected void onDestroy() {
        // The null check covers the case where initData never ran; unregistering comes before the
        // search object is destroyed.
        if(mLocReceiver != null){
        	unregisterReceiver(mLocReceiver);
        }
		mPoiSearch.destroy();
		super.onDestroy();
	}
	
	private class LoAdapter extends AbBaseAdapter<PoiInfo>{
		
		public LoAdapter(Context context) {
			super(context);
			setDataCheck(3);
		}

		@Override
		public int getLayout() {
			return R.layout.locate_myaddress;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			PoiInfo poi = getItem(position);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_loname);
			TextView tvAddr = (TextView) convertView.findViewById(R.id.tv_lodetail);
			tvName.setText(poi.name);
			tvAddr.setText(poi.address);
		}
	}

	/**
	 * Turns each location broadcast into a new search; missing extras default to 0.
	 */
	private class LocReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            double lat = intent.getDoubleExtra("loc.lat", 0);
            double lng = intent.getDoubleExtra("loc.lng",0);
            mLocation  = new LatLng(lat, lng);
			nearbySearch();
		}
	}
}
