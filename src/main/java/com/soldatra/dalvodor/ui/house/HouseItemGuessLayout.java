/*
 * List row that shows one house. After inflation it looks up its child views, and setData fills
 * them from a house record. setData hides the district and rating parts when they have no value
 * and rebuilds the tag chips, clearing tags from any earlier call first. It keeps the record so
 * that a tap on the image opens the detail screen for that house.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseResponse;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TagView;

/**
 * 房屋列表Item界面的View
 */
public class HouseItemGuessLayout extends FrameLayout implements View.OnClickListener {

    private TextView mDistrictTv;
    private TextView mAreaTv;
    private SimpleDraweeView mImageView;
    private TextView mNameTv;
    private TextView mPriceTv;
    private TextView mRateTv;
    private RatingBar mRateRb;
    private FlowLayout mLayoutTag;
    
    private View mRateLayout;

    /**
     * Set at the end of setData; onClick does nothing until it is.
     */
    private HouseResponse mData;


    private boolean isShowKm = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HouseItemGuessLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HouseItemGuessLayout(Context context) {
        super(context);
    }

    public HouseItemGuessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemGuessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDistrictTv = (TextView) findViewById(R.id.tv_district);
        mAreaTv = (TextView) findViewById(R.id.tv_area);
        mImageView = (SimpleDraweeView) findViewById(R.id.iv_image);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mRateRb = (RatingBar) findViewById(R.id.rb_rate);
        mRateTv = (TextView) findViewById(R.id.tv_rate);
        mRateLayout = findViewById(R.id.layout_rate);
        mLayoutTag = (FlowLayout) findViewById(R.id.layout_tag);
    }

    public void setData(HouseResponse data) {
        // The district line appears only for a non-empty name, wrapped by the house_value_district
        // format.
        if (!TextUtils.isEmpty(data.hellname)) {
            mDistrictTv.setText(
                    getContext().getResources().getString(R.string.house_value_district, data.hellname));
            mDistrictTv.setVisibility(View.VISIBLE);
        } else {
            mDistrictTv.setVisibility(View.GONE);
        }
        
        
        mAreaTv.setText(data.area);
        mNameTv.setText(data.title);
        mPriceTv.setText(data.price);
        mImageView.setImageURL(data.path);
        mRateRb.setRating(data.star);
        mRateTv.setText(data.star_label);
        // The rating bar and label are hidden unless star is above zero.
        if(data.star > 0f) {
            mRateLayout.setVisibility(View.VISIBLE);
        }else {
            mRateLayout.setVisibility(View.GONE);
        }
        // Removing index 0 once per original child empties the layout; the count is taken before
        // the loop because it shrinks with each removal.
        int size = mLayoutTag.getChildCount();
        for (int i = 0; i < size; i++) {
            mLayoutTag.removeViewAt(0);
        }
        if (data.getTagList() != null) {
            TagView tv = null;
            for (int i = 0; i < data.getTagList().size(); i++) {
                tv = new TagView(getContext());
                tv.setBackgroundResource(R.drawable.bg_round_rect_house_tag);
                tv.setTextColor(getResources().getColor(R.color.yellow_ffa800));
                // Blank or whitespace-only tags are skipped, so " " is never added, though a
                // TagView is still created for it.
                if (data.getTagList().get(i).trim().length() > 0) {
                    tv.setText(data.getTagList().get(i));
                    mLayoutTag.addView(tv);
                }
            }
        }
        mData = data;
        // The listener is set on each call; clicks are filtered by the image id in onClick.
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes no fragment, so the detail screen is started from this view's context.
        if (mData != null && v.getId() == R.id.iv_image) {
            HouseDetailActivity.forward(null, getContext(), mData);
        }
    }
}
