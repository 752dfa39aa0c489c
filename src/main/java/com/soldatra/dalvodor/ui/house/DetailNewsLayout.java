/*
 * Shows up to two news entries on a property detail page and opens the full news list on request.
 * setInfo binds items 0 and 1 of all_news to the first two existing children of the flow container
 * through DetailNewsVH and hides the children it does not use. It also hides the whole card when
 * there is no news. Clicks on the more text and the more button, and item taps routed through the
 * Callback interface, all reach onClick. Once setInfo has stored the response, onClick starts
 * HouseNewsListFragment with the property id and the response as extras.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseNewsListController;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;

import java.util.List;

public class DetailNewsLayout extends RoundFrameLayout implements View.OnClickListener, DetailNewsVH.Callback {
    private TextView mTvTitle;
    private TextView mTvMore;
    private FlowLayout mListView;
    private RoundButton mBtnMore;
    /**
     * Set at the end of every setInfo call; onClick does nothing while it is null.
     */
    HouseDetailResponse detail;

    public DetailNewsLayout(Context context) {
        super(context);
    }

    public DetailNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNewsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailNewsLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null) {
            // Default title; setInfo replaces it only for responses where isWei is true.
            mTvTitle.setText("楼盘动态");
        }
        mTvMore = (TextView) findViewById(R.id.tv_more);
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
            mTvMore.setVisibility(VISIBLE);
        }

        mListView = (FlowLayout) findViewById(R.id.fl);
        mBtnMore = (RoundButton) findViewById(R.id.btn_moving_more);
        // Unlike the title and the more text, the button is not null-checked, so the layout must
        // contain it.
        mBtnMore.setOnClickListener(this);
    }

    public void setInfo(HouseDetailResponse detail) {
        if (detail.isWei()) {
            mTvTitle.setText("尾盘动态");
        }
        List<HouseNewsListController.NewItem> list = detail.all_news;
        // A null or empty list hides the whole card; the response is still stored at the end of
        // the method.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
        } else {
            int size = list.size();

            // The container must already hold at least two children. Child 1 shows item 1 and
            // child 0 shows item 0, and any later items are ignored. With one item, child 1 is
            // hidden.
            if (size >= 2) {
                View item2 = mListView.getChildAt(1);
                item2.setVisibility(VISIBLE);
                // A new holder is bound on each call; setHost makes a tap on the item call back
                // into this layout.
                DetailNewsVH holder2 = new DetailNewsVH(item2);
                holder2.setHost(this);
                holder2.setInfo(list.get(1));
            } else {
                mListView.getChildAt(1).setVisibility(GONE);
            }

            if (size >= 1) {
                View item1 = mListView.getChildAt(0);
                item1.setVisibility(VISIBLE);
                DetailNewsVH holder1 = new DetailNewsVH(item1);
                holder1.setHost(this);
                holder1.setInfo(list.get(0));
            } else {
                mListView.getChildAt(0).setVisibility(GONE);
            }

            setVisibility(VISIBLE);
            mTvMore.setVisibility(VISIBLE);
        }
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if ((v == mBtnMore || v == mTvMore) && detail != null) {
            // The context must be a BaseActivity or the cast fails.
            BaseActivity activity = (BaseActivity) getContext();
            Intent intent = FragmentActivity.create(activity, HouseNewsListFragment.class, false);
            // The id goes as a string, and the whole response goes as an extra, which requires it
            // to be Serializable or Parcelable.
            intent.putExtra("af.id", String.valueOf(detail.id));
            intent.putExtra("af.data", detail);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onClick() {
        // Item taps arrive here without a view, so they are handled as if the more button had been
        // pressed.
        this.onClick(mBtnMore);
    }
}
