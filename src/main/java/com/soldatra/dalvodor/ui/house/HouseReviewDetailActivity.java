/*
 * Lists the detail reviews for one review id and one house id, loaded through
 * HouseReviewDetailController. forward puts both ids in a bundle, and initIntent reads them back.
 * initData creates the controller, registers this activity as its listener and starts the first
 * load. The success and failure callbacks hand the result or the error to the RefreshableListView,
 * and scrolling sets the title bar to the short title of the first visible review.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;

import com.ab.adapter.AbBaseAdapter;
import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseReviewDetailController;
import com.soldatra.dalvodor.model.house.HouseReviewDetailRequest;
import com.soldatra.dalvodor.model.house.HouseReviewDetailResponse;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.List;

/**
 * 楼盘点评列表Activity
 */
public class HouseReviewDetailActivity extends BaseActivity implements
		HouseReviewDetailController.ReviewDetailListener,
		RefreshableListView.Callback, AbsListView.OnScrollListener {
	private RefreshableListView<HouseReviewDetailResponse> mListView;
	private DetailAdapter mAdapter;
	private HouseReviewDetailController mController;
	private int mId;
	private int mHouseId;

	/**
	 * Standard Intent extra names serve as keys inside the nested bundle, not as top-level intent
	 * extras.
	 */
	private static final String EXTRA_ID = Intent.EXTRA_UID;
	private static final String EXTRA_HOUSE_ID = Intent.EXTRA_TEXT;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_review_detail;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.house_review_more);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (RefreshableListView) findViewById(R.id.listView);
		mListView.initEmptyDataView(R.drawable.error_nodata_house,
				R.string.loading_empty_result_house_review);
		mAdapter = new DetailAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCallback(this);
		mListView.setOnScrollListener(this);

		// Loading more is off; the request carries only the two ids, so loadMore would repeat the
		// same request.
		mListView.setEnableLoadingMore(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Subtracting the header count turns the first visible list row into an adapter position;
		// while a header is at the top, pos is negative and the title stays as it is.
		int pos = firstVisibleItem
				- mListView.getRefreshableView().getHeaderViewsCount();
		if (pos >= 0) {
			HouseReviewDetailResponse info = mAdapter.getItem(pos);
			if (info != null) {
				mAbTitleBar.setTitleText(info.getShortTitle());
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
		mController = new HouseReviewDetailController(this);
		mController.setListener(this);
		loadDetail();
	}

	private void loadDetail() {
		HouseReviewDetailRequest req = new HouseReviewDetailRequest();
		// pid is the review id and product_id the house id; both are 0 when the bundle lacks them.
		req.pid = mId;
		req.product_id = mHouseId;
		mController.load(req, false);
	}

	@Override
	public void refresh() {
		// Pull-to-refresh sends the same request as the first load.
		loadDetail();
	}

	@Override
	public void loadMore() {
		loadDetail();
	}

	@Override
	public void onLoadReviewListSuccess(List<HouseReviewDetailResponse> out) {
		mListView.onLoadFinish(out, 0);
	}

	@Override
	public void onLoadReviewListFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	/**
	 * 静态方法，方便启动Activity
	 * 
	 * @param context
	 * @param id
	 * @param houseId
	 */
	public static final void forward(Context context, int id, int houseId) {
		Intent intent = new Intent(context, HouseReviewDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_ID, id);
		bundle.putInt(EXTRA_HOUSE_ID, houseId);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mId = bundle.getInt(EXTRA_ID, 0);
		mHouseId = bundle.getInt(EXTRA_HOUSE_ID, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(EXTRA_ID, mId);
		outState.putInt(EXTRA_HOUSE_ID, mHouseId);
		super.onSaveInstanceState(outState);
	}

	private class DetailAdapter extends
			AbBaseAdapter<HouseReviewDetailResponse> {

		public DetailAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_review_detail_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The cast holds only if the root of house_review_detail_item is a
			// ReviewDetailItemLayout.
			ReviewDetailItemLayout layout = (ReviewDetailItemLayout) convertView;
			// the row reads a review child, which carries the same fields (title, content, grade, pics)
			Gson gson = new Gson();
			// The Gson round trip copies the fields whose JSON names match into a new Child, and
			// fields with no match keep the Child defaults; a new Gson is built for every bound
			// row.
			layout.setData(gson.fromJson(gson.toJson(getItem(position)), HouseReviewResponse.Child.class));
		}
	}
}
