/*
 * A home-page list row that shows up to two special-news items from HomePageResponse.special_news,
 * plus a more link that opens SpecialHouseStateFragment. The constructor binds the views and
 * registers the holder as the link's click listener. setInfo fills or hides the row, and getInfo
 * returns the last response passed in.
 */
package com.soldatra.dalvodor.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.SpecialHouseStateFragment;
import com.soldatra.dalvodor.ui.house.SpecialHouseStateItem;

public class HomeSpecialStateLayoutVH extends AfViewHolder {
    
    @BindView(R.id.tv_title)
    TextView                    tvTitle;
    @BindView(R.id.tv_more)
    TextView                    tvMore;
    @BindView(R.id.view1)
    SpecialHouseStateItem       view1;
    @BindView(R.id.view2)
    SpecialHouseStateItem       view2;
    private HomePageResponse info;
    
    HomePageResponse.Xianshi xianshi;
    
    public HomeSpecialStateLayoutVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvMore.setOnClickListener(this);
    }
    
    public void setInfo(HomePageResponse info) {
        this.info = info;
        // A null block, a null list or an empty list hides the entire row. With one item, view1 is
        // filled and view2 and the more link are hidden. With two or more items, view2 shows the
        // second item and the link appears; items past the second are not shown.
        if (info.special_news != null && info.special_news.list != null && info.special_news.list.size() > 0) {
            HomePageResponse.HomeBlock block = info.special_news;
            tvTitle.setText(block.title);
            if (block.list.size() > 1) {
                view2.setVisibility(View.VISIBLE);
                view2.setInfo((HomePageResponse.HomeSpecialNews) block.list.get(1));
            } else {
                view2.setVisibility(View.GONE);
            }
            view1.setVisibility(View.VISIBLE);
            view1.setInfo((HomePageResponse.HomeSpecialNews) block.list.get(0));
            itemView.setVisibility(View.VISIBLE);
            tvMore.setVisibility(block.list.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v == tvMore) {
            SpecialHouseStateFragment.go(getContext());
        }
        super.onClick(v);
    }
    
    public void setGone(String tag) {
    }
    
    public HomePageResponse getInfo() {
        return info;
    }
}
