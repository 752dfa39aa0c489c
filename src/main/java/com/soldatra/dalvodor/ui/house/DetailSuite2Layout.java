/*
 * Shows the first two floor plans of a house detail response in a flow layout, with a "more" label
 * that opens the full list through HouseFloorListFragment. onFinishInflate looks up the views,
 * sets the default title and makes the section visible. setInfo may swap the title when the host
 * activity reports a special price. It then fills the more label, trims the floor list and passes
 * it to setList, which replaces the adapter or hides the section. The ShareInfo that setInfo
 * stores is read later by onClick.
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
import com.soldatra.dalvodor.v4.DetailSuite2VH;
import com.soldatra.dalvodor.v4.FloorAdapter;
import com.soldatra.dalvodor.v4.FloorInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailSuite2Layout extends FrameLayout implements View.OnClickListener {
    
    private TextView mTvTitle;
    private FlowLayout mListView;
    private TextView mTvMore;
    private View mLi;
    private RecyclerHelper helper;
    private RAdapter2 adapter2;
    
    private int cellWidth;
    private int cellHeight;
    
    private TextView mTvNum;
    
    private ShareInfo shareInfo;
    
    public DetailSuite2Layout(Context context)
    {
        super(context);
    }
    
    public DetailSuite2Layout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public DetailSuite2Layout(Context context, AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    public DetailSuite2Layout(Context context, AttributeSet attrs,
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
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
            mTvMore.setVisibility(VISIBLE);
        }
        mListView = (FlowLayout) findViewById(R.id.rv);
        mTvTitle.setText("主力户型");
        
        mTvNum = (TextView) findViewById(R.id.tv_num);
        // The section starts out visible; setInfo hides it again through setList when there are no
        // floors.
        setVisibility(VISIBLE);
    }
    
    @Override
    public void onClick(View v) {
        if (v == mTvMore) {
            if (getContext() instanceof HouseAbsDetailActivity) {
                String eventId =
                        ((HouseAbsDetailActivity) getContext()).getTCEventId();
                V3Utils.onEvent(getContext(), eventId, "新房查看更多点击量", HouseAbsDetailActivity.getPair(getContext()));
            }
            
            // Forwards the house id tag from setInfo, mode 2 and the stored shareInfo; shareInfo
            // is null if no setInfo call came first.
            HouseFloorListFragment
                    .go(getContext(), (String) v.getTag(), 2, shareInfo);
        }
    }
    
    public void setInfo(HouseDetailResponse data) {
        boolean isXTJ = false;
        // Only a HouseDetailActivity host can report the special price; with any other context the
        // title from onFinishInflate stays.
        if (getContext() instanceof HouseDetailActivity ) {
            isXTJ = ((HouseDetailActivity) getContext()).hasXinTejia();
        }
        // The title is replaced here but never restored, so a later call with the flag false keeps
        // this title.
        if (isXTJ) {
            mTvTitle.setText("特价户型");
        }
        
        if (mTvMore != null) {
            // A null floors list counts as zero total.
            int total = data.floors == null ? 0 : data.floors.size();
            mTvMore.setTag(String.valueOf(data.id));
            mTvMore.setText(String.format("共%s个", total));
            // Visible only when more than two floors exist: a total of 3 shows the label, while 0
            // to 2 hide it.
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
        // setList hides the section when floorList is empty.
        setList(floorList);
        
        // Kept for onClick; data must not be null, as it was already dereferenced above.
        shareInfo = data.getPD();
    }
    
    private void setList(List<FloorInfo> list) {
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            setVisibility(GONE);
        } else {
            // A fresh FloorAdapter is built and installed on every setInfo call.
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
     * Binds each FloorInfo into a DetailSuite2VH inflated from list_item_detail_suite2, along with
     * the cell size fields.
     */
    private class RDelegate extends AdapterDelegate<FloorInfo> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder vh, FloorInfo item,
                int pos) {
            DetailSuite2VH holder = (DetailSuite2VH) vh;
            holder.setInfo(item, cellWidth, cellHeight);
        }
        
        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return DetailSuite2VH.class;
        }
        
        @Override
        public int getLayout() {
            return R.layout.list_item_detail_suite2;
        }
    }
}
