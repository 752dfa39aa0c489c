/*
 * Lists HouseInfo rows in the list_item_house_v1811 layout and keeps one HouseVH1811 in each row
 * view's tag.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;

import cn.soldemex.af.adapter.AfBaseAdapter;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseVH1811;

public class HouseAdapter extends AfBaseAdapter<HouseInfo> {

    @Override
    public void onUpdateView(View convertView, int position) {
        HouseInfo info = getItem(position);
        HouseVH1811 vh = (HouseVH1811) convertView.getTag();
        // A new row view has no tag yet, so the holder is built once here and reused each time the
        // view is recycled.
        if (vh == null) {
            vh = new HouseVH1811(convertView);
            convertView.setTag(vh);
        }
        vh.setInfo(info);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_house_v1811;
    }
}
