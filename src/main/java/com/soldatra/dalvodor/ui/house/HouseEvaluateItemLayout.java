/*
 * Row view for a house order evaluation list. onFinishInflate looks up its child views by id once
 * inflation finishes, and setData copies one entry's photo, name, phone, time, grade and text into
 * them, so setData is only valid after inflation.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseOrderEvaluateResponse;

/**
 * Description: 评价列表页面ItemLayout
 */
public class HouseEvaluateItemLayout extends LinearLayout {

    /** 头像 */
    private SimpleDraweeView mIvHead;
    /** 名字 */
    private TextView mTvName;
    /** 电话 */
    private TextView mTvNum;
    /** 时间 */
    private TextView mTvTimes;
    /** 评分条 */
    private RatingBar mRbRate;
    /** 评分 */
    private TextView mTvPoint;
    /** 内容 */
    private TextView mTvIntro;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HouseEvaluateItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HouseEvaluateItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HouseEvaluateItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseEvaluateItemLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation finishes, so lookups happen here rather than in
        // the constructors.
        mIvHead      = (SimpleDraweeView) findViewById(R.id.iv_head);
        mTvName      = (TextView) findViewById(R.id.tv_name);
        mTvNum      = (TextView) findViewById(R.id.tv_num);
        mTvTimes      = (TextView) findViewById(R.id.tv_times);
        mRbRate       = (RatingBar) findViewById(R.id.rb_rate);
        mTvPoint       = (TextView) findViewById(R.id.tv_point);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
    }


    public void setData(HouseOrderEvaluateResponse.DataEntity data){
        mIvHead.setImageURL(data.photo);
        mTvName.setText(data.nickname);
        mTvNum.setText(data.phone);
        // grade must parse as a float, since Float.parseFloat throws NumberFormatException
        // otherwise; "4.5" gives a rating of 4.5.
        mRbRate.setRating(Float.parseFloat(data.grade));
        // The same grade string is also formatted into the assistant_pingjia resource for the text
        // beside the bar.
        mTvPoint.setText(getResources().getString(R.string.assistant_pingjia,data.grade));
        mTvTimes.setText(data.add_time);
        mTvIntro.setText(data.content);
    }

}
