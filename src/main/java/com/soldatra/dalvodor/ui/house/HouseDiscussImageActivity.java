/*
 * Image browser for the pictures of one discussion entry. forward serializes the picture list and
 * starting index into the launch bundle, initIntent restores the list, and initData hands it to
 * the inherited adapter after the parent's own setup.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.model.house.HouseDiscussResponse;
import com.soldatra.dalvodor.ui.ImageBrowserActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋点评图片浏览
 */
public class HouseDiscussImageActivity extends ImageBrowserActivity {

    private List<HouseDiscussResponse.HouseDiscussInfo.Pic> mPics;

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setDataList(mPics);
        notifyDataSetChanged();
    }

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable.
     */
    public static void forward(Context context, List<HouseDiscussResponse.HouseDiscussInfo.Pic> imgs, int index) {
        Intent intent = new Intent(context, HouseDiscussImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (Serializable) imgs);
        bundle.putInt("current.index", index);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mPics = (List<HouseDiscussResponse.HouseDiscussInfo.Pic>) bundle.getSerializable("images");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "images" key that initIntent reads.
        outState.putSerializable("images", (Serializable) mPics);
        super.onSaveInstanceState(outState);
    }
}
