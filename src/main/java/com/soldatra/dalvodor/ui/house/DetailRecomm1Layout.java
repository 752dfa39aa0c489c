/*
 * Custom LinearLayout that shows a titled list of recommendations, either house listings through
 * HouseAdapter or suites through SuiteRecomAdapter. onFinishInflate has to run before any setter,
 * because it finds the title and list views and sets the default title. Each list setter builds a
 * new adapter, installs it on the ListView and hides the whole layout when there is nothing to
 * show. The other methods only change the title text.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.v4.FloorWeiDetailInfo;
import com.soldatra.dalvodor.v4.HouseAdapter;
import com.soldatra.dalvodor.v4.SuiteInfo2;
import com.soldatra.dalvodor.v4.SuiteRecomAdapter;

import java.util.List;

public class DetailRecomm1Layout extends LinearLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private ListView mListView;

    public DetailRecomm1Layout(Context context) {
        super(context);
    }

    public DetailRecomm1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailRecomm1Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailRecomm1Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.listView);
        mTvTitle.setText("周边楼盘推荐");
    }

    public void setInfo(HouseDetailResponse info) {
        // When hasRecom is true, the list overload fills the adapter and sets visibility from its
        // count, and the VISIBLE on the next line replaces that choice.
        if (info.hasRecom()) {
            setInfo(info.recommends);
            setVisibility(VISIBLE);
        } else
            setVisibility(GONE);
    }

    /**
     * Only the title changes here; the list contents and the visibility stay as they were.
     */
    public void setInfo(FloorWeiDetailInfo info) {
        mTvTitle.setText("相同户型推荐");
    }

    public void setSuiteList(List<SuiteInfo2> list) {
        // A null list and an empty list both count as size 0, and in either case the layout is
        // hidden without creating an adapter.
        int size = list == null ? 0 : list.size();
        if (size == 0) setVisibility(GONE);
        else {
            SuiteRecomAdapter adapter = new SuiteRecomAdapter();
            adapter.setDataList(list);
            mListView.setAdapter(adapter);
            setVisibility(VISIBLE);
        }

    }

    public void setInfo(List<com.soldatra.dalvodor.v4.HouseInfo> list) {
        HouseAdapter adapter = new HouseAdapter();
        adapter.setDataList(list);
        mListView.setAdapter(adapter);
        // Visibility follows the adapter's count after setDataList, so a list with no items hides
        // the layout.
        setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
    }

    public void setTitle1() {
        // Sets only the title and leaves the adapter untouched.
        mTvTitle.setText("相同户型其他楼盘推荐");
    }

    @Override
    public void onClick(View v) {
    }
}
