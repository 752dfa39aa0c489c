/*
 * A section layout that lists service entries inside a flow layout. onFinishInflate finds the
 * title, description, flow layout and submit view, and sets a click listener on the submit view
 * only when that view exists. setInfo clears the flow layout and inflates one DetailServiceItem
 * per entry, so each call replaces the earlier entries.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

import java.util.List;

public class DetailServiceLayout extends LinearLayout implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvDesc;
    private FlowLayout mFlFloor;
    private TextView mBtnSubmit;

    public DetailServiceLayout(Context context) {
        super(context);
    }

    public DetailServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailServiceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlFloor = (FlowLayout) findViewById(R.id.fl_floor);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null list throws on iteration; an empty list leaves the flow layout empty.
     */
    public void setInfo(List<HouseDetailResponse.ServiceInfo> list) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mFlFloor.removeAllViews();
        for (HouseDetailResponse.ServiceInfo info : list) {
            // The flow layout is passed as parent with attachToRoot false, so layout params come
            // from it but the view is attached only once, by addView below. The cast requires the
            // item layout's root to be a DetailServiceItem.
            DetailServiceItem view = (DetailServiceItem) inflater.inflate(R.layout.house_detail_service_item, mFlFloor,
                    false);
            view.setInfo(info);
            mFlFloor.addView(view);
        }
    }
}
