/*
 * View holder for one viewing-record row. It shows the record time, lays out the record's houses
 * in a FlowLayout through HAdapter, and hands the whole record to a LookAssistItem.
 * ButterKnife.bind fills the three view fields in the constructor, and setInfo relies on them.
 */
package com.soldatra.dalvodor.other.look;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

public class LookVH extends AfViewHolder {

    TextView tvTime;
    FlowLayout fl1;
    LookAssistItem assistItem;

    LookInfo info;

    public LookVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setInfo(LookInfo info) {
        this.info = info;
        // A fresh HAdapter on every call means a rebound row never keeps the previous record's
        // houses.
        HAdapter adapter = new HAdapter();
        adapter.setDataList(info.lookpro);
        fl1.setAdapter(adapter);
        assistItem.setInfo(info);
        tvTime.setText(info.addtime);
    }

    public static class HAdapter extends AfBaseAdapter<LookInfo.THInfo> {

        /**
         * The cast requires look_list_item_house to inflate a LookHouseItem root; any other root
         * throws ClassCastException.
         */
        @Override
        public void onUpdateView(View itemView, int position) {
            ((LookHouseItem) itemView).setInfo(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.look_list_item_house;
        }
    }
}
