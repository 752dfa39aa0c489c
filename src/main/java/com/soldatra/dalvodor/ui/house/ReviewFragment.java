/*
 * Shows a house's review scores and the star badge. When the content view is set up, the views are
 * bound and a HouseReviewController is created with this fragment as its listener, and then the
 * reviews are requested by the house id. A successful load adds group title and grade labels to a
 * flow layout, decides whether the detail link and star badge show, and passes the groups to a
 * nested list. In that list, GroupAdapter draws each group's children into a reused LinearLayout
 * through a ChildAdapter kept in that layout's tag. Tapping the badge opens a dialog whose close
 * view is handled again by onClick.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseReviewController;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseReviewRequest;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.H5Activity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class ReviewFragment extends HouseDetailAbsFragment implements HouseReviewController.ReviewListListener {
	private HouseReviewController mController;
	private RefreshableListView<HouseReviewResponse.GroupInfo> mListView;
	private GroupAdapter mAdapter;
	private FlowLayout mLayoutBase; 
	private TextView mTvDetail;
	private ImageView mIvReal;
	private View mRealClose;
	/**
	 * Star levels 1 to 3 map to indices 0 to 2, so a star of 2 shows house_star2.
	 */
	private int[] mIvRealRes = new int[] {R.drawable.house_star1, R.drawable.house_star2, R.drawable.house_star3};
	private HouseReviewResponse.BaseInfo mBaseInfo;
	private AbSampleDialogFragment mRealDialog;
	
	public ReviewFragment() {
		
	}
	
	@Override
	protected int getContentLayout() {
		return R.layout.fragment_house_review;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android keeps this fragment instance and its fields when the hosting Activity is
		// recreated.
		setRetainInstance(true);
	}
	
	@Override
	protected void initContentView(View contentView) {
		super.initContentView(contentView);
		mLayoutBase = (FlowLayout) contentView.findViewById(R.id.layout_base);
		mTvDetail = (TextView) contentView.findViewById(R.id.tv_detail);
		mIvReal = (ImageView) contentView.findViewById(R.id.iv_real);
		mListView = (RefreshableListView<HouseReviewResponse.GroupInfo>) contentView.findViewById(R.id.lv_review);
		mAdapter = new GroupAdapter(contentView.getContext());
		mListView.setAdapter(mAdapter);
		// Pull-to-refresh is off, so the list is filled only by the load callback.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		initReal();
		setOnClickListener(mTvDetail, mIvReal);
		mController = new HouseReviewController(contentView.getContext());
		mController.setListener(this);
		// The load starts only after the controller's listener is set, because its result is
		// delivered to this fragment's callbacks.
		loadReview(false);
	}
	
	private void initReal() {
		// With no house detail, the badge keeps the visibility it had before.
		if(getHouseDetail() != null) {
			int star = getHouseDetail().star;
			HouseDetailResponse.StarContent content = getHouseDetail().star_content;
			
			// A star of 3 with star content shows house_star3, while a star of 0 or 4 makes the
			// badge INVISIBLE, so it still keeps its space in the layout.
			if(content != null && star > 0 && star <= mIvRealRes.length) {
				mIvReal.setVisibility(View.VISIBLE);
				mIvReal.setImageResource(mIvRealRes[star - 1]);
			} else {
				mIvReal.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == mTvDetail) {
			// setData stores the house detail URL in the tag, and the link text becomes the page
			// title.
			ShareInfo shareInfo = getHouseDetail().share_h5;
			H5Activity.forward(getActivity(), (String) v.getTag(), mTvDetail.getText().toString(), shareInfo);
		} else if(v == mIvReal) {
			// The dialog reads the house detail's star_content.
			if(getHouseDetail() != null && getHouseDetail().star_content != null) {
				showRealDialog();
			}
		} else if(v == mRealClose) {
			if(mRealDialog != null) {
				mRealDialog.dismiss();
			}
		}
		// The base class still gets every click after the views above are handled.
		super.onClick(v);
	}
	
	private void showRealDialog() {
		// A dialog that is still open is dismissed first, so only one is shown at a time.
		if(mRealDialog != null) {
			mRealDialog.dismiss();
		}
		View view = View.inflate(getActivity(), R.layout.house_review_real_dialog, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(getHouseDetail().star_content.label);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText(getHouseDetail().star_content.content);
		// This field is replaced for each new dialog, so onClick compares against the close view
		// of the current dialog.
		mRealClose = view.findViewById(R.id.iv_close);
		setOnClickListener(mRealClose);
		mRealDialog = AbDialogUtil.showDialog(view, Gravity.CENTER, android.R.style.Theme_Black_NoTitleBar);
	}

	private void setData(HouseReviewResponse data) {
		// Groups are walked backwards and each label is inserted at index 0, so they end up in
		// list order ahead of any children already there. For groups A, B and C, the inserts go C,
		// then B, then A, giving A, B, C.
		int size = data.getGroupCount();
		for(int i=size-1; i>=0; i--) {
			TextView tv = new TextView(getActivity());
			tv.setTextSize(14);
			tv.setTextColor(0xff333333);
			HouseReviewResponse.GroupInfo groupInfo = data.list.get(i);
			// Each label reads as the title, a space, the grade and the points suffix.
			tv.setText(groupInfo.title + " " + groupInfo.grade + "分");
			mLayoutBase.addView(tv, 0);
		}
		if(data.info != null) {
			if(getHouseDetail() != null && !TextUtils.isEmpty(getHouseDetail().url)) {
				mTvDetail.setVisibility(View.VISIBLE);
				mTvDetail.setTag(getHouseDetail().url);
			}
			// This may show the badge, but the initReal call below runs last and can hide it again
			// when the star is out of range.
			if(data.info.actual_intro != null) {
				if(getHouseDetail() != null) {
					mIvReal.setVisibility(View.VISIBLE);
				}
				mBaseInfo = data.info;
			}
		}
		initReal();
	}

	private void loadReview(boolean needCache) {
		HouseReviewRequest request = new HouseReviewRequest();
		// The house id string must be numeric, or parseLong throws NumberFormatException.
		request.pid = Long.parseLong(getHouseId());
		mController.load(request, needCache);
	}
	
	@Override
	public void onLoadReviewListSuccess(HouseReviewResponse result, boolean fromCache) {
		if(result != null) {
			setData(result);
			mListView.onLoadFinish(result.list, 0);
		}
	}
	
	@Override
	public void onLoadReviewListFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	/**
	 * 二级列表
	 */
	private class GroupAdapter extends AbBaseAdapter<HouseReviewResponse.GroupInfo> {

		public GroupAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_review_group_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			LinearLayout layoutChild = (LinearLayout) convertView.findViewById(R.id.layout_child);
			HouseReviewResponse.GroupInfo data = getItem(position);
			tvTitle.setText(data.title);
			// The ChildAdapter is kept in the layout's tag, so a recycled group row reuses it and
			// does not build a new one.
			ChildAdapter childAdapter = (ChildAdapter) layoutChild.getTag();
			if (childAdapter == null) {
				childAdapter = new ChildAdapter(layoutChild.getContext());
				layoutChild.setTag(childAdapter);
			}
			childAdapter.setDataList(data.children);
			int size = childAdapter.getCount();
			int layoutSize = layoutChild.getChildCount();
			// Existing child views are rebound in place, and a new one is inflated only when the
			// index goes past the current child count.
			for (int i = 0; i < size; i++) {
				View child = layoutChild.getChildAt(i);
				if (child != null) {
					child.setVisibility(View.VISIBLE);
					childAdapter.onUpdateView(child, i);
				} else {
					layoutChild.addView(childAdapter.getView(i, child, null));
				}
			}
			// Extra children are set to GONE, not removed, so a later group with more items can
			// reuse them. For example, with 5 views and 3 items, indices 3 and 4 are hidden.
			if (layoutSize > size) {
				for (int i = size; i < layoutSize; i++) {
					layoutChild.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 二级列表选项
	 */
	private class ChildAdapter extends AbBaseAdapter<HouseReviewResponse.Child> {

		public ChildAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_review_child_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The root of the child item layout must be a ReviewDetailItemLayout, or this cast
			// fails.
			ReviewDetailItemLayout layout = (ReviewDetailItemLayout) convertView;
			layout.setData(getItem(position));
		}
		
	}
}
