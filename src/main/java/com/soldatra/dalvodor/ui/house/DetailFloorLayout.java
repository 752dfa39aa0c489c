/*
 * Shows a house's floor plans as tappable cards inside a FlowLayout, plus a button that opens the
 * full floor list. onFinishInflate looks up the child views, setInfo fills the cards and tags each
 * view with its data, and onClick reads those tags back to choose the screen to open. Views carry
 * their own data through setTag, so no other state is kept.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.FloorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailFloorLayout extends RoundFrameLayout implements View.OnClickListener {
    private TextView mTvTitle;
    private FlowLayout mFlFloor;
    private TextView mBtnSubmit;

    public DetailFloorLayout(Context context) {
        super(context);
    }

    public DetailFloorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailFloorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailFloorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlFloor = (FlowLayout) findViewById(R.id.fl_floor);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);

        // setInfo relies on mFlFloor and mBtnSubmit having been found here, since it uses them
        // directly.
        if (mTvTitle != null) {
            mTvTitle.setText("户型分析");
        }
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The button's tag is the house id string; every other click comes from a floor card whose
        // tag is a FloorInfo.
        if (v == mBtnSubmit) {
            // The analytics event is sent only when hosted by a HouseAbsDetailActivity; the
            // navigation below runs either way but needs the context to be a BaseActivity.
            if (getContext() instanceof HouseAbsDetailActivity) {
                String eid = ((HouseAbsDetailActivity) getContext()).getTCEventId();
                V3Utils.onEvent(getContext(), eid, "查看全部户型点击量", HouseAbsDetailActivity.getPair(getContext()));
            }
            String id = (String) v.getTag();
            BaseActivity act = (BaseActivity) getContext();
            Intent intent = FragmentActivity.create(act, HouseFloorListFragment.class, false);
            intent.putExtra("af.id", String.valueOf(id));
            act.startActivity(intent);
        } else {
            FloorInfo info = (FloorInfo) v.getTag();
            HouseFloorActivity.go(getContext(), String.valueOf(info.id));
        }
    }

    public void setInfo(List<FloorInfo> infos, String id, int total) {
        // Old cards are removed first, so calling setInfo again replaces them rather than
        // appending.
        mFlFloor.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < infos.size(); i++) {
            FloorInfo info = infos.get(i);
            View view = inflater.inflate(R.layout.house_detail_floor_item, mFlFloor, false);
            ((TextView) view.findViewById(R.id.tv_price)).setText(String.valueOf(info.getP()));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(info.floor);
            ImageView image = (ImageView) view.findViewById(R.id.iv_image);
            ImageLoader.getInstance().displayImage(info.cover_url, image);
            mFlFloor.addView(view);
            view.setOnClickListener(this);
            view.setTag(info);
        }
        // The id tag is what onClick passes to the list fragment; for example total 12 puts 12
        // into the %d slot of the label.
        mBtnSubmit.setTag(id);
        mBtnSubmit.setText(String.format("查看全部%d个户型", total));
    }
}
