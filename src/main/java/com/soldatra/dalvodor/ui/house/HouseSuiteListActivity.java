/*
 * Hosts one HouseSuiteListFragment for a paged suite list, shown without a title bar and in
 * immersive mode. On first creation, the search request and title read in initIntent are passed to
 * the fragment as arguments. After recreation, the existing fragment is found again by its
 * class-name tag. searchForHouse sends a search label on to that fragment.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.soldemex.af.demo.common.ui.BaseActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;

/**
 * 户型分页列表
 */
public class HouseSuiteListActivity extends BaseActivity {

    HouseSearchRequest request;
    String title;

    private HouseSuiteListFragment mContentFragment;


    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        setShowTitleBar(false);
        setImmersiveMode(true);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only a fresh start creates the fragment; a restored activity reuses the one the fragment
        // manager kept.
        if (savedInstanceState == null) {
            mContentFragment = new HouseSuiteListFragment();

            Bundle bd = new Bundle();
            // The fragment receives its arguments under the same extra keys the activity's intent
            // uses.
            bd.putSerializable(Intent.EXTRA_RETURN_RESULT, request);
            bd.putString(Intent.EXTRA_TITLE, title);
            mContentFragment.setArguments(bd);
            pushFragments(mContentFragment, false,
                    false, mContentFragment.getClass().getName());
        } else {
            // Matches the tag given to pushFragments above, because getClass().getName() of the
            // new fragment is this same class name.
            mContentFragment = (HouseSuiteListFragment) getFragmentManager()
                    .findFragmentByTag(HouseSuiteListFragment.class.getName());
        }

    }

    /**
     * 搜索
     */
    public void searchForHouse(HouseSearchLabelResponse label) {
        // A null label is ignored; mContentFragment is set in onCreate, so this must run after it.
        if (label != null) {
            mContentFragment.searchForMain(label);
        }
    }

    public static Intent create(Context from, HouseSearchRequest result, String title) {
        Intent intent = new Intent(from, HouseSuiteListActivity.class);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    /**
     * No title extra is added, so the title read for EXTRA_TITLE is null.
     */
    public static void go(Context from, HouseSearchRequest result) {
        Intent intent = new Intent(from, HouseSuiteListActivity.class);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, result);
        from.startActivity(intent);
    }

    public void setRequest(HouseSearchRequest request) {
        this.request = request;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        request = (HouseSearchRequest) bundle.getSerializable(
                Intent.EXTRA_RETURN_RESULT);
        title = bundle.getString(Intent.EXTRA_TITLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key that initIntent reads the request from.
        outState.putSerializable(Intent.EXTRA_RETURN_RESULT, request);
        super.onSaveInstanceState(outState);
    }
}
