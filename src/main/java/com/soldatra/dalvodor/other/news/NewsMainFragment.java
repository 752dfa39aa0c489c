/*
 * Hosts two tabs, the news list followed by BaikeFragment, and styles the tab strip with a white
 * indicator and divider and a one-unit underline in the divider color. The title bar is hidden
 * only when the hosting activity is MainActivity; under any other activity the base class setting
 * stands.
 */
package com.soldatra.dalvodor.other.news;

import cn.soldemex.af.demo.MainActivity;
import cn.soldemex.af.demo.common.ui.BasePagerTabFragment;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;

public class NewsMainFragment extends BasePagerTabFragment {

    @Override
    protected void addFragments() {
        mAdapter.addFragment(new NewsListFragment());
        mAdapter.addFragment(new BaikeFragment());
        mTopView.setShowFixTabsOneScreen(2);
        mTopView.setIndicatorColor(0xFFFFFFFF);
        mTopView.setUnderlineColor(AppUtils.getColor(getContext(), R.color.divider));
        mTopView.setUnderlineHeight(1);
        mTopView.setDividerColor(0xFFFFFFFF);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        if (getActivity() instanceof MainActivity) {
            setShowTitleBar(false);
        }
    }

    @Override
    public CharSequence getTitle() {
        return "资讯百科";
    }
}
