/*
 * Builds two rows of tappable banner images from a home page response: one FlowLayout is filled
 * from banners2 and the other from banners4. ButterKnife binds the two row fields when inflation
 * finishes. setData then rebuilds both rows, hiding each empty row, and hides the whole layout
 * when both rows are empty. Each image carries its AdFilter as its tag, and onClick turns that tag
 * into an Intent through ActivityAutoPlayView.jump.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeFilterLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Created in onFinishInflate, so setData must not be called before inflation finishes.
     */
    LayoutInflater inflater;

    FlowLayout mFlFilter1;
    FlowLayout mFlFilter2;

    public HomeFilterLayout(Context context) {
        super(context);
    }

    public HomeFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFilterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Clears both rows first, so repeated calls replace items rather than append them. Example:
     * banners2 with three entries and banners4 empty leaves row one VISIBLE, row two GONE and the
     * layout VISIBLE.
     */
    public void setData(HomePageResponse response) {
        mFlFilter1.removeAllViews();
        mFlFilter2.removeAllViews();
        setList(mFlFilter1, response.banners2);
        setList(mFlFilter2, response.banners4);
        mFlFilter1.setVisibility(mFlFilter1.getChildCount() > 0 ? VISIBLE : GONE);
        mFlFilter2.setVisibility(mFlFilter2.getChildCount() > 0 ? VISIBLE : GONE);
        boolean in1 = mFlFilter1.getVisibility() == VISIBLE;
        boolean in2 = mFlFilter2.getVisibility() == VISIBLE;
        setVisibility(in1 || in2 ? VISIBLE : GONE);
    }

    /**
     * A null or empty list adds nothing, which leaves the row with zero children so that setData
     * hides it.
     */
    private void setList(FlowLayout flowLayout, List<HomePageResponse.AdFilter> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        final int count = data.size();
        for (int i = 0; i < count; i++) {
            // Inflating with attachToRoot false applies the row's layout params without attaching
            // the item yet; it is added only after its tag and listener are set.
            final ImageView iv = (ImageView) inflater.inflate(R.layout.home_filter_list_item_0731, flowLayout, false);
            if (iv != null) {
                iv.setOnClickListener(this);
                iv.setTag(data.get(i));
                // The bitmap is set asynchronously on the captured view. If the load fails or is
                // cancelled, the item stays in the row without an image.
                ImageLoader.getInstance().loadImage(data.get(i).image, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        iv.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                flowLayout.addView(iv);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views without an AdFilter tag are ignored, and a null Intent from
        // ActivityAutoPlayView.jump means nothing is started.
        if (v.getTag() != null && v.getTag() instanceof HomePageResponse.AdFilter) {
            HomePageResponse.AdFilter adFilter = (HomePageResponse.AdFilter) v.getTag();
            Intent intent = ActivityAutoPlayView.jump(getContext(), adFilter);
            if (intent != null) {
                v.getContext().startActivity(intent);
            }
        }
    }
}
