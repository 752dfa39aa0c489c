/*
 * Shows a house's photo albums as a pull-to-refresh list with pinned section headers, where each
 * album that has pictures becomes one section. The section header shows the album name and the
 * section's single row is a grid of square thumbnails. initIntent takes the house id from the
 * launch bundle, and initContentView wires up the list, empty view, adapter and controller and
 * then starts the first load. Pulling down repeats the same request. Controller results come back
 * through the AlbumListener callbacks, which either replace the adapter data or pass the error to
 * the empty view. Tapping a thumbnail opens HouseAlbumImageActivity with the album list, the
 * tapped album and the picture's index.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseAlbumController;
import com.soldatra.dalvodor.controller.HouseAlbumController.AlbumListener;
import com.soldatra.dalvodor.model.house.HouseAlbumRequest;
import com.soldatra.dalvodor.model.house.HouseAlbumResponse;
import com.soldatra.dalvodor.model.house.HouseAlbumResponse.Pic;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.RefreshableEmptyView;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.pinned.PinnedHeaderListView;
import com.soldatra.dalvodor.ui.view.pinned.PullToRefreshPinnedHeaderListView;
import com.soldatra.dalvodor.ui.view.pinned.SectionedBaseAdapter;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HouseAlbumActivity extends BaseActivity implements OnClickListener, AlbumListener, RefreshableListView.Callback,OnScrollListener{
	
	private HouseAlbumController mController; 
	/**
	 * House id sent with every album request; it is set by initIntent and written back by
	 * onSaveInstanceState.
	 */
	private String mId;
	private PullToRefreshPinnedHeaderListView mListView;
	private PinnedAlbumAdapter mAdapter;
	private RefreshableEmptyView mEmptyView;
	

    @Override
	protected int getContentLayout() {
		return R.layout.activity_house_album;
	}
    
    @Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleBarBackground(R.color.black);
		mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
		mAbTitleBar.setTitleText(R.string.house_album_title);
		mAbTitleBar.getLeftView().setTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.getLeftView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.title_back_white), null, null, null);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
    
    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }
    
	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (PullToRefreshPinnedHeaderListView)findViewById(R.id.listView);
		// Only pull-from-top is enabled; loadMore does nothing, so there is no paging.
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new  OnRefreshListener<PinnedHeaderListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                HouseAlbumActivity.this.refresh();
            }
		    
		});
		mEmptyView = (RefreshableEmptyView) findViewById(R.id.empty_view);
		mEmptyView.initEmptyDataView(R.drawable.error_nodata_house,R.string.loading_empty_result_house_album);
		// The list shows this view when the adapter has no sections, which includes the case where
		// every returned album had zero pictures, since setDataList drops those.
		mListView.setEmptyView(mEmptyView);
		mAdapter = new PinnedAlbumAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mController = new HouseAlbumController(this);
		mController.setListener(this);
		
		loadAlbums();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * Puts the id in a nested bundle under EXTRA_BUNDLE with the key Intent.EXTRA_UID, the same
	 * key initIntent and onSaveInstanceState use.
	 */
	public static final void forward(Context context, String id){
		Intent intent = new Intent(context, HouseAlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_UID, id);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void initIntent(Bundle bundle) {
		mId = bundle.getString(Intent.EXTRA_UID);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(Intent.EXTRA_UID, mId);
		super.onSaveInstanceState(outState);
	}
	
	private void loadAlbums(){
		HouseAlbumRequest req = new HouseAlbumRequest();
		req.id = mId;
		mController.loadAlbumList(req, false);
	}

	@Override
	public void onLoadAlbumListSuccess(List<HouseAlbumResponse> out) {
	    // Clears any error left by an earlier failed load before the new data is shown.
	    mEmptyView.setErrorInfo(null);
		mAdapter.setDataList(out);
		mAdapter.notifyDataSetChanged();
		// Both callbacks end the refresh indicator, so the spinner stops whether the load
		// succeeded or failed.
		mListView.onRefreshComplete();
	}

	@Override
	public void onLoadAlbumListFailure(NetworkError error) {
	    mEmptyView.setErrorInfo(error);
		mListView.onRefreshComplete();
	}
	
	/**
	 * Flat alternative to the pinned adapter: one row per album, with the name and full-size
	 * images added to a FlowLayout. The header is hidden on the first row, and the name is hidden
	 * when the album has no pictures.
	 */
	private static class AlbumAdapter extends AbBaseAdapter<HouseAlbumResponse>{

		public AlbumAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_album_item;
		}

		@Override
		public void onUpdateView(View convertView, final int position) {
			TextView tv = (TextView)convertView.findViewById(R.id.tv_name);
			FlowLayout layout = (FlowLayout)convertView.findViewById(R.id.layout_content);
			HouseAlbumResponse info = getItem(position);
			tv.setText(info.val);
			// Rows are recycled, so images left over from the previous album are removed first.
			layout.removeAllViews();
			if(info.getPicCount() > 0){
				int picIndex = 0;
				for(final HouseAlbumResponse.Pic img : info.pics){
					SimpleDraweeView iv = new SimpleDraweeView(mContext);
					iv.setAspectRatio(1.f);
					iv.setImageURL(img.getUrl());
					layout.addView(iv);
					// The click listener reads this tag to learn which picture of the album was
					// tapped.
					iv.setTag(picIndex);
					iv.setOnClickListener(new OnClickListener() { 
						@Override
						public void onClick(View v) {
							int idx = (Integer)v.getTag();
							HouseAlbumImageActivity.forward(v.getContext(), getDataList(), getItem(position), idx);
						}
					});
					picIndex ++;
				}
			}
			if(position == 0){
				convertView.findViewById(R.id.layout_header).setVisibility(View.GONE);
			}
			tv.setVisibility((info.getPicCount() > 0) ? View.VISIBLE : View.GONE);
		}
		
	}

	@Override
	public void refresh() {
		loadAlbums();
	}

	@Override
	public void loadMore() {
		
	}
	
	/**
	 * Sectioned adapter in which each album is a section holding exactly one item, its thumbnail
	 * grid; getItem ignores the position argument for that reason.
	 */
	private static class PinnedAlbumAdapter extends SectionedBaseAdapter{
		
		private List<HouseAlbumResponse> mDataList;
		private Context mContext;
		
		private PinnedAlbumAdapter(Context context){
			mContext = context;
		}
		
		/**
		 * Reuses one list instance by clearing it rather than replacing it, then keeps only albums
		 * with getPicCount() > 0. A null input leaves an empty list. For example, albums with 3, 0
		 * and 5 pictures produce two sections.
		 */
		public void setDataList(List<HouseAlbumResponse> list){
			if(mDataList != null){
				mDataList.clear();
			}
			if(mDataList == null){
				mDataList = new ArrayList<HouseAlbumResponse>();
			}
			if(list != null){
				for(HouseAlbumResponse item : list){
					if(item.getPicCount() > 0){
						mDataList.add(item);
					}
				}
			}
		}
		
		@Override
		public HouseAlbumResponse getItem(int section, int position) {
			// A section outside 0..count-1 yields null instead of throwing.
			return (section >= 0 && section < getSectionCount()) ? mDataList.get(section) : null;
		}

		@Override
		public long getItemId(int section, int position) {
			// Packs section and row into one id, for example section 2, row 0 gives 2000. This
			// stays distinct while the row is below 1000, and here the row is always 0.
			return section * 1000 + position;
		}

		@Override
		public int getSectionCount() {
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public int getCountForSection(int section) {
			return 	(section >= 0 && section < getSectionCount()) ? 1 : 0;
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// The row layout is inflated only when there is no recycled view to reuse.
				convertView = View.inflate(mContext, R.layout.house_album_item, null);
			}
			FlowLayout gv = (FlowLayout)convertView.findViewById(R.id.layout_content);
			final HouseAlbumResponse info = getItem(section, position);
			gv.removeAllViews();
			// Three thumbnails per line after 20dp of spacing. For example, with a measured width
			// of 1080px at density 3: (1080 - 60) / 3 = 340px each.
			// Before the first layout pass the row is not measured yet, so the list or screen width is used instead.
			int gvWidth = gv.getMeasuredWidth() > 0 ? gv.getMeasuredWidth() : (parent != null && parent.getWidth() > 0 ? parent.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels);
			int width = (gvWidth - (int)AbViewUtil.dip2px(mContext, 20))/3;
			int index = 0;
			for(final Pic img : info.pics){
	            SimpleDraweeView iv = (SimpleDraweeView) View.inflate(mContext, R.layout.single_drawee_view, null);
				iv.setAspectRatio(1.f);
				// Loads the thumbnail URL decoded to a width x width square, so each image matches
				// one third of the row.
				Utils.resizeFresco(iv, img.getThumb(), width, width);
				gv.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// The tag carries the picture's index within this album, which is read back on
				// click.
				iv.setTag(index);
				iv.setOnClickListener(new OnClickListener() { 
					@Override
					public void onClick(View v) {
						int idx = (Integer)v.getTag();
						// Passes the adapter's filtered album list, so the index refers to the
						// same albums shown in the list.
						HouseAlbumImageActivity.forward(v.getContext(), mDataList,info, idx);
					}
				});
				index ++;
			}
			return convertView;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.house_album_section_item, null);
			}
			TextView tv = (TextView)convertView.findViewById(R.id.tv_name);
			// Row 0 is used because each section has exactly one item.
			HouseAlbumResponse info = getItem(section, 0);
			tv.setText(info.val);
			return convertView;
		}
		
	}
	
}
