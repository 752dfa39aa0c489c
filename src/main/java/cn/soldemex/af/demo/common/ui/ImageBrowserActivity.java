/*
 * Shows a list of images in a ViewPager, opening at a given index. go puts the list and index into
 * extras, and initIntent reads them back. initContentView finds the pager and the description
 * view. initData then builds the adapter and jumps to the index. onPageSelected keeps
 * mCurrentIndex, the "page/count" title and the description in step with the shown page.
 */
package cn.soldemex.af.demo.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ImagePagerAdapter;

import com.soldatra.dalvodor.R;

import java.io.Serializable;
import java.util.List;

/**
 * Pages through images, starting at one of them. The title shows "page/count" and the text below
 * the images shows getImageDesc of the current one.
 */
public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected ImagePagerAdapter mAdapter;
    protected List<ImagePagerAdapter.IImage> mImages;
    /**
     * Tracks the shown page; onPageSelected updates it.
     */
    protected int mCurrentIndex;
    private TextView mDescView;

    /**
     * images must be a Serializable list of Serializable images.
     */
    public static void go(Context context, List<? extends ImagePagerAdapter.IImage> images, int index) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        // The cast fails at run time for a list type that does not implement Serializable.
        intent.putExtra("af.data", (Serializable) images);
        // When the extra is missing, getInt yields 0, so the browser opens at the first image.
        intent.putExtra("current.index", index);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        // Null when the extra is missing.
        mImages = (List<ImagePagerAdapter.IImage>) bundle.getSerializable("af.data");
        mCurrentIndex = bundle.getInt("current.index");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.af_image_browser;
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mViewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        mDescView = (TextView) contentView.findViewById(R.id.tv_desc);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new ImagePagerAdapter() {
            @Override
            public void onUpdateView(View view, int position) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                super.onUpdateView(view, position);
            }
        };
        mAdapter.setDataList(mImages);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // false jumps straight to the page with no scroll animation.
        mViewPager.setCurrentItem(mCurrentIndex, false);
        // Called directly because setCurrentItem reports no page change when the index equals the
        // current item, for example index 0. Without this call, the title and description would
        // stay empty.
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Call after changing the adapter's images.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // Recomputes the title and text for the new count: with 3 images grown to 5 on the second
        // page, the title changes from "2/3" to "2/5".
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * The text shown under image index, if any.
     */
    protected String getImageDesc(int index) {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = mAdapter.getCount();
        // Position 0 of 3 gives "1/3"; an empty adapter gives an empty title.
        setTitle(count > 0 ? (position + 1) + "/" + count : "");
        if (mDescView != null) {
            // getImageDesc is never asked about a position while the adapter is empty.
            String desc = count > 0 ? getImageDesc(position) : null;
            mDescView.setText(desc);
            // A null or empty description hides the view instead of leaving a blank area.
            mDescView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
