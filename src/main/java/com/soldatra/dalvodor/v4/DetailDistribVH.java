/*
 * Shows one group of suites as a titled, horizontally scrolling row. The constructor builds an
 * inner RecyclerView with RAdapter2 once, and setInfo fills the title and hands the group's list
 * to that adapter. setInfo also computes the card size into the static cw and ch, which RDelegate
 * reads for every inner item. Those values must be set before the inner items bind, and they are
 * shared by all instances.
 */
package com.soldatra.dalvodor.v4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseDistribController;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;

public class DetailDistribVH extends AfViewHolder {
    TextView tvTitle;
    RecyclerView mListView;
    RecyclerHelper helper;
    RAdapter2 adapter2;

    HouseDistribController.Hu data;

    public DetailDistribVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The inner list is set up only when mListView was bound. Its divider color and height are
        // set to white and 10dp.
        if (mListView != null) {
            helper = new RecyclerHelper(mListView);
            helper.setLinearLayoutManager(RecyclerView.HORIZONTAL);
            helper.setItemDecoration(new ListDividerItemDecoration(getContext(), 0));
            helper.setDividerColor(getContext().getResources().getColor(R.color.white));
            helper.setDividerHeight(AppUtils.dp2px(getContext(), 10));
            adapter2 = new RAdapter2();
            helper.getRecyclerView().setAdapter(adapter2);
        }
    }


    int height;
    int width;
    public static int cw, ch;

    public void setInfo(HouseDistribController.Hu data) {
        this.data = data;
        int paddingLeft = mListView.getPaddingLeft();
        // Takes the screen width, subtracts both side paddings and two 16dp margins, then halves
        // it. For example, a 1080px screen with 20px padding and 16dp = 48px gives (1080 - 40 -
        // 96) / 2 = 472. ch keeps a 150:95 ratio: 472 * 95 / 150 = 298 after integer division.
        cw = (AppUtils.getScreenWidth(getContext()) - paddingLeft * 2 - AppUtils.dp2px(getContext(), 16) * 2) / 2;
        ch = cw * 95 / 150;
        ViewGroup.LayoutParams p = itemView.getLayoutParams();
        itemView.setLayoutParams(p);
        // The title joins hu and area with an m² suffix, followed by the number of suites in
        // lists.
        tvTitle.setText(String.format("%s  %sm²  %s套", data.hu, data.area, data.lists.size()));
        adapter2.setDataList(data.lists);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only a click on the whole row navigates, and only after setInfo has stored data. The
        // floor page is always opened with the fixed id "0", and super.onClick runs in every case.
        if (v == itemView) {
            if (data != null) {
                HouseFloorActivity.go(getContext(), "0");
            }

        }
        super.onClick(v);
    }

    public static class RDelegate extends AdapterDelegate<HouseDistribController.Suite> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HouseDistribController.Suite info, int position) {
            DetailDistrib1VH vh = (DetailDistrib1VH) holder;
            vh.setInfo(info, cw, ch);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return DetailDistrib1VH.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_distrib_item_detail_hu;
        }
    }

    public static class RAdapter2 extends AfRecyclerAdapter<HouseDistribController.Suite> {

        public RAdapter2() {
            registerDelegate(new RDelegate());
        }
    }
}
