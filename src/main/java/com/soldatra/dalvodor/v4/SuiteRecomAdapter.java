/*
 * List adapter that displays SuiteInfo2 items in the list_item_suite_v1811 layout, delegating
 * every row to a SuiteVH1811 view holder.
 */
package com.soldatra.dalvodor.v4;

import android.view.View;

import cn.soldemex.af.adapter.AfBaseAdapter;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.suite.SuiteVH1811;

public class SuiteRecomAdapter extends AfBaseAdapter<SuiteInfo2> {

    @Override
    public void onUpdateView(View view, int position) {
        // The holder is cached in the row's tag, so a recycled row reuses it and only the first
        // use of a view creates one.
        SuiteVH1811 vh = (SuiteVH1811) view.getTag();
        if (vh == null) {
            vh = new SuiteVH1811(view);
            view.setTag(vh);
        }
        SuiteInfo2 info = getItem(position);
        vh.setInfo(info);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_suite_v1811;
    }
}
