/*
 * Shows a titled block of recommended houses. onFinishInflate looks up the title, an AutoPlayView
 * pager, a horizontal RecyclerView, a submit button and a single list item view, and wires up only
 * the optional ones the layout contains. setList picks among them by list size: nothing, the
 * single item view, or the RecyclerView adapter. Items in both the pager and the list are filled
 * through the nested ViewHolder, whose item click opens HouseDetailActivity for that item's id.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.List;

public class SuiteRecomLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private AutoPlayView mAutoPlay;
    private RecyclerView mListView;
    private TextView mBtnSubmit;
    private View mLi;

    private RecyclerHelper helper;
    private RAdapter2 adapter2;

    public SuiteRecomLayout(Context context) {
        super(context);
    }

    public SuiteRecomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteRecomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteRecomLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title view is used without a null check here and in setTitle, so the inflated layout
        // must contain tv_title. The pager, list and button are optional.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mAutoPlay = (AutoPlayView) findViewById(R.id.auto_play);
        mListView = (RecyclerView) findViewById(R.id.rv);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
        mTvTitle.setText("浏览此房源的人还关注");
        if (mAutoPlay != null) {
            mAutoPlay.setAdapter(new RAdapter());
            // The pager gets its adapter but is left stopped.
            mAutoPlay.setAutoStart(false);
        }
        if (mListView != null) {
            // helper and adapter2 are created only when rv exists, so they stay null in layouts
            // without it.
            helper = new RecyclerHelper(mListView);
            helper.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            // The divider's orientation matches the horizontal layout manager, giving a white 10dp gap between
            // items.
            helper.setItemDecoration(
                    new ListDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
            helper.setDividerColor(Color.WHITE);
            helper.setDividerHeight(AppUtils.dp2px(getContext(), 10));
            adapter2 = new RAdapter2();
            helper.getRecyclerView().setAdapter(adapter2);
        }

        mLi = findViewById(R.id.list_item);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            // The button's tag is read as a String house code. The context is cast to
            // BaseActivity, so this layout must be hosted in one.
            String code = (String) v.getTag();
            HouseDetailActivity.go((BaseActivity) getContext(), code);
        }
    }

    /**
     * Only replaces the title; the response itself is not read.
     */
    public void setInfo(HouseDetailResponse response) {
        setTitle("浏览此楼盘的人还关注");
    }


    public void setInfo(HouseSuiteDetailInfo response) {

    }

    private void setList(List<HouseListV3Controller.HouseInfo> list) {
        // A null list counts as size 0. Example: size 0 hides the whole layout; size 1 binds the
        // item into mLi and shows it; size 3 hides mLi and hands all three items to adapter2 for
        // the horizontal list.
        int size = list == null ? 0 : list.size();
        if (size == 0) {
            setVisibility(View.GONE);
        } else if (size == 1) {
            // Each call creates a new ViewHolder around mLi, which binds its fields to views
            // inside mLi.
            ViewHolder holder = new ViewHolder(mLi);
            holder.setInfo(list.get(0));
            mLi.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            mLi.setVisibility(View.GONE);
            adapter2.setDataList(list);
            // The whole data list is replaced, so the whole list is redrawn instead of single
            // items.
            adapter2.notifyDataSetChanged();
            setVisibility(View.VISIBLE);
        }


    }

    private static class RAdapter
            extends AutoPlayView.LoopPagerAdapter<HouseListV3Controller.HouseInfo> {

        @Override
        public int getLayout() {
            return R.layout.suite_detail_recom_list_item;
        }

        @Override
        public void onUpdateView(View v, int p) {
            // The holder is cached in the view's tag, so a page view the pager reuses is bound
            // only once and afterwards just refilled.
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            holder.setInfo(this.getItem(p));
        }
    }

    private static class RAdapter2 extends AfRecyclerAdapter<HouseListV3Controller.HouseInfo> {

        public RAdapter2() {
            // The single delegate builds ViewHolder items from suite_detail_recom_list_item, the
            // same layout the pager uses, so both paths fill items through ViewHolder.setInfo.
            this.registerDelegate(new RDelegate());
        }
    }

    private static class RDelegate extends AdapterDelegate<HouseListV3Controller.HouseInfo> {


        public RDelegate() {
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, HouseListV3Controller.HouseInfo h,
                int position) {
            ViewHolder holder = (ViewHolder) vh;
            holder.setInfo(h);
        }


        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return ViewHolder.class;
        }

        @Override
        public int getLayout() {
            return R.layout.suite_detail_recom_list_item;
        }
    }

    public static class ViewHolder extends AfViewHolder {

        ImageView ivIcon;
        TextView tvPrice;
        TextView tvPrice1;
        TextView tvTitle;
        HouseListV3Controller.HouseInfo data;
        /**
         * These keep the icon's measured size from construction time; setInfo passes them to
         * loadFresco as the image size.
         */
        int width;
        int height;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (ivIcon != null) {
                width = ivIcon.getMeasuredWidth();
                height = ivIcon.getMeasuredHeight();
            }
        }

        void setInfo(HouseListV3Controller.HouseInfo info) {
            // data is stored so that onClick can open this item's details later.
            this.data = info;
            Utils.loadFresco(ivIcon, info.cover_url, width, height);
            if (tvTitle != null) {
                tvTitle.setText(info.title);
            }
            // hlnum gets the price range and a 17sp size converted to pixels.
            tvPrice.setText(
                    V3Utils.hlnum(info.getPriceRange(), AppUtils.sp2px(getContext(), 17), 0));
            // An empty or null avg_price shows a single space. Otherwise the text is the fixed
            // label prefix followed by avg_price.
            tvPrice1.setText(V3Utils.hlnum(
                    TextUtils.isEmpty(info.avg_price) ? " " : "均价：" + info.avg_price, 0,
                    0));
        }

        @Override
        public void onClick(View v) {
            // Only clicks on the whole item open details, and only after setInfo has stored data.
            // The numeric id is passed as a String.
            if (v == itemView) {
                if (this.data != null) {
                    HouseDetailActivity.go(getContext(), String.valueOf(this.data.id));
                }
            }

            // The superclass handler still receives every click afterwards.
            super.onClick(v);
        }
    }
}
