/*
 * Hosts two fragment pages, the user's topics and the user's replies, in a ViewPager that stays in
 * step with a two-button RadioGroup. forward passes the starting page inside EXTRA_BUNDLE,
 * initIntent reads it into mPageNum, and initData builds the adapter and selects that page.
 * Checking a radio button moves the pager, and selecting a page checks the matching button, so
 * either control can drive the other.
 */
package com.soldatra.dalvodor.ui.person.myforum;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;

public class MyForumActivity extends BaseActivity {

	private ViewPager mViewPager;

	private RadioGroup mRadioGroup;

	private MyForumFragment mMyForumFragment;
	private MyReplyFragment mMyReplyFragment;
	private ArrayList<Fragment> mFragmentList;

	/**
	 * Start page: 0 opens the topics page and any other value opens the replies page, so
	 * forward(context, 5) lands on page 1.
	 */
	private int mPageNum;
	private static final String PAGENUM = "pageNum";

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.title_activity_my_forum);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_my_forum;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio0) {
							mViewPager.setCurrentItem(0);
						} else if (checkedId == R.id.radio1) {
							mViewPager.setCurrentItem(1);
						}
					}
				});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The current item is read from the pager rather than from arg0. Index 0 maps to
				// radio0 and every other index maps to radio1.
				int index = mViewPager.getCurrentItem();
				if (index == 0) {
					mRadioGroup.check(R.id.radio0);
				} else {
					mRadioGroup.check(R.id.radio1);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		mFragmentList = new ArrayList<Fragment>();
		mMyForumFragment = new MyForumFragment();
		mMyReplyFragment = new MyReplyFragment();
		mFragmentList.add(mMyForumFragment);
		mFragmentList.add(mMyReplyFragment);
		mViewPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(),
				mFragmentList));
		// Relies on initContentView having created mViewPager and on initIntent having set
		// mPageNum.
		if (mPageNum == 0) {
			mViewPager.setCurrentItem(0);
		} else {
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mPageNum = bundle.getInt(PAGENUM);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the start page from the intent is saved, because swiping between pages does not
		// change mPageNum.
		outState.putInt(PAGENUM, mPageNum);
		super.onSaveInstanceState(outState);
	}

	///////////////////////////////////////////
	/// static intents
	////////////////////////////////////////////
	public static void forward(Context context, int pageNum){
		Intent intent = new Intent();
		intent.setClass(context, MyForumActivity.class);
		Bundle b = new Bundle();
		b.putInt(PAGENUM, pageNum);
		intent.putExtra(EXTRA_BUNDLE, b);
		context.startActivity(intent);
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private class MyViewPagerAdapter extends AbFragmentPagerAdapter {

		/**
		 * The two titles fix the page count at 2. This must match the two fragments added in
		 * initData, or getItem would ask the list for an index past its end.
		 */
		String[] titles = new String[] { "我的话题", "我的回复" };

		ArrayList<Fragment> list;

		public MyViewPagerAdapter(FragmentManager mFragmentManager,
				ArrayList<Fragment> fragmentList) {
			super(mFragmentManager, fragmentList);
			// The adapter keeps a reference to the caller's list, so getItem returns the same
			// fragment instances that initData created.
			this.list = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
