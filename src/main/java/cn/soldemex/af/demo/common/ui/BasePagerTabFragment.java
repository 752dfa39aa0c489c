package cn.soldemex.af.demo.common.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.soldemex.af.demo.common.BaseFragmentAdapter;
import cn.soldemex.af.demo.common.view.PagerSlidingTabStrip;

import com.soldatra.dalvodor.R;

/**
 * Fragment of tabbed pages: addFragments adds the pages to mAdapter; they are shown in mViewPager
 * under the tabs mTopView, and all of them are kept alive.
 */
public abstract class BasePagerTabFragment extends BaseFragment {

    protected PagerSlidingTabStrip mTopView;
    protected ViewPager mViewPager;
    protected BaseFragmentAdapter mAdapter;

    protected abstract void addFragments();

    @Override
    protected int getContentLayout() {
        return R.layout.af_pager_tab;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        mTopView = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mAdapter = new BaseFragmentAdapter(getChildFragmentManager());
        addFragments();
        mViewPager.setOffscreenPageLimit(Math.max(1, mAdapter.getCount() - 1));
        mViewPager.setAdapter(mAdapter);
        mTopView.setViewPager(mViewPager);
    }
}
