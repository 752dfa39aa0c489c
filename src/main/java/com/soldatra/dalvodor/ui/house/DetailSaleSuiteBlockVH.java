/*
 * View holder for the special-price suites block on a house detail page. setInfo shows the title,
 * subtitle and total count, fills a FlowLayout with at most four suite cards through
 * SaleSuiteAdapter, and sets up the subscribe button. Tapping the count opens
 * DetailSaleSuiteFragment with the same house, so setInfo must run before that click. ButterKnife
 * binds the view fields in the constructor.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.other.subscribe.SubscribeBtnVH;

/**
 * 楼盘详情特价房模块
 */
public class DetailSaleSuiteBlockVH extends AfViewHolder {

    TextView tvTitle;
    TextView tvDesc;
    TextView tvMore;
    FlowLayout listView;
    TextView btnSubscribe;
    /**
     * Created only when the subscribe button was bound; setInfo uses it without a null check.
     */
    SubscribeBtnVH subscribeBtnVH;
    /**
     * Kept by setInfo so that a tap on tvMore can pass the same house to the full list.
     */
    HouseDetailResponse info;

    public DetailSaleSuiteBlockVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (tvMore != null) {
            tvMore.setOnClickListener(this);
        }
        if (btnSubscribe != null) {
            subscribeBtnVH = new SubscribeBtnVH(btnSubscribe);
        }
    }

    @Override
    public void onClick(View view) {
        // The house goes to the full list screen, and the base class's click handling still runs
        // afterwards.
        if (view == tvMore) {
            DetailSaleSuiteFragment.go(getContext(), info);
        }
        super.onClick(view);
    }

    public void setInfo(HouseDetailResponse info) {
        this.info = info;
        if (info.special_suites != null) {
            tvTitle.setText(info.special_suites.getTitle());
            tvDesc.setText(info.special_suites.getSub_title());
            // size counts every suite, while the adapter shows at most four. For example, 7 suites
            // show "共7套" with four cards and tvMore visible (7 > 4), while 3 suites show three
            // cards and tvMore is hidden.
            int size = info.special_suites.getLists().size();

            tvMore.setText(String.format("共%d套", size));
            SaleSuiteAdapter adapter = new SaleSuiteAdapter();
            adapter.setHouseInfo(info);
            adapter.setDataList(info.special_suites.getLists());
            listView.setAdapter(adapter);
            if (size > 0) {
                itemView.setVisibility(View.VISIBLE);
                tvMore.setVisibility(size > 4 ? View.VISIBLE : View.GONE);
            } else
                itemView.setVisibility(View.GONE);
            // The text changes only when is_subscribe is 1; otherwise the button keeps whatever
            // text it already has.
            if (info.is_subscribe == 1) {
                btnSubscribe.setText("已订阅该楼盘特价房动态");
            }
            // The subscribe config receives the house and its document before it is attached to
            // this holder.
            subscribeBtnVH.getSubConfig().subscribable = info;
            subscribeBtnVH.getSubConfig().document = info.document;
            subscribeBtnVH.getSubConfig().postAttachLayout(this);
        } else {
            // With no special_suites block, the whole item is hidden.
            itemView.setVisibility(View.GONE);
        }

    }

    public HouseDetailResponse getInfo() {
        return info;
    }

    /**
     * Adapter for the block's FlowLayout that caps the visible suite cards at four.
     */
    public static class SaleSuiteAdapter extends AfBaseAdapter<DetailSaleSuiteInfo.ListsBean> {

        private HouseDetailResponse houseInfo;

        @Override
        public int getCount() {
            // For example, 10 items give a count of 4, and 2 items give 2.
            return Math.min(super.getCount(), 4);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_detail_sale_suite;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            // A new DetailSaleSuiteVH is built on the row view at every update, and the house is
            // set before the suite item.
            DetailSaleSuiteVH vh = new DetailSaleSuiteVH(convertView);
            vh.setHouseInfo(houseInfo);
            vh.setInfo(getItem(position));
        }

        public void setHouseInfo(HouseDetailResponse houseInfo) {
            this.houseInfo = houseInfo;
        }

        public HouseDetailResponse getHouseInfo() {
            return houseInfo;
        }
    }
}
