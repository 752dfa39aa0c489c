/*
 * Adds a manual price range to a simple filter tab: two fields for minimum and maximum and a
 * confirm button inside the popup content. Confirming joins the fields into a "min-max" string,
 * closes the popup, notifies the listener and shows the string as the tab text. initPrice fills
 * the fields back from such a string, and picking a list item or clearing the choice empties the
 * range, so a list choice and a manual range are never both set. The fields exist only after
 * initContentView has run.
 */
package com.soldatra.dalvodor.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FilterTabHost;
import cn.soldemex.af.view.FilterTabView;

import com.soldatra.dalvodor.R;

import java.util.List;

/**
 * 价格筛选view
 * 
 */
public class PriceFilterTabView<T> extends SimpleFilterTabView implements
		View.OnClickListener {
	protected TextView mEtMinPrice;
	protected TextView mEtMaxPrice;
	protected TextView mBtpriceOk;

	/**
	 * Holds "min-max", or "" when both fields are empty; one side may be blank, as in "-500".
	 */
	public String price = "";

	public PriceFilterTabView(FilterTabHost host) {
		super(host);
	}

	public PriceFilterTabView(FilterTabHost host, CharSequence tabText,
			FilterTabView.OnPopupItemClickListener listener, List<T> data) {
		super(host, tabText, listener, data);
	}

	@Override
	public void initContentView(View view) {
		super.initContentView(view);

		mEtMinPrice = (TextView) view.findViewById(R.id.et_minprice);
		mEtMaxPrice = (TextView) view.findViewById(R.id.et_maxprice);
		mBtpriceOk = (TextView) view.findViewById(R.id.btn_price_ok);
		mBtpriceOk.setOnClickListener(this);
		
		// Both fields get a light-gray background with 5 dp rounded corners.
		new RoundedColorDrawable(AppUtils.dp2px(getContext(), 5), 0xFFF6F6F6).applyTo(mEtMaxPrice);
		new RoundedColorDrawable(AppUtils.dp2px(getContext(), 5), 0xFFF6F6F6).applyTo(mEtMinPrice);

	}

	public void setTitleDiy(String text) {
		mFilterTabHost.setSelectTabText(text);
	}

	public void initPrice(String price) {
		this.price = price;
		// "100-500" fills both fields and "-500" gives an empty minimum. Java's split drops
		// trailing empty strings, so "100-" yields one element and leaves the maximum field
		// unchanged.
		final String[] prices = price.split("-");
		if (mEtMaxPrice != null && prices.length > 1) {
			mEtMaxPrice.setText(prices[1]);
		}
		if (mEtMinPrice != null) {
			mEtMinPrice.setText(prices[0]);
		}
	}

	@Override
	public void clearChoice() {
		super.clearChoice();
		price = "";
		mEtMinPrice.setText("");
		mEtMaxPrice.setText("");
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Choosing a list item discards any manual range.
		price = "";
		mEtMinPrice.setText(null);
		mEtMaxPrice.setText(null);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtpriceOk) {
			String priceMin;
			if (TextUtils.isEmpty(mEtMinPrice.getText())) {
				priceMin = "";
			} else {
				priceMin = mEtMinPrice.getText().toString();
			}

			String priceMax;
			if (TextUtils.isEmpty(mEtMaxPrice.getText())) {
				priceMax = "";
			} else {
				priceMax = mEtMaxPrice.getText().toString();
			}

			// When at least one field has text, both halves are kept, so a minimum alone gives
			// "100-".
			if (TextUtils.isEmpty(mEtMinPrice.getText())
					&& TextUtils.isEmpty(mEtMaxPrice.getText())) {
				price = "";
			} else {
				price = String.format("%s-%s", priceMin, priceMax);
			}

			hideExpandableView();
			if (mOnPopupItemClickListener != null) {
				// A null view and position -1 tell the listener that the range came from the
				// button, not from a list item.
				mOnPopupItemClickListener.onPopupItemClick(this, null, -1);
			}
			// Tab text shows the range string, or an empty string when no range was entered.
			mFilterTabHost.setSelectTabText(price);
		}

	}

	@Override
	protected int getContentLayout() {
		return R.layout.price_filter_tab;
	}

}
