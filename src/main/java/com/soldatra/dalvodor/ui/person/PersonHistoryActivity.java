/*
 * Shows browsing history as a two-page swipe view, with a build-history fragment on page 0 and a
 * topic-history fragment on page 1, kept in step with a two-button radio group. initContentView
 * connects the radio group and the pager in both directions. initData then builds the fragment
 * list and sets the adapter, so it needs mViewPager to be assigned already. The clear-history text
 * in the title bar calls clearHistory on whichever fragment is on the current page.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 浏览历史
 */
public class PersonHistoryActivity extends BaseActivity{

	/**
	 * Order matters: index 0 must hold the HistoryBuildFragment and index 1 the
	 * HistoryTopicFragment, because onClick casts each entry by its index.
	 */
	private ArrayList<Fragment> mFragList;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private HistoryBuildFragment mBuildFragment;
	private HistoryTopicFragment mTopicFragment;
	private TextView mTvClearHistory;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_history;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.perfile_history);
		// onClick matches the clicked view against this reference, so it must be the same view
		// that setOnClickListener registers below.
		mTvClearHistory= (TextView)mAbTitleBar.addRightView(R.layout.layout_title_text);
		mTvClearHistory.setText(R.string.perfile_history_clear);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		setOnClickListener(mTvClearHistory);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mViewPager = (ViewPager) findViewById(R.id.historyviewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.historyradioGroup1);
		// Radio selection drives the pager: radio1 shows page 0 and radio2 shows page 1, and any
		// other id is ignored.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.historyradio1) {
					mViewPager.setCurrentItem(0);
				} else if (checkedId == R.id.historyradio2) {
					mViewPager.setCurrentItem(1);
				}
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// The radio group is synced back from the pager on scroll-state changes. Checking the
			// matching button fires onCheckedChanged, which only sets the page that is already
			// showing.
			public void onPageScrollStateChanged(int arg0) {
				int curr = mViewPager.getCurrentItem();
				if (curr == 0) {
					mRadioGroup.check(R.id.historyradio1);

				} else if (curr == 1) {
					mRadioGroup.check(R.id.historyradio2);

				}

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageSelected(int arg0) {

			}
		});
	}
	

	@Override
	protected void initData() {
		super.initData();
		mFragList = new ArrayList<Fragment>();
		mBuildFragment = new HistoryBuildFragment();
		mTopicFragment=new HistoryTopicFragment();
		mFragList.add(mBuildFragment);
		mFragList.add(mTopicFragment);
		// The adapter shares mFragList, so it must be filled before this call.
		mViewPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(),
				mFragList));

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the visible page's history is cleared.
		if (v == mTvClearHistory) {
			// Any index other than 0 or 1 clears nothing.
			int idx=mViewPager.getCurrentItem();
			if(idx==0){
				HistoryBuildFragment frag = (HistoryBuildFragment)mFragList.get(0);
				frag.clearHistory();
			}
			if(idx==1){
				HistoryTopicFragment frag = (HistoryTopicFragment)mFragList.get(1);
				frag.clearHistory();
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 进入这个页面
	 * @param context
	 */
	public static void forward(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, PersonHistoryActivity.class);
		// With CLEAR_TOP, if this activity is already in the task, the activities above it are
		// closed instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
	}
	
	private class MyViewPagerAdapter extends AbFragmentPagerAdapter {
		/**
		 * getCount returns the length of this array (2), so mFragList must hold at least two
		 * fragments, or getItem will throw.
		 */
		String[] titles = new String[] { "楼盘", "话题" };
		ArrayList<Fragment> list;

		public MyViewPagerAdapter(FragmentManager mFragmentManager,
				ArrayList<Fragment> fragmentList) {
			super(mFragmentManager, fragmentList);
			list = fragmentList;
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
