/*
 * Hosts the house list screen as a single HouseListV1811Fragment. The search request and title
 * arrive as Intent extras, are read in initIntent and are handed to the fragment as arguments when
 * the fragment is first created. Later label searches are forwarded to the same fragment instance.
 */
package com.soldatra.dalvodor.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.soldemex.af.demo.common.ui.BaseActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;

public class HouseListActivity extends BaseActivity {
    private HouseListV1811Fragment mContentFragment;
    HouseSearchRequest request;
    private String mTitle;

    /**
     * Only builds the Intent, so the caller decides how to start it; initIntent reads the request
     * back with getSerializable under the same key.
     */
    public static Intent create(Context ctx, HouseSearchRequest request, String title) {
        Intent intent = new Intent(ctx, HouseListActivity.class);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, request);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    public static void go(Context ctx, HouseSearchRequest request) {
        Intent intent = new Intent(ctx, HouseListActivity.class);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, request);
        // The (String) cast picks the String overload of putExtra, because a bare null would be
        // ambiguous; the fragment then receives a null title.
        intent.putExtra(Intent.EXTRA_TITLE, (String)null);
        ctx.startActivity(intent);
    }

    @Override
    protected void initWindowFeature() {
        super.initWindowFeature();
        setShowTitleBar(false);
        setImmersiveMode(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start is a new fragment built; after recreation the fragment manager has
        // restored it, and it is found again by the class-name tag also passed to pushFragments.
        if (savedInstanceState == null) {
            mContentFragment = new HouseListV1811Fragment();
            Bundle bundle = new Bundle();
            // request and mTitle are whatever initIntent or setRequest stored before this point.
            bundle.putSerializable(Intent.EXTRA_RETURN_RESULT, request);
            bundle.putString(Intent.EXTRA_TITLE, mTitle);
            mContentFragment.setArguments(bundle);
            pushFragments(mContentFragment, false, false, mContentFragment.getClass().getName());
        } else {
            mContentFragment = (HouseListV1811Fragment) getFragmentManager()
                    .findFragmentByTag(HouseListV1811Fragment.class.getName());
        }
    }

    public void setRequest(HouseSearchRequest request) {
        this.request = request;
    }

    /**
     * Null responses are ignored; mContentFragment must already be set by onCreate.
     */
    public void searchForHouse(HouseSearchLabelResponse request){
        if (request != null) {
            mContentFragment.searchForMain(request);
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.base_content;
    }

    @Override
    protected void initIntent(Bundle intent) {
        super.initIntent(intent);
        request = (HouseSearchRequest) intent.getSerializable(Intent.EXTRA_RETURN_RESULT);
        mTitle = intent.getString(Intent.EXTRA_TITLE);
    }
}
