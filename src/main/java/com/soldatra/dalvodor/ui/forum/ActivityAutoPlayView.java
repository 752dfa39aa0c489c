/*
 * Shows a self-advancing pager of home-page banners with a page indicator, and opens the screen
 * that matches a banner's type when it is tapped. init must run before setActivityList, because it
 * creates the adapter that setActivityList fills; init also sets an interval of 3000 and starts
 * playback. The indicator is either a row of dots or a text label reading current of total.
 * onPageSelected picks between them based on the kind of view tv_page_indicator turned out to be
 * at inflation.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbPagerAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumCategoryResponse;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.user.MyActivityResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.house.HousePrivilegeListActivity;
import com.soldatra.dalvodor.ui.house.HouseSaleListActivity;
import com.soldatra.dalvodor.ui.note.NoteActivity;
import cn.soldemex.af.view.AutoPlayView;
import com.soldatra.dalvodor.ui.view.H5Activity;

import java.util.List;

public class ActivityAutoPlayView extends AutoPlayView implements
		ViewPager.OnPageChangeListener {

	private AutoPlayAdapter mAutoPlayAdapter;
	private TextView mAutoPlayIndicator;
	private LinearLayout mAutoPlayIndicatorLayout;
	private View mIndicatorView;
	private TextView mSubNameTv;
	private TextView mNameTv;
	private TextView mIntroTv;
	private TextView mTagTv;

	/**
	 * Kept so that addPointView knows how many dots to build.
	 */
	private List<HomePageResponse.Banner> mActivityList;

	public ActivityAutoPlayView(Context context) {
		super(context);
	}

	public ActivityAutoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActivityAutoPlayView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ActivityAutoPlayView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mIndicatorView = findViewById(R.id.tv_page_indicator);
		// At most one of the two indicator fields is set, and later code checks
		// mAutoPlayIndicatorLayout for null to choose dot mode or text mode.
		if (mIndicatorView instanceof LinearLayout) {
			mAutoPlayIndicatorLayout = (LinearLayout) mIndicatorView;
		} else {
			mAutoPlayIndicator = (TextView) mIndicatorView;
		}

		mSubNameTv = (TextView) findViewById(R.id.tv_sub_name);
		mNameTv = (TextView) findViewById(R.id.tv_name);
		mIntroTv = (TextView) findViewById(R.id.tv_intro);
		mTagTv = (TextView) findViewById(R.id.tv_tag);
	}

	public void init() {
		mAutoPlayAdapter = new AutoPlayAdapter(getContext());
		setAdapter(mAutoPlayAdapter);
		setInterval(3000);
		setOnPageChangedListener(this);

		start();
	}
	
	public void setActivityList(List<HomePageResponse.Banner> list){
		mActivityList = list;
		// The adapter must exist from init, or this call fails.
		mAutoPlayAdapter.setDataList(mActivityList);
		mAutoPlayAdapter.notifyDataSetChanged();
		addPointView();
		// Resets the tracked dot, so the next page change clears dot 0, which addPointView has
		// just marked as selected.
		oldpositon = 0;
	}

	/**
	 * Index of the dot currently drawn as selected.
	 */
	int oldpositon;
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// In text mode, page index 2 of 5 shows the label formatted with 3 and 5. With no pages
		// the indicator is hidden instead.
		if (getCount() > 0){
			if(mAutoPlayIndicatorLayout != null){
				// Uses getCurrent() rather than the callback's position, and stores it so the next
				// change can clear this dot.
				changePointView(oldpositon, getCurrent());
				oldpositon = getCurrent();
			}else{
				mAutoPlayIndicator.setText(getResources().getString(R.string.global_page_current, getCurrent() + 1, getCount()));
			}
		}else{
			if(mAutoPlayIndicatorLayout != null){
				mAutoPlayIndicatorLayout.setVisibility(View.GONE);
			}else{
				mAutoPlayIndicator.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 动态添加图片点
	 */
	public void addPointView() {
		if (null != mAutoPlayIndicatorLayout) {
			// Clearing first keeps the dot count equal to the list size when the list is replaced.
			if (mAutoPlayIndicatorLayout.getChildCount() > 0)
				mAutoPlayIndicatorLayout.removeAllViews();

			mAutoPlayIndicatorLayout.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			for (int i = 0; i < mActivityList.size(); i++) {
				ImageView pointView = new ImageView(getContext());
				// The first dot starts selected, which matches oldpositon being reset to 0.
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.indicator_selected);
				} else {
					pointView.setBackgroundResource(R.drawable.indicator_normal);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, not dp.
				params.leftMargin = 2;
				params.rightMargin = 2;
				mAutoPlayIndicatorLayout.addView(pointView, params);
			}
		}
	}

	/**
	 * 改变图片点
	 */
	public void changePointView(int oldposition, int currposition) {

		// Text mode has no dots, so nothing changes.
		if (null != mAutoPlayIndicatorLayout) {
			View oldview = mAutoPlayIndicatorLayout.getChildAt(oldposition);
			View currview = mAutoPlayIndicatorLayout.getChildAt(currposition);

			// An index outside the child range makes getChildAt return null, and then neither dot
			// changes.
			if (oldview != null && currview != null) {
				oldview.setBackgroundResource(R.drawable.indicator_normal);
				currview.setBackgroundResource(R.drawable.indicator_selected);
			}
		}
	}

	/**
	 * 类说名:自动切换的pageadapter
	 */
	private class AutoPlayAdapter extends AbPagerAdapter<HomePageResponse.Banner>{

		public AutoPlayAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_detail_list_item_auto_play;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			SimpleDraweeView iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
			
			iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
			iv.getHierarchy().setActualImageFocusPoint(new PointF(0.0f, 0.0f));
			
			HomePageResponse.Banner banner = getItem(position);
			iv.setImageURL(banner.imgurl);
			// The banner is stored as the tag so the click listener reads the banner of the view
			// that was tapped.
			iv.setTag(getItem(position));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomePageResponse.Banner info = (HomePageResponse.Banner) v.getTag();
					
						// Banners without a link are ignored entirely, even types 7 and 8, whose
						// handlers do not use the link. Types that are not listed do nothing.
						if(info != null && !TextUtils.isEmpty(info.link)){
							// 1-链接 2-活动 3-帖子 4-房源
							if(BAR_TYPE_LINK == info.type){
								H5Activity.forward(ActivityAutoPlayView.this.getContext(), info.link, info.title);
							}else if(BAR_TYPE_ACTIVITY == info.type){
								ActivityDetailActivity2.forward(null, ActivityAutoPlayView.this.getContext(), new MyActivityResponse.ActivityItem(info));
							}else if(BAR_TYPE_FORUM == info.type){
								ForumDetailActivity.forward2(ActivityAutoPlayView.this.getContext(), info.link);
							}else if(BAR_TYPE_HOUSE == info.type){
								HouseResponse response = new HouseResponse();
								// For house and note banners the link must parse as an int, or
								// Integer.parseInt throws NumberFormatException.
								response.id = Integer.parseInt(info.link);
								HouseDetailActivity.forward(null, ActivityAutoPlayView.this.getContext(), response);
							}else if(BAR_TYPE_NOTE == info.type){
								NoteBookResponse response = new NoteBookResponse();
								response.id = Integer.parseInt(info.link);
								NoteActivity.forward(null, ActivityAutoPlayView.this.getContext(), response);
							}else if(BAR_TYPE_FOURM_TYPE == info.type){
								ForumCategoryResponse category = new ForumCategoryResponse();
								// For type 6 the link is used as the category id, and the title
								// and thumb are left as empty strings.
								category.forum_cat_id = info.link;
								category.forum_cat_title = "";
								category.forum_thumb = "";
								ForumCategoryListActivity.forward(ActivityAutoPlayView.this.getContext(), category);
							}else if(BAR_TYPE_SALE_TYPE == info.type){
								HouseSaleListActivity.forward(null, ActivityAutoPlayView.this.getContext());
							}else if(BAR_TYPE_PRIVILEGE_TYPE == info.type){
								HousePrivilegeListActivity.forward(null, ActivityAutoPlayView.this.getContext());
							}
						}
				}
			});
		}
		/**
		 * Values of Banner.type, matched in the click listener above.
		 */
		private static final int BAR_TYPE_LINK = 1;
		private static final int BAR_TYPE_ACTIVITY = 2;
		private static final int BAR_TYPE_FORUM = 3;
		private static final int BAR_TYPE_HOUSE = 4;
		private static final int BAR_TYPE_NOTE = 5;
		private static final int BAR_TYPE_FOURM_TYPE = 6; //帖子分类
		private static final int BAR_TYPE_SALE_TYPE = 7; // 当季热销
		private static final int BAR_TYPE_PRIVILEGE_TYPE = 8; // 独家特权
		
	}
}
