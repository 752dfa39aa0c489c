package com.soldatra.dalvodor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.Frescoable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures full screen, the title saying which one of how many, with the text of the
 * shown one below. Subclasses hand their pictures to mAdapter in initData and call
 * notifyDataSetChanged; the first one shown is the caller's "current.index" (or Intent.EXTRA_UID).
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	protected ImagePagerAdapter mAdapter;
	private ViewPager mViewPager;
	private TextView mDescView;
	private int mCurrentIndex;

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mCurrentIndex = bundle.getInt("current.index", bundle.getInt(Intent.EXTRA_UID));
	}

	@Override
	protected int getContentLayout() {
		return R.layout.af_image_browser;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mDescView = (TextView) findViewById(R.id.tv_desc);
	}

	@Override
	protected void initData() {
		super.initData();
		mAdapter = new ImagePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(this);
	}

	/**
	 * Call after handing the adapter its pictures.
	 */
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		if (mCurrentIndex < mAdapter.getCount()) {
			mViewPager.setCurrentItem(mCurrentIndex, false);
		}
		onPageSelected(mViewPager.getCurrentItem());
	}

	/**
	 * The text shown under picture index, if any.
	 */
	protected String getImageDesc(int index) {
		return null;
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentIndex = position;
		int count = mAdapter.getCount();
		mAbTitleBar.setTitleText(count > 0 ? (position + 1) + "/" + count : "");
		String desc = count > 0 ? getImageDesc(position) : null;
		mDescView.setText(desc);
		mDescView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * One page per picture, loaded from its URL.
	 */
	public static class ImagePagerAdapter extends PagerAdapter {
		private final List<Frescoable> mDataList = new ArrayList<Frescoable>();

		public void setDataList(List<? extends Frescoable> list) {
			mDataList.clear();
			if (list != null) {
				mDataList.addAll(list);
			}
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView view = (SimpleDraweeView) View.inflate(container.getContext(),
					R.layout.layout_image_browser_page, null);
			view.setImageURL(mDataList.get(position).getUrl());
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
