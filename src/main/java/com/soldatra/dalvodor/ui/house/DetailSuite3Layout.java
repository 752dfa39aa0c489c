/*
 * Lists every suite from a FloorWeiDetailInfo or a HouseSuiteDetailInfo in a RecyclerView with
 * dividers, and hides itself when the list is empty. Unlike the two-item suite layouts, it creates
 * one RAdapter2 in onFinishInflate and refills that same adapter on each setInfo or setInfo1 call.
 * onFinishInflate must therefore run before either setter. The more label ends up hidden, and
 * clicks have no effect.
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
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.v4.DetailSuiteWeiVH;
import com.soldatra.dalvodor.v4.FloorInfo;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;

import java.util.List;

public class DetailSuite3Layout extends FrameLayout implements View.OnClickListener {
    
    private TextView mTvTitle;
    private RecyclerView mListView;
    private TextView mTvMore;
    private View mLi;
    private RecyclerHelper helper;
    private RAdapter2 adapter2;
    
    private int cellWidth;
    private int cellHeight;
    private TextView mTvNum;
    
    public DetailSuite3Layout(Context context)
    {
        super(context);
    }
    
    public DetailSuite3Layout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public DetailSuite3Layout(Context context, AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    public DetailSuite3Layout(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMore =(TextView)findViewById(R.id.tv_more);
        if (mTvMore != null) {
            mTvMore.setOnClickListener(this);
            mTvMore.setVisibility(VISIBLE);
        }
        // Whatever the block above did, the more label ends up hidden.
        mTvMore.setVisibility(View.GONE);
        mListView = (RecyclerView) findViewById(R.id.rv);
        
        mTvTitle.setText("本楼盘相同户型");
        
        // adapter2 is created only inside this block, and setList depends on it for any non-empty
        // list.
        if (mListView != null) {
            helper = new RecyclerHelper(mListView);
            // Dividers take the divider color resource and a height of 1 through RecyclerHelper.
            helper.setDividerColor(AppUtils.getColor(getContext(), R.color.divider));
            helper.setDividerHeight(1);
            adapter2 = new RAdapter2();
            helper.getRecyclerView().setAdapter(adapter2);
        }
        
        mLi = findViewById(R.id.list_item);
        mTvNum =(TextView)findViewById(R.id.tv_num);
        // The section starts visible; setList hides it when it receives an empty or null list.
        setVisibility(VISIBLE);
    }
    
    @Override
    public void onClick(View v) {
    
    }
    
    /**
     * Both setters feed the same setList, and data must be non-null in each.
     */
    public void setInfo(FloorWeiDetailInfo data) {
        setList(data.suites);
    }
    
    public void setInfo1(HouseSuiteDetailInfo data) {
        setList(data.suites);
    }
    
    /**
     * A null or empty list hides the section. Otherwise the same adapter gets the new data and
     * notifyDataSetChanged rebinds every row. With 4 suites, all 4 rows are shown, with no
     * two-item cap.
     */
    private void setList(List<FloorInfo> list) {
        int count = list == null ? 0 : list.size();
        if (count == 0) {
            setVisibility(GONE);
        } else {
            adapter2.setDataList(list);
            adapter2.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }
    
    private class RAdapter2 extends AfRecyclerAdapter<FloorInfo> {
        
        public RAdapter2() {
            registerDelegate(new RDelegate());
        }
    }
    
    /**
     * Each row is a DetailSuiteWeiVH from list_item_productdetail_sute_wei and receives the cell
     * size fields.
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
