/*
 * Base for fragments hosted in HouseDetailActivity, giving them the host's house id and detail.
 * onAttach casts the host, so both getters return null until the fragment is attached.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;

import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.ui.BaseFragment;

public abstract class HouseDetailAbsFragment extends BaseFragment {
    private HouseDetailActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HouseDetailActivity) activity;
    }

    public String getHouseId() {
        return mActivity != null ? mActivity.getHouseId() : null;
    }

    public HouseDetailResponse getHouseDetail() {
        return mActivity != null ? mActivity.getHouseDetail() : null;
    }
}
