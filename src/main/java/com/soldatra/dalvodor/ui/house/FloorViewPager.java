/*
 * ViewPager that shows one floor plan per page through a private AbPagerAdapter. setChildWidth
 * must be called before setDataList, because the width is copied into the adapter only when
 * setDataList creates it. Each page is bound like a list item: the holder is cached in the view
 * tag, the image tap opens HouseFloorActivity at that position, and a new page is measured once at
 * the fixed width while the tallest height is tracked. Every scroll step also invalidates the
 * parent so it redraws along with the pages.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ab.adapter.AbPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseDetailResponse;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

public class FloorViewPager extends ViewPager {

    private int childHeight;
    private int childWidth;

    public FloorViewPager(Context context) {
        super(context);
    }

    public FloorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildWidth(int childWidth) {
        this.childWidth = childWidth;
    }

    public void setDataList(List<HouseDetailResponse.Floor> list) {
        FloorPagerAdapter adapter = new FloorPagerAdapter(getContext());
        adapter.setChildWidth(childWidth);
        adapter.setDataList(list);
        // A limit one larger than the page count keeps every page created on both sides; for
        // example 4 floors give a limit of 5, so no page is torn down and re-measured while
        // swiping.
        setOffscreenPageLimit(adapter.getCount() + 1);
        setAdapter(adapter);
    }

    /**
     * The parent must be a ViewGroup; it is invalidated on every scroll step so it is redrawn
     * alongside the moving pages.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        ((ViewGroup) getParent()).invalidate();
    }

    /**
     * Page adapter with the same binding and measuring rules as the list version, keeping its own
     * width and height fields separate from the pager's.
     */
    private class FloorPagerAdapter extends AbPagerAdapter<HouseDetailResponse.Floor> implements View.OnClickListener {

        private int childHeight;
        /**
         * Copied from the pager at creation; later changes to the pager's width do not reach an
         * existing adapter.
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
        public int getLayout() {
            return R.layout.house_detail_floor_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            HouseDetailResponse.Floor floor = getItem(position);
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
            holder.iv.setTag(position);
            holder.iv.setOnClickListener(this);
            // Pages without layout params are measured once at the exact width with unspecified
            // height, and the tallest result is kept in this adapter's childHeight.
            if (convertView.getLayoutParams() == null) {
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
            // Reads back the position stored on the tapped image to open the floor screen at that
            // floor.
            int position = (int) v.getTag();
            HouseFloorActivity.forward(mContext, mDataList, position);
        }
    }

    /**
     * Caches the four child views of a page so rebinding skips the lookups.
     */
    private static class FloorHolder {
        private TextView tvRoom;
        private TextView tvArea;
        private TextView tvPrice;
        private SimpleDraweeView iv;
    }

}
