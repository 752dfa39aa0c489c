/*
 * Deprecated home page block that lists ZheKouInfo items in a horizontal RecyclerView under a
 * fixed title. After inflation it sets up rv with transparent 10 dp gaps, backed by RAdapter2,
 * which gets its rows from RDelegate and ViewHolder. setInfo passes the response's zhekou list to
 * setList, which hides the block for a null or empty list and otherwise swaps the adapter data and
 * shows the block. Tapping a row opens the house detail screen for that item's id.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.List;

/**
 * 首页 - 超值尾房抵扣券
 *
 */
@Deprecated
public class HomeZhekouLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private RecyclerView mListView;
    private View mLi;
    /**
     * helper and adapter2 are created only when rv exists in the inflated layout, and setList
     * relies on adapter2.
     */
    private RecyclerHelper helper;
    private RAdapter2 adapter2;

    public HomeZhekouLayout(Context context) {
        super(context);
    }

    public HomeZhekouLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeZhekouLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeZhekouLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (RecyclerView) findViewById(R.id.rv);
        // The title is set once here, and setInfo does not change it.
        mTvTitle.setText("超值尾房抵扣券");
        if (mListView != null) {
            helper = new RecyclerHelper(mListView);
            helper.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            helper.setItemDecoration(new ListDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
            // The transparent divider with a set height acts only as a gap between items.
            helper.setDividerColor(Color.TRANSPARENT);
            // The gap is 10 dp converted to pixels, for example 30 px at 3x density.
            helper.setDividerHeight(AppUtils.dp2px(getContext(), 10));

            adapter2 = new RAdapter2();
            helper.getRecyclerView().setAdapter(adapter2);
        }

        mLi = findViewById(R.id.list_item);
    }

    public void setInfo(HomePageResponse data) {
        // zhekou may be null; setList treats null the same as an empty list.
        setList(data.zhekou);
    }

    private void setList(List<HomePageResponse.ZheKouInfo> data) {
        int count = data == null ? 0 : data.size();
        if (count == 0) {
            setVisibility(GONE);
        } else {
            // The new list replaces the data and the whole list is redrawn; no per-item diff is
            // done.
            adapter2.setDataList(data);
            adapter2.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * One row of the list. ButterKnife fills its views through
     * HomeZhekouLayout$ViewHolder_ViewBinding, where tvTitle is optional.
     */
    public static class ViewHolder extends AfViewHolder {
        ImageView ivIcon;
        TextView tvDesc;
        TextView tvTitle;
        HomePageResponse.ZheKouInfo data;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon size is read right after inflation, before this row has been laid out, and
            // is passed to loadFresco in setInfo.
            if (ivIcon != null) {
                width = ivIcon.getMeasuredWidth();
                height = ivIcon.getMeasuredHeight();
            }
        }

        int width;
        int height;

        void setInfo(HomePageResponse.ZheKouInfo data) {
            // The stored item is what onClick uses to open the detail screen.
            this.data = data;
            Utils.loadFresco(ivIcon, data.image, width, height);
            if (tvTitle != null) {
                tvTitle.setText(data.title);
            }
            // For remain 5 the text reads 只剩 5 套, and it is then passed with a color to
            // V3Utils.hlnum before being shown.
            String str = String.format("只剩 %d 套", data.remain);
            tvDesc.setText(V3Utils.hlnum(str, 0, 0xFFFC3C07));
        }

        @Override
        public void onClick(View v) {
            // Only a tap on the whole row, with data already bound, opens the detail screen with
            // the id as text. super.onClick runs in every case.
            if (v == itemView && data != null) {
                HouseDetailActivity.go(getContext(), String.valueOf(data.id));
            }
            super.onClick(v);
        }
    }

    /**
     * It is static, so it holds no reference to the layout; it only casts the holder and forwards
     * the item.
     */
    private static class RDelegate extends AdapterDelegate<HomePageResponse.ZheKouInfo> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HomePageResponse.ZheKouInfo o, int pos) {
            // The cast relies on the holders for this delegate being ViewHolder, which matches
            // getViewHolderClass.
            ViewHolder vh = (ViewHolder) holder;
            vh.setInfo(o);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return ViewHolder.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_zhekou;
        }
    }

    private static class RAdapter2 extends AfRecyclerAdapter<HomePageResponse.ZheKouInfo> {
        public RAdapter2() {
            registerDelegate(new RDelegate());
        }

    }


}
