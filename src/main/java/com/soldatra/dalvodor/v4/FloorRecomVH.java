/*
 * Shows a titled block of floor plans in a list, and hides the whole item when there are none.
 * setHost picks a title and a source code from the host activity. setInfo hands that code to a
 * fresh FloorAdapter, so setHost must be called before setInfo for the code to reach the adapter.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;

import com.soldatra.dalvodor.ui.house.HouseFloor1Activity;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;

import java.util.List;

public class FloorRecomVH extends AfViewHolder {

    TextView tvTitle;
    TextView tvMore;
    AutoHeightListView listView;
    private int source = 0;

    public FloorRecomVH(View itemView) {
        super(itemView);
        // ButterKnife fills the view fields here, so this call must come before tvTitle is used on
        // the next line.
        ButterKnife.bind(this, itemView);
        tvTitle.setText("本楼盘相同户型");
    }

    /**
     * Other hosts keep the default title and source 0.
     */
    public void setHost(BaseActivity host) {
        if (host instanceof HouseFloor1Activity) {
            tvTitle.setText("其它楼盘相同户型");
            source = 1;
        } else if (host instanceof HouseFloorActivity) {
            tvTitle.setText("其它楼盘相同户型");
            source = 2;
        }
    }

    public void setInfo(List<FloorInfo> list) {
        if (list == null || list.isEmpty()) {
            itemView.setVisibility(View.GONE);
        } else {
            FloorAdapter adapter = new FloorAdapter();
            adapter.setSource(source);
            adapter.setDataList(list);
            listView.setAdapter(adapter);
            itemView.setVisibility(View.VISIBLE);
        }

    }

}
