/*
 * Hosts a two-page wallet screen: a ViewPager with the te-quan fragment at index 0 and the cash
 * fragment at index 1, kept in step with a two-button RadioGroup. initContentView wires both
 * listeners. initData must run after it, because it needs mViewPager to attach the adapter and to
 * jump to pageIndex. pageIndex comes from the launch bundle and is written back on state save
 * under the same key.
 */
package com.soldatra.dalvodor.ui.person;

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

public class MyWalletActivity extends BaseActivity {

	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;

	private ArrayList<Fragment> mFragmentList;
	private MyWalletTeQuanFragment mMyWalletTeQuanFragment;
	private MyWalletCashFragment mMyWalletCashFragment;

    public static final String EXTRA_PAGEINDEX = "extra_pageIndex";
    /**
     * -1 means no page was requested; initData moves the pager only when the value differs from
     * it.
     */
    private int pageIndex = -1;
	

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.my_wallet);
	}

    @Override
	protected int getContentLayout() {
		return R.layout.activity_person_mywallet;
	}

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Bundle.getInt returns 0 when the key is missing, so a bundle without EXTRA_PAGEINDEX,
        // such as one from forward, selects page 0 instead of keeping -1.
        pageIndex = bundle.getInt(EXTRA_PAGEINDEX);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_PAGEINDEX, pageIndex);
        super.onSaveInstanceState(outState);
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

						// Radio ids map to fixed page indexes 0 and 1, matching the order in which
						// initData adds the fragments.
						if (checkedId == R.id.radio0) {
							mViewPager.setCurrentItem(0);
						} else if (checkedId == R.id.radio1) {
							mViewPager.setCurrentItem(1);
						}
					}
				});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The pager's current item is read instead of position, and any page other than 0
				// checks radio1. RadioGroup.check on an already-checked button does not fire the
				// change listener again, so the two listeners do not bounce off each other.
				int curr = mViewPager.getCurrentItem();
				if (curr == 0) {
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
		mMyWalletTeQuanFragment = new MyWalletTeQuanFragment();
		mMyWalletCashFragment = new MyWalletCashFragment();
		mFragmentList.add(mMyWalletTeQuanFragment);
		mFragmentList.add(mMyWalletCashFragment);

		mViewPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(),
				mFragmentList));

        // Example: pageIndex 1 opens on the cash page, and the page listener then checks radio1.
        if (pageIndex != -1) {
            mViewPager.setCurrentItem(pageIndex);
        }
	}

	public static void forward(Context context) {
		Intent intent = new Intent(context, MyWalletActivity.class);
		
		context.startActivity(intent);
	}

	private class MyViewPagerAdapter extends AbFragmentPagerAdapter {
		/**
		 * Titles are indexed by position and their count sets the page count, so they must stay
		 * aligned with the fragment list order.
		 */
		String[] titles = { getString(R.string.wallet_te_quan_juan),
				getString(R.string.wallet_cash) };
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
