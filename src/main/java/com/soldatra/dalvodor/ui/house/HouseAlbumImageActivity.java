/*
 * Full-screen browser for house pictures grouped by type, with one radio tab per group above the
 * pager. initIntent flattens the groups into one image list and records each group's first index
 * in positions. initData fills the adapter, builds the tabs and links the tabs to the pager.
 * Paging checks the tab of the group that holds the page, and checking a tab jumps to that group's
 * first image. The two forward methods start the screen; one first converts HouseAlbumResponse
 * albums into picture groups.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.ImageBrowserActivity;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseAlbumResponse;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseAlbumImageActivity extends ImageBrowserActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String EXTRA_ALBUM = "album";
    private List<HouseDetailResponse.PicType> mAlbumList;
    private HouseDetailResponse.PicType mInfo;
    private RadioGroup mTopView;

    /**
     * Maps each group to the index of its first image in list. For example, groups with 3, 0 and 5
     * pictures map to 0, 3 and 3. Lookups use the same group objects stored as tab tags.
     */
    private Map<HouseDetailResponse.PicType, Integer> positions;
    /**
     * Flat image list in group order, one entry per picture URL, tagged with its group.
     */
    private List<ImagePagerAdapter.IImage> list;

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mTopView = (RadioGroup) contentView.findViewById(R.id.fl_type);
    }

    @Override
    protected void initData() {
        // Captured before super.initData, and the pager is moved to this value at the end of the
        // method.
        int init = mCurrentIndex;
        super.initData();
        // When a group was passed in, the adapter is given the flattened list built in initIntent.
        if (mInfo != null) {
            mAdapter.setDataList(list);
            notifyDataSetChanged();
        }
        LayoutInflater inflater = getLayoutInflater();
        mTopView.removeAllViews();
        int tabMargin = AppUtils.dp2px(getApplicationContext(), 12);
        if (mAlbumList != null && mAlbumList.size() > 0) {
            for (int i = 0; i < mAlbumList.size(); i++) {
                HouseDetailResponse.PicType info = mAlbumList.get(i);
                RadioButton rb = (RadioButton) inflater.inflate(R.layout.house_album_rb, mTopView, false);
                rb.setText(info.type);
                int colorPrimary = AppUtils.getColor(this, R.color.colorPrimary);
                new RoundedColorDrawable(AppUtils.dp2px(this, 3), 0)
                        .addStateColor(android.R.attr.state_checked, colorPrimary)
                        .applyTo(rb);
                rb.setTextColor(Color.WHITE);
                rb.setTextSize(14.0f);
                // The tab id is the group's type_id, which check() and onCheckedChanged use to
                // find the tab.
                rb.setId(info.type_id);
                rb.setTag(info);
                // The passed group's tab starts checked; the change listener is attached only at
                // the end of the method, so this does not move the pager.
                if (info.type_id == mInfo.type_id) {
                    rb.setChecked(true);
                }
                if (rb.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams
                            lp = (ViewGroup.MarginLayoutParams) rb.getLayoutParams();
                    lp.leftMargin = tabMargin;
                    lp.rightMargin = tabMargin;
                }
                mTopView.addView(rb);
            }
        }

        mViewPager.setCurrentItem(init, false);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (mTopView != null) {
                        // Scans the tabs from last to first and takes the first whose start index
                        // is at or below the page. With starts 0, 3 and 3, page 4 picks the third
                        // tab, skipping the empty second group, and page 2 picks the first.
                        for (int i = mTopView.getChildCount() - 1; i >= 0; i--) {
                            View v = mTopView.getChildAt(i);
                            if (position >= positions.get(v.getTag())) {
                                // The listener is detached while the tab is checked, so
                                // onCheckedChanged does not scroll the pager back to the group's
                                // first image.
                                mTopView.setOnCheckedChangeListener(null);
                                mTopView.check(v.getId());
                                mTopView.setOnCheckedChangeListener(HouseAlbumImageActivity.this);
                                return;
                            }
                        }
                    }
                }
            });
        }
        if (mTopView != null) {
            mTopView.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Scrolls the pager, with animation, to the first image of the checked tab's group. With
     * starts 0, 3 and 3, checking the empty second group lands on index 3.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mViewPager != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v.getId() == checkedId) {
                    int current = mViewPager.getCurrentItem();
                    int pos = positions.get(v.getTag());
                    HouseDetailResponse.PicType w = (HouseDetailResponse.PicType) v.getTag();
                    int c = w.getPicCount();
                    mViewPager.setCurrentItem(pos, true);
                }
            }
        }
    }

    @Override
    protected String getImageDesc(int index) {
        ImagePagerAdapter.IImage iImage = list.get(index);
        return "";
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.house_album_browser;
    }

    /**
     * initIntent reads af.data and EXTRA_ALBUM back under the same keys; current.index is the
     * position inside the chosen group, and initIntent adds that group's offset to it. The list is
     * cast to Serializable at runtime.
     */
    public static void forward(Context context, List<HouseDetailResponse.PicType> list, HouseDetailResponse.PicType type, int index) {
        Intent intent = new Intent(context, HouseAlbumImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("current.index", index);
        intent.putExtra("af.data", (Serializable) list);
        intent.putExtra(EXTRA_ALBUM, type);
        context.startActivity(intent);
    }

    /** Opens the old album screen's albums, each a picture group (its id and name). */
    public static void forward(Context context, List<HouseAlbumResponse> albums, HouseAlbumResponse album, int index) {
        List<HouseDetailResponse.PicType> list = new ArrayList<>();
        HouseDetailResponse.PicType current = null;
        // Each album's id and val become the group's type_id and name, and its pictures' URLs
        // become the pics list.
        for (HouseAlbumResponse a : albums) {
            HouseDetailResponse.PicType type = new HouseDetailResponse.PicType();
            type.type_id = a.id;
            type.type = a.val;
            type.pics = new ArrayList<>();
            if (a.pics != null) {
                for (HouseAlbumResponse.Pic pic : a.pics) {
                    type.pics.add(pic.getUrl());
                }
            }
            list.add(type);
            // The current group is matched by reference, so album must be one of the objects in
            // albums; when none matches, null is passed as the current group.
            if (a == album) {
                current = type;
            }
        }
        forward(context, list, current, index);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mInfo = (HouseDetailResponse.PicType) bundle.getSerializable(EXTRA_ALBUM);
        mAlbumList = (List<HouseDetailResponse.PicType>) bundle.getSerializable("af.data");
        list = new ArrayList<>();
        positions = new HashMap<>();
        if (mAlbumList != null) {
            int count = 0;
            boolean find = false;
            for (int i = 0; i < mAlbumList.size(); i++) {
                HouseDetailResponse.PicType group = mAlbumList.get(i);
                positions.put(group, count);
                // Only the first group with the chosen type_id adds its start offset; for example,
                // an index of 2 in a group starting at 3 becomes 5.
                if (group.type_id == mInfo.type_id && !find) {
                    find = true;
                    mCurrentIndex += count;
                }
                if (group.getPicCount() > 0) {
                    for (int j = 0; j < group.getPicCount(); j++) {
                        String url = group.pics.get(j);
                        list.add(new HouseDetailResponse.Image(url, group));
                        count++;
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
