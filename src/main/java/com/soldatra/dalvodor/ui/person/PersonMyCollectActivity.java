/*
 * My-collections screen: a swipe pager of collection fragments kept in step with a radio group,
 * plus an edit toggle in the title bar. The pager holds the build fragment on page 0 and the topic
 * fragment on page 1. Clicking the toggle flips the edit mode of the fragment on the current page,
 * then relabels the button from that fragment's state. Switching pages also relabels the button,
 * so it always reflects the edit mode of the page in view.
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
 * 个人中心-我的收藏
 * 
 */
public class PersonMyCollectActivity extends BaseActivity {

	private ArrayList<Fragment> mFragList;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private MyCollectBuildFragment mBuildFragment;
	private MyCollectTopicFragment mTopicFragment;
	private MyCollectBookFragment mBookFragment;

	/**
	 * The label shows "编辑" when the current page is not in edit mode and "取消" when it is.
	 */
	public TextView mTvCollectEdit;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mycollect;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.perfile_mycollect);
		mTvCollectEdit = (TextView) mAbTitleBar
				.addRightView(R.layout.layout_title_text);
		mTvCollectEdit.setText(R.string.common_edit);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		setOnClickListener(mTvCollectEdit);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mViewPager = (ViewPager) findViewById(R.id.mycollectviewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.mycollectradioGroup1);
		// A limit of 2 keeps pages up to two positions away alive, so with these pages every
		// fragment stays created while the screen is open.
		mViewPager.setOffscreenPageLimit(2);

		// Radio selection drives the pager: radio1 shows page 0 and radio2 shows page 1.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.mycollectradio1) {
					mViewPager.setCurrentItem(0);
				} else if (checkedId == R.id.mycollectradio2) {
					mViewPager.setCurrentItem(1);
				}
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// The radio group is synced back on scroll-state changes. The check call re-enters
			// onCheckedChanged, which only sets the page already showing.
			public void onPageScrollStateChanged(int arg0) {
				int curr = mViewPager.getCurrentItem();
				if (curr == 0) {
					mRadioGroup.check(R.id.mycollectradio1);

				} else if (curr == 1) {
					mRadioGroup.check(R.id.mycollectradio2);

				}

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// For example, if page 0 is in edit mode the button reads "取消", and swiping to page 1
			// when it is not in edit mode changes the button to "编辑".
			public void onPageSelected(int index) {
				if (index == 0) {
					MyCollectBuildFragment frag = (MyCollectBuildFragment) mFragList
							.get(0);
					upateEditButton(frag.isEditMode());
				}
				if (index == 1) {
					MyCollectTopicFragment frag = (MyCollectTopicFragment) mFragList
							.get(1);
					upateEditButton(frag.isEditMode());
				}
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		mFragList = new ArrayList<Fragment>();
		mBuildFragment = new MyCollectBuildFragment();

		mTopicFragment = new MyCollectTopicFragment();
		mBookFragment = new MyCollectBookFragment();
		mFragList.add(mBuildFragment);
		mFragList.add(mTopicFragment);
		// The adapter shares mFragList, so its indices match the casts in onClick and
		// onPageSelected.
		mViewPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(),mFragList));
	}

	public void upateEditButton(boolean editMode) {
		// These literal labels replace the R.string.common_edit text set in initHeaderView after
		// the first toggle or page change.
		mTvCollectEdit.setText(editMode ? "取消" : "编辑");
	}

	@Override
	public void onClick(View v) {
		if (v == mTvCollectEdit) {
			int idx = mViewPager.getCurrentItem();
			if (idx == 0) {
				MyCollectBuildFragment frag = (MyCollectBuildFragment) mFragList
						.get(0);
				// The new mode is read back from the fragment instead of being computed here, so
				// the label follows whatever state the fragment actually holds.
				frag.setEditMode(!frag.isEditMode());
				upateEditButton(frag.isEditMode());
			}
			if (idx == 1) {
				MyCollectTopicFragment frag = (MyCollectTopicFragment) mFragList
						.get(1);
				frag.setEditMode(!frag.isEditMode());
				upateEditButton(frag.isEditMode());
			}
			if (idx == 2) {
				MyCollectBookFragment frag = (MyCollectBookFragment) mFragList
						.get(2);
				frag.setEditMode(!frag.isEditMode());
				upateEditButton(frag.isEditMode());
			}
		}
		// The base handler runs after the toggle, whichever view was clicked.
		super.onClick(v);
	}

	/**
	 * 进入这个页面
	 * 
	 * @param context
	 */
	public static void forward(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, PersonMyCollectActivity.class);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class MyViewPagerAdapter extends AbFragmentPagerAdapter {
		/**
		 * getCount returns this array's length (2), so the titles and the fragment list must stay
		 * the same size, or getItem will go out of range.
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
