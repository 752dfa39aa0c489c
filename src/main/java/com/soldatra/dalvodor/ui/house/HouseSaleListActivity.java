/*
 * Shows a paged, refreshable list of sale items. initContentView wires the RefreshableListView and
 * its adapter. initData then creates the controller and requests the page the list reports as
 * current, allowing the cache on this first load. Pull-to-refresh and load-more both request again
 * without the cache, and the list decides which page that is. Replies go back to the list through
 * onLoadFinish or onLoadFailed. Tapping a row opens the house detail screen when the item's
 * product_id parses to a positive integer.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseSaleListController;
import com.soldatra.dalvodor.model.house.HouseResponse;
import com.soldatra.dalvodor.model.house.HouseSaleListRequest;
import com.soldatra.dalvodor.model.house.HouseSaleListResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.Utils;

public class HouseSaleListActivity extends BaseActivity implements HouseSaleListController.SaleListListener,
		RefreshableListView.Callback, AdapterView.OnItemClickListener {

	private HouseSaleListController mController;
	private RefreshableListView<HouseSaleListResponse.HouseSale> mListView;
	private SaleAdapter mAdapter;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_house_sale;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.home_sale);
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		// Unchecked cast: the view in the layout is trusted to hold HouseSale rows.
		mListView = (RefreshableListView<HouseSaleListResponse.HouseSale>) findViewById(R.id.listView);
		mListView.initEmptyDataView(R.drawable.house_sale_empty, R.string.global_empty_string);
		mListView.setOnItemClickListener(this);
		mListView.setCallback(this);
		mAdapter = new SaleAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		super.initData();

		mController = new HouseSaleListController(this);
		mController.setListener(this);

		// initContentView must already have run, because loadSaleList reads the page number from
		// mListView.
		loadSaleList(true);
	}

	private void loadSaleList(boolean needCache) {
		HouseSaleListRequest req = new HouseSaleListRequest();
		// The list tracks the current page, so refresh and loadMore share this method and differ
		// only in the page the list has set.
		req.page = mListView.getCurrentPage();

		mController.load(req, needCache);
	}

	@Override
	public void onLoadSaleListSuccess(HouseSaleListResponse out, boolean fromCache) {
		// Hands the rows and the page count to the list.
		mListView.onLoadFinish(out.list, out.pageCount);
	}

	@Override
	public void onLoadSaleListFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	@Override
	public void onLoadSaleDetailSuccess(HouseSaleListResponse.HouseSale out, boolean fromCache) {
		// ignore
	}

	@Override
	public void refresh() {
		// Refresh skips the cache so the controller fetches again.
		loadSaleList(false);
	}

	@Override
	public void loadMore() {
		loadSaleList(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions count the list's header views, so they are subtracted to get the adapter
		// index. For example, with one header, position 3 is adapter item 2.
		final int headerCount = mListView.getRefreshableView().getHeaderViewsCount();
		HouseSaleListResponse.HouseSale info = mAdapter.getItem(position - headerCount);

		HouseResponse house = new HouseResponse();
		// A product_id that fails to parse leaves house.id unchanged, and the check below decides
		// whether anything opens.
		try {
			house.id = Integer.parseInt(info.product_id);
		} catch (Exception e) {
			// no-op
		}
		// Only a positive id opens the detail: "42" opens it, "0" does not.
		if (house.id > 0) {
			HouseDetailActivity.forward(null, this, house);
		}
	}

	/**
	 * Binds each row's thumbnail, sized by Utils.autoHeightFresco, and its description text.
	 */
	private class SaleAdapter extends AbBaseAdapter<HouseSaleListResponse.HouseSale> {
		public SaleAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.house_sale_list_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			HouseSaleListResponse.HouseSale info = getItem(position);

			SimpleDraweeView iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_desc);

			Utils.autoHeightFresco(iv, info.special_price_thumb);
			tv.setText(info.special_price_content);
		}
	}

	/**
	 * Starts the list with an empty bundle under EXTRA_BUNDLE and asks for no result.
	 */
	public static void forward(Fragment fragment, Context context) {
		Intent intent = new Intent(context, HouseSaleListActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra(EXTRA_BUNDLE, bundle);

		if (fragment != null) {
			fragment.startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}
}
