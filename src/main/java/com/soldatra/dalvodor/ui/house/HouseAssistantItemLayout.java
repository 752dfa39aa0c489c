/*
 * A list row showing one assistant's photo, name, number, rating, order count and intro, with
 * three click targets. onFinishInflate finds the child views and makes this view the click
 * listener of all three. setData fills the views and keeps the entity for later clicks. A click
 * while logged out opens login; otherwise the info area opens evaluations, the main button opens
 * ordering, and the ask button opens chat using chat_id.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseAssistantResponse;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.brivazo.tt.ui.activity.MessageActivity;

/**
 * Expects to be inflated from a layout with all the child ids looked up in onFinishInflate.
 */
public class HouseAssistantItemLayout extends LinearLayout implements View.OnClickListener {

    private SimpleDraweeView mIvHead;
    private TextView mTvName;
    private TextView mTvNum;
    private RatingBar mRbRate;
    private TextView mTvPoint;
    private TextView mTvTimes;
    private TextView mTvIntro;
    private View mBtn;
    private View mInfo;
    private View mBtnAsk;
    private HouseAssistantResponse.AssistantEntity mData;

    public HouseAssistantItemLayout(Context context) {
        super(context);
    }

    public HouseAssistantItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseAssistantItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HouseAssistantItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvHead = (SimpleDraweeView) findViewById(R.id.iv_head_assistant);
        mTvName = (TextView) findViewById(R.id.tv_name_assistant);
        mTvNum = (TextView) findViewById(R.id.tv_num_assistant);
        mRbRate = (RatingBar) findViewById(R.id.rb_rate_assistant);
        mTvPoint = (TextView) findViewById(R.id.tv_point_assistant);
        mTvTimes = (TextView) findViewById(R.id.tv_times_assistant);
        mTvIntro = (TextView) findViewById(R.id.tv_intro_assistant);
        mInfo = findViewById(R.id.rl_info);
        mBtn = findViewById(R.id.btn_assistant);
        mBtnAsk = findViewById(R.id.btn_assistant_ask);
        mBtn.setOnClickListener(this);
        mBtnAsk.setOnClickListener(this);
        mInfo.setOnClickListener(this);
    }

    public void setData(HouseAssistantResponse.AssistantEntity data) {
        mIvHead.setImageURL(data.photo);
        mTvName.setText(data.realname);
        mTvNum.setText(getResources().getString(R.string.assistant_gonghao, data.number_id));
        // grade must be a numeric string; "4.5" fills four and a half stars and is also shown as
        // text below.
        mRbRate.setRating(Float.parseFloat(data.grade));
        mTvPoint.setText(getResources().getString(R.string.assistant_pingjia, data.grade));
        mTvTimes.setText(getResources().getString(R.string.assistant_times_yuyue, data.order_num));
        mTvIntro.setText(data.intro);

        // Kept so onClick can read id and chat_id; setData has to run before any click.
        mData = data;
    }

    @Override
    public void onClick(View v) {
        // Every click target requires a login first, and the click does nothing else when logged
        // out.
        if (!DalvodorConfig.isLogin()) {
            LoginActivity.forward(getContext());
            return;
        }
        if (v.getId() == R.id.rl_info) {
            HouseOrderEvaluateActivity.forward(getContext(), mData.id);
        } else if (v.getId() == R.id.btn_assistant) {
            HouseOrderActivity.forward(getContext(), mData.id);
        } else if (v.getId() == R.id.btn_assistant_ask) {
            // chat_id is turned into a string before being passed on.
            MessageActivity.forward(getContext(), String.valueOf(mData.chat_id));
        }
    }
}
