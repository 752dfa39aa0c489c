/*
 * A home-page row that shows a horizontal RecyclerView of discounted houses from
 * HomePageResponse.tejiafang. MyAdapter renders a header card through Delegate1, fed by
 * tejiafang.image, and each house through Delegate2. Delegate2's VH2 fills the card and opens the
 * house detail on click. setData refreshes the header info and the list together, and hides the
 * row unless the adapter reports more than one item. removeHeaderDelegate drops the header
 * delegate from the adapter.
 */
package com.soldatra.dalvodor.home;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.house.SpecialHouseStateFragment;
import com.soldatra.dalvodor.v3.V3Utils;

/**
 * 首页
 * 特价房
 */
public class HomeSpecialSuiteVH extends AfViewHolder {
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    
    MyAdapter  adapter   = new MyAdapter();
    Delegate1 delegate1 = new Delegate1();
    Delegate2 delegate2 = new Delegate2();
    
    private HomePageResponse data;
    
    public HomeSpecialSuiteVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // delegate1 is registered under key -2 so that removeHeaderDelegate can drop it later by
        // the same key. delegate2 is registered without a key.
        adapter.registerDelegate(-2, delegate1);
        adapter.registerDelegate(delegate2);
        
        // Color 0 is fully transparent, so the divider only adds a 10dp blank gap between the
        // horizontally laid-out cards.
        ListDividerItemDecoration divider = new ListDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        divider.setDividerColor(0);
        divider.setDividerHeight(AppUtils.dp2px(getContext(), 10));
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(divider);
        rv.setAdapter(adapter);
    }
    
    public void setData(final HomePageResponse data) {
        this.data = data;
        if (data.tejiafang != null) {
            tvTitle.setText(data.tejiafang.title);
            // setInfo redraws the header at once if it was already bound; otherwise it stores the
            // info for the next bind.
            delegate1.setInfo(data.tejiafang.image);
            adapter.setDataList(data.tejiafang.list);
            adapter.notifyDataSetChanged();
            // Visibility follows the adapter's count after the new list is set: a count of 0 or 1
            // hides the row, and 2 or more shows it.
            if (adapter.getItemCount() > 1) {
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                this.itemView.setVisibility(View.GONE);
            }
        } else {
            this.itemView.setVisibility(View.GONE);
        }
    }
    
    public HomePageResponse getData() {
        return data;
    }
    
    private static class MyAdapter extends AfRecyclerAdapter<SpecialSuiteInfo> {
        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }
    
    /**
     * Keeps the last bound header views in fields so that setInfo can redraw them without a
     * rebind. Only the most recently bound header view is tracked.
     */
    private static class Delegate1 extends AdapterDelegate<SpecialSuiteInfo> implements View.OnClickListener{
    
        SpecialBlock.ImageInfo info;
        ImageView iv;
        TextView tvTitle;
        TextView tvNum;
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, SpecialSuiteInfo o, int index) {
            iv = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) holder.itemView.findViewById(R.id.tv_num);
            // With no info yet, the header keeps its layout defaults, but the click listener is
            // still attached. For example, purchase "5" and number "30" fill the placeholders of
            // the title line and the count line.
            if (info != null) {
                if (!TextUtils.isEmpty(info.url)) {
                    V3Utils.showImage(iv, info.url, 2);
                }
                tvTitle.setText(String.format("限量特价房\n直降%s万", info.purchase));
                tvNum.setText(String.format("%s人抢购", info.number));
            }
            iv.setOnClickListener(this);
        }
    
        public void setInfo(SpecialBlock.ImageInfo image) {
            this.info = image;
            // A non-null iv means onUpdateView has run and found tvTitle and tvNum along with it.
            // Before that, the info is only stored.
            if (iv != null) {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.url)) {
                        V3Utils.showImage(iv, image.url, 2);
                    }
                    tvTitle.setText(String.format("限量特价房\n直降%s万", info.purchase));
                    tvNum.setText(String.format("%s人抢购", info.number));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the header image opens the special-house screen and logs the header click
            // event.
            SpecialHouseStateFragment.go(v.getContext());
            V3Utils.onEvent(v.getContext(), "首页特价房模块触发事件", "");
        }
    
        @Override
        public int getLayout() {
            return R.layout.list_item_home_sales_1;
        }
        
        @Override
        public boolean isForViewType(SpecialSuiteInfo o, int type) {
            // This delegate claims only view type 0.
            return type == 0;
        }
    }
    
    private static class Delegate2 extends AdapterDelegate<SpecialSuiteInfo> {
    
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, SpecialSuiteInfo info, int index) {
            VH2 vh = (VH2) holder;
            vh.setInfo(info);
        }
        
        @Override
        public int getLayout() {
            return R.layout.list_item_home_sales_2;
        }
    
        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            // Rows drawn by this delegate use VH2, which is why onUpdateView can cast the holder
            // to it.
            return new VH2(view);
        }
    }
    public static class SpecialBlock extends HomePageResponse.HomeBlock<SpecialSuiteInfo>{
        public ImageInfo image;
    
        public static class ImageInfo extends BaseInfo{
            public String url;
            public String purchase;
            public String number;
        }
    }
    public static class SpecialSuiteInfo extends BaseInfo {
        public int    id;
        public String cover;
        public String region;
        public String avg_price;
        public int    usage;
        public String describe;
        public String usage_name;
        public String title;
        public String    show_at;
        public int   current_num;
        public int sale_type2;
    
        
        /**
         * A sale_type2 of 1 marks isXin and 2 marks isWei; any other value is neither.
         */
        public boolean isXin() {
            return 1 == sale_type2;
        }
        
        public boolean isWei() {
            return 2 == sale_type2;
        }
    }
    
    public void removeHeaderDelegate(){
        adapter.removeDelegate(-2);
    }
    
    public static class VH2 extends AfViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_tag)
        TextView  tvTag;
        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.tv_region)
        TextView  tvRegion;
        @BindView(R.id.tv_price)
        TextView  tvPrice;
        @BindView(R.id.tv_desc)
        TextView  tvDesc;
        
        public VH2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        
        private SpecialSuiteInfo info;
        
        public void setInfo(SpecialSuiteInfo info) {
            this.info = info;
            V3Utils.showImage(ivIcon, info.cover);
            // The tag is shown only for items whose sale_type2 is 2.
            if (info.isWei()) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            tvTitle.setText(info.title);
            tvRegion.setText(info.region);
            V3Utils.setPrice(tvPrice, info.avg_price);
            tvDesc.setText(info.describe);
        }
        
        @Override
        public void onClick(View v) {
            // Before setInfo has run there is no id, so the tap is ignored. Otherwise the id is
            // passed as text; for example, 42 becomes "42".
            if (info != null) {
                HouseDetailActivity.go(getContext(), String.valueOf(info.id));
            }
        }

        @Nullable
        public SpecialSuiteInfo getInfo() {
            return info;
        }
    }
    
}
