/*
 * Shows one sale item on its own screen. initData builds a HouseSaleRequest from the id that
 * initIntent read, and asks HouseSaleListController for the detail with cache allowed.
 * onLoadSaleDetailSuccess then fills the image and text views. The id travels under
 * Intent.EXTRA_UID: forward sets it, initIntent reads it and onSaveInstanceState writes it back,
 * so all three must use the same key. A failed load shows a toast, and list results are ignored.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.HouseSaleListController;
import com.soldatra.dalvodor.model.house.HouseSaleListResponse;
import com.soldatra.dalvodor.model.house.HouseSaleRequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.Utils;

public class HouseSaleDetailActivity extends BaseActivity implements HouseSaleListController.SaleListListener {

	private static final String EXTRA_DETAIL = "detail";
	private HouseSaleListController mController;
	private String mId;
	private HouseSaleListResponse.HouseSale mSaleInfo;

	@Override
	protected int getContentLayout() {
		// Reuses the list-row layout, so the detail screen is one row carrying the same iv_image
		// and tv_desc ids that onLoadSaleDetailSuccess looks up.
		return R.layout.house_sale_list_item;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.home_sale);
	}

	@Override
	protected void initContentView() {
		super.initContentView();

	}

	@Override
	protected void initData() {
		super.initData();

		mController = new HouseSaleListController(this);
		mController.setListener(this);

		// true lets the controller answer from its cache. mId comes from initIntent, and if the
		// extra was absent the request carries a null product_id.
		loadSaleDetail(true);
	}

	private void loadSaleDetail(boolean needCache) {
		HouseSaleRequest req = new HouseSaleRequest();
		req.product_id = mId;

		mController.loadDetail(req, needCache);
	}

	@Override
	public void onLoadSaleListSuccess(HouseSaleListResponse out, boolean fromCache) {

	}

	@Override
	public void onLoadSaleListFailure(NetworkError error) {
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	@Override
	public void onLoadSaleDetailSuccess(HouseSaleListResponse.HouseSale out, boolean fromCache) {
		SimpleDraweeView iv = (SimpleDraweeView) findViewById(R.id.iv_image);
		TextView tv = (TextView) findViewById(R.id.tv_desc);

		Utils.autoHeightFresco(iv, out.special_price_thumb);
		tv.setText(out.special_price_content);
		// Once the image is filled, clicks on it are turned off here.
		iv.setClickable(false);
	}

	public static void forward(Fragment fragment, Context context, String id, int requestCode) {
		// A null or empty id starts nothing, so the caller gets neither a new screen nor a result.
		if (!TextUtils.isEmpty(id)) {
			Intent intent = new Intent(context, HouseSaleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(Intent.EXTRA_UID, id);
			intent.putExtra(EXTRA_BUNDLE, bundle);

			// With a fragment, the result returns to that fragment. An Activity context receives
			// the result itself. Any other context starts the screen plainly and gets no result.
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else if (context instanceof android.app.Activity) {
				((android.app.Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		bundle.putString(Intent.EXTRA_UID, mId);
		super.onSaveInstanceState(bundle);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mId = bundle.getString(Intent.EXTRA_UID);
	}
}
