/*
 * Card view for one story that opens the story's link when tapped. onFinishInflate finds the
 * image, title, review and description views, fixes the image request size, and registers the card
 * as its own click listener. setData fills whichever of those views the layout contains and stores
 * the story. onClick uses the stored story to open its link with its title in an H5Activity. The
 * fields are protected, so subclasses can reuse the lookups and sizes.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.util.Utils;

public class HomeStoryItem extends LinearLayout implements View.OnClickListener {
    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected TextView tvReview;
    protected TextView tvDesc;

    protected HomePageResponse.Story mData;
    protected int width;
    protected int height;

    public HomeStoryItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HomeStoryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeStoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeStoryItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivIcon = (ImageView) findViewById(R.id.iv_image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvReview = (TextView) findViewById(R.id.tv_reviews);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // The 150 by 80 dp size is converted to pixels once and passed to Utils.loadFresco with
        // every image. At density 2.0 it comes to about 300 by 160 px.
        this.width = AppUtils.dp2px(getContext(), 150);
        this.height = AppUtils.dp2px(getContext(), 80);
        // Only the card itself is registered here. The ivIcon branch in onClick matches only if
        // something else sets this object as the icon's listener.
        setOnClickListener(this);
    }

    /**
     * story must be non-null. Views missing from the layout are skipped. mData is set last, so
     * taps before the first call do nothing.
     */
    public void setData(HomePageResponse.Story story) {
        if (ivIcon != null) {
            Utils.loadFresco(ivIcon, story.image, width, height);
        }
        if (tvTitle != null) {
            tvTitle.setText(story.title);
        }
        if (tvReview != null) {
            tvReview.setText(story.remark);
        }
        if (tvDesc != null) {
            tvDesc.setText(story.desc);
        }
        mData = story;
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            if (v == this || v == ivIcon) {
                // The intent uses the link and title of the most recent setData call, because
                // mData is replaced on each bind.
                Intent intent = H5Activity.create(getContext(), mData.link, mData.title);
                getContext().startActivity(intent);
            }
        }
    }
}
