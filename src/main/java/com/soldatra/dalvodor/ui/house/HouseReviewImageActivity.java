/*
 * Full-screen browser for the pictures of one review entry, built on ImageBrowserActivity. forward
 * puts the image list, the start index and the entry into the intent. initIntent reads the entry
 * back, and initData hands the image list to the pager adapter. Each page change writes the
 * entry's short title and a page counter into the title bar.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.ImageBrowserActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点评详情图集浏览Activity
 */
public class HouseReviewImageActivity extends ImageBrowserActivity {

    public static void forward(Context context, HouseReviewResponse.Child info,
            List<ImagePagerAdapter.IImage> images, int index) {
        Intent intent = new Intent(context, HouseReviewImageActivity.class);
        Bundle bundle = new Bundle();
        // When no list is passed, the entry's own pics are used, so info must not be null here; if
        // pics is null the list stays empty.
        if (images == null) {
            images = new ArrayList<>();
            if (info.pics != null) {
                for (HouseReviewResponse.Child.Pic p : info.pics) {
                    images.add(p);
                }
            }
        }
        // The cast needs a Serializable list: the ArrayList built above is one, and any list a
        // caller passes in must be one too.
        bundle.putSerializable("af.data", (Serializable) images);
        bundle.putInt("current.index", index);
        bundle.putSerializable(EXTRA_INFO, info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static final String EXTRA_INFO = "info";

    private HouseReviewResponse.Child mInfo;

    @Override
    protected void initData() {
        super.initData();
        mAdapter.setDataList(mImages);
        notifyDataSetChanged();
    }

    @Override
    protected String getImageDesc(int index) {
        // Only Pic images carry a description; any other IImage gives null.
        ImagePagerAdapter.IImage iImage = mImages.get(index);
        if (iImage instanceof HouseReviewResponse.Child.Pic) {
            HouseReviewResponse.Child.Pic p = (HouseReviewResponse.Child.Pic) iImage;
            return p.description;
        }
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // For position 0 of 5 images, the counter string is formatted with 1 and 5 and placed
        // after the short title.
        mTitleTextView.setText(mInfo.getShortTitle() +
                getString(R.string.global_page_current, position + 1, mAdapter.getCount()));
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mInfo = (HouseReviewResponse.Child) bundle.getSerializable(EXTRA_INFO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that initIntent reads the entry from.
        outState.putSerializable(EXTRA_INFO, mInfo);
        super.onSaveInstanceState(outState);
    }


}
