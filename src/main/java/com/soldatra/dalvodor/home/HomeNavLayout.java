/*
 * Shows navigation entries in the mFlType grid, one TextView per child, each with a title, an icon
 * loaded through Universal Image Loader, and an optional discount badge. The badge sits in the
 * mFlBadge grid at the same index, so both grids must keep their children aligned. setData fills
 * the entries, sets the column counts and hides unused slots. Then updatePos places the badges
 * once this layout has a width, retrying every 200 ms until then. A click opens a screen through
 * ActivityAutoPlayView.jump when the tapped entry's tag is an AdFilter.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HomeNavLayout extends LinearLayout implements View.OnClickListener {

    FlowLayout mFlType;
    FlowLayout mFltype2;
    FlowLayout mFlBadge;

    public HomeNavLayout(Context context) {
        super(context);
    }

    public HomeNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeNavLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setData(HomePageResponse data) {
        // A null or empty list hides the whole panel and returns before any child is touched.
        if (data.nav_icons == null || data.nav_icons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Stops at whichever runs out first, children or items, so items beyond the child count
        // are never shown.
        final int cc = mFlType.getChildCount();
        for (int i = 0; i < cc; i++) {
            if (i >= data.nav_icons.size()) {
                break;
            }
            final TextView tv = (TextView) mFlType.getChildAt(i);
            HomePageResponse.HomeNav nav = data.nav_icons.get(i);
            tv.setText(nav.title);
            tv.setTag(nav);
            tv.setOnClickListener(this);
            updateBadge(nav, tv, i);

            // The image loads asynchronously, and the callback sets the icon above the captured
            // TextView; a failed load leaves the previous icon.
            ImageLoader.getInstance().loadImage(nav.image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Marks the bitmap as xhdpi (320 dpi), so BitmapDrawable scales it to the
                    // screen density; a 96 px bitmap draws at 144 px on a 480 dpi screen.
                    loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                    BitmapDrawable d = new BitmapDrawable(getResources(), loadedImage);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            tv.setVisibility(View.VISIBLE);
            final int size = data.nav_icons.size();
            // Up to 4 items fit in one row. More are split over two rows with (size + 1) / 2
            // columns, so 5 items give 3 columns and 8 give 4.
            if (size <= 4) {
                mFlType.setNumColumns(size);
            } else {
                mFlType.setNumColumns((size + 1) / 2);
            }
            // The badge grid copies the column count so each badge lines up with its entry.
            mFlBadge.setNumColumns(mFlType.getNumColumns());
        }
        // Hides the unused slots in both grids; mFlBadge must have at least as many children as
        // mFlType.
        for (int i = data.nav_icons.size(); i < cc; i++) {
            mFlType.getChildAt(i).setVisibility(View.GONE);
            mFlBadge.getChildAt(i).setVisibility(View.GONE);
        }
        setVisibility(VISIBLE);
        updatePos();
    }

    @Override
    public void onClick(View v) {
        // A missing tag, or a tag that is not an AdFilter, ignores the click.
        if (v.getTag() == null || !(v.getTag() instanceof HomePageResponse.AdFilter)) {
            return;
        }
        HomePageResponse.AdFilter filter = (HomePageResponse.AdFilter) v.getTag();
        Intent intent = ActivityAutoPlayView.jump(getContext(), filter);
        if (intent != null) {
            v.getContext().startActivity(intent);
        }
        // Logs the tap with a "city_title" value built from the current city and the filter title.
        V3Utils.onEvent(v.getContext(), "8个业态的点击事件", "", new Pair<String, Object>("city_业态名称", String.format("%s_%s", DalvodorConfig.getCurrentCity(), filter.title)));
    }

    /**
     * An empty discount hides the badge cell as INVISIBLE, keeping its grid space. Otherwise the
     * text is set but stays invisible until updatePos has placed it.
     */
    public void updateBadge(HomePageResponse.HomeNav nav, View tv, int index) {
        String badge = nav.getDiscount();
        ViewGroup parent = (ViewGroup) mFlBadge.getChildAt(index);
        if (TextUtils.isEmpty(badge)) {
            parent.setVisibility(View.INVISIBLE);
        } else {
            TextView tvBadge = (TextView) parent.getChildAt(0);
            tvBadge.setText(badge);
            tvBadge.setVisibility(View.INVISIBLE);

            parent.setVisibility(View.VISIBLE);
        }
    }

    private void updatePos() {
        // The measured width is zero until the first layout pass, so it is used here as the sign
        // that sizes are ready.
        int pw = getMeasuredWidth();
        if (pw > 0) {
            for (int j = 0; j < mFlBadge.getChildCount(); j++) {
                ViewGroup parent = (ViewGroup) mFlBadge.getChildAt(j);
                if (parent.getVisibility() != View.VISIBLE) {
                    continue;
                }
                TextView tvBadge = (TextView) parent.getChildAt(0);
                if (tvBadge.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvBadge.getLayoutParams();

                    // If half the cell is wider than the badge, the badge starts at the centre;
                    // otherwise it is flush with the right edge. A 200 px cell gives a 60 px badge
                    // a margin of 100 and a 120 px badge a margin of 80.
                    if (parent.getMeasuredWidth() / 2 > tvBadge.getMeasuredWidth()) {
                        lp.leftMargin = parent.getMeasuredWidth() / 2;
                    } else {
                        lp.leftMargin = parent.getMeasuredWidth() - tvBadge.getMeasuredWidth();
                    }
                    tvBadge.setLayoutParams(lp);
                    tvBadge.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // not laid out yet, retry later
            postDelayed(() -> updatePos(), 200);
        }
    }
}
