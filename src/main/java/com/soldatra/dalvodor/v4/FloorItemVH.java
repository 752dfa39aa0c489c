/*
 * Shows one floor-plan entry from a FloorInfo2 in a list row and opens a detail screen when it is
 * tapped. setInfo loads the cover through the shared ImageLoader and styles the sale-status badge
 * by the number of units on sale. It also keeps at most four tags and records whether the entry
 * takes the xin path. onClick reads the stored entry and that flag to pick which activity to open,
 * so setInfo has to run before any click.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.HouseFloor1Activity;
import com.soldatra.dalvodor.ui.house.HouseFloorActivity;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 户型viewholder
 *
 */
@Deprecated
public class FloorItemVH extends AfViewHolder {
    ImageView ivIcon;
    TextView tvStatus;
    TextView tvTitle;
    TextView tvTag2;
    TextView tvLine1;
    TextView tvSheng;
    TextView tvPrice;
    TextView tvarea;
    /**
     * Entry from the last setInfo call; onClick reads its tail_floor_id.
     */
    FloorInfo2 data;
    FlowLayout flTag;
    /**
     * Result of data.isXin() at the last setInfo call. True selects HouseFloorActivity on click,
     * false selects HouseFloor1Activity.
     */
    boolean xin;

    int width;
    int height;

    public FloorItemVH(View itemView) {
        super(itemView);
        // Fills the view fields. It must come before the ivIcon check below, which would otherwise
        // always see null.
        ButterKnife.bind(this, itemView);
        if (ivIcon != null) {
            width = ivIcon.getMeasuredWidth();
            height = ivIcon.getMeasuredHeight();
            // Before the first layout pass the measured width is normally 0, so the size falls
            // back to 120 by 90 dp, converted to pixels.
            if (width <= 0) {
                width = AppUtils.dp2px(getContext(), 120);
                height = AppUtils.dp2px(getContext(), 90);
            }
        }
    }

    public void setInfo(FloorInfo2 info, int maxW, int maxH) {
        this.data = info;
        // The row is resized only when both limits are positive. Passing 0 for either one keeps
        // the layout's own size.
        if (maxW > 0 && maxH > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = maxW;
            lp.height = maxH;
            itemView.setLayoutParams(lp);
        }

        ImageLoader.getInstance().displayImage(data.cover_url, ivIcon);

        tvTitle.setText(data.floor);
        boolean ce = data.isCe();
        if (ce) {
            tvTag2.setVisibility(View.VISIBLE);
        } else {
            tvTag2.setVisibility(View.GONE);
        }

        tvStatus.setText(data.sale_info);

        // An empty sale_info hides tvStatus.
        if (!TextUtils.isEmpty(data.sale_info)) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // Counts of 1 to 3 get strong-coloured text on white with a 1 dp strong border, and larger
        // counts get white text on a primary fill. Zero or negative counts leave the badge colours
        // as they were. The casts require tvStatus's background to be a RoundedColorDrawable.
        if (data.on_sale_number > 0) {
            if (data.on_sale_number <= 3) {
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.strong));
                RoundedColorDrawable drawable = (RoundedColorDrawable) tvStatus.getBackground();
                int border = AppUtils.dp2px(getContext(), 1);
                drawable.setColor(getContext().getResources().getColor(R.color.white));
                drawable.setBorder(getContext().getResources().getColor(R.color.strong), border);
            } else {
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.white));
                RoundedColorDrawable drawable = (RoundedColorDrawable) tvStatus.getBackground();
                int border = AppUtils.dp2px(getContext(), 1);
                drawable.setColor(getContext().getResources().getColor(R.color.colorPrimary));
                drawable.setBorder(getContext().getResources().getColor(R.color.colorPrimary), border);
            }
        }

        // Joins structure and orientation with two spaces, so "A" and "B" give "A  B". With only a
        // structure the trailing spaces remain, and with neither the line is empty.
        String text = "";
        if (!TextUtils.isEmpty(data.floor_structure)) {
            text += data.floor_structure + "  ";
        }
        if (!TextUtils.isEmpty(data.orientation)) {
            text += data.orientation;
        }
        tvLine1.setText(text);

        V3Utils.strongPrice(getContext(), tvPrice, data.getP__(), Typeface.BOLD);
        tvarea.setText(String.format("建面%s㎡", data.area));

        // INVISIBLE rather than GONE keeps the area's space in the row, so neighbouring views do
        // not shift.
        tvarea.setVisibility(data.hasArea() ? View.VISIBLE : View.INVISIBLE);

        // At most the first four tags are shown. A null or empty list hides the tags.
        if (data.floor_taglist != null && data.floor_taglist.size() > 0) {
            if (data.floor_taglist.size() <= 4) {
                RBTag.toogle(flTag, 2, data.floor_taglist);
            } else {
                RBTag.toogle(flTag, 2, data.floor_taglist.subList(0, 4));
            }
        } else {
            RBTag.toogle(flTag, 2, null);
        }

        // Only the non-xin path updates tvSheng. On the xin path it keeps its previous text and
        // visibility.
        if (data.isXin()) {
            xin = true;
        } else {
            xin = false;
            tvSheng.setText(data.getSheng());
            tvSheng.setVisibility(data.hasSheng() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (xin) {
            HouseFloorActivity.go(getContext(), String.valueOf(data.tail_floor_id));
        } else {
            HouseFloor1Activity.go(getContext(), String.valueOf(data.tail_floor_id));
        }
        // Navigation starts before the base class handles the click.
        super.onClick(v);
    }
}
