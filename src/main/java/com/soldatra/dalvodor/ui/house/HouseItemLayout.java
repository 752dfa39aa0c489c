/*
 * Binds one house listing record onto an already inflated card and handles taps on it.
 * onFinishInflate looks up the child views once, setData fills them from a HouseResponse and keeps
 * that record in mData, and onClick reads this state to either toggle the description between
 * collapsed and expanded or open the detail screen for the kept record. The description arrow's
 * tag holds the collapse state and is shared by the task that measures the text and by onClick.
 * changIsShow must run before setData to affect the distance line, and setSale only after setData,
 * because it reads mData.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseResponse;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.util.StringUtil;

public class HouseItemLayout extends FrameLayout implements View.OnClickListener {
    private TextView mDistrictTv, mAreaTv, mCommentTv, mDescTv,
            mFavTv, mLocTv, mNameTv, mPriceTv, mRateTv, mViewTv;
    private FlowLayout mLayoutTag;
    private SimpleDraweeView mImageView;
    private ImageView mRealIv;
    private TextView mExpendView;
    private View mRateLayout, mDescParentView;
    private RatingBar mRateRb;
    private HouseResponse mData;
    private HouseItemSaleLayout mSaleLayout;
    /**
     * Collapsed height of the description, in lines; both the measuring task in setData and the
     * collapse branch of onClick use it.
     */
    private int DESC_MAX_LINE = 2;
    private ImageView mDescMoreView;
    /**
     * Set through changIsShow and read only while binding, so a change shows up on the next
     * setData call.
     */
    private boolean isShowKm = false;

    public HouseItemLayout(Context context) {
        super(context);
    }

    public HouseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HouseItemLayout(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void changIsShow(boolean isShow) {
        isShowKm = isShow;
    }

    /**
     * Lookups happen once here; setData and onClick assume each of these ids exists in the
     * inflated layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDistrictTv = (TextView) findViewById(R.id.tv_district);
        mAreaTv = (TextView) findViewById(R.id.tv_area);
        mCommentTv = (TextView) findViewById(R.id.tv_comment);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mFavTv = (TextView) findViewById(R.id.tv_fav);
        mLocTv = (TextView) findViewById(R.id.tv_loc);
        mImageView = (SimpleDraweeView) findViewById(R.id.iv_image);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mRateRb = (RatingBar) findViewById(R.id.rb_rate);
        mRateTv = (TextView) findViewById(R.id.tv_rate);
        mRateLayout = findViewById(R.id.layout_rate);
        mRealIv = (ImageView) findViewById(R.id.iv_real);
        mViewTv = (TextView) findViewById(R.id.tv_view);
        mLayoutTag = (FlowLayout) findViewById(R.id.layout_tag);
        mExpendView = (TextView) findViewById(R.id.iv_show_more_letter_view);
        mDescParentView = findViewById(R.id.ll_desc_parent);
        mDescMoreView = (ImageView) findViewById(R.id.tv_more);

        mSaleLayout = (HouseItemSaleLayout) findViewById(R.id.layout_sale);
    }

    public void setData(final HouseResponse data) {
        if (!TextUtils.isEmpty(data.hellname)) {
            mDistrictTv.setText(getContext().getResources()
                    .getString(R.string.house_value_district, data.hellname));
            mDistrictTv.setVisibility(View.VISIBLE);
        } else {
            mDistrictTv.setVisibility(View.GONE);
        }
        mAreaTv.setText(data.area);
        // INVISIBLE rather than GONE keeps the badge's space, so neighbouring views stay in place
        // whether or not actual_status is 1.
        mRealIv.setVisibility(data.actual_status == 1 ? VISIBLE : INVISIBLE);
        mNameTv.setText(data.title);
        mPriceTv.setText(data.price);

        mExpendView.setOnClickListener(this);
        mDescTv.setText(data.description);
        // Lifting the cap before measuring matters when a card is reused: a description left
        // collapsed at 2 lines would otherwise report at most 2 lines, and the arrow would never
        // appear.
        mDescTv.setMaxLines(Integer.MAX_VALUE);
        // measure the full description once laid out, then collapse it if it is too long
        mDescTv.post(new Runnable() {
            @Override
            public void run() {
                // The task runs after layout, so the count is for the full text; for example, 5
                // lines exceeds 2, so the text collapses with an ellipsis and a down arrow.
                int lines = mDescTv.getLineCount();
                if (lines > DESC_MAX_LINE) {
                    mDescParentView.setOnClickListener(HouseItemLayout.this);
                    mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                    mDescTv.setMaxLines(DESC_MAX_LINE);
                    mDescMoreView.setVisibility(View.VISIBLE);
                    mDescMoreView.setImageResource(R.drawable.arrow_text_down);
                    // The drawable id stored as the tag is the state onClick reads: down means
                    // collapsed, up means expanded.
                    mDescMoreView.setTag(R.drawable.arrow_text_down);
                } else {
                    // Short text gets no tap target on the parent and a hidden arrow, so onClick's
                    // visibility check turns any tap into a no-op.
                    mDescParentView.setOnClickListener(null);
                    mDescMoreView.setVisibility(View.GONE);
                    mDescMoreView.setImageResource(R.drawable.arrow_text_up);
                    mDescMoreView.setTag(R.drawable.arrow_text_up);
                }
            }
        });
        // Falls back to path when thumb_path is null or empty.
        mImageView.setImageURL(TextUtils.isEmpty(data.thumb_path) ? data.path : data.thumb_path);
        mViewTv.setText(String.valueOf(data.vcount));
        mCommentTv.setText(String.valueOf(data.ccount));
        mFavTv.setText(String.valueOf(data.rcount));
        // Distance is shown only when both the global location flag and this card's isShowKm are
        // set; the text is whatever StringUtil.getKm returns for the house point and
        // DalvodorConfig.lalg, with km appended.
        if (DalvodorConfig.islocate && isShowKm) {
            mLocTv.setVisibility(View.VISIBLE);
            mLocTv.setText(StringUtil.getKm(new LatLng(data.point_lat, data.point_lng), DalvodorConfig.lalg) + "km");
        } else {
            mLocTv.setVisibility(View.GONE);
        }
        mRateRb.setRating(data.star);
        mRateTv.setText(data.star_label);
        mRateLayout.setVisibility(View.VISIBLE);

        // keep the first child, drop the previously added tags
        int size = mLayoutTag.getChildCount();
        // size is read once and index 1 is removed on each pass; with 4 children the loop runs 3
        // times and only child 0 remains, and with 0 or 1 child nothing is removed.
        for (int i = 1; i < size; i++) {
            mLayoutTag.removeViewAt(1);
        }
        if (data.getTagList() != null) {
            for (int i = 0; i < data.getTagList().size(); i++) {
                TagView tv = new TagView(getContext());
                // Tags that are empty or only whitespace are skipped, so they never add an empty
                // chip.
                if (data.getTagList().get(i).trim().length() > 0) {
                    tv.setText(data.getTagList().get(i));
                    mLayoutTag.addView(tv);
                }
            }
        }
        // Stored only after all views are bound; onClick and setSale both read it.
        mData = data;
        mImageView.setOnClickListener(this);
    }


    /**
     * Must follow setData, since mData supplies the two flags passed on.
     */
    public void setSale(boolean isShowSaleLayout) {
        mSaleLayout.setData(isShowSaleLayout, mData.is_special_power, mData.is_special_price);
    }

    @Override
    public void onClick(View v) {
        // The expand label and the description area toggle the same state; any other clicked view
        // falls through to the image check.
        if (v.getId() == R.id.iv_show_more_letter_view || v.getId() == R.id.ll_desc_parent) {
            // Proceeds only when the arrow is visible, which means the measuring task found more
            // lines than DESC_MAX_LINE.
            if (mDescMoreView.getVisibility() == View.VISIBLE && mDescMoreView.getTag() != null) {
                int resId = (int) mDescMoreView.getTag();
                if (resId == R.drawable.arrow_text_down) {
                    mDescTv.setMaxLines(Integer.MAX_VALUE);
                    mDescTv.postInvalidate();
                    mDescMoreView.setImageResource(R.drawable.arrow_text_up);
                    mDescMoreView.setTag(R.drawable.arrow_text_up);
                } else if (resId == R.drawable.arrow_text_up) {
                    mDescTv.setMaxLines(DESC_MAX_LINE);
                    mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                    mDescMoreView.setImageResource(R.drawable.arrow_text_down);
                    mDescMoreView.setTag(R.drawable.arrow_text_down);
                }
            }
        } else {
            // Opens the details only for the image, and only once a record has been bound.
            if (mData != null && v.getId() == R.id.iv_image) {
                HouseDetailActivity.forward(null, getContext(), mData);
            }
        }
    }


}
