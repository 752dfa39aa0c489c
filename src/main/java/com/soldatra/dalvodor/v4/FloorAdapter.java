/*
 * Adapts FloorInfo items to list rows. It picks one of two row layouts by source and binds each
 * row through a new FloorItemVH1904.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;

import cn.soldemex.af.adapter.AfBaseAdapter;

import com.soldatra.dalvodor.R;

public class FloorAdapter extends AfBaseAdapter<FloorInfo> {

    private int source;

    @Override
    public int getLayout() {
        // source starts at 0, so list_item_floor_1904 is used until setSource gets a positive
        // value.
        if (source > 0) {
            return R.layout.list_item_floor_1904_2;
        }
        return R.layout.list_item_floor_1904;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public void onUpdateView(View view, int index) {
        FloorItemVH1904 vh = new FloorItemVH1904(view);
        vh.setSource(source);
        vh.setInfo(getItem(index));
    }
}
