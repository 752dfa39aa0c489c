/*
 * Drives a house-listing screen that flips between a paged list (page index 1) and a map (page
 * index 2), with four drop-down filter panels and a row of removable tags for the active filters.
 * Filter options are fetched first; when they arrive, onOptionSuccess builds the panels, wires
 * their listeners and rebuilds the tag row for the current page. List queries go through the list
 * controller with mSearchReq, or with a plain region-scoped request when no search is set, and
 * results feed the refreshable list, whose current page number drives paging. On the list page,
 * selections edit mSearchReq; on the map page, price and personal selections edit mSearchMapReq
 * and go to the map layout instead. Tapping a tag drops its filter and reruns the search for the
 * current page.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseListController;
import com.soldatra.dalvodor.controller.HouseSearchOptionController;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.house.HouseListResponse;
import com.soldatra.dalvodor.model.house.HouseMapRequest;
import com.soldatra.dalvodor.model.house.HouseRequest;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.ui.HomeActivity;
import com.soldatra.dalvodor.ui.SearchFragment;
import cn.soldemex.af.view.DrawableCenterEditText;
import com.soldatra.dalvodor.ui.view.ExpandTabView;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.HouseSearchDescView;
import com.soldatra.dalvodor.ui.view.HouseSearchPersonalView;
import com.soldatra.dalvodor.ui.view.HouseSearchRegionView;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.Rotate3dAnimation;
import cn.soldemex.af.util.AppUtils;
import com.soldatra.dalvodor.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Listens for list load results, filter-option results and the list view's refresh and load-more
 * requests.
 */
public class HouseMainFragment extends SearchFragment implements HouseListController.HouseListListener, HouseSearchOptionController.HouseSearhOptionListener, RefreshableListView.Callback {

	/**
	 * Request code passed to the search activity and matched again in onActivityResult.
	 */
	private static final int REQ_SEARCH = 257;
	public ExpandTabView expandTabView;
	private HouseSearchDescView viewDesc;
	private HouseSearchRegionView viewRegion;
	private HouseSearchDescView viewPrice;
	private HouseSearchPersonalView viewPersonal;
	private RefreshableListView<HouseResponse> mListView;
	private ViewFlipper mFlipper;
	private HouseMapLayout mHouseMapLayout;
	private HouseListController mController;
	private ImageView mMap;
	private ImageView mSearch;
	private TextView mLeftView;
	private HouseAdapter mAdapter;
	/**
	 * Active list-page search; when null, load builds a default request instead. Set by
	 * initIntent, onActivityResult, searchForMain and initRequest, and cleared by clearSearch.
	 */
	private HouseSearchRequest mSearchReq;
	/**region搜索条件 **/
	public static String REGION = "region";
	/**desc搜索条件 **/
	public static String DESC = "desc";
	/**area搜索条件 **/
	public static String AREA = "area";
	/**price搜索条件 **/
	public static String PRICE = "price";
	/**personal搜索条件 **/
	public static String PERSONAL = "personal";
	private boolean mNeedRefresh = false;
	/**
	 * Map-page request; the listeners here change only its price, area and personal fields, and
	 * initView sets its city id.
	 */
	private HouseMapRequest mSearchMapReq;
	/**
	 * Each half of the page flip lasts this many milliseconds, and the incoming half starts after
	 * the same delay, so the two rotations run back to back, 400 ms in total.
	 */
	private int mAnimatonDuration = 200;
	private int depthz = 50;
	/**
	 * Pivot of the flip animations, set to the screen centre at the end of initContentView.
	 */
	private float halfScreenWidth;
	private float halfScreenHeight;
	private RotateAnimation mRotateAnim = null;
	/**
	 * Filter panels in tab order, rebuilt by initVaule whenever options arrive.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private DrawableCenterEditText houseSearchEdit;
	public static String KEYWORD = "keyword";
	/**
	 * Region label for which no region tag is drawn and the tag row may stay hidden.
	 */
	private String ALL = "全部";
	/**
	 * Label handed in by searchForMain; after the next successful list load it is copied into the
	 * matching panel and cleared. A KEYWORD label has no panel, so it stays and is drawn as a tag
	 * until a filter change or tag removal clears it.
	 */
	private HouseSearchLabelResponse keyRequest;
	/**
	 * Type of the last label from searchForMain, used to pick which panel receives keyRequest.
	 */
	private String keyTyle;
	private HouseSearchOptionController houseSearchOptionController;
	/**
	 * 1 for the list page, 2 for the map page; decides which request a filter edits and which tags
	 * are drawn.
	 */
	private int mPageIndex=1;
	private FlowLayout layoutSearchOptionTag;
	private SearchLayout mSearchLayout;
	private TextView hosueTv;
	
	@Override
	protected int getContentLayout() {
		
		return R.layout.fragment_house_main;
	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// A search request passed in the arguments is kept, so initContentView runs it instead of
		// the default load.
		if(bundle.containsKey(Intent.EXTRA_RETURN_RESULT)){
			Serializable s = bundle.getSerializable(Intent.EXTRA_RETURN_RESULT);
			if(s!=null){
				mSearchReq = (HouseSearchRequest)s;
			}
		}
	}
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mSearchLayout = (SearchLayout) View.inflate(getActivity(), R.layout.search_layout_view, null);
		mSearchLayout.getHintText().setText(getResources().getString(R.string.house_newsearch_hint));
		mSearchLayout.setSearchLayoutBg(R.drawable.bg_round_house_searchtext_select);
		// Search box in the centre of the title bar; the map icon on the right toggles pages
		// through onClick.
		mAbTitleBar.addCenterView(mSearchLayout);
		mMap = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
		mMap.setImageResource(R.drawable.house_map);
		setOnClickListener(mMap,houseSearchEdit,mLeftView);
		mAbTitleBar.setBackgroundResource(R.drawable.bg_titlebar_border);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);// 设置标题栏的对齐方式
	
	}
	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		// Options are requested before the views are found; the answer comes back through
		// onOptionSuccess, which builds the filter panels.
		houseSearchOptionController = new HouseSearchOptionController(getActivity());
		houseSearchOptionController.setListener(this);
		houseSearchOptionController.searchHouseOption(new BaseRequest(), false);
		initView(contentView);
		mListView = (RefreshableListView<HouseResponse>) contentView.findViewById(R.id.listView);
		mFlipper = (ViewFlipper) contentView.findViewById(R.id.viewFlipper);
		mHouseMapLayout = (HouseMapLayout) contentView.findViewById(R.id.map_fragment_in_house);
		layoutSearchOptionTag=(FlowLayout) contentView.findViewById(R.id.layout_searchOptionTag);
		mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_house_list);
		mAdapter = new HouseAdapter(contentView.getContext());
		mListView.setAdapter(mAdapter);
		mListView.setCallback(this);
		mController = new HouseListController(getActivity());
		mController.setListener(this);
		// With an incoming search, start at page 1 and run it; otherwise load the default list,
		// bypassing the cache.
		if(mSearchReq!=null){
			mPageIndex = 1;
			search(mSearchReq);
		}else{
			load(false);
		}
		// Computed here, after the first loads start; only the flip animations read these values.
		halfScreenWidth = AppUtils.getScreenWidth(getActivity())/2.0f;
		halfScreenHeight = AppUtils.getScreenHeight(getActivity())/2.0f;
	}

	private void initView(View contentView) {
		expandTabView = (ExpandTabView) contentView.findViewById(R.id.expandtab_view);
		mSearchMapReq = new HouseMapRequest();
		// The map request starts with this fixed city id.
		mSearchMapReq.city_id = "2";
	}
	
	/**
	 * Builds the four panels from the option response, order and price both as plain label lists,
	 * and adds the four tab labels in the same order as the panels, so each label sits with its
	 * panel.
	 */
	private void initVaule(HouseSearchOptionResponse out){
		viewDesc = new HouseSearchDescView(getActivity(), out.orderOption);
		viewRegion = new HouseSearchRegionView(getActivity(), out.regionOption);
		viewPrice = new HouseSearchDescView(getActivity(), out.priceOption);
		viewPersonal = new HouseSearchPersonalView(getActivity(), out);
		mViewArray = new ArrayList<View>();
		mViewArray.add(viewDesc);
		mViewArray.add(viewRegion);
		mViewArray.add(viewPrice);
		mViewArray.add(viewPersonal);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("排序");
		mTextArray.add("区域");
		mTextArray.add("价格");
		mTextArray.add("个性");
		expandTabView.setValue(mTextArray, mViewArray);

	}
	/**
	 * Closes any open tab, hides the tab bar and switches the icon to the list icon, then flips to
	 * the map. The outgoing view turns from 0 to -90 degrees during the first 200 ms, and the
	 * incoming one turns from 90 to 0 during the next 200 ms, so the new page shows only after the
	 * old one is edge-on. fillAfter keeps both end states.
	 */
	private void showNextPage(){
		expandTabView.onPressBack();
		expandTabView.hide();
		mMap.setImageResource(R.drawable.house_list);
		
		Rotate3dAnimation rotation = new Rotate3dAnimation(90, 0, halfScreenWidth, halfScreenHeight, depthz, false);
		rotation.setDuration(mAnimatonDuration);
		rotation.setStartOffset(mAnimatonDuration);
		rotation.setFillAfter(true);
		mFlipper.setInAnimation(rotation);
		Rotate3dAnimation rotation2 = new Rotate3dAnimation(0, -90, halfScreenWidth, halfScreenHeight, depthz, false);
		rotation2.setDuration(mAnimatonDuration);
		rotation2.setFillAfter(true);
		mFlipper.setOutAnimation(rotation2);
		mFlipper.showNext();
		
	}
	
	/**
	 * Mirror of showNextPage, turning the other way, showing the tab bar and restoring the map
	 * icon; the list is then redrawn if a location is known.
	 */
	private void showPreviousPage(){
		expandTabView.onPressBack();
		expandTabView.show();
		mMap.setImageResource(R.drawable.house_map);
		
		Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, halfScreenWidth, halfScreenHeight, depthz, false);
		rotation.setDuration(mAnimatonDuration);
		rotation.setStartOffset(mAnimatonDuration);
		mFlipper.setInAnimation(rotation);
		Rotate3dAnimation rotation2 = new Rotate3dAnimation(0, 90, halfScreenWidth, halfScreenHeight, depthz, false);
		rotation2.setDuration(mAnimatonDuration);
		mFlipper.setOutAnimation(rotation2);
		mFlipper.showPrevious();
		//已定位时刷新列表
		if(DalvodorConfig.islocate && mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
	/**
	 * Stores the page index on the two panels that keep separate list and map selections, rebuilds
	 * their area and personal flows, then redraws the tag row and sets its visibility. It
	 * dereferences the panels, so onOptionSuccess must have run first.
	 */
	public void initPage(int pageIndex){
		mPageIndex = pageIndex;
		viewPrice.pageIndex = pageIndex;
		viewPersonal.pageIndex = pageIndex;
		viewPersonal.areaFlow.removeAllViews();
		viewPersonal.initArea();
		viewPersonal.personalFlow.removeAllViews();
		viewPersonal.initPersonal();
		initSearchParam();
		hideLayout();
	}
	@Override
	public void onClick(View v) {

		if (v == mMap) {
			// From the list: flip to the map, switch state to page 2, and show a guide popup
			// offset by the title bar height plus the status bar height, so it sits just below the
			// title bar.
			if(mPageIndex==1){
				showNextPage();
				initPage(2);
				Utils.showGuidePopup(mAbTitleBar, R.layout.house_map_guide_layout,
						"first_order_state",0,mAbTitleBar.getHeight()+Utils.getStatusBarHeight(getActivity()));
			}else{
				showPreviousPage();
				mPageIndex=1;
				initPage(1);
			}
		}else if (v == mSearch) {
			HouseSearchActivity.forward(this, getActivity(), REQ_SEARCH);
		}else if (v instanceof SearchTagView) {
			viewPrice.pageIndex = mPageIndex;
			viewPersonal.pageIndex = mPageIndex;
			deleteParam(v);
			initSearchParam();
			hideLayout();
			if(mPageIndex==1){
				search(mSearchReq);
			}else{
				mHouseMapLayout.search(mSearchMapReq);
			}
		}
		
		// The base class still receives every click, including those handled above.
		super.onClick(v);
	}

	/**
	 * Without an active search, a fresh request is built for the current region code. In both
	 * cases the page number comes from the list view, so refresh and loadMore share this path.
	 */
	private void load(boolean fromCache) {
		
		if (mSearchReq == null) {
			HouseRequest req = new HouseRequest();
			req.page = mListView.getCurrentPage();
			req.city_id = RegionUtil.getInstance(getActivity()).getRegionCode();
			mController.load(req, fromCache);
		} else {
			mSearchReq.page = mListView.getCurrentPage();
			mController.load(mSearchReq, fromCache);
		}
	}

	@Override
	public void onLoadHouseListSuccess(HouseListResponse response, boolean fromCache) {
		// The list is fed first, so results show even before the filter options have arrived.
		mListView.onLoadFinish(response.list, response.pageCount);
		((HomeActivity)getActivity()).request = null;
		// Panels not built yet; syncing labels into them waits until onOptionSuccess.
		if (viewDesc == null) {
			return;
		}
		// Copies the searchForMain label into the panel it belongs to, so that panel's tag is
		// drawn, and then clears it. Only one type can match, because keyTyle holds a single type.
		if(PRICE.equals(keyTyle)&&keyRequest!=null){
			viewPrice.selectLabel = keyRequest;
			keyRequest = null;
		}
		if (AREA.equals(keyTyle)&&keyRequest!=null) {
			viewPersonal.areaLabel = keyRequest;
			keyRequest = null;
		}
		if (REGION.equals(keyTyle)&&keyRequest!=null) {
			viewRegion.regionLabel = keyRequest;
			keyRequest = null;
		}
		// Redraws the tag row after every successful load, so it always matches the panels'
		// current selections.
		initSearchParam();
		hideLayout();
		
	}

	@Override
	public void onLoadHouseListFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	@Override
	public void refresh() {
		load(false);
	}

	/**
	 * Shares the refresh path; the list view's current page decides which page is fetched.
	 */
	@Override
	public void loadMore() {

		load(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results are shown in the list, so the map page is flipped back first. The returned
		// request then replaces the active search.
		if ((REQ_SEARCH == requestCode) && data != null) {
			if(mPageIndex==2){
				showPreviousPage();
				mPageIndex=1;
				initPage(1);
			}
			Serializable s = data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
			HouseSearchRequest ho = (HouseSearchRequest) s;
			mListView.reset();
			mSearchReq = ho;
			search(ho);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills a missing city id from the current region, makes req the active search, resets the
	 * list to its first page and loads it, bypassing the cache.
	 */
	public void search(HouseSearchRequest req) {

		if (req.city_id == null) {
			req.city_id = RegionUtil.getInstance(getActivity()).getRegionCode();
		}
		mSearchReq = req;
		mListView.reset();
		req.page = mListView.getCurrentPage();
		mController.load(req, false);
	}
	
	/**
	 * Builds a new search that holds only the field named by the label type; any other type still
	 * runs a search with no filter set. Panel selections are cleared, so after the load the tags
	 * show only this label, and a map page is flipped back to the list first. Nothing is loaded
	 * while the fragment is detached, but mSearchReq and keyRequest are already replaced.
	 */
	public void searchForMain(HouseSearchLabelResponse request) {
		keyTyle = request.type;
		mSearchReq = new HouseSearchRequest();
		keyRequest = request;
		if (HouseMainFragment.AREA.equals(request.type)) {
			mSearchReq.area  = request.val;
		}
		if (HouseMainFragment.REGION.equals(request.type)) {
			mSearchReq.region  = request.val;
		}
		if (HouseMainFragment.PRICE.equals(request.type)) {
			mSearchReq.price  = request.val;
		}
		if (HouseMainFragment.KEYWORD.equals(request.type)) {
			mSearchReq.keyword  = request.val;
		}
		if (getActivity()!=null) {
			if (viewDesc != null) {
				viewDesc.selectLabel = null;
				viewRegion.regionLabel = null;
				viewPrice.selectLabel = null;
				viewPersonal.areaLabel = null;
			}
			if(mPageIndex==2){
				showPreviousPage();
				mPageIndex=1;
				initPage(1);
			}
			if (mSearchReq.city_id == null) {
				mSearchReq.city_id = RegionUtil.getInstance(getActivity()).getRegionCode();
			}
			mController.load(mSearchReq, false);
		}		
	}
	
	/**
	 * Drops the active search and reloads the default list, allowing a cached result; it does
	 * nothing when no search is set.
	 */
	public void clearSearch() {

		if (mSearchReq != null) {
			mSearchReq = null;
			mListView.reset();
			mNeedRefresh = true;
			load(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map layout receives the fragment's resume, pause and destroy calls, so it follows
		// the fragment's lifecycle.
		mHouseMapLayout.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mHouseMapLayout.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHouseMapLayout.onDestroy();
	}
	
	/**
	 * Binds each HouseResponse into a row built from list_item_house_main, whose root is cast to
	 * HouseItemLayout.
	 */
	private class HouseAdapter extends AbBaseAdapter<HouseResponse> implements View.OnClickListener {

		public HouseAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {

			return R.layout.list_item_house_main;
		}

		@Override
		public void onUpdateView(View convertView, int position) {

			HouseItemLayout layout = (HouseItemLayout) convertView;
			layout.changIsShow(true);
			layout.setData(getItem(position));
			layout.setSale(true);
			
		}

		@Override
		public void onClick(View v) {
		}
	}

	@Override
	public void onOptionSuccess(HouseSearchOptionResponse out) {
		
		// A null response is ignored, so the panels stay null. If the state is already the map
		// page, the flip, icon and tab bar are set as in showNextPage, but without animation,
		// before the tags are drawn.
		if(out!=null){
			initVaule(out);
			initListener();
			if(mPageIndex==2){
				mFlipper.showNext();
				mMap.setImageResource(R.drawable.house_list);
				expandTabView.hide();
			}
			initPage(mPageIndex);
		}
	}

	@Override
	public void onOptionFail(String message) {
		
		
	}
	
	/**
	 * Removable tag chip with a delete icon on its right and 5 dp of padding converted to pixels.
	 * onClick finds chips by type and reads their tag string to know which filter to drop.
	 */
	public static class SearchTagView extends TagView {

		public SearchTagView(Context context) {
			super(context);
			setBackgroundResource(R.drawable.bg_round_rect_housesearch_tag);
			setTextColor(context.getResources().getColor(R.color.black_666666));
			setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.house_seatch_deleteoption, 0);
			setCompoundDrawablePadding((int)AbViewUtil.dip2px(context, 5));
		}
	}
	/**
	 * Makes sure mSearchReq exists, with the current region code, before a listener edits it. The
	 * activity's request is cleared unless a searchForMain label is still pending.
	 */
	public void initRequest(){
		if(keyRequest==null){
			((HomeActivity)getActivity()).request = null;
		}
		if(mSearchReq==null){
			mSearchReq = new HouseSearchRequest();
			mSearchReq.city_id = RegionUtil.getInstance(getActivity()).getRegionCode();
		}
	}
	private void initListener(){
		// Each listener closes the tab, makes sure a request exists, drops any keyword label and
		// keyword, redraws the tags, and searches. Order and region always edit the list request;
		// price and personal choose by page.
		viewDesc.setOnSelectListener(new HouseSearchDescView.OnSelectListener() {

			@Override
			public void getValue(HouseSearchLabelResponse out) {
				expandTabView.onPressBack();
				initRequest();
				mSearchReq.order = out.val;
				keyRequest = null;
				mSearchReq.keyword = null;
				initSearchParam();
				search(mSearchReq);
			}
		});

		viewRegion.setOnSelectListener(new HouseSearchRegionView.OnSelectListener() {

			@Override
			public void getValue(HouseSearchLabelResponse out) {
				expandTabView.onPressBack();
				initRequest();
				mSearchReq.region = out.val;
				keyRequest = null;
				mSearchReq.keyword = null;
				initSearchParam();
				search(mSearchReq);
			}
		});

		viewPrice.setOnSelectListener(new HouseSearchDescView.OnSelectListener() {

			@Override
			public void getValue(HouseSearchLabelResponse out) {
				expandTabView.onPressBack();
				initRequest();
				keyRequest = null;
				mSearchReq.keyword = null;
				initSearchParam();
				if(mPageIndex==1){
					mSearchReq.price = out.val;
					search(mSearchReq);
				}else{
					mSearchMapReq.price = out.val;
					mHouseMapLayout.search(mSearchMapReq);
				}
			}
		});

		viewPersonal.setOnSelectListener(new HouseSearchPersonalView.OnSelectListener() {

			@Override
			public void getValue(HouseSearchLabelResponse areaLabel, HouseSearchLabelResponse personalLabel) {
				expandTabView.onPressBack();
				initRequest();
				keyRequest = null;
				mSearchReq.keyword = null;
				// A null label leaves the earlier value in place, so area and personal can be
				// changed one at a time.
				if(areaLabel!=null){
					if(mPageIndex==1){
						mSearchReq.area = areaLabel.val;
					}else{
						mSearchMapReq.area = areaLabel.val;
					}
				}
				if(personalLabel!=null){
					if(mPageIndex==1){
						mSearchReq.personal = personalLabel.val;
					}else{
						mSearchMapReq.personal = personalLabel.val;
					}
				}
				initSearchParam();
				if(mPageIndex==1){
					search(mSearchReq);
				}else{
					mHouseMapLayout.search(mSearchMapReq);
				}
			}
		});
	}
	
	/**
	 * Adds a chip showing the label's text, tagged with the filter name str, so deleteParam can
	 * tell which filter a tapped chip removes.
	 */
	public  void initTagView(HouseSearchLabelResponse labelOption,String str,FlowLayout layoutOption){
		layoutOption.setVisibility(View.VISIBLE);
		SearchTagView tagView = new SearchTagView(getActivity());
		tagView.setOnClickListener(this);
		tagView.setTag(str);
		tagView.setText(labelOption.label);
		layoutOption.addView(tagView);
	}
	/**
	 * On the list page, the row is rebuilt from scratch as keyword, order, region (skipped when
	 * ALL), price, area, then personal; each chip added makes the row visible. On the map page,
	 * the price and personal panels are handed to the map layout instead.
	 */
	public void initSearchParam(){
		
		//初始化第一页上标签
		if(mPageIndex==1){
			// Cleared first because this runs after every load and selection, and chips would
			// otherwise pile up.
			layoutSearchOptionTag.removeAllViews();
			if(keyRequest!=null&&HouseMainFragment.KEYWORD.equals(keyRequest.type)) {
				
				layoutSearchOptionTag.setVisibility(View.VISIBLE);
				SearchTagView tagView = new SearchTagView(getActivity());
				tagView.setOnClickListener(this);
				tagView.setTag(KEYWORD);
				tagView.setText(keyRequest.label);
				layoutSearchOptionTag.addView(tagView);
			}
			if(viewDesc.selectLabel!=null){
				initTagView(viewDesc.selectLabel,DESC,layoutSearchOptionTag);
			}
			if(viewRegion.regionLabel!=null&&!ALL.equals(viewRegion.regionLabel.label)){
				layoutSearchOptionTag.setVisibility(View.VISIBLE);
				SearchTagView tagView = new SearchTagView(getActivity());
				tagView.setOnClickListener(this);
				tagView.setTag(REGION);
				tagView.setText(viewRegion.regionLabel.label);
				layoutSearchOptionTag.addView(tagView);
				
			}
			if(viewPrice.selectLabel!=null){
				initTagView(viewPrice.selectLabel,PRICE,layoutSearchOptionTag);
			}
			if(viewPersonal.areaLabel!=null){
				initTagView(viewPersonal.areaLabel, AREA, layoutSearchOptionTag);
			}
			if(viewPersonal.personalLabel!=null){
				initTagView(viewPersonal.personalLabel,PERSONAL,layoutSearchOptionTag);
			}
		}else{
			mHouseMapLayout.initPage(viewPersonal,viewPrice);
		}
	}
	
	/**
	 * Matches the chip's tag against the filter names, then clears both the request field and the
	 * panel selection. Keyword, order and region always edit mSearchReq, so it must exist; price,
	 * area and personal use the page to choose between list and map. Area and personal flows are
	 * redrawn after clearing.
	 */
	public void deleteParam(View v){
		if(v.getTag()!=null){
			if(KEYWORD.equals(v.getTag().toString())){
				if(keyRequest==null){
					((HomeActivity)getActivity()).request = null;
				}
				mSearchReq.keyword = null;
				keyRequest = null;
			}
			if(DESC.equals(v.getTag().toString())){
				mSearchReq.order = null;
				viewDesc.selectLabel = null;
			}
			if(REGION.equals(v.getTag().toString())){
				if(keyRequest==null){
					((HomeActivity)getActivity()).request = null;
				}
				mSearchReq.region = null;
				viewRegion.regionLabel = null;
			}
			if(PRICE.equals(v.getTag().toString())){
				if(mPageIndex==1){
					if(keyRequest==null){
						((HomeActivity)getActivity()).request = null;
					}
					mSearchReq.price = null;
					viewPrice.selectLabel = null;
				}else{
					mSearchMapReq.price = null;
					viewPrice.selectMapLabel = null;
				}
			}
			if(AREA.equals(v.getTag().toString())){
				if(mPageIndex==1){
					if(keyRequest==null){
						((HomeActivity)getActivity()).request = null;
					}
					mSearchReq.area = null;
					viewPersonal.areaLabel = null;
					viewPersonal.initArea();
				}else{
					mSearchMapReq.area = null;
					viewPersonal.areaMapLabel = null;
					viewPersonal.initArea();
				}				
			}
			if(PERSONAL.equals(v.getTag().toString())){
				if(mPageIndex==1){
					mSearchReq.personal = null;
					viewPersonal.personalLabel = null;
					viewPersonal.initPersonal();
				}else{
					mSearchMapReq.personal = null;
					viewPersonal.personalMapLabel = null;
					viewPersonal.initPersonal();
				}
			}
		}
	}
	/**
	 * On the list page, the row is hidden when nothing is selected, or when the only selection is
	 * the ALL region; for example, a region labelled ALL with every other label null takes the
	 * second branch and hides the row. On the map page, the row is hidden.
	 */
	public void hideLayout(){
		if(mPageIndex==1){
			if(viewDesc.selectLabel==null&&viewRegion.regionLabel==null&&viewPrice.selectLabel==null&&viewPersonal.areaLabel==null&&viewPersonal.personalLabel==null&&keyRequest==null){
				layoutSearchOptionTag.setVisibility(View.GONE);
			}else if (viewDesc.selectLabel==null&&viewRegion.regionLabel!=null&&viewPrice.selectLabel==null&&viewPersonal.areaLabel==null&&viewPersonal.personalLabel==null&&ALL.equals(viewRegion.regionLabel.label)) {
				layoutSearchOptionTag.setVisibility(View.GONE);
			}else{
				layoutSearchOptionTag.setVisibility(View.VISIBLE);
			}
		}else{
			if(viewPrice.selectMapLabel==null&&viewPersonal.areaMapLabel==null&&viewPersonal.personalMapLabel==null){
				layoutSearchOptionTag.setVisibility(View.GONE);
			}else{
				layoutSearchOptionTag.setVisibility(View.GONE);
			}
		}
	}
}
