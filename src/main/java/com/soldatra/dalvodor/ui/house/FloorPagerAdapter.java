/*
 * List adapter that binds floor plans — room summary, area, price and image — into the
 * house_detail_floor_item layout. Each newly inflated item is measured at the width given by
 * setChildWidth, and the tallest measured height is kept for callers through getChildHeight.
 * Tapping an item's image opens HouseFloorActivity with the whole list and the tapped position.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

public class FloorPagerAdapter extends AbBaseAdapter<HouseDetailResponse.Floor> implements View.OnClickListener {

    /**
     * Tallest item height measured so far; it only grows and is meaningful only after items have
     * been bound.
     */
    private int childHeight;
    /**
     * Must be set before items are bound; with 0 every item is measured at zero width.
     */
    private int childWidth;

    public FloorPagerAdapter(Context context) {
        super(context);
    }

    public void setChildWidth(int childWidth) {
        this.childWidth = childWidth;
    }

    public int getChildHeight() {
        return childHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getLayout() {
        return R.layout.house_detail_floor_item;
    }

    @Override
    public void onUpdateView(View convertView, int position) {
        HouseDetailResponse.Floor floor = getItem(position);
        // The holder is cached in the view's tag so a recycled view skips the findViewById
        // lookups.
        FloorHolder holder = (FloorHolder) convertView.getTag();
        if (holder == null) {
            holder = new FloorHolder();
            holder.tvRoom = (TextView) convertView.findViewById(R.id.tv_room);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        }
        Resources resources = mContext.getResources();
        holder.tvRoom.setText(floor.getBrief(mContext));
        holder.tvArea.setText(StringUtil.parseSquareMeter(resources.getString(R.string.house_floor_area, Utils.getWellFloat(floor.area))));
        holder.tvPrice.setText(resources.getString(R.string.house_floor_price, Utils.getWellFloat(floor.price)));
        holder.iv.setImageURL(floor.pic);
        // The position stored on the image is read back in onClick to know which floor was tapped.
        holder.iv.setTag(position);
        holder.iv.setOnClickListener(this);
        // Only views without layout params are measured, which in practice means freshly inflated
        // ones; a reused view keeps the size from its first measurement.
        if (convertView.getLayoutParams() == null) {
            // Exact width with unspecified height yields the item's natural height at that width;
            // for example a childWidth of 300 whose text wraps might measure 420, and that becomes
            // the item's fixed size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            convertView.measure(widthSpec, heightSpec);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(childWidth, convertView.getMeasuredHeight());
            convertView.setLayoutParams(params);

            if (params.height > childHeight) {
                childHeight = params.height;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer set in onUpdateView and is unboxed here.
        int position = (int) v.getTag();
        HouseFloorActivity.forward(mContext, mDataList, position);
    }

    private static class FloorHolder {
        private TextView tvRoom;
        private TextView tvArea;
        private TextView tvPrice;
        private SimpleDraweeView iv;
    }
}
