/*
 * Shows a GroupNoticeFragment and a NewFriendsMsgFragment in a ViewPager, with a two-button
 * RadioGroup acting as tabs. Each side drives the other: checking a radio button moves the pager,
 * and selecting a page checks its button. initData builds the fragments, reads the intent extras
 * and chooses the starting page, relying on mViewPager found in initContentView.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ab.adapter.AbFragmentPagerAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.ui.GroupNoticeFragment;
import com.soldatra.dalvodor.group.ui.NewFriendsMsgFragment;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;

public class MyGroupHelperActivity extends BaseActivity {
    /**
     * Intent extra keys. EXTRA_PAGE_INDEX holds the key "pageNum".
     */
    public final static String EXTRA_IS_VUSER = "isVuser";
    public final static String EXTRA_PAGE_INDEX = "pageNum";
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ArrayList<Fragment> mFragmentList;
    private String[] titles = null;
    /**
     * Starts at 1, but initData overwrites it with the pageNum extra, which defaults to 0,
     * whenever there is an intent.
     */
    private int pageIndex = 1;
    private boolean isVuser;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_group_helper;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.title_activity_my_group_helper);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mViewPager = (ViewPager) findViewById(R.id.myviewpager);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio0 selects page 0 and radio1 selects page 1; other ids are ignored.
                if (checkedId == R.id.radio0) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == R.id.radio1) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int arg0) {
                int curr = mViewPager.getCurrentItem();
                // Any page other than 0 checks radio1.
                if (curr == 0) {
                    mRadioGroup.check(R.id.radio0);
                } else {
                    mRadioGroup.check(R.id.radio1);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new GroupNoticeFragment());
        mFragmentList.add(new NewFriendsMsgFragment());
        titles = new String[] { getString(R.string.group_notice), getString(R.string.group_join_request) };

        Intent ints = getIntent();
        if (ints != null) {
            isVuser = ints.getBooleanExtra(EXTRA_IS_VUSER, false);
            pageIndex = ints.getIntExtra(EXTRA_PAGE_INDEX, 0);
        }
        // The adapter is set before a current item is chosen, since the pager can only move to a
        // page once it has pages.
        mViewPager.setAdapter(new MyViewPagerAdapter(this.getFragmentManager(), mFragmentList));

        // Page 1 is chosen only when pageNum is not 0 and isVuser is true. Example:
        // forward(context, true) puts no pageNum extra, so pageIndex is 0 and page 0 is shown.
        if (pageIndex == 0) {
            mViewPager.setCurrentItem(0);
        } else if (isVuser) {
            mViewPager.setCurrentItem(1);
        }
    }

    private class MyViewPagerAdapter extends AbFragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager mFragmentManager, ArrayList<Fragment> fragmentList) {
            super(mFragmentManager, fragmentList);
            this.list = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, not the fragment list; both hold two entries.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Puts only the isVuser extra, so screens started here read pageNum as 0 and open on page 0.
     */
    public static void forward(Context context, boolean isVuser) {
        Intent ints = new Intent(context, MyGroupHelperActivity.class);
        ints.putExtra(EXTRA_IS_VUSER, isVuser);
        context.startActivity(ints);
    }
}
