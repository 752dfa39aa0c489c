/*
 * Lets the user pick up to three other houses to compare with the house passed in, then requests
 * an analysis report. initData shows the house's pictures and title, rebuilds any previously
 * chosen tags, and requests recommended houses for the grid. A house can be added by tapping it in
 * the grid or returned from HouseQiutAddActivity. Each added house becomes both an entry in mIds
 * and a removable tag view holding that entry, and the two are always added and removed together.
 * Submitting sends the current house id followed by the chosen ids. On success it opens
 * HouseReportActivity with the same houses in that order.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseAnalysisController;
import com.soldatra.dalvodor.controller.HouseAnalysisController.AnalysisListener;
import com.soldatra.dalvodor.model.house.HouseAnalysisRecommendRequest;
import com.soldatra.dalvodor.model.house.HouseAnalysisRecommendResponse;
import com.soldatra.dalvodor.model.house.HouseAnalysisReportRequest;
import com.soldatra.dalvodor.model.house.HouseAnalysisReportResponse;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseAnalysizeActivity extends HouseWithAutoPlayActivity implements AnalysisListener,OnItemClickListener{
	
	/**
	 * Bundle key for the chosen houses; initIntent reads it and onSaveInstanceState writes it.
	 */
	private static final String EXTRA_TAGS = "tags";
	
	/**
	 * Limit on chosen houses, not counting the current one; it is checked before opening the
	 * search screen and again in addTag.
	 */
	private static final int MAX_HOUSE_COUNT = 3;
	private static final int REQ_SEARCH_HOUSE = 1;
	
	private View mSubmit;
	private View mAdd;
	private FlowLayout mTagLayout;
	
    private GridView mHouseGv;
    private HouseAdapter mHouseAdapter;
    
    private PullToRefreshScrollView mScrollView;
	
	private TextView mHouseTv;
	
	private HouseDetailResponse mDetail;
	/**
	 * Chosen houses in the order they were added; initIntent guarantees it is never null.
	 */
	private List<HouseInfo> mIds;
	
	private HouseAnalysisController mController;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_analysis;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.house_detail_analyze);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		mHouseAdapter = new HouseAdapter(this);
		mHouseGv = (GridView)findViewById(R.id.gv);
		mHouseGv.setAdapter(mHouseAdapter);
		mHouseGv.setOnItemClickListener(this);
		mSubmit = findViewById(R.id.btn_submit);
		mAdd = findViewById(R.id.tv_add);
		mTagLayout = (FlowLayout)findViewById(R.id.layout_tag);
		mHouseTv = (TextView)findViewById(R.id.tv_name);
		mScrollView = (PullToRefreshScrollView)findViewById(R.id.sv_content);
		mScrollView.setMode(Mode.DISABLED);
		setOnClickListener(mAdd, mSubmit);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mController = new HouseAnalysisController(this);
		mController.setListener(this);
		// Without a house detail nothing is shown, and loadHouseList sends no request either.
		if(mDetail != null){
			setAutoPlayDataList(mDetail.pics);
			mHouseTv.setText(mDetail.title);
			for(HouseInfo info : mIds){
				TagView v = new AnalysisTagView(this, info.title);
				// The tag view holds its HouseInfo so that a click can remove the matching list
				// entry.
				v.setTag(info);
				v.setOnClickListener(this);
				mTagLayout.addView(v);
			}
		}
		loadHouseList();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mSubmit){
			if(mIds == null || mIds.isEmpty()){
				AbToastUtil.showToast(this,R.string.house_analysis_add_empty);
			}else{
				loadReport();
			}
		}else if(v == mAdd){
			if(mIds.size() < MAX_HOUSE_COUNT){
				HouseQiutAddActivity.forward(this, REQ_SEARCH_HOUSE);
			}else{
				AbToastUtil.showToast(this,R.string.house_analysis_add_hint);
			}
		}else if(v instanceof AnalysisTagView){
			// mIds.remove matches by id through HouseInfo.equals, so the entry is found even if it
			// is a different instance.
			HouseInfo info = (HouseInfo)v.getTag();
			if(info != null ){
				mIds.remove(info);
				mTagLayout.removeView(v);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HouseAnalysisRecommendResponse info = mHouseAdapter.getItem(position);
		if(info != null){
			addTag(info.id, info.title);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the scroll view to the top 200 ms after every resume, using a runnable posted on
		// mSubmit.
		mSubmit.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mScrollView.scrollTo(0, 0);
			}
		}, 200);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from other requests, cancelled searches and missing data are passed to the base
		// class.
		if(RESULT_OK == resultCode && requestCode == REQ_SEARCH_HOUSE && data != null){
			final HouseQuitAddResponse info = (HouseQuitAddResponse)data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
			if(info != null){
				// The chosen house is added after a 300 ms delay, and then the view scrolls back
				// to the top.
				mSubmit.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						addTag(info.id,info.title);
						mScrollView.scrollTo(0, 0);
					}
				}, 300);
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void addTag(int id, String name){
		HouseInfo info = new HouseInfo(id, name);
		// Silently ignores a house already chosen (same id) or the current house itself. For
		// example, with pid 42, an id of 42 gives "42", which equals getHouseId(). When three
		// houses are already chosen, a hint is shown instead.
		if(!mIds.contains(info) && !String.valueOf(id).equals(getHouseId())){
			if(mIds.size() < MAX_HOUSE_COUNT){
				mIds.add(info);
				TagView v = new AnalysisTagView(this, info.title);
				v.setTag(info);
				v.setOnClickListener(this);
				mTagLayout.addView(v);
				mTagLayout.requestFocus();
			}else{
				AbToastUtil.showToast(this,R.string.house_analysis_add_hint);
			}
		}
	}
	
	/**
	 * Does nothing for a null house. When a fragment is given it starts the activity itself,
	 * otherwise the context does.
	 */
	public static void forward(Fragment f,Context context, HouseDetailResponse house) {
		if(house != null){
			Intent intent = new Intent(context, HouseAnalysizeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("detail", house);
			intent.putExtra(EXTRA_BUNDLE, bundle);
			if(f != null){
				f.startActivity(intent);
			}else{
				context.startActivity(intent);
			}
		}
	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mDetail = (HouseDetailResponse)bundle.getSerializable("detail");
		// On first launch there are no saved tags, so an empty list is created.
		mIds = (List<HouseInfo>)bundle.getSerializable(EXTRA_TAGS);
		if(mIds == null){
			mIds = new ArrayList<HouseInfo>();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("detail", mDetail);
		outState.putSerializable(EXTRA_TAGS, (Serializable)mIds);
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getHouseId() {
		// Returns the pid as a string, or null when no detail was passed.
		return (mDetail != null) ? String.valueOf(mDetail.pid) : null;
	}
	
	
	private void loadHouseList(){
		if(mDetail != null){
			HouseAnalysisRecommendRequest req = new HouseAnalysisRecommendRequest();
			req.pid = mDetail.pid;
			mController.loadHouseList(req, false);
		}
	}

	@Override
	public void onLoadHouseListSuccess(List<HouseAnalysisRecommendResponse> out) {
		mHouseAdapter.addAll(out);
		mHouseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadHouseListFailure(NetworkError error) {
		
	}
	
	private void loadReport(){
		HouseAnalysisReportRequest req = new HouseAnalysisReportRequest();
		StringBuilder sb = new StringBuilder();
		// The current house comes first. For example, with pid 10 and chosen ids 20 and 30, the
		// builder holds "10,20,30," and then "10,20,30".
		sb.append(getHouseId());
		sb.append(',');
		for(HouseInfo info : mIds){
			sb.append(info.id);
			sb.append(',');
		}
		// drop the trailing comma
		if(sb.length() > 0){
			sb.deleteCharAt(sb.length()-1);
		}
		req.pids = sb.toString();
		mController.loadReport(req);
	}
	
	  @Override
      public void onLoadReportSuccess(List<HouseAnalysisReportResponse> out) {
	      if(out != null){
	          List<HouseInfo> list = new ArrayList<HouseInfo>();
	          // Builds the list in the same order as the pids sent in the request: the current
	          // house first, then the chosen ones.
	          list.add(new HouseInfo(mDetail.pid, mDetail.title));
	          list.addAll(mIds);
	          HouseReportActivity.forward(this, list, out);
	      }
      }

      @Override
      public void onLoadReportFailure(NetworkError error) {
          AbToastUtil.showToast(this, error.getMessage());
      }
      
	/**
	 * Serializable so that the chosen list can be stored in a Bundle; two instances count as equal
	 * when their ids match.
	 */
	public static class HouseInfo implements Serializable{
		public int id;
		public String title;
		
		public HouseInfo(int id,String title){
			this.id = id;
			this.title = title;
		}
		
		// equal to another HouseInfo or an Integer with the same id
		@Override
		public boolean equals(Object o) {
			if(o instanceof HouseInfo){
				return (id == ((HouseInfo) o).id);
			}else if(o instanceof Integer){
				return (id == (Integer)o);
			}else{
				return super.equals(o);
			}
		}
		
		@Override
		public String toString() {
			return title;
		}
	}
	
	/**
	 * Removable tag style: orange outline, a delete icon on the right, text centred, and a minimum
	 * height of 27dp.
	 */
	private static class AnalysisTagView extends TagView{

		public AnalysisTagView(Context context,String text) {
			super(context);
			setBackgroundResource(R.drawable.bg_round_rect_orange_stroke);
			setTextColor(context.getResources().getColor(R.color.yellow_ff9900));
			setTextSize(TypedValue.COMPLEX_UNIT_PX, AbViewUtil.dimen(context, R.dimen.text_size_normal));
			setText(text);
			setMinHeight((int)AbViewUtil.dip2px(context, 27));
			setGravity(Gravity.CENTER);
			setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_shanchu, 0);
			setCompoundDrawablePadding((int)AbViewUtil.dip2px(context, 5));
		}
	}
	
	/**
	 * Grid adapter for recommended houses, showing each house's image path and title; its items
	 * are appended by onLoadHouseListSuccess.
	 */
	private class HouseAdapter extends AbBaseAdapter<HouseAnalysisRecommendResponse>{

	    public HouseAdapter(Context context) {
	        super(context);
	    }

	    @Override
	    public int getLayout() {
	        return R.layout.house_analysis_house_item;
	    }

	    @Override
	    public void onUpdateView(View convertView, int position) {
	        SimpleDraweeView iv = (SimpleDraweeView)convertView.findViewById(R.id.iv_image);
	        TextView tv  = (TextView)convertView.findViewById(R.id.tv_name);
	        HouseAnalysisRecommendResponse info = getItem(position);
	        iv.setImageURL(info.path);
	        tv.setText(info.title);
	    }
	    
	}
}
