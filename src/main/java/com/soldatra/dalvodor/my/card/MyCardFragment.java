/*
 * Hosts three MyCardAbsListFragment tabs and feeds them all from one request. load posts to the
 * coupon list endpoint. The controller's callback then splits the CardListInfo response into its
 * unused, used and expired lists and gives one to each tab. A failure goes to all three tabs. load
 * runs from initData and again whenever a tab is pulled to refresh.
 */
package com.soldatra.dalvodor.my.card;

import android.app.Fragment;

import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BasePagerTabFragment;
import cn.soldemex.af.volley.RestError;

import java.util.List;

public class MyCardFragment extends BasePagerTabFragment {


    /**
     * Sends the request's success and error to the private handlers below.
     */
    private SimpleController<CardListInfo> mController = new SimpleController<CardListInfo>(
            new SimpleController.SimpleListener<CardListInfo>() {
                @Override
                public void onSuccess(CardListInfo data) {
                    onLoadListSuccess(data);
                }

                @Override
                public void onError(RestError error) {
                    onLoadListFailure(error);
                }
            });

    @Override
    protected void addFragments() {
        MyCardAbsListFragment f;
        // Tabs are added in a fixed order, and the handlers below depend on indexes 0, 1 and 2
        // being these fragments in this order.
        f = (MyCardAbsListFragment) Fragment.instantiate(getContext(), MyCardAbsListFragment.class.getName());
        f.setTitle("待使用");
        mAdapter.addFragment(f);
        f = (MyCardAbsListFragment) Fragment.instantiate(getContext(), MyCardAbsListFragment.class.getName());
        f.setTitle("已使用");
        mAdapter.addFragment(f);
        f = (MyCardAbsListFragment) Fragment.instantiate(getContext(), MyCardAbsListFragment.class.getName());
        f.setTitle("已过期");
        mAdapter.addFragment(f);

        mTopView.setShowFixTabsOneScreen(3);
    }


    @Override
    protected void initData() {
        super.initData();
        load();
    }

    public void load() {
        // Sets the URL on every call, then posts a new BasePostRequest.
        mController.setUrl(new URLConst.Url("coupon/my-coupon-list")).load(new BasePostRequest());
    }

    private void onLoadListSuccess(CardListInfo info) {
        MyCardAbsListFragment f1, f2, f3;
        f1 = (MyCardAbsListFragment) mAdapter.getItem(0);
        f2 = (MyCardAbsListFragment) mAdapter.getItem(1);
        f3 = (MyCardAbsListFragment) mAdapter.getItem(2);

        // Each tab gets one list field of the response: index 0 gets unused, 1 gets used and 2
        // gets expired.
        f1.onLoadListSuccess(info.unused);
        f2.onLoadListSuccess(info.used);
        f3.onLoadListSuccess(info.expired);
    }

    private void onLoadListFailure(RestError e) {
        MyCardAbsListFragment f1, f2, f3;
        f1 = (MyCardAbsListFragment) mAdapter.getItem(0);
        f2 = (MyCardAbsListFragment) mAdapter.getItem(1);
        f3 = (MyCardAbsListFragment) mAdapter.getItem(2);
        f1.onLoadListFailure(e);
        f2.onLoadListFailure(e);
        f3.onLoadListFailure(e);
    }


    @Override
    public CharSequence getTitle() {
        return "我的卡包";
    }

    /**
     * Response body with three lists, one for each tab.
     */
    public static class CardListInfo extends BaseInfo {
        public List<CardInfo> used;
        public List<CardInfo> unused;
        public List<CardInfo> expired;
    }
}
