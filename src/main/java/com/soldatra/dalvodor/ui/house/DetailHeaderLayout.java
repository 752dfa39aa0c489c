/*
 * Shows a house's picture header, sized to the screen width with a height of three quarters of it,
 * around a ViewPager whose page is picked through one of two RadioGroups. Each setInfo variant
 * fills the pager in its own way. setInfo gives one fragment page per picture type behind a button
 * bar. setInfo1 gives a video page plus one page of all images behind the two-button group.
 * setInfo1811 puts every image straight into the pager with an "n/N" counter. The pager's page
 * listener and onCheckedChanged keep the checked button and the current page in step, and image
 * clicks open HouseAlbumImageActivity at the tapped type and index.
 */
package com.soldatra.dalvodor.ui.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.soldemex.af.demo.common.BaseFragmentAdapter;
import cn.soldemex.af.demo.common.ImagePagerAdapter;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.other.VideoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailHeaderLayout extends FrameLayout implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton rb1;
    private RadioButton rb2;

    private ViewPager mViewPager2;
    private RadioGroup mTopView;
    private TextView mTvCount;

    public DetailHeaderLayout(Context context) {
        super(context);
    }

    public DetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The height is three quarters of the screen width: for 1080 px wide, (int)(1080 * 3 / 4f)
        // = 810.
        int width = AppUtils.getScreenWidth(getContext());
        int height = (int) (width * 3 / 4f);
        // Params from the parent keep their width and only get the new height; with no params, the
        // screen width is used as the width too.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        mViewPager2 = (ViewPager) findViewById(R.id.view_pager2);
        mTopView = (RadioGroup) findViewById(R.id.top_view);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        // Skipped in the layout editor; the counter badge gets a RoundedColorDrawable built from
        // 12 dp and the black_alpha_40 color.
        if (mTvCount != null && !isInEditMode()) {
            new RoundedColorDrawable(AppUtils.dp2px(getContext(), 12),
                    AppUtils.getColor(getContext(), R.color.black_alpha_40)).applyTo(mTvCount);
        }
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);

        // Only mTopView is hooked to onCheckedChanged here; rg gets the listener later, in
        // setInfo1.
        if (mTopView != null) {
            mTopView.setOnCheckedChangeListener(this);
            mTopView.setPadding(0, 0, 0, 0);
        }
        if (mViewPager2 != null) {
            mViewPager2.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The page index is used directly as a child index, so the visible group needs
                    // one child per page, in page order. A group that is GONE is left alone.
                    // Checking a button calls back into onCheckedChanged, which asks for the page
                    // already shown.
                    if (mTopView != null && mTopView.getVisibility() == VISIBLE) {
                        mTopView.check(mTopView.getChildAt(position).getId());
                    }
                    if (rg != null && rg.getVisibility() == VISIBLE) {
                        rg.check(rg.getChildAt(position).getId());
                    }
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mViewPager2 != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    mViewPager2.setCurrentItem(i, true);
                }
            }
        }
    }

    /**
     * Builds one Tab page and one top button per picture type. The button ids are the type_ids, so
     * these must be distinct for checks to find the right page. The context must be an Activity.
     * With a null or empty list, the top bar is emptied and hidden but the pager keeps its old adapter.
     */
    public void setInfo(HouseDetailResponse info) {
        List<HouseDetailResponse.PicType> data = info.pics;
        mTopView.setVisibility(data != null && data.size() > 0 ? VISIBLE : GONE);
        // rg belongs to the setInfo1 layout, so it is hidden in this mode.
        rg.setVisibility(GONE);
        // The old check is cleared before the buttons go. Otherwise the later check on the first
        // new button can be skipped as already checked when that button reuses the old id.
        mTopView.clearCheck();
        mTopView.removeAllViews();
        Activity root = (Activity) getContext();
        LayoutInflater inflater = root.getLayoutInflater();
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(root.getFragmentManager());
        if (data != null && data.size() > 0) {
            for (HouseDetailResponse.PicType cat : data) {
                Tab fragment = new Tab();
                Bundle args = new Bundle();
                // Each page gets its own type under EXTRA_UID and the whole list under
                // EXTRA_SUBJECT, the keys Tab reads back in initIntent. The cast needs the list
                // itself to be Serializable.
                args.putSerializable(Intent.EXTRA_UID, cat);
                args.putSerializable(Intent.EXTRA_SUBJECT, (Serializable) data);
                fragment.setArguments(args);
                fragmentAdapter.addFragment(fragment);
                // The button is inflated against mTopView so it takes the group's layout params,
                // but it is only attached by the addView below.
                TextView rb = (TextView) inflater.inflate(R.layout.house_detail_header_rb, mTopView, false);
                rb.setText(cat.type);
                rb.setId(cat.type_id);
                mTopView.addView(rb);
            }
            // Checking the first button fires onCheckedChanged while the pager still holds its old
            // adapter. The setAdapter and setCurrentItem(0, false) that follow put it on page 0 of
            // the new pages without animation.
            mTopView.check(mTopView.getChildAt(0).getId());
            mViewPager2.setAdapter(fragmentAdapter);
            mViewPager2.setCurrentItem(0, false);
        }
    }

    /**
     * Builds the same pages and buttons as setInfo(HouseDetailResponse) from a picture-type list
     * passed in directly, under the same rules on ids, context and empty input.
     */
    public void setInfo(List<HouseDetailResponse.PicType> data) {
        mTopView.setVisibility(data != null && data.size() > 0 ? VISIBLE : GONE);
        rg.setVisibility(GONE);
        mTopView.clearCheck();
        mTopView.removeAllViews();
        Activity root = (Activity) getContext();
        LayoutInflater inflater = root.getLayoutInflater();
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(root.getFragmentManager());
        if (data != null && data.size() > 0) {
            for (HouseDetailResponse.PicType cat : data) {
                Tab fragment = new Tab();
                Bundle args = new Bundle();
                args.putSerializable(Intent.EXTRA_UID, cat);
                args.putSerializable(Intent.EXTRA_SUBJECT, (Serializable) data);
                fragment.setArguments(args);
                fragmentAdapter.addFragment(fragment);
                TextView rb = (TextView) inflater.inflate(R.layout.house_detail_header_rb, mTopView, false);
                rb.setText(cat.type);
                rb.setId(cat.type_id);
                mTopView.addView(rb);
            }
            mTopView.check(mTopView.getChildAt(0).getId());
            mViewPager2.setAdapter(fragmentAdapter);
            mViewPager2.setCurrentItem(0, false);
        }
    }

    /**
     * Shows rg in place of the type bar and fills the pager with two pages: the video at index 0
     * and one page of all images at index 1. rg's first two children map to those pages in that
     * order. info.pics and info.video must be non-null, and the context must be an Activity.
     */
    public void setInfo1(HouseDetailResponse info) {
        if (mTopView != null) {
            mTopView.setVisibility(GONE);
        }
        if (rg != null) {
            rg.setVisibility(VISIBLE);
            rg.setOnCheckedChangeListener(this);
        }
        List<HouseDetailResponse.PicType> data = info.pics;
        List<ImagePagerAdapter.IImage> data2 = new ArrayList<ImagePagerAdapter.IImage>();
        // Flattens the images in type order. Types with 3 and 2 images give a 5-image list, with
        // the second type at 3 and 4; ImageAdapter1 maps clicks back using the same order.
        for (HouseDetailResponse.PicType cat : data) {
            data2.addAll(cat.getImages());
        }
        Activity root = (Activity) getContext();
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(root.getFragmentManager());
        // video
        VideoFragment video = new VideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(Intent.EXTRA_UID, new VideoFragment.VideoParam(info.video.getH5Url()));
        video.setArguments(args);
        fragmentAdapter.addFragment(video);
        // image
        Tab1 fragment = new Tab1();
        args = new Bundle();
        args.putSerializable(Intent.EXTRA_UID, (Serializable) data2);
        // Tab1 gets the type list along with the flat images so that a click can be traced back to
        // its type.
        args.putSerializable(Intent.EXTRA_SUBJECT, (Serializable) data);
        fragment.setArguments(args);
        fragmentAdapter.addFragment(fragment);
        if (rg != null) {
            // As in setInfo, the check comes before the new adapter, and the setCurrentItem(0,
            // false) that follows settles the pager on the video page.
            rg.check(rg.getChildAt(0).getId());
        }
        if (mViewPager2 != null) {
            mViewPager2.setAdapter(fragmentAdapter);
            mViewPager2.setCurrentItem(0, false);
        }
    }

    /**
     * Pager adapter for the images of one type. onUpdateView tags each page view with its
     * position, and onClick reads that Integer back to open the album at this type and index.
     */
    static class ImageAdapter extends ImagePagerAdapter {
        HouseDetailResponse.PicType type;
        List<HouseDetailResponse.PicType> types;

        ImageAdapter(HouseDetailResponse.PicType type, List<HouseDetailResponse.PicType> types) {
            this.type = type;
            this.types = types;
            setDataList(type.getImages());
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            HouseAlbumImageActivity.forward(v.getContext(), types, type, index);
            super.onClick(v);
        }

        @Override
        public void onUpdateView(View view, int position) {
            super.onUpdateView(view, position);
            view.setTag(position);
        }
    }

    /**
     * Pager adapter over the flattened images of all types. It tags page views the same way, and a
     * click is mapped back to a type and an index within that type.
     */
    static class ImageAdapter1 extends ImagePagerAdapter {
        List<HouseDetailResponse.PicType> types;
        List<IImage> images;

        ImageAdapter1(List<IImage> images, List<HouseDetailResponse.PicType> types) {
            this.types = types;
            setDataList(images);
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            // map the flat image index to its type and the index within that type
            int start = 0;
            for (HouseDetailResponse.PicType type : this.types) {
                // With counts 3 and 2 and index 4, the first range 0–2 fails and start becomes 3.
                // The second range 3–4 matches and opens at 4 - 3 = 1. This holds only if each
                // getPicCount equals the size of that type's getImages; an index past every range
                // opens nothing, but super.onClick still runs.
                if (start <= index && index < start + type.getPicCount()) {
                    HouseAlbumImageActivity.forward(v.getContext(), types, type, index - start);
                    break;
                }
                start += type.getPicCount();
            }

            super.onClick(v);
        }

        @Override
        public void onUpdateView(View view, int position) {
            super.onUpdateView(view, position);
            view.setTag(position);
        }

    }

    /**
     * Hides both button groups and sets all images straight on the pager, so no onCheckedChanged
     * path is used. Unlike setInfo1, this path needs mViewPager2 and mTvCount to be non-null, and
     * info.pics as well.
     */
    public void setInfo1811(HouseDetailResponse info) {
        if (mTopView != null) {
            mTopView.setVisibility(GONE);
        }
        if (rg != null) {
            rg.setVisibility(GONE);
        }
        List<HouseDetailResponse.PicType> data = info.pics;
        List<ImagePagerAdapter.IImage> data2 = new ArrayList<ImagePagerAdapter.IImage>();
        for (HouseDetailResponse.PicType cat : data) {
            data2.addAll(cat.getImages());
        }
        final ImageAdapter1 adapter = new ImageAdapter1(data2, data);
        mViewPager2.setAdapter(adapter);

        // The counter is 1-based over the total: page index 2 of 5 shows "3/5". With no images it
        // is hidden, though its text is still set to "1/0".
        mTvCount.setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
        mTvCount.setText(String.format("%s/%s", 1, adapter.getCount()));
        mViewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvCount.setText(String.format("%s/%s", position + 1, adapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fragment page for one picture type, built by setInfo. Its layout root is cast to an
     * AutoPlayView.
     */
    public static class Tab extends BaseFragment {
        HouseDetailResponse.PicType type;
        List<HouseDetailResponse.PicType> types;
        AutoPlayView autoPlayView;

        @Override
        protected void initInitData() {
            super.initInitData();
            setTrimMode(true);
        }

        @Override
        protected void initIntent(Bundle intent) {
            super.initIntent(intent);
            // These keys match the ones setInfo writes: EXTRA_UID holds this page's type and
            // EXTRA_SUBJECT holds all types.
            type = (HouseDetailResponse.PicType) intent.getSerializable(Intent.EXTRA_UID);
            types = (List<HouseDetailResponse.PicType>) intent.getSerializable(Intent.EXTRA_SUBJECT);
        }

        @Override
        protected void initContentView(View view) {
            super.initContentView(view);
            // The cast requires house_detail_header_pager_item to have an AutoPlayView at its
            // root. type and types must already be filled by initIntent, because the adapter is
            // built from them.
            autoPlayView = (AutoPlayView) view;
            autoPlayView.setLoop(false);
            ImageAdapter adapter = new ImageAdapter(type, types);
            autoPlayView.setAdapter(adapter);
            // Starts on the first image without looping, so the indicator opens as "1/N" for N
            // images.
            autoPlayView.getViewPager().setCurrentItem(0, false);
            if (autoPlayView.getIndicatorText() != null) {
                autoPlayView.getIndicatorText().setText("1/" + adapter.getCount());
            }
        }

        @Override
        protected int getContentLayout() {
            return R.layout.house_detail_header_pager_item;
        }
    }

    /**
     * Same as Tab, but for setInfo1's single page of all images. It uses ImageAdapter1 so that a
     * click finds its type again.
     */
    public static class Tab1 extends BaseFragment {
        List<HouseDetailResponse.PicType> types;
        List<ImagePagerAdapter.IImage> images;
        AutoPlayView autoPlayView;

        @Override
        protected void initInitData() {
            super.initInitData();
            setTrimMode(true);
        }

        @Override
        protected void initIntent(Bundle intent) {
            super.initIntent(intent);
            // EXTRA_UID holds the flat image list here, not a single type, matching what setInfo1
            // writes.
            images = (List<ImagePagerAdapter.IImage>) intent.getSerializable(Intent.EXTRA_UID);
            types = (List<HouseDetailResponse.PicType>) intent.getSerializable(Intent.EXTRA_SUBJECT);
        }

        @Override
        protected void initContentView(View view) {
            super.initContentView(view);
            autoPlayView = (AutoPlayView) view;
            autoPlayView.setLoop(false);
            ImageAdapter1 adapter = new ImageAdapter1(images, types);
            autoPlayView.setAdapter(adapter);
            autoPlayView.getViewPager().setCurrentItem(0, false);
            if (autoPlayView.getIndicatorText() != null) {
                autoPlayView.getIndicatorText().setText("1/" + adapter.getCount());
            }
        }

        @Override
        protected int getContentLayout() {
            return R.layout.house_detail_header_pager_item;
        }
    }
}
