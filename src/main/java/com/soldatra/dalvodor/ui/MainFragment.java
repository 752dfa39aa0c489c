/*
 * Home screen fragment that drives two independent loads through controllers. HomeController
 * delivers the page data (banner, filter options, articles, region) to onLoadSuccess or
 * onLoadFail, and RecommendHouseController delivers pages of recommended houses to
 * onLoadHouseListSuccess or onLoadHouseListFailure. Pulling the header reloads the home data;
 * pulling the footer advances pageNum and appends the next recommendation page. The fragment
 * listens to its own scroll view and fades the title bar background from transparent to opaque
 * over the banner, switching icon colours on the way. The news and recommendation lists share one
 * onItemClick, which picks a destination by the clicked item's type.
 */
package com.soldatra.dalvodor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbAppUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HomeController;
import com.soldatra.dalvodor.controller.RecommendHouseController;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.house.HomePageSearchRequest;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.recommend.GuessHouseRequest;
import com.soldatra.dalvodor.ui.forum.ActivityAutoPlayView;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.house.HouseItemGuessLayout;
import com.soldatra.dalvodor.ui.house.HouseMainFragment;
import com.soldatra.dalvodor.ui.house.HousePrivilegeListActivity;
import com.soldatra.dalvodor.ui.house.HouseSaleListActivity;
import com.soldatra.dalvodor.ui.house.finance.HouseFinanceActivity;
import com.soldatra.dalvodor.ui.news.NewsListActivity;
import com.soldatra.dalvodor.ui.note.NoteActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.ui.view.SearchLayout;
import com.soldatra.dalvodor.ui.view.VScrollView;
import com.soldatra.dalvodor.util.RegionUtil;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description: APP主界面
 * 
 * 
 */

public class MainFragment extends SearchFragment implements HomeController.HouseDataListener,
		RecommendHouseController.GuessHouseListener,VScrollView.OnScrollChangeListener{

	/**
	 * Bundle key under which the latest home data is saved and read back.
	 */
	private static String EXTRA_DATA = "extra.data"; // 数据


	private GridView mGridView;

    private ActivityAutoPlayView mAutoPlay;
	private ImageView mPhoneIv;
	/**
	 * Latest home page response; it supplies the wish page URL and is kept across instance state.
	 */
	private HomePageResponse mData;

	//搜索标题
	private SearchLayout mSearchLayout;
	
	private HomeController mHouseMainController;
	
	
	private RecommendHouseController mController;
	
	private AutoHeightListView mNewsListView;
	
	private View mSale;
	
	private View mPrivilege;
	
	private View mNewsView;
	
    private AutoHeightListView mGuessLv;
	
	private AbPullToRefreshView mPullView;
	
	private View mLoan;
	
	private View mSearchView;
	
	private View mNoteView;
	
	private MainNewsAdapter mNewsAdapter;
	private MyFilterAdapter myFilterAdapter;
	
	/**推荐房源列表*/
	private HouseGuessAdapter mHouseAdapter;
	
	//首页滚动布局
	private  VScrollView mVScrollView;
	
	//标题栏背景渐变的滚动距离
	private int mTitleBarHeight;

	/**
	 * Page requested for recommended houses; starts at 1 and only grows, through loadMore.
	 */
	private int pageNum = 1;

	/**
	 * True only while a header pull-to-refresh waits for home data, so the load callbacks know to
	 * end the refresh and show the title bar again.
	 */
	private boolean isLoading = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores mData so that initIntent can read it back under the same key.
		outState.putSerializable(EXTRA_DATA, mData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mData = (HomePageResponse) bundle.getSerializable(EXTRA_DATA);
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mSearchLayout = (SearchLayout) View.inflate(getActivity(),
				R.layout.search_layout_view, null);
		mAbTitleBar.addCenterView(mSearchLayout);
		mPhoneIv = (ImageView) mAbTitleBar
				.addRightView(R.layout.layout_title_icon);
		mPhoneIv.setImageResource(R.drawable.home_page_white_phone);
		mAbTitleBar.setBackgroundResource(R.drawable.titlebar_bg_with_bottom_line);
		
		// The background drawable is kept so onVScrollChanged can change its alpha; alpha 0 makes
		// the bar start fully transparent over the banner.
		drawableTitleBarbg = mAbTitleBar.getBackground();
		drawableTitleBarbg.setAlpha(0);
		
		// Style 2 is the white icon set, matching the transparent bar.
		setLeftViewStyle(2);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		setOnClickListener(mPhoneIv);
	}

	

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_main_home;
	}

	private Drawable drawableTitleBarbg;
	@Override
	protected void initContentView(View view) {
		
		super.initContentView(view);
		// The measured title bar height is subtracted from the banner height further down in this
		// method.
		mTitleBarHeight = mAbTitleBar.getMeasuredHeight();
		mVScrollView = (VScrollView) view.findViewById(R.id.vscrollview);
		mVScrollView.setOnScrollChangeListener(this);
		mPullView = (AbPullToRefreshView) view.findViewById(R.id.pull_view);
		
		mPullView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener(){
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMore();
			}
		});
		
		//设置刷新监听器
		mPullView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener(){

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Marks the refresh so that onLoadSuccess or onLoadFail can finish it; the title
				// bar stays hidden until then.
				isLoading = true;
				mAbTitleBar.setVisibility(View.INVISIBLE);
				 // 重新加载数据
				mHouseMainController.loadHomeData(false);
			}});
		//设置监听
		mPullView.setOnPullStateChangedListener(new AbPullToRefreshView.OnPullStateChangedListener(){

			@Override
			public void onPullStateChanged(int state) {
				// A positive pull state hides the title bar, a negative one shows it, and zero
				// leaves it as it is.
				if(state >0){
					mAbTitleBar.setVisibility(View.INVISIBLE);
				}else if(state < 0){
					mAbTitleBar.setVisibility(View.VISIBLE);
				}
			}});
		
		mGridView = (GridView) view.findViewById(R.id.gv_filter);
		
		mNewsListView = (AutoHeightListView) view.findViewById(R.id.lv_main_news);
		mNewsView = view.findViewById(R.id.ll_news);
		mGuessLv = (AutoHeightListView) view.findViewById(R.id.lv_main_guess);
		
		// The fragment itself handles clicks on recommended houses; see onItemClick.
		mGuessLv.setOnItemClickListener(this);
		
		mLoan = view.findViewById(R.id.ll_loan);
		mSearchView = view.findViewById(R.id.rl_search_house);
		mSale = view.findViewById(R.id.rl_sale);
		mPrivilege = view.findViewById(R.id.rl_privilege);
		setOnClickListener(mSearchView,mSale,mPrivilege,mNewsView,mLoan);
		
		
		// Must exist before initData, which starts the first home load through it.
		mHouseMainController = new HomeController(getActivity());
		mHouseMainController.setListener(this);

		
		//1.根据手机宽度设置图片高度为宽度的390/640;
		mAutoPlay = (ActivityAutoPlayView) view.findViewById(R.id.layout_auto_play);
		// The banner keeps a 640:390 aspect ratio; on a 1080-pixel-wide screen the height is
		// 1080*390/640 = 658 after integer division.
		int width = AbAppUtil.getDisplayMetrics(view.getContext()).widthPixels;
		int height = width  * 390/640; 
		mAutoPlay.setLayoutParams(new FrameLayout.LayoutParams(width,height));
		mAutoPlay.init();
		// Scroll distance over which the title bar fades in: banner height minus title bar height,
		// for example 658 - 150 = 508.
		mTitleBarHeight =height - mTitleBarHeight;
		
		initData();
	}
    
	private void initData() {
		myFilterAdapter = new MyFilterAdapter(getActivity());
		
		mGridView.setAdapter(myFilterAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Copies the chosen filter into a search label and hands it to the host, which
				// must be a HomeActivity for the cast to succeed.
				HomePageSearchRequest entity = (HomePageSearchRequest) parent.getAdapter().getItem(position);
				HouseSearchLabelResponse request = new HouseSearchLabelResponse();
				request.type = entity.type;
				request.val = entity.val;
	            request.label = entity.lable;
	            ((HomeActivity)getActivity()).search(request);
			}
			
		});
		// The first home load may be served from cache; pull-to-refresh passes false.
		mHouseMainController.loadHomeData(true);
		mNewsAdapter = new MainNewsAdapter(getActivity());
		mNewsListView.setAdapter(mNewsAdapter);
		mNewsListView.setOnItemClickListener(this);
		
		mController = new RecommendHouseController(getActivity());
		mController.setListener(this);
		mHouseAdapter = new HouseGuessAdapter(getActivity());
		mGuessLv.setAdapter(mHouseAdapter);
		// The initial recommendation page may also come from cache; later pages never do.
		loadGuessData(true);
	}
	
	private void loadGuessData(boolean fromCache) {
		GuessHouseRequest req = new GuessHouseRequest();
		req.page = pageNum;
		req.token = DalvodorConfig.token;
		// Users without a token are identified by the device's local IP address instead.
		if (req.token == null) {
			req.ip = StringUtil.getLocalIpAddress();
		}
		req.uid = DalvodorConfig.uid;
		req.type = String.valueOf(1);
		
		mController.loadHouseList(req, fromCache);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == mSearchView){
			wishForHouse();
		}else if(v == mNewsView){
			NewsListActivity.forward(getActivity());
		}else if(v == mNoteView){
			NoteActivity.forward(this,getActivity(),null);
		}else if(v == mPhoneIv){
			// ACTION_DIAL only opens the dialer with the configured number filled in; it places no
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.settings_contact_phone)));
			startActivity(intent);
		}else if(v == mSale){
			HouseSaleListActivity.forward(this,getActivity());
		}else if(v == mPrivilege){
			HousePrivilegeListActivity.forward(this,getActivity());
		}else if(v == mLoan){
			// Finance requires login, so users who are not logged in go to the login screen
			// instead.
			if(!DalvodorConfig.isLogin())
				LoginActivity.forward(getActivity());
			else
				HouseFinanceActivity.forward(getActivity());
		}
	}

	private void wishForHouse() {
		String orderUrl;
		// Uses the server-supplied order URL when it is present, otherwise a built-in default
		// page.
		if(mData != null && !TextUtils.isEmpty(mData.orderUrl))
			orderUrl = mData.orderUrl;
		else
			orderUrl = "http://www.app.example/html/wish/";
		H5Activity.forward(getActivity(),orderUrl,getString(R.string.home_wish_for));
	}

	@Override
	public void onLoadSuccess(HomePageResponse out,boolean fromCache) {
        if (out != null){
        	mData = out;
        	setActyivityData(mData.banner);
        	// Puts the top article at index 0 so that MainNewsAdapter shows it in its featured
        	// layout. This must come before setFilterInfo, which hands articleList to that
        	// adapter.
        	mData.articleList.add(0,mData.articleTop);
        	setFilterInfo(mData);
        		if(!fromCache){
        			// Region data is stored only from fresh network responses, never from cached
        			// ones.
        			RegionUtil.updateRegion(getActivity(),out.region);
        		}
        }
        	// Runs even when out is null, so a pending refresh always ends.
        	if(isLoading){
				mPullView.onHeaderRefreshFinish();
				isLoading = false;
				mAbTitleBar.setVisibility(View.VISIBLE);
			}
	}

	@Override
	public void onLoadFail(NetworkError error) {
		// Shows the toast only while the fragment is attached, because getActivity and getString
		// need the host.
		if (isAdded())
			AbToastUtil.showToast(
					getActivity(),
					error.getUserToast(getActivity(),
							getString(R.string.error_type_unknown)));

		if (isLoading) {
			mPullView.onHeaderRefreshFinish();
			isLoading = false;
			mAbTitleBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void setFilterInfo(HomePageResponse out) {
		if(out!=null)
		{
			// Builds the grid in a fixed order: price options, area options, region options, then
			// a final "all" region entry with value 0. Each option is tagged with its type so the
			// search knows which field it sets.
			List<HomePageSearchRequest> list = new ArrayList<HomePageSearchRequest>();
			for (HomePageResponse.PriceOptionEntity price : out.priceOption) {
				price.type = HouseMainFragment.PRICE;
				HomePageSearchRequest rep = new HomePageSearchRequest(price);
				list.add(rep);
			}
			for (HomePageResponse.PriceOptionEntity size : out.areaOption) {
				size.type = HouseMainFragment.AREA;
				HomePageSearchRequest rep = new HomePageSearchRequest(size);
				list.add(rep);
			}
			for (HomePageResponse.PriceOptionEntity area : out.regionOption) {
				area.type = HouseMainFragment.REGION;
				HomePageSearchRequest rep = new HomePageSearchRequest(area);
				list.add(rep);
			}
			HomePageSearchRequest rep=new HomePageSearchRequest();
			rep.lable = getResources().getString(R.string.global_all);
			rep.val = "0";
			rep.type = HouseMainFragment.REGION;
			list.add(rep);
			myFilterAdapter.setDataList(list);
			myFilterAdapter.notifyDataSetChanged();
			
			mNewsAdapter.setDataList(out.articleList);
			mNewsAdapter.notifyDataSetChanged();
		}	
	}

	private void setActyivityData(List<HomePageResponse.Banner> outs) {
		// A null or empty banner list leaves the current banners unchanged.
		if(outs != null && outs.size() > 0){
			mAutoPlay.setActivityList(outs);
		}
	}

	/**
	 * Shows the home articles; index 0 is the top article inserted in onLoadSuccess.
	 */
	private class MainNewsAdapter extends AbBaseAdapter<HomePageResponse.ArticleTopEntity>
	{
		private SimpleDraweeView ivIcon;
		private TextView tvText;
		private View mNews  ;
		private TextView tvTitle;
		private View mNewTitle;
		private View mDivider;
		
		public MainNewsAdapter(Context context)
		{
			super(context);
		}

		@Override
		public int getLayout()
		{
			return R.layout.list_item_main_news;
		}

		@Override
		public void onUpdateView(View convertView,int position)
		{
			ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_main_news);
			tvText = (TextView) convertView.findViewById(R.id.tv_main_new_text);
			mNews = convertView.findViewById(R.id.fl_new_icon);
			tvTitle = (TextView) convertView.findViewById(R.id.tv_main_new_title);
			mNewTitle = convertView.findViewById(R.id.ll_main_news_title);
			mDivider = convertView.findViewById(R.id.lv_divider);
			HomePageResponse.ArticleTopEntity entity = getItem(position);
			// Row 0 uses the featured icon layout with no divider; the other rows show the title
			// row and a divider. Both text views are filled either way.
			if(position == 0){
				mNews.setVisibility(View.VISIBLE);
				mNewTitle.setVisibility(View.GONE);
				mDivider.setVisibility(View.GONE);
			}else{
				mNews.setVisibility(View.GONE);
				mNewTitle.setVisibility(View.VISIBLE);
				mDivider.setVisibility(View.VISIBLE);
			}
			ivIcon.setImageURL(entity.thumb);
			tvText.setText(entity.title);
			
			tvTitle.setText(entity.title);
		}
		
	}
	
	private class MyFilterAdapter extends AbBaseAdapter<HomePageSearchRequest>
	{
		private ImageView ivLeft;
		private TextView tvText;
		private View line;
		
		
		public MyFilterAdapter(Context context)
		{
			super(context);
		}

		@Override
		public int getLayout()
		{
			return R.layout.home_filter_item_layout;
		}

		@Override
		public void onUpdateView(View convertView,int position)
		{
			ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
			tvText = (TextView) convertView.findViewById(R.id.tv_text);
			line = convertView.findViewById(R.id.view_veritcal_line);
			HomePageSearchRequest   entity = getItem(position);
			// Only the last cell, the added "all" entry, shows the left icon.
			if(position == getCount()-1)
			{
				ivLeft.setVisibility(View.VISIBLE);
			}else
			{
				ivLeft.setVisibility(View.GONE);
			}
			// (position+1)%4 selects positions 3, 7, 11 and so on.
			if((position+1)%4 ==0)
			{
				//每个行最后一个条目隐藏竖线，分割符
				line.setVisibility(View.GONE);
			}
			else
			{
				line.setVisibility(View.VISIBLE);
			}
			tvText.setText(entity.lable);
		}
		
	}
	
	private class HouseGuessAdapter extends AbBaseAdapter<HouseResponse>{

		public HouseGuessAdapter(Context context) {
			super(context);
		}


		@Override
		public int getLayout() {
			return R.layout.list_item_house_guess;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			HouseResponse info = getItem(position);
			// Relies on list_item_house_guess having a HouseItemGuessLayout as its root view.
			HouseItemGuessLayout layout = (HouseItemGuessLayout) convertView;
			layout.setData(info);
		}
	}
	
	/**
	 * Appends one house passed in msg.obj, refreshes the list and closes the footer loading state.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			mHouseAdapter.add((HouseResponse) msg.obj);
			mHouseAdapter.notifyDataSetChanged();
			mPullView.onFooterLoadFinish(); 
		}
	};
	
	@Override
	public void onLoadHouseListSuccess(List<HouseResponse> out) {
		// Each page is appended, so recommendations accumulate across loadMore calls.
		mHouseAdapter.addAll(out);
		mPullView.onFooterLoadFinish(); 
		mHouseAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onLoadHouseListFailure(NetworkError error) {
		// Failure only ends the footer loading state; pageNum keeps its advanced value.
		mPullView.onFooterLoadFinish();
	}
	@Override
	public void onVScrollChanged(int l, int t, int oldl, int oldt) {
		// At the very top the bar is transparent and the icons are white at full opacity.
		if(t == 0){
			drawableTitleBarbg.setAlpha(0);
			setLeftViewStyle(2);
			mLeftView.setAlpha(1);
			mPhoneIv.setAlpha(1);
			mSearchLayout.setAlpha(1);
		}
		else if(t > 0 && t <= mTitleBarHeight){
			// Icons dim during the first half of the fade and brighten during the second, never
			// dropping below 0.3, while the background alpha grows linearly. With mTitleBarHeight
			// 500 and t 100: a = 0.4, icon alpha 0.6, background 255*100/500 = 51. At t 400: a =
			// 1.6, icon alpha 0.6, background 204.
			float a = 2f * t/mTitleBarHeight;
			if(a<1){
				setLeftViewStyle(1);
				float min = Math.max(0.3f, 1- a);
				mLeftView.setAlpha(min);
				mPhoneIv.setAlpha(min);
				mSearchLayout.setAlpha(min);
			}else{
				setLeftViewStyle(1);
				float min = Math.max(0.3f, a - 1);
				mLeftView.setAlpha(min);
				mPhoneIv.setAlpha(min);
				mSearchLayout.setAlpha(min);
			}
			drawableTitleBarbg.setAlpha((255 * t/ mTitleBarHeight));	
		}else{
			// Past the fade distance the bar is fully opaque and the icons are green. If
			// mTitleBarHeight is zero or negative, every positive t lands here.
			drawableTitleBarbg.setAlpha(255);
			mLeftView.setAlpha(1);
			mPhoneIv.setAlpha(1);
			mSearchLayout.setAlpha(1);
			setLeftViewStyle(1);
		}
		
	}
	
	/**
	 * Type 1 selects the green set for an opaque bar; any other value selects the white set for a
	 * transparent one.
	 */
	private void setLeftViewStyle(int type){
		if(type ==1){
			mLeftView.setTextColor(getResources().getColor(R.color.bg_green_title));
			mLeftView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.title_arraw_green_down), null);
			mPhoneIv.setImageResource(R.drawable.home_page_green_phone);
			mSearchLayout.setSearchLayoutBg(R.drawable.bg_round_house_searchtext_select);
		}else{
			mLeftView.setTextColor(getResources().getColor(R.color.white));
			mLeftView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.title_arraw_white_down), null);
			mPhoneIv.setImageResource(R.drawable.home_page_white_phone);
			mSearchLayout.setSearchLayoutBg(R.drawable.search_bar_bg);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Both the news list and the recommendation list report here; the item's type decides
		// between opening the article's web page and opening the house detail screen.
		Object obj = parent.getAdapter().getItem(position);
		if(obj instanceof HomePageResponse.ArticleTopEntity){
			H5Activity.forward(getActivity(),((HomePageResponse.ArticleTopEntity)obj).url,((HomePageResponse.ArticleTopEntity)obj).title);
		}else if(obj instanceof HouseResponse){
			//进入房源详情
			HouseDetailActivity.forward(null, getActivity(), (HouseResponse)obj);
		}
		
	}
	
	public void loadMore(){
		// Advances the page before the request, which bypasses the cache.
		pageNum++;
		loadGuessData(false);
	}

}
