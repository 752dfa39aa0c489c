/*
 * Builds the house-search filter bar: a row of dropdown tabs (sort, region or business district,
 * price, floor, usage and a multi-section "more" panel), plus a strip of removable chips that
 * mirrors the active selections. One of init, init1 or init2 picks which tabs exist and at which
 * positions. Popup picks land in per-tab HouseSearchLabelResponse fields through the shared
 * listener or the nested views' OK buttons. Each pick then fires notifyCallback. setParam or
 * setParam2 copies those fields into a HouseSearchRequest, and initParam does the reverse to
 * restore a saved request. setFlowLayout must be called before any chip method runs, because
 * addTag, removeAllTagView and removeAdvTag read flowLayout without a null check.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FilterTabHost;
import cn.soldemex.af.view.FilterTabView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.ui.view.PriceFilterTabView;
import com.soldatra.dalvodor.ui.view.SimpleFilterTab;
import com.soldatra.dalvodor.ui.view.SimpleFilterTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each m*Index field is the child position of a tab in the bar, used by the int overloads of
 * setTabChecked and setTabText. The m*Value fields hold the option currently applied for that tab,
 * and null means no filter.
 */
public class HouseFilterTabHost extends SearchFilterTabHost {
	/**
	 * Set only on the "more" tab in init2, so the tab can be told apart by its tag.
	 */
	private static final String TAG_TAB1 = "FilterTabView.Tab1";

	/**
	 * Rebuilt by every init variant before the base init(list) call; addChild reads it while the
	 * tabs are being added.
	 */
	private ArrayList<FilterTabView> mFilterViews;

	private SimpleFilterTabView<HouseSearchLabelResponse> mSaleType;
	private RegionFilterTabView mRegion2;
	// 选中的值
	private HouseSearchLabelResponse mSaleTypeValue;

	private int mSortIndex = 0;
	private int mRegionIndex = 2;
	private int mTypeIndex;
	private int mUsageIndex;
	private int mPriceIndex;
	private int mRoomIndex;
	private int mAdvIndex;

	/**
	 * Synchronised with mAdv's lou_pan section in init2 and after the "more" OK button, but only
	 * when this field is non-null.
	 */
	LouPanD tese;

	/**
	 * When non-null, this sale type wins over any tab selection in setParam and setParam2.
	 */
	private String mInitSaleType = null;
	/**
	 * Shared by all simple and price tabs. It stamps the picked option with a type string matching
	 * its tab, stores it in the tab's value field, updates the tab's checked and selected look,
	 * and notifies the callback.
	 */
	private FilterTabView.OnPopupItemClickListener listener = new FilterTabView.OnPopupItemClickListener() {
		@Override
		public void onPopupItemClick(FilterTabView tab, View v, int pos) {
			// For simple tabs a negative pos carries no option and is ignored entirely.
			if (tab instanceof SimpleFilterTabView) {
				if (pos >= 0) {
					SimpleFilterTabView simpleTabView = (SimpleFilterTabView) tab;
					// The option object from the tab's own data list is stored, not a copy, so the
					// type assignment below also changes the list entry.
					HouseSearchLabelResponse option = (HouseSearchLabelResponse) simpleTabView.getData().get(pos);
					if (tab == mSort) {
						option.type = "sort";
						mSortValue = option;
					} else if (tab == mSaleType) {
						option.type = "sale_type";
						mSaleTypeValue = option;
					} else if (tab == mRegion) {
						option.type = "region";
						mRegionValue = option;
					} else if (tab == mArea) {
						option.type = "area";
						mAreaValue = option;
					} else if (tab == mPrice) {
						option.type = "price";
						mPriceValue = option;
					} else if (tab == mRoom) {
						option.type = "room";
						mRoomValue = option;
					} else if (tab == mUsage) {
						option.type = "usage";
						mUsageValue = option;
					}
					// An empty value or "0" counts as the "no filter" choice, so the tab is shown
					// unchecked even though an option is stored.
					if (TextUtils.isEmpty(option.val) || "0".equals(option.val)) {
						setTabChecked(tab, false);
						tab.setSelected(false);
					} else {
						// Every tab except sort swaps its title for the picked label.
						if (tab != mSort) {
							simpleTabView.setReplaceTitle(true);
						}
						setTabChecked(tab, true);
						tab.setSelected(true);
					}

					"sort".equals(option.type);
					notifyCallback(option);
				}
			} else if (tab instanceof PriceFilterTabView) {
				PriceFilterTabView filterTabView = (PriceFilterTabView) tab;
				HouseSearchLabelResponse option;
				filterTabView.setReplaceTitle(true);
				if (tab == mPrice) {
					if (pos >= 0) {
						option = (HouseSearchLabelResponse) filterTabView.getData().get(pos);
						if (tab == mPrice) {
							option.type = "price";
							mPriceValue = option;
						}
					} else {
						// A synthetic option whose value and label are both the typed price, e.g.
						// a typed "100-200" becomes val "100-200", label "100-200".
						option = new HouseSearchLabelResponse();
						if (tab == mPrice) {
							option.type = "price";
							option.val = filterTabView.price;
							option.label = filterTabView.price;
							mPriceValue = option;
						}
					}
					// For price only an empty value means unselected; "0" is not special-cased
					// here as it is for simple tabs.
					if (TextUtils.isEmpty(option.val)) {
						setTabChecked(tab, false);
						tab.setSelected(false);
					} else {
						filterTabView.setReplaceTitle(true);
						setTabChecked(tab, true);
						tab.setSelected(true);
						// A custom price has no list entry to supply a title, so the typed text is
						// set as the tab title directly.
						if (pos < 0) {
							filterTabView.setTitleDiy(filterTabView.price);
						}
					}
					notifyCallback(option);
				}
			}
		}
	};

	private HouseSearchLabelResponse mSortValue;
	private SimpleFilterTabView<HouseSearchLabelResponse> mRegion;
	private SimpleFilterTabView<HouseSearchLabelResponse> mSort;
	private HouseSearchLabelResponse mRegionValue;
	private SimpleFilterTabView<HouseSearchLabelResponse> mArea;
	private HouseSearchLabelResponse mAreaValue;
	private PriceFilterTabView<HouseSearchLabelResponse> mPrice;
	private HouseSearchLabelResponse mPriceValue;
	private SimpleFilterTabView<HouseSearchLabelResponse> mUsage;
	private AdvFilterTabView mAdv;
	private SimpleFilterTabView<HouseSearchLabelResponse> mRoom;
	private HouseSearchLabelResponse mRoomValue;
	private HouseSearchLabelResponse mUsageValue;

	public HouseFilterTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HouseFilterTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HouseFilterTabHost(Context context) {
		super(context);
	}

	/**
	 * Layout used by init: sort(0), usage(1), a two-mode region/business tab(2), price(3),
	 * "more"(4). Here region comes from mRegion2 rather than mRegion, which changes how setParam,
	 * onDismiss and the chip handlers read the region.
	 */
	public void init(HouseSearchOptionResponse options, String saleType) {
		mInitSaleType = saleType;
		mFilterViews = new ArrayList<FilterTabView>();

		{
			mSort = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.sort.title, listener,
					options.sort.options);
			mFilterViews.add(mSort);
			mSortIndex = 0;
		}
		{
			mUsage = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.usage.title, listener,
					options.usage.options);
			mFilterViews.add(mUsage);
			mUsageIndex = 1;
		}

		{
			// Created without a listener; RegionFilterTabView reports through its own OK button
			// instead.
			mRegion2 = new RegionFilterTabView(this, "商区", null);
			mFilterViews.add(mRegion2);
			mRegionIndex = 2;
		}

		{
			mPrice = new PriceFilterTabView<HouseSearchLabelResponse>(this, options.price.title, listener,
					options.price.options);
			mFilterViews.add(mPrice);
			mPriceIndex = 3;

		}

		{
			mAdv = new AdvFilterTabView(this, "筛选", listener, options);
			mFilterViews.add(mAdv);
			mAdvIndex = 4;

		}
		if (mSort != null) {
			mSort.setReplaceTitle(true);
		}
		// Adds the tabs as children, running addChild once per tab; the region and "more" tabs are
		// filled with options only after this call.
		init(mFilterViews);
		// Gives the region tab its options and a back-reference to this host, which its OK button
		// and chip methods rely on.
		mRegion2.init(options, this);
		mAdv.init(options, this);
	}


	/**
	 * Plain three-tab layout: region(0), price(1), usage(2). There is no sort, "more" or
	 * business-district tab, so those fields keep whatever an earlier init left in them.
	 */
	public void init1(HouseSearchOptionResponse options, String saleType) {
		mInitSaleType = saleType;
		mFilterViews = new ArrayList<FilterTabView>();

		{
			mRegion = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.region.title, listener,
					options.region.options);
			mFilterViews.add(mRegion);
			mRegionIndex = 0;
		}

		{
			mPrice = new PriceFilterTabView<HouseSearchLabelResponse>(this, options.price.title, listener,
					options.price.options);
			mFilterViews.add(mPrice);
			mPriceIndex = 1;
		}
		{
			mUsage = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.usage.title, listener,
					options.usage.options);
			mFilterViews.add(mUsage);
			mUsageIndex = 2;
		}
		init(mFilterViews);
	}


	/**
	 * Layout used by init2: region(0), price(1), floor(2, stored in the mRoom fields), "more"(3),
	 * and sort(4) only when the options include a sort group.
	 */
	public void init2(HouseSearchOptionResponse options, String saleType) {
		mInitSaleType = saleType;
		mFilterViews = new ArrayList<FilterTabView>();

		{
			mRegion = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.region.title, listener,
					options.region.options);
			mFilterViews.add(mRegion);
			mRegionIndex = 0;
		}

		{
			mPrice = new PriceFilterTabView<HouseSearchLabelResponse>(this, options.price.title, listener,
					options.price.options);
			mFilterViews.add(mPrice);
			mPriceIndex = 1;
		}
		{
			// The mRoom tab is fed from the floor option group, and its value is written to
			// request.floor.
			mRoom = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.floor.title, listener,
					options.floor.options);
			mFilterViews.add(mRoom);
			mRoomIndex = 2;
		}

		{
			mAdv = new AdvFilterTabView(this, "筛选", listener, options);
			mAdv.setTag(TAG_TAB1);
			mFilterViews.add(mAdv);
			mAdvIndex = 3;
		}


		// Without a sort group mSort stays as it was, so addChild's width logic and the icon step
		// below are skipped only if mSort was never set.
		if (options.sort != null) {
			mSort = new SimpleFilterTabView<HouseSearchLabelResponse>(this, options.sort.title, listener,
					options.sort.options);
			mFilterViews.add(mSort);
			mSortIndex = 4;
			// Sort keeps its fixed title here, unlike init, where the title is replaced by the
			// picked label.
			mSort.setReplaceTitle(false);
		}
		// Runs before init(mFilterViews), unlike init, where the panel is filled after the tabs
		// are added.
		mAdv.init(options, this);

		// Caps each of these dropdowns at 7 visible entries.
		mRegion.setShowCount(7);
		mPrice.setShowCount(7);
		mRoom.setShowCount(7);
		// Sort is the last child after this call, which is why the icon step below uses
		// getChildAt(size - 1).
		init(mFilterViews);

		// 排序标签设置图标
		if (mSort != null) {
			((SimpleFilterTab) getChildAt(mFilterViews.size() - 1)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.house_filter_sort, 0);
		}

		// Gives the tese helper the "more" panel and the lou_pan options so it can mirror that
		// section.
		if (tese != null) {
			tese.init(mAdv, options.lou_pan);
		}
	}

	/**
	 * Per-column widths, computed once on the first addChild call that has a sort tab and then
	 * reused; a later init with a different tab count keeps the old array.
	 */
	private int[] widths;

	/**
	 * When the sort tab is part of the bar, switches to explicit widths: every titled tab gets an
	 * equal share and an untitled tab gets a fixed 40dp.
	 */
	@Override
	protected void addChild(View p, CharSequence titile) {
		if (mSort != null) {
			if (mFilterViews.contains(mSort)) {
				// setNumColumns(0) hands width control to the layout params set below.
				if (widths == null) {
					widths = new int[mFilterViews.size()];
					setNumColumns(0);
					int width0 = AppUtils.dp2px(getContext(), 40);
					// Screen width minus padding, the gaps between tabs and the 40dp slot, divided
					// among the other tabs. Example: 1080px screen, no padding or spacing, 5 tabs,
					// 40dp = 120px gives (1080 - 120) / 4 = 240px each.
					int width1 = (AppUtils.getScreenWidth(getContext()) - getPaddingLeft()
							- getPaddingRight() - (getHorizontalSpacing()) * (mFilterViews.size() - 1) - width0)
							/ (widths.length - 1);
					// Only widths[0] and the last entry are ever read below, so the other slots
					// are never looked up.
					for (int i = 0; i < widths.length - 2; i++) {
						widths[i] = width1;
					}
					widths[widths.length - 1] = width0;
				}

				ViewGroup.LayoutParams lp = p.getLayoutParams();
				// A tab with an empty title is treated as the compact icon slot and gets the fixed
				// width instead.
				lp.width = widths[0];
				if (TextUtils.isEmpty(titile)) {
					lp.width = widths[widths.length - 1];
				}
			}
		}
		// The super call does the actual adding, so the layout params must already be adjusted
		// here.
		super.addChild(p, titile);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Clears both the tab children and every chip and stored selection; the bar must be rebuilt
	 * with an init variant afterwards.
	 */
	public void reset() {
		removeAllViews();
		removeAllTagView();
	}

	/**
	 * When a popup closes, recomputes each tab's checked look from the stored values, so the tabs
	 * match what is applied even if the popup was dismissed without OK.
	 */
	@Override
	public void onDismiss() {
		super.onDismiss();
		if (mAdv != null) {
			setTabChecked(mAdvIndex, mAdv.ischeck());
		}
		// With the two-mode region tab, the region tab counts as set if either a business or a
		// region was confirmed; otherwise a non-empty mRegionValue is needed.
		initTabChecked(mRegionIndex, mRegion2 != null ? (mRegion2.region1 != null || mRegion2.region2 != null)
				: (mRegionValue != null && !TextUtils.isEmpty(mRegionValue.val)));
		initTabChecked(mPriceIndex, mPriceValue != null && !TextUtils.isEmpty(mPriceValue.val));
		if (mRoom != null) {
			initTabChecked(mRoomIndex, mRoomValue != null && !TextUtils.isEmpty(mRoomValue.val));
		}
	}

	/**
	 * Restores tab selections from a saved request. Each simple tab looks up the option whose
	 * value equals the request field, checks it and stores it; a value with no match leaves that
	 * tab untouched. A null request does nothing.
	 */
	public void initParam(HouseSearchRequest request) {
		if (request == null) {
			return;
		}
		if (mRegion != null) {
			if (!TextUtils.isEmpty(request.region)) {
				List<HouseSearchLabelResponse> data = mRegion.getData();
				if (data != null) {
					int i = 0;
					for (HouseSearchLabelResponse vo : data) {
						// Matching is exact string equality on val; only the first matching option
						// is used because of the break.
						if (vo.val.equals(request.region)) {
							mRegion.setItemChecked(i);
							setTabChecked(mRegionIndex, true);
							vo.type = "region";
							mRegionValue = vo;
							setTabText(getChildAt(mRegionIndex), vo.label);
							break;
						}
						i++;
					}
				}
			}
		}
		if (mSort != null) {
			if (!TextUtils.isEmpty(request.sort)) {
				List<HouseSearchLabelResponse> data = mSort.getData();
				if (data != null) {
					int i = 0;
					for (HouseSearchLabelResponse vo : data) {
						if (vo.val.equals(request.sort)) {
							setTabChecked(mSortIndex, true);
							mSort.setItemChecked(i);
							vo.type = "sort";
							mSortValue = vo;
							setTabText(getChildAt(mSortIndex), vo.label);
							break;
						}
						i++;
					}
				}
			}
		}
		if (mSaleType != null) {
			if (!TextUtils.isEmpty(request.sale_type)) {
				List<HouseSearchLabelResponse> data = mSaleType.getData();
				if (data != null) {
					int i = 0;
					for (HouseSearchLabelResponse vo : data) {
						if (vo.val.equals(request.sale_type)) {
							mSaleType.setItemChecked(i);
							setTabChecked(mTypeIndex, true);
							vo.type = "sale_type";
							mSaleTypeValue = vo;
							break;
						}
						i++;
					}
				}
			}
		}

		// Price is the only field that keeps a value that matches no option: it is stored as a
		// custom option, though the tab itself is not marked checked in that case.
		if (mPrice != null) {
			if (!TextUtils.isEmpty(request.price)) {
				List<HouseSearchLabelResponse> data = mPrice.getData();
				if (data != null) {
					int i = 0;
					boolean b = false;
					for (HouseSearchLabelResponse vo : data) {
						if (vo.val.equals(request.price)) {
							b = true;
							vo.type = "price";
							mPriceValue = vo;
							mPrice.setReplaceTitle(true);
							setTabChecked(mPriceIndex, true);
							mPrice.setItemChecked(i);
							setTabTextAt(mPriceIndex, vo.label);
							break;
						}
						i++;
					}
					// 不在选项中的价格按自定义值保存
					if (!b) {
						HouseSearchLabelResponse vo = new HouseSearchLabelResponse();
						vo.type = "price";
						vo.val = request.price;
						vo.label = request.price;
						mPriceValue = vo;
					}
				}
			}

		}

		if (mRoom != null) {
			if (!TextUtils.isEmpty(request.floor)) {
				List<HouseSearchLabelResponse> data = mRoom.getData();
				if (data != null) {
					int i = 0;
					for (HouseSearchLabelResponse vo : data) {
						if (vo.val.equals(request.floor)) {
							mRoom.setItemChecked(i);
							setTabChecked(mRoomIndex, true);
							vo.type = "room";
							mRoomValue = vo;
							break;
						}
						i++;
					}
				}
			}
		}

		if (mUsage != null) {
			if (!TextUtils.isEmpty(request.usage)) {
				List<HouseSearchLabelResponse> data = mUsage.getData();
				if (data != null) {
					int i = 0;
					for (HouseSearchLabelResponse vo : data) {
						if (vo.val.equals(request.usage)) {
							mUsage.setItemChecked(i);
							setTabChecked(mUsageIndex, true);
							vo.type = "usage";
							mUsageValue = vo;
							break;
						}
						i++;
					}
				}
			}
		}

		// The "more" tab is marked set when any of its five request fields is non-empty, and then
		// restores its own check boxes.
		if (mAdv != null && (!TextUtils.isEmpty(request.decorate) || !TextUtils.isEmpty(request.usage) || !TextUtils
				.isEmpty(request.lou_pan) || !TextUtils.isEmpty(request.area) || !TextUtils.isEmpty(request
				.sale_status))) {
			setTabChecked(mAdv, true);
			mAdv.setParam(request);
		}

		// The region tab restores both the business and region selections and adds chips for them.
		if (mRegion2 != null && (!TextUtils.isEmpty(request.business) || !TextUtils.isEmpty(request.region))) {
			setTabChecked(mRegion2, true);
			mRegion2.setParam(request);
		}
	}

	/**
	 * Writes every filter field into the request, setting a field to null when nothing is
	 * selected, whatever tabs exist. The order matters: mRegion2 overwrites region after
	 * mRegionValue, and mInitSaleType overwrites sale_type last.
	 */
	public void setParam(HouseSearchRequest request) {
		if (mSortValue != null) {
			request.sort = mSortValue.val;
		} else {
			request.sort = null;
		}
		if (mPriceValue != null) {
			request.price = mPriceValue.val;
		} else {
			request.price = null;
		}
		if (mSaleTypeValue != null) {
			request.sale_type = mSaleTypeValue.val;
		} else {
			request.sale_type = null;
		}
		if (mRegionValue != null) {
			request.region = mRegionValue.val;
		} else {
			request.region = null;
		}
		// With the two-mode region tab, region1 is the business district and region2 the region,
		// and both override the single region tab.
		if (mRegion2 != null) {
			if (mRegion2.region1 != null) {
				request.business = mRegion2.region1.val;
			} else {
				request.business = null;
			}
			if (mRegion2.region2 != null) {
				request.region = mRegion2.region2.val;
			} else {
				request.region = null;
			}
		}
		if (mAreaValue != null) {
			request.area = mAreaValue.val;
		} else {
			request.area = null;
		}
		if (mRoomValue != null) {
			request.floor = mRoomValue.val;
		} else {
			request.floor = null;
		}

		if (mAdv != null) {
			if (mAdv.mDecorateValue != null) {
				request.decorate = mAdv.mDecorateValue.val;
			} else {
				request.decorate = null;
			}
		}
		if (mUsageValue != null) {
			request.usage = mUsageValue.val;
		} else {
			request.usage = null;
		}
		// A sale type fixed at init time always takes precedence over a selected one.
		if (mInitSaleType != null) {
			request.sale_type = mInitSaleType;
		}
		// default_sort mirrors whatever sort value ended up in the request.
		request.default_sort = request.sort;
	}

	/**
	 * Like setParam but only touches a field when the tab that owns it exists, so fields of tabs
	 * absent from the current layout keep their request values. It also copies the five "more"
	 * panel fields.
	 */
	public void setParam2(HouseSearchRequest request) {
		if (mSort != null) {
			if (mSortValue != null) {
				request.sort = mSortValue.val;
			} else {
				request.sort = null;
			}
		}
		if (mPrice != null) {

			if (mPriceValue != null) {
				request.price = mPriceValue.val;
			} else {
				request.price = null;
			}
		}
		if (mSaleType != null) {

			if (mSaleTypeValue != null) {
				request.sale_type = mSaleTypeValue.val;
			} else {
				request.sale_type = null;
			}
		}
		if (mRegion != null) {
			if (mRegionValue != null) {
				request.region = mRegionValue.val;
			} else {
				request.region = null;
			}
		}
		if (mRegion2 != null) {
			if (mRegion2.region1 != null) {
				request.business = mRegion2.region1.val;
			} else {
				request.business = null;
			}
			if (mRegion2.region2 != null) {
				request.region = mRegion2.region2.val;
			} else {
				request.region = null;
			}
		}
		// If mArea is set but has no value, request.area is left as it was; when mAdv exists, its
		// own area value below has the final word either way.
		if (mArea != null) {
			if (mAreaValue != null) {
				request.area = mAreaValue.val;
			}
		} else {
			request.area = null;
		}
		if (mRoom != null) {
			if (mRoomValue != null) {
				request.floor = mRoomValue.val;
			} else {
				request.floor = null;
			}
		}

		// The "more" panel overrides usage and area set earlier, and an empty lou_pan string is
		// written as null.
		if (mAdv != null) {
			if (mAdv.mDecorateValue != null) {
				request.decorate = mAdv.mDecorateValue.val;
			} else {
				request.decorate = null;
			}
			if (mAdv.mUsageValue != null) {
				request.usage = mAdv.mUsageValue.val;
			} else {
				request.usage = null;
			}

			if (mAdv.mSaleType2Value != null) {
				if (!TextUtils.isEmpty(mAdv.mSaleType2Value.val)) {
					request.lou_pan = mAdv.mSaleType2Value.val;
				} else {
					request.lou_pan = null;
				}
			} else {
				request.lou_pan = null;
			}

			if (mAdv.mAreaValue != null) {
				request.area = mAdv.mAreaValue.val;
			} else {
				request.area = null;
			}

			if (mAdv.mSaleStatusValue != null) {
				request.sale_status = mAdv.mSaleStatusValue.val;
			} else {
				request.sale_status = null;
			}
		}
		if (mInitSaleType != null) {
			request.sale_type = mInitSaleType;
		}
		request.default_sort = request.sort;
	}

	/**
	 * Two-way link between a separate lou_pan chip row (fl) and the "more" panel's lou_pan
	 * section, matched child by child by position.
	 */
	public class LouPanD implements FlowLayout.OnCheckedChangeListener2 {
		View p;
		FlowLayout fl;
		AdvFilterTabView adv;

		/**
		 * The given view must contain a FlowLayout with id fl.
		 */
		public LouPanD(View p) {
			this.p = p;
			fl = (FlowLayout) this.p.findViewById(R.id.fl);
		}

		/**
		 * Fills the row from the lou_pan options with multiple choice, copies the panel's current
		 * checks, and hides the row when there are no options.
		 */
		public void init(AdvFilterTabView adv, HouseSearchOptionResponse.OptionInfo group) {
			this.adv = adv;
			LPA adapter = new LPA();
			adapter.setDataList(group.options);
			fl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			fl.setAdapter(adapter);
			fl.setOnCheckedChangeListener2(LouPanD.this);
			update();
			p.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		}

		/**
		 * Copies check states from the panel to this row. The change listener is removed first so
		 * the copy does not bounce back through onCheckedChanged and fire the panel's OK again.
		 */
		public void update() {
			fl.setOnCheckedChangeListener2(null);
			if (adv != null) {
				// Only indices present in both layouts are synced, e.g. 6 row chips and 4 panel
				// chips sync 4.
				int n = Math.min(fl.getChildCount(), adv.flSaleType2.getChildCount());
				for (int i = 0; i < n; i++) {
					Checkable c = (Checkable) adv.flSaleType2.getChildAt(i);
					Checkable c1 = (Checkable) fl.getChildAt(i);
					c1.setChecked(c.isChecked());
				}
			}
			fl.setOnCheckedChangeListener2(LouPanD.this);
		}

		/**
		 * A tap in this row is copied to the matching panel chip, and then the panel's OK handler
		 * runs, so the filter is applied right away without opening the popup.
		 */
		@Override
		public void onCheckedChanged(FlowLayout parent, CompoundButton child, int checkedId) {
			if (adv != null) {
				int childIndex = parent.indexOfChild(child);
				if (childIndex < adv.flSaleType2.getChildCount()) {
					Checkable tv = (Checkable) adv.flSaleType2.getChildAt(childIndex);
					Checkable c = (Checkable) fl.getChildAt(childIndex);
					tv.setChecked(c.isChecked());
				}
				adv.onClick(adv.btnOk);
			}
		}
	}

	/**
	 * Same adapter as AdvAdapter but with a different item layout for the lou_pan row.
	 */
	private static class LPA extends AdvAdapter {
		@Override
		public int getLayout() {
			return R.layout.house_filter_more_item2;
		}
	}


	/**
	 * Popup tab with two tabs of choices: business districts grouped under titles (flRegion1) and
	 * plain regions (flRegion2). At most one of the two can be selected. A pick only becomes the
	 * applied filter, with chips and host callback, when OK is pressed.
	 */
	public static class RegionFilterTabView extends FilterTabView implements View.OnClickListener, RadioGroup
			.OnCheckedChangeListener {
		private RadioGroup rg;
		private RadioButton rb1;
		private RadioButton rb2;
		private FlowLayout flRegion1;
		private FlowLayout flRegion2;
		private RoundButton btnReset;
		private RoundButton btnOk;
		/**
		 * Current business district; null when none is checked.
		 */
		HouseSearchLabelResponse region1;
		/**
		 * Current region; null when none is checked.
		 */
		HouseSearchLabelResponse region2;
		/**
		 * Tracks the region list. Checking a region clears any checked business district so only
		 * one of the two is active.
		 */
		FlowLayout.OnCheckedChangeListener mListener2 = new FlowLayout.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowLayout parent, int checkedId) {
				if (checkedId != FlowLayout.NO_ID) {
					View child = parent.findViewById(checkedId);
					if (child instanceof Checkable) {
						if (((Checkable) child).isChecked()) {
							HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
							region2 = vo;
							// 区域与商圈只能选其一，取消商圈的选中
							if (!flRegion1.getCheckedViews().isEmpty()) {
								// Both the layout listener and the checked child's own listener
								// are detached during the programmatic uncheck, so mListener1 does
								// not run and null region2 again.
								flRegion1.setOnCheckedChangeListener(null);
								CompoundButton cb = (CompoundButton) flRegion1.getCheckedViews().get(0);
								CompoundButton.OnCheckedChangeListener mListener = null;
								try {
									// Reads FlowLayout's private per-child listener by reflection
									// so it can be put back on the child afterwards; if the lookup
									// throws, mListener stays null.
									Field f = FlowLayout.class.getDeclaredField
											("mChildOnCheckedChangeListener");
									f.setAccessible(true);
									mListener = (CompoundButton.OnCheckedChangeListener) f.get(flRegion1);
								} catch (Exception e) {
								}
								cb.setOnCheckedChangeListener(null);
								cb.setChecked(false);
								// Clears the layout's own record of the checked id as well as the
								// child's state.
								flRegion1.clearCheck();
								// The group listener is reattached only after the uncheck, so the
								// reset is silent.
								flRegion1.setOnCheckedChangeListener(mListener1);
								cb.setOnCheckedChangeListener(mListener);
								region1 = null;
							}
						} else {
							region2 = null;
						}
					}
				}
			}
		};

		/**
		 * Mirror of mListener2 for the business-district list: checking a business clears any
		 * checked region.
		 */
		FlowLayout.OnCheckedChangeListener mListener1 = new FlowLayout.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowLayout parent, int checkedId) {
				if (checkedId != FlowLayout.NO_ID) {
					View child = parent.findViewById(checkedId);
					if (child instanceof Checkable) {
						if (((Checkable) child).isChecked()) {
							HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
							region1 = vo;
							// 区域与商圈只能选其一，取消区域的选中
							if (!flRegion2.getCheckedViews().isEmpty()) {
								flRegion2.setOnCheckedChangeListener(null);
								CompoundButton cb = (CompoundButton) flRegion2.getCheckedViews().get(0);
								CompoundButton.OnCheckedChangeListener mListener = null;
								try {
									Field f = FlowLayout.class.getDeclaredField
											("mChildOnCheckedChangeListener");
									f.setAccessible(true);
									mListener = (CompoundButton.OnCheckedChangeListener) f.get(flRegion2);
								} catch (Exception e) {
								}
								cb.setOnCheckedChangeListener(null);
								cb.setChecked(false);
								flRegion2.clearCheck();
								flRegion2.setOnCheckedChangeListener(mListener2);
								cb.setOnCheckedChangeListener(mListener);
								region2 = null;
							}
						} else {
							region1 = null;
						}
					}
				}
			}
		};
		/**
		 * Host that owns this tab; set in init, and required by the OK button and the chip
		 * methods.
		 */
		HouseFilterTabHost filterTabHost;

		public RegionFilterTabView(Context context) {
			super(context);
		}

		public RegionFilterTabView(SearchFilterTabHost parent) {
			super(parent);
		}

		public RegionFilterTabView(SearchFilterTabHost parent, CharSequence title) {
			super(parent, title);
		}

		public RegionFilterTabView(SearchFilterTabHost parent, CharSequence title, OnPopupItemClickListener
				listener) {
			super(parent, title, listener);
		}

		@Override
		protected int getContentLayout() {
			return R.layout.house_filter_region;
		}

		@Override
		public void initContentView(View view) {
			super.initContentView(view);
			rg = (RadioGroup) findViewById(R.id.rg);
			rb1 = (RadioButton) findViewById(R.id.rb1);
			rb2 = (RadioButton) findViewById(R.id.rb2);
			//区域加载
			flRegion1 = (FlowLayout) findViewById(R.id.fl_region1);
			flRegion2 = (FlowLayout) findViewById(R.id.fl_region2);
			btnReset = (RoundButton) findViewById(R.id.btn_reset);
			btnOk = (RoundButton) findViewById(R.id.btn_ok);
			btnReset.setOnClickListener(this);
			btnOk.setOnClickListener(this);
			rg.setOnCheckedChangeListener(this);
		}

		/**
		 * Fills the region list from an adapter, and builds the business list by hand: for each
		 * group with options, a full-width title row followed by one check box per option, three
		 * per line.
		 */
		public void init(HouseSearchOptionResponse response, HouseFilterTabHost parent) {
			this.filterTabHost = parent;
			AdvAdapter adapter = new AdvAdapter();
			adapter.setDataList(response.region.options);
			flRegion2.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			flRegion2.setAdapter(adapter);
			flRegion2.setOnCheckedChangeListener(mListener2);
			flRegion1.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Column width for three columns in three quarters of the screen minus 32dp. Example:
			// 1080px at density 3 gives (810 - 96) / 3 = 238px.
			int w = (int) ((AppUtils.getScreenWidth(getContext()) * 3.0 / 4.0 - AppUtils.dp2px(getContext(), 32))
					/ 3.0);
			flRegion1.removeAllViews();
			// Without a business group the business list stays empty.
			if (response.business != null) {
				for (HouseSearchOptionResponse.GroupInfo vo : response.business.groups) {
					// Groups with no options get no title row.
					if (vo.getOptionCount() > 0) {
						View p = inflater.inflate(R.layout.house_filter_region_item, flRegion1, false);
						TextView tv = (TextView) p.findViewById(R.id.tv_title);
						tv.setText(vo.name);
						ViewGroup.LayoutParams lp = p.getLayoutParams();
						// The title spans all three columns, so it always starts a new line.
						lp.width = w * 3;
						flRegion1.addView(p, lp);
						for (HouseSearchLabelResponse option : vo.options) {
							CheckBox cb = (CheckBox) inflater.inflate(R.layout.house_filter_more_item, flRegion1,
									false);
							cb.setText(option.label);
							cb.setTag(option);
							// The id comes from the option's hash so the check listener can find
							// the box by checkedId.
							cb.setId(option.hashCode());//设置该地区的id
							ViewGroup.LayoutParams lp1 = cb.getLayoutParams();
							lp1.width = w;
							cb.setLayoutParams(lp1);
							flRegion1.addView(cb, lp1);
						}
					}
				}
			}
			flRegion1.setOnCheckedChangeListener(mListener1);
		}

		/**
		 * Checks the business and region boxes whose value equals the request fields and adds a
		 * chip for each match. Only boxes in flRegion1 that are Checkable are looked at, which
		 * skips the group title rows.
		 */
		public void setParam(HouseSearchRequest request) {
			int childCount = flRegion1.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = flRegion1.getChildAt(i);
				if (view instanceof Checkable) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) view.getTag();
					if (vo.val.equals(request.business)) {
						((Checkable) flRegion1.getChildAt(i)).setChecked(true);
						vo.type = "business";
						filterTabHost.addTag(vo);
					}
				}
			}
			int childCount2 = flRegion2.getChildCount();
			for (int i = 0; i < childCount2; i++) {
				HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flRegion2.getChildAt(i).getTag();
				if (vo.val.equals(request.region)) {
					((Checkable) flRegion2.getChildAt(i)).setChecked(true);
					vo.type = "region";
					filterTabHost.addTag(vo);
				}
			}
		}

		@Override
		public void clearChoice() {

		}

		/**
		 * Switches which list is visible; any id other than the first radio button shows the
		 * region list.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == rb1.getId()) {
				flRegion1.setVisibility(View.VISIBLE);
				flRegion2.setVisibility(View.GONE);
			} else {
				flRegion1.setVisibility(View.GONE);
				flRegion2.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * OK reads the checked boxes rather than the listener fields, stamps their type, adds or
		 * updates chips, removes chips for an empty list, and marks the tab set if either pick
		 * exists.
		 */
		@Override
		public void onClick(View v) {
			if (v == btnReset) {
				reset();
			} else if (v == btnOk) {
				filterTabHost.hidePopup();
				// Only the first checked view is used, matching the single-choice mode.
				if (flRegion1.getCheckedViews().size() > 0) {
					region1 = (HouseSearchLabelResponse) flRegion1.getCheckedViews().get(0).getTag();
					region1.type = "business";
					filterTabHost.addTag(region1);
				} else {
					removeAdvTag("business");
				}

				if (flRegion2.getCheckedViews().size() > 0) {
					region2 = (HouseSearchLabelResponse) flRegion2.getCheckedViews().get(0).getTag();
					region2.type = "region";
					filterTabHost.addTag(region2);
				} else {
					removeAdvTag("region");
				}

				// region1 and region2 keep earlier values when a list is empty here, so the
				// selected state uses the stored fields.
				setSelected(region1 != null || region2 != null);
				filterTabHost.setTabChecked(filterTabHost.mRegionIndex, isSelected());
				// The callback gets the business pick, which is null when only a region is chosen.
				filterTabHost.notifyCallback(region1);
			}
		}

		/**
		 * Clears both picks, their checks and their chips, and marks the tab unselected; the
		 * host's tab check state is not changed here.
		 */
		public void reset() {
			remove(region1);
			remove(region2);
			removeAdvTag("business");
			removeAdvTag("region");
			setSelected(false);
		}

		/**
		 * Matches by identity against the stored pick, so only the exact stored object clears its
		 * list.
		 */
		public void remove(HouseSearchLabelResponse vo) {
			if (vo == null) {
				return;
			}
			if (vo == region1) {
				region1 = null;
				flRegion1.clearCheck();
				List<View> checkedViews = flRegion1.getCheckedViews();
				for (View view : checkedViews) {
					if (view instanceof Checkable) {
						((Checkable) view).setChecked(false);
					}
				}
			} else if (vo == region2) {
				region2 = null;
				flRegion2.clearCheck();
				List<View> checkedViews = flRegion2.getCheckedViews();
				for (View view : checkedViews) {
					if (view instanceof Checkable) {
						((Checkable) view).setChecked(false);
					}
				}
			}
		}

		/**
		 * The chip strip keeps a last child that is never a chip, so the loop stops before it and
		 * the strip is hidden once only that child remains.
		 */
		public void removeAdvTag(String type) {
			for (int i = 0; i < filterTabHost.flowLayout.getChildCount() - 1; i++) {
				HouseFilterTagView child = (HouseFilterTagView) filterTabHost.flowLayout.getChildAt(i);
				if (child.getTag() != null && child.getTag() instanceof HouseSearchLabelResponse) {
					if (((HouseSearchLabelResponse) child.getTag()).type.equals(type)) {
						filterTabHost.flowLayout.removeView(child);
					}
				}
			}
			if (filterTabHost.flowLayout.getChildCount() == 1 && filterTabHost.flowLayout.getVisibility() != View
					.GONE) {
				filterTabHost.flowLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * "More" popup with five multi-choice sections (lou_pan, area, usage, sale status, decorate).
	 * Picks are combined into comma-joined values on OK.
	 */
	public static class AdvFilterTabView extends FilterTabView implements View.OnClickListener {

		private TextView tvSaleType2;
		private FlowLayout flSaleType2;
		private TextView tvArea;
		private FlowLayout flArea;
		private TextView tvUsage;
		private FlowLayout flUsage;
		private TextView tvSaleStatus;
		private FlowLayout flSaleStatus;
		private TextView tvDecorate;
		private FlowLayout flDecorate;

		private RoundButton btnReset;
		private RoundButton btnOk;
		HouseFilterTabHost filterTabHost;
		/**
		 * The five value fields below are read by the host's setParam and setParam2 and by the
		 * chip click handler.
		 */
		HouseSearchLabelResponse mDecorateValue;//装修类型
		HouseSearchLabelResponse mUsageValue;//用途
		HouseSearchLabelResponse mSaleType2Value;//楼盘
		HouseSearchLabelResponse mAreaValue;//面积
		HouseSearchLabelResponse mSaleStatusValue;//状态

		@Override
		protected int getContentLayout() {
			return R.layout.house_filter_more;
		}

		@Override
		public void initContentView(View view) {
			super.initContentView(view);
			tvSaleType2 = (TextView) findViewById(R.id.tv_sale_type2);
			flSaleType2 = (FlowLayout) findViewById(R.id.fl_sale_type2);
			tvArea = (TextView) findViewById(R.id.tv_area);
			flArea = (FlowLayout) findViewById(R.id.fl_area);
			tvUsage = (TextView) findViewById(R.id.tv_usage);
			flUsage = (FlowLayout) findViewById(R.id.fl_usage);
			tvSaleStatus = (TextView) findViewById(R.id.tv_sale_status);
			flSaleStatus = (FlowLayout) findViewById(R.id.fl_sale_status);
			tvDecorate = (TextView) findViewById(R.id.tv_decorate);
			flDecorate = (FlowLayout) findViewById(R.id.fl_decorate);
			btnReset = (RoundButton) findViewById(R.id.btn_reset);
			btnOk = (RoundButton) findViewById(R.id.btn_ok);
			btnReset.setOnClickListener(this);
			btnOk.setOnClickListener(this);
		}

		/**
		 * Fills each section from its option group and wires a listener that stores the most
		 * recently toggled item. OK later replaces those values with the full comma-joined set.
		 */
		public void init(HouseSearchOptionResponse option, final HouseFilterTabHost parent) {
			this.filterTabHost = parent;

			AdvAdapter adapter = new AdvAdapter();
			adapter.setDataList(option.lou_pan.options);
			// Multiple choice, so the listener value alone is only the last toggled item;
			// unchecking any item sets it to null.
			flSaleType2.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			flSaleType2.setAdapter(adapter);
			flSaleType2.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mSaleType2Value = vo;
							} else {
								mSaleType2Value = null;
							}
						}
					}
				}
			});

			AdvAdapter adapter1 = new AdvAdapter();
			adapter1.setDataList(option.area.options);
			flArea.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			flArea.setAdapter(adapter1);
			flArea.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mAreaValue = vo;
							} else {
								mAreaValue = null;
							}
						}
					}
				}
			});

			AdvAdapter adapter2 = new AdvAdapter();
			adapter2.setDataList(option.usage.options);
			flUsage.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			flUsage.setAdapter(adapter2);
			flUsage.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mUsageValue = vo;
							} else {
								mUsageValue = null;
							}
						}
					}
				}
			});

			AdvAdapter adapter3 = new AdvAdapter();
			adapter3.setDataList(option.sale_status.options);
			flSaleStatus.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			flSaleStatus.setAdapter(adapter3);
			flSaleStatus.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mSaleStatusValue = vo;
							} else {
								mSaleStatusValue = null;
							}
						}
					}
				}
			});

			AdvAdapter adapter4 = new AdvAdapter();
			adapter4.setDataList(option.decorate.options);
			flDecorate.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			flDecorate.setAdapter(adapter4);
			flDecorate.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mDecorateValue = vo;
							} else {
								mDecorateValue = null;
							}
						}
					}
				}
			});
		}

		/**
		 * Fills any given layout, but the listener it wires always writes to mDecorateValue.
		 */
		public void initOption(FlowLayout flowLayout, HouseSearchOptionResponse.OptionInfo group, int
				choiceMode) {
			AdvAdapter adapter = new AdvAdapter();
			adapter.setDataList(group.options);
			flowLayout.setChoiceMode(choiceMode);
			flowLayout.setAdapter(adapter);
			flowLayout.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
								mDecorateValue = vo;
							} else {
								mDecorateValue = null;
							}
						}
					}
				}
			});
		}

		public AdvFilterTabView(Context context) {
			super(context);
		}

		public AdvFilterTabView(FilterTabHost parent) {
			super(parent);
		}

		public AdvFilterTabView(FilterTabHost parent, CharSequence title) {
			super(parent, title);
		}

		/**
		 * The option argument is not used here; sections are filled later by init.
		 */
		public AdvFilterTabView(FilterTabHost parent, CharSequence title, OnPopupItemClickListener listener,
		                        HouseSearchOptionResponse option) {
			super(parent, title, listener);
		}

		@Override
		public void clearChoice() {

		}

		/**
		 * Checks the box whose value equals each request field. Matching is on the whole string,
		 * so a comma-joined request value such as "1,3" matches no single option and leaves that
		 * section unchecked.
		 */
		public void setParam(HouseSearchRequest request) {
			// 装修类型
			{

				int childCount = flDecorate.getChildCount();
				for (int i = 0; i < childCount; i++) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flDecorate.getChildAt(i).getTag();
					if (vo.val.equals(request.decorate)) {
						((Checkable) flDecorate.getChildAt(i)).setChecked(true);
						vo.type = "decorate";
						mDecorateValue = vo;
					}
				}
			}

			//楼盘
			{
				int childCount = flSaleType2.getChildCount();
				for (int i = 0; i < childCount; i++) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flSaleType2.getChildAt(i).getTag();
					if (vo.val.equals(request.lou_pan)) {
						((Checkable) flSaleType2.getChildAt(i)).setChecked(true);
						vo.type = "lou_pan";
						mSaleType2Value = vo;
					}
				}
			}

			//面积
			{
				int childCount = flArea.getChildCount();
				for (int i = 0; i < childCount; i++) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flArea.getChildAt(i).getTag();
					if (vo.val.equals(request.area)) {
						((Checkable) flArea.getChildAt(i)).setChecked(true);
						vo.type = "area";
						mAreaValue = vo;
					}
				}
			}

			//状态
			{
				int childCount = flSaleStatus.getChildCount();
				for (int i = 0; i < childCount; i++) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flSaleStatus.getChildAt(i).getTag();
					if (vo.val.equals(request.sale_status)) {
						((Checkable) flSaleStatus.getChildAt(i)).setChecked(true);
						vo.type = "sale_status";
						mSaleStatusValue = vo;
					}
				}
			}

			//用途
			{
				int childCount = flUsage.getChildCount();
				for (int i = 0; i < childCount; i++) {
					HouseSearchLabelResponse vo = (HouseSearchLabelResponse) flUsage.getChildAt(i).getTag();
					if (vo.val.equals(request.usage)) {
						((Checkable) flUsage.getChildAt(i)).setChecked(true);
						vo.type = "usage";
						mUsageValue = vo;
					}
				}
			}
		}

		/**
		 * OK rebuilds each of the five values from every checked box, stamps their types, removes
		 * chips for empty sections, updates the selected look, notifies the host, closes the
		 * popup, and resyncs the tese row.
		 */
		@Override
		public void onClick(View view) {
			if (view == btnReset) {
				reset();
			} else if (view == btnOk) {
				// 多选的值以逗号拼接
				List checkedViews = flUsage.getCheckedViews();
				if (checkedViews != null && checkedViews.size() != 0) {
					mUsageValue = new HouseSearchLabelResponse();
					for (Object vo : flUsage.getCheckedViews()) {
						View view1 = (View) vo;
						if (((Checkable) view1).isChecked()) {
							HouseSearchLabelResponse option = (HouseSearchLabelResponse) view1.getTag();
							// Example: usage boxes with values "1" and "3" checked give
							// mUsageValue.val = "1,3"; the new object has no label.
							if (mUsageValue.val == null) {
								mUsageValue.val = option.val;
							} else {
								mUsageValue.val = String.format("%s,%s", mUsageValue.val, option.val);
							}
						}
					}
				} else {
					mUsageValue = null;
				}
				List checkedViews1 = flDecorate.getCheckedViews();
				if (checkedViews1 != null && checkedViews1.size() != 0) {
					mDecorateValue = new HouseSearchLabelResponse();
					for (Object vo1 : flDecorate.getCheckedViews()) {
						View view2 = (View) vo1;
						if (((Checkable) view2).isChecked()) {
							HouseSearchLabelResponse option = (HouseSearchLabelResponse) view2.getTag();
							if (mDecorateValue.val == null) {
								mDecorateValue.val = option.val;
							} else {
								mDecorateValue.val = String.format("%s,%s", mDecorateValue.val, option.val);
							}
						}
					}

				} else {
					mDecorateValue = null;
				}

				List checkedViews2 = flSaleType2.getCheckedViews();
				if (checkedViews2 != null && checkedViews2.size() != 0) {
					mSaleType2Value = new HouseSearchLabelResponse();
					for (Object vo2 : flSaleType2.getCheckedViews
							()) {
						View view3 = (View) vo2;
						if (((Checkable) view3).isChecked()) {
							HouseSearchLabelResponse option = (HouseSearchLabelResponse) view3.getTag();
							if (mSaleType2Value.val == null) {
								mSaleType2Value.val =
										option.val;
							} else {
								mSaleType2Value.val =
										String
												.format("%s,%s", mSaleType2Value
														.val, option.val);
							}
						}
					}

				} else {
					mSaleType2Value = null;
				}

				List checkedViews3 = flArea.getCheckedViews();
				if (checkedViews3 != null && checkedViews3.size() != 0) {
					mAreaValue = new HouseSearchLabelResponse();
					for (Object vo3 : flArea.getCheckedViews()) {
						View view4 = (View) vo3;
						if (((Checkable) view4).isChecked()) {
							HouseSearchLabelResponse option = (HouseSearchLabelResponse) view4.getTag();
							if (mAreaValue.val == null) {
								mAreaValue.val = option.val;
							} else {
								mAreaValue.val = String.format("%s,%s", mAreaValue.val, option.val);
							}
						}
					}
				} else {
					mAreaValue = null;
				}

				List checkedViews4 = flSaleStatus.getCheckedViews();
				if (checkedViews4 != null && checkedViews4.size() != 0) {
					mSaleStatusValue = new HouseSearchLabelResponse();

					for (Object vo4 : flSaleStatus.getCheckedViews()) {
						View view5 = (View) vo4;
						if (((Checkable) view5).isChecked()) {
							HouseSearchLabelResponse option = (HouseSearchLabelResponse) view5.getTag();
							if (mSaleStatusValue.val == null) {
								mSaleStatusValue.val = option.val;
							} else {
								mSaleStatusValue.val = String.format("%s,%s", mSaleStatusValue.val, option.val);
							}
						}
					}
				} else {
					mSaleStatusValue = null;
				}

				// Types are set only on sections that still have checks; each empty section has
				// its chips removed instead.
				if (flUsage.getCheckedViews().size() > 0) {
					mUsageValue.type = "usage";

				} else {
					removeAdvTag("usage");
				}

				if (flDecorate.getCheckedViews().size() > 0) {
					mDecorateValue.type = "decorate";
				} else {
					removeAdvTag("decorate");
				}
				if (flSaleType2.getCheckedViews().size() > 0) {
					mSaleType2Value.type = "lou_pan";
				} else {
					removeAdvTag("lou_pan");
				}

				if (flArea.getCheckedViews().size() > 0) {
					mAreaValue.type = "area";
				} else {
					removeAdvTag("area");
				}
				if (flSaleStatus.getCheckedViews().size() > 0) {
					mSaleStatusValue.type = "sale_status";
				} else {
					removeAdvTag("sale_status");
				}
				// The host's tab check state is left to onDismiss, which reads ischeck().
				setSelected(ischeck());
				// The usage value is passed even when null, e.g. when only decorate is checked.
				filterTabHost.notifyCallback(mUsageValue);
				filterTabHost.hidePopup1();

				if (filterTabHost.tese != null) {
					filterTabHost.tese.update();
				}
			}
		}

		/**
		 * True when any of the five values holds a non-empty string.
		 */
		public boolean ischeck() {
			return !(mUsageValue == null || (TextUtils.isEmpty(mUsageValue.val))) || !(mDecorateValue == null ||
					TextUtils.isEmpty(mDecorateValue.val)) || !(mSaleType2Value == null || TextUtils.isEmpty
					(mSaleType2Value.val)) || !(mSaleStatusValue == null || TextUtils.isEmpty(mSaleStatusValue
					.val)) || !(mAreaValue == null || TextUtils.isEmpty(mAreaValue.val));
		}

		/**
		 * Unchecks every box in all five sections and drops chips for usage, decorate and lou_pan;
		 * the value fields other than decorate are only replaced on the next OK.
		 */
		public void reset() {
			clearcheck(flSaleType2, flArea, flDecorate, flUsage, flSaleStatus);
			remove(mUsageValue);
			remove(mDecorateValue);
			removeAdvTag("usage");
			removeAdvTag("decorate");
			removeAdvTag("lou_pan");
			setSelected(false);
		}

		/**
		 * A null or empty argument does nothing.
		 */
		public void clearcheck(FlowLayout... flowLayouts) {
			if (flowLayouts != null && flowLayouts.length > 0) {
				for (FlowLayout fl : flowLayouts) {
					for (View view : fl.getCheckedViews()) {
						if (view instanceof Checkable) {
							((Checkable) view).setChecked(false);
						}
					}
				}
			}
		}

		/**
		 * When vo is the current decorate value, that value, its label text and its checks are
		 * cleared; any other value leaves state unchanged.
		 */
		public void remove(HouseSearchLabelResponse vo) {
			if (vo == null) {
				return;
			}
			if (vo == mSaleType2Value) {

			} else if (vo == mDecorateValue) {
				mDecorateValue = null;
				tvDecorate.setText(null);
				flDecorate.clearCheck();
				List<View> checkedViews = flDecorate.getCheckedViews();
				for (View view : checkedViews) {
					if (view instanceof Checkable) {
						((Checkable) view).setChecked(false);
					}
				}
			}
		}

		/**
		 * Removes chips whose type equals the given type and never looks at the trailing child. The strip
		 * is hidden once a single child is left.
		 */
		public void removeAdvTag(String type) {
			for (int i = 0; i < filterTabHost.flowLayout.getChildCount() - 1; i++) {
				HouseFilterTagView child = (HouseFilterTagView) filterTabHost.flowLayout.getChildAt(i);
				if (child.getTag() != null && child.getTag() instanceof HouseSearchLabelResponse) {
					if (((HouseSearchLabelResponse) child.getTag()).type.equals(type)) {
						filterTabHost.flowLayout.removeView(child);
					}
				}
			}
			if (filterTabHost.flowLayout.getChildCount() == 1 && filterTabHost.flowLayout.getVisibility() != View
					.GONE) {
				filterTabHost.flowLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Item view is a TextView carrying its option as tag, so listeners and setParam methods can
	 * read the option back from the view.
	 */
	public static class AdvAdapter extends AfBaseAdapter<HouseSearchLabelResponse> {
		@Override
		public void onUpdateView(View convertView, int position) {
			HouseSearchLabelResponse vo = getItem(position);
			TextView tv = (TextView) convertView;
			tv.setText(vo.label);
			tv.setTag(vo);
			// The id comes from the label's hash, so FlowLayout can resolve a checkedId to this
			// view; two options with equal labels share an id and findViewById returns the first.
			tv.setId(vo.label.hashCode());
		}

		@Override
		public int getLayout() {
			return R.layout.house_filter_more_item;
		}
	}


	/**
	 * Adapter variant that gives each business group its own titled single-choice row.
	 */
	public static class RegionAdapter extends AfBaseAdapter<HouseSearchOptionResponse.GroupInfo> {
		@Override
		public void onUpdateView(View convertView, int position) {
			HouseSearchOptionResponse.GroupInfo info = getItem(position);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			FlowLayout fl = (FlowLayout) convertView.findViewById(R.id.fl_region1);
			tvTitle.setText(info.name);
			//区域加载
			AdvAdapter adapter = new AdvAdapter();
			adapter.setDataList(info.options);
			fl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			fl.setAdapter(adapter);
			fl.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(FlowLayout parent, int checkedId) {
					if (checkedId != FlowLayout.NO_ID) {
						View child = parent.findViewById(checkedId);
						if (child instanceof Checkable) {
							if (((Checkable) child).isChecked()) {
								HouseSearchLabelResponse vo = (HouseSearchLabelResponse) child.getTag();
							}
						}
					}
				}
			});
		}

		@Override
		public int getLayout() {
			return R.layout.house_filter_region_item;
		}
	}

	public void setTese(View p) {
	}

	/**
	 * Receives every filter change; may stay null, and then notifyCallback does nothing.
	 */
	Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Called after every applied change; vo may be null, e.g. after a chip is removed or when the
	 * region OK has no business pick.
	 */
	public void notifyCallback(HouseSearchLabelResponse vo) {
		if (callback != null) {
			callback.onFilter(this, vo);
		}
	}

	public interface Callback {
		void onFilter(HouseFilterTabHost filterTabHost, HouseSearchLabelResponse vo);
	}

	/**
	 * Chip strip. Its last child is kept and never treated as a chip; chips are inserted before
	 * it.
	 */
	public FlowLayout flowLayout;

	public void setFlowLayout(FlowLayout flowLayout) {
		this.flowLayout = flowLayout;
	}

	/**
	 * Removes all chips except the trailing child, hides the strip, clears every tab's choice,
	 * check state and value, and resets the region and "more" panels.
	 */
	public void removeAllTagView() {
		int count = flowLayout.getChildCount();
		// Always removes index 0, so count - 1 removals leave exactly the last child.
		for (int i = 0; i < count - 1; i++) {
			flowLayout.removeViewAt(0);
		}
		flowLayout.setVisibility(View.GONE);
		if (mSort != null) {
			mSort.clearChoice();
		}
		if (mPrice != null) {
			mPrice.clearChoice();
		}
		if (mRegion != null) {
			mRegion.clearChoice();
		}

		if (mSaleType != null) {
			mSaleType.clearChoice();
		}
		if (mRoom != null) {
			mRoom.clearChoice();
		}
		// These calls pass tabs that may be null in the current layout.
		setTabChecked(mSort, false);
		setTabChecked(mPrice, false);
		setTabChecked(mRegion2, false);
		setTabChecked(mRegion, false);
		setTabChecked(mSaleType, false);
		setTabChecked(mAdv, false);
		setTabChecked(mRoom, false);
		setTabChecked(mUsage, false);
		mSortValue = null;
		mPriceValue = null;
		mRegionValue = null;
		mAreaValue = null;
		mSaleTypeValue = null;
		mRoomValue = null;
		mUsageValue = null;
		// The "more" and region panels clear their own fields and chips.
		if (mAdv != null) {
			mAdv.reset();
		}
		if (mRegion2 != null) {
			mRegion2.reset();
		}
	}

	/**
	 * Adds a removable chip for vo, or updates the chip of the same type in place; only one chip
	 * per type is kept.
	 */
	public void addTag(final HouseSearchLabelResponse vo) {
		//新添加的比对，如果存在不再添加
		int count = flowLayout.getChildCount();
		// Scans only the chips, skipping the trailing child.
		for (int i = 0; i < count - 1; i++) {

			HouseFilterTagView child = (HouseFilterTagView) flowLayout.getChildAt(i);
			if (child.getTag() != null && child.getTag() instanceof HouseSearchLabelResponse) {

				HouseSearchLabelResponse tag = (HouseSearchLabelResponse) child.getTag();
				// Same type but a different value replaces the chip's tag and text; the same value
				// leaves it as is. Either way no new chip is added.
				if (tag.type.equals(vo.type)) {
					if (!tag.val.equals(vo.val)) {
						child.setTag(vo);
						child.setText(vo.label);
					}
					return;
				}
			}

		}
		// Tapping a chip clears the selection it stands for and removes the chip.
		HouseFilterTagView view = (HouseFilterTagView) View.inflate(flowLayout.getContext(),
				R.layout.house_filter_tag, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HouseSearchLabelResponse vo1 = (HouseSearchLabelResponse) v.getTag();
				// The chip's tag is compared by identity with each stored value to find its tab,
				// so a chip whose stored value was since replaced by another object matches none
				// of these branches.
				if (vo1 == mSortValue) {
					mSort.clearChoice();
					mSortValue = null;
					setTabChecked(mSort, false);
				} else if (vo1 == mPriceValue) {
					mPrice.clearChoice();
					mPriceValue = null;
					setTabChecked(mPrice, false);
				} else if (vo1 == mAreaValue) {
					mArea.clearChoice();
					mAreaValue = null;
					setTabChecked(mArea, false);
				} else if (vo1 == mSaleTypeValue) {
					mSaleType.clearChoice();
					mSaleTypeValue = null;
					setTabChecked(mSaleType, false);
				} else if (vo1 == mRoomValue) {
					mRoom.clearChoice();
					mRoomValue = null;
					setTabChecked(mRoom, false);
				} else if (vo1 == mUsageValue) {
					mUsage.clearChoice();
					mUsageValue = null;
					setTabChecked(mUsage, false);
				} else if (mRegion != null && vo1 == mRegionValue) {
					mRegion.clearChoice();
					mRegionValue = null;
					setTabChecked(mRegion, false);
				} else if (mRegion2 != null && vo1 == mRegion2.region1) {
					mRegion2.remove(vo1);
				} else if (mRegion2 != null && vo1 == mRegion2.region2) {
					mRegion2.remove(vo1);
				} else if (mAdv != null && vo1 == mAdv.mUsageValue) {
					mAdv.remove(vo1);
				} else if (mAdv != null && vo1 == mAdv.mDecorateValue) {
					mAdv.remove(vo1);
				}
				// The region and "more" tabs are unchecked only when all of their tracked values
				// are gone.
				if (mRegion2 != null && mRegion2.region1 == null &&
						mRegion2.region2 == null) {
					setTabChecked(mRegion2, false);
				}
				if (mAdv != null && mAdv.mUsageValue == null &&
						mAdv.mDecorateValue == null) {
					setTabChecked(mAdv, false);
				}
				v.setTag(null);
				flowLayout.removeView(v);
				// One remaining child means only the trailing child is left, so the strip is
				// hidden.
				if (flowLayout.getChildCount() <= 1) {
					flowLayout.setVisibility(View.GONE);
				}
				// Null tells the callback that a selection was removed rather than picked.
				notifyCallback(null);
			}
		});
		view.setTag(vo);
		view.setText(vo.label);
		// count - 1 puts the new chip just before the trailing child.
		flowLayout.addView(view, count - 1);
		flowLayout.setVisibility(View.VISIBLE);
	}

}
