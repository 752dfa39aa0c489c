/*
 * Shows up to two floor plans from a house detail response in a flow layout, under a fixed title
 * and beside a "more" label that opens the full list. onFinishInflate looks up the child views, so
 * it has to run before setInfo, which reads them. setInfo fills the more label, with the house id
 * as its tag and the total count as its text. It then trims the floor list and passes it to
 * setList, which builds a new FloorAdapter or hides the whole view when the list is empty. The
 * ShareInfo stored at the end of setInfo is forwarded by onClick to HouseFloorListFragment.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.DetailSuiteWeiVH;
import com.soldatra.dalvodor.v4.FloorAdapter;
import com.soldatra.dalvodor.v4.FloorInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailSuite1Layout extends FrameLayout implements View.OnClickListener {
    
    private TextView mTvTitle;
    private FlowLayout mListView;
    private TextView mTvMore;
    private View mLi;
    private RecyclerHelper helper;
    private RAdapter2 adapter2;
    
    private int cellWidth;
    private int cellHeight;
    
    private TextView mTvNum;
    
    /**
     * Stays null until setInfo runs; onClick passes it on as is.
     */
    private ShareInfo shareInfo;
    
    public DetailSuite1Layout(Context context)
    {
        super(context);
    }
    
    public DetailSuite1Layout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public DetailSuite1Layout(Context context, AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    public DetailSuite1Layout(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        // tv_more may be absent from the inflated layout, so every use of mTvMore in this class is
        // null-checked.
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
            mTvMore.setVisibility(VISIBLE);
        }
        mListView = (FlowLayout) findViewById(R.id.rv);
        mTvTitle.setText("尾房户型");
        
        mTvNum = (TextView) findViewById(R.id.tv_num);
    }
    
    @Override
    public void onClick(View v) {
        if (v == mTvMore) {
            // The click event is logged only when the context is a HouseAbsDetailActivity; the
            // navigation below runs in either case.
            if (getContext() instanceof HouseAbsDetailActivity) {
                String eventId =
                        ((HouseAbsDetailActivity) getContext()).getTCEventId();
                V3Utils.onEvent(getContext(), eventId, "尾房查看更多点击量", HouseAbsDetailActivity.getPair(getContext()));
            }
            
            // The tag is the house id string that setInfo stored; this section passes 1 where
            // DetailSuite2Layout passes 2.
            HouseFloorListFragment
                    .go(getContext(), (String) v.getTag(), 1, shareInfo);
        }
    }
    
    public void setInfo(HouseDetailResponse data) {
        if (mTvMore != null) {
            // A null floors list counts as zero, so the label reads with a count of 0 and is
            // hidden.
            int total = data.floors == null ? 0 : data.floors.size();
            mTvMore.setTag(String.valueOf(data.id));
            mTvMore.setText(String.format("共%s个", total));
            // The label shows only when rows are cut off. With 5 floors it is visible with a count
            // of 5. With 2 floors it is gone, since both rows are already shown.
            mTvMore.setVisibility(
                    total > 2 ? VISIBLE : GONE
            );
        }
        // only the first two floor plans are shown here
        List<FloorInfo> floorList = new ArrayList<>();
        if (data.floors != null) {
            if (data.floors.size() <= 2) {
                floorList.addAll(data.floors);
            } else {
                floorList.add(data.floors.get(0));
                floorList.add(data.floors.get(1));
            }
        }
        // An empty floorList, for example from null floors, makes setList hide this whole section.
        setList(floorList);
        
        // data must be non-null, since its fields are read above; the stored ShareInfo is used
        // only on a later click.
        shareInfo = data.getPD();
    }
    
    /**
     * Each call replaces the FlowLayout's adapter with a fresh FloorAdapter rather than refilling
     * an existing one.
     */
    private void setList(List<FloorInfo> list) {
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            setVisibility(GONE);
        } else {
            FloorAdapter adapter = new FloorAdapter();
            adapter.setDataList(list);
            mListView.setAdapter(adapter);
            setVisibility(VISIBLE);
        }
    }
    
    private class RAdapter2 extends AfRecyclerAdapter<FloorInfo> {
        
        public RAdapter2() {
            registerDelegate(new RDelegate());
        }
    }
    
    /**
     * Binds each FloorInfo into a DetailSuiteWeiVH inflated from list_item_productdetail_sute_wei,
     * passing in the cellWidth and cellHeight fields.
     */
    private class RDelegate extends AdapterDelegate<FloorInfo> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, FloorInfo item,
                int pos) {
            DetailSuiteWeiVH holder = (DetailSuiteWeiVH) vh;
            holder.setInfo(item, cellWidth, cellHeight);
        }
        
        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return DetailSuiteWeiVH.class;
        }
        
        @Override
        public int getLayout() {
            return R.layout.list_item_productdetail_sute_wei;
        }
    }
}
