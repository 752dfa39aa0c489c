/*
 * A FrameLayout list row that caches its inflated child views and fills them from one
 * MondayLishiController.Monday record. onFinishInflate looks up the banner and ten text views by
 * id, and setData writes through those cached fields. Because the fields stay null until inflation
 * finishes, setData must only be called after onFinishInflate has run. setData fetches the banner
 * image through the shared ImageLoader instance and picks the description line from the record's
 * status code.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.view.RatioImageView;

import com.soldatra.dalvodor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MondayHistoryListItem extends FrameLayout {

    private RatioImageView mIvMondayBanner;
    private TextView mTvDesc;
    private TextView mTvNum;
    private TextView mTvPhone;
    private TextView mTvDate;
    private TextView mTvactivityDate;
    private TextView mTvRegionTitle;
    private TextView mTvFinalPrice;
    private TextView mTvHu;
    private TextView mTvOriginalPrice;
    private TextView mTvFang;


    public MondayHistoryListItem(Context context) {
        super(context);
    }

    public MondayHistoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MondayHistoryListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MondayHistoryListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The framework calls this after the XML children are attached. Each child is then found by
     * id, so the inflated layout must contain all eleven ids; a missing id leaves its field null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvMondayBanner = (RatioImageView) findViewById(R.id.iv_monday_banner);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvactivityDate = (TextView) findViewById(R.id.tv_activity_date);
        mTvRegionTitle = (TextView) findViewById(R.id.tv_region_title);
        mTvFinalPrice = (TextView) findViewById(R.id.tv_final_price);
        mTvHu = (TextView) findViewById(R.id.tv_hu);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvFang = (TextView) findViewById(R.id.tv_fang);
        // ORs the strike-through bit into the existing paint flags so the other flags stay set.
        // Because this runs once at inflation, every later setData call shows the original price
        // struck out.
        mTvOriginalPrice.getPaint().setFlags(mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Binds one record. The title is built from the issue number and the product title, so
     * activity_num 7 with product_title "X" gives "第7期·X". Status 3 and status 4 each pick their
     * own description, and any other value, including 0, falls through to the closing text.
     */
    public void setData(MondayLishiController.Monday data) {
        String title = String.format("第%d期·%s", data.activity_num, data.product_title);
        mTvRegionTitle.setText(title);
        mTvactivityDate.setText(data.activity_date);
        mTvFinalPrice.setText(data.final_price);
        mTvOriginalPrice.setText("原价: " + data.original_price);
        mTvHu.setText(data.hu);
        mTvFang.setText(data.fang);
        // The cover URL is handed to ImageLoader, which loads it asynchronously into the banner,
        // so this call returns before the image appears.
        ImageLoader.getInstance().displayImage(data.cover, mIvMondayBanner);
        if (data.status == 3) {
            mTvDesc.setText("带看中...");
        } else if (data.status == 4) {
            // Joins the user's num, phone and date with three spaces between each and appends the
            // suffix with no gap. For example, num "12", phone "p" and date "d" give "12   p
            // d认购成功". This branch reads data.user, so a status-4 record needs a user.
            String desc = String.format("%s   %s   %s%s",data.user.num,data.user.phone,data.user.date,"认购成功");
            mTvDesc.setText(desc);
        } else {
            mTvDesc.setText("无人成交,已关闭");
        }
    }
}
