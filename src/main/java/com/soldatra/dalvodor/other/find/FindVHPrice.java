/*
 * Binds a price row to a range seek bar. setConfig sets the bar's range from the item's min and
 * max price, moves both thumbs to the item's two defaults and writes them to item.value as
 * low-high. Each later range change rewrites item.value and the highlighted price label, so
 * setRequest sends whatever the bar last showed.
 */
package com.soldatra.dalvodor.other.find;

import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.ConfigItem;
import com.soldatra.dalvodor.v3.V3Utils;

public class FindVHPrice extends FindVH {
    private TextView mTvTotalPriceVal;
    private RangeSeekBar mSeekTotalprice;
    private TextView mTvPriceMax;
    private TextView mTvPriceMin;

    private int[] totals = {0, 300};
    private int[] totalreq = {0, 300};
    private int min;
    private int max;

    public FindVHPrice(View view) {
        super(view);
        mTvTotalPriceVal = (TextView) view.findViewById(R.id.tv_total_price_val);
        mSeekTotalprice = (RangeSeekBar) view.findViewById(R.id.seekBar_totalprice);
        mTvPriceMax = (TextView) view.findViewById(R.id.tv_price_max);
        mTvPriceMin = (TextView) view.findViewById(R.id.tv_price_min);
    }

    @Override
    public void setConfig(ConfigItem item) {
        super.setConfig(item);
        totals[1] = item.max_price;
        totals[0] = item.min_price;
        mSeekTotalprice.setRange(totals[0], totals[1], 5);
        // de_faults must hold at least two entries: the first is the low thumb and the second the
        // high.
        mSeekTotalprice.setProgress(item.de_faults.get(0), item.de_faults.get(1));
        // For defaults 100 and 250 the value becomes 100-250 and the label 100-250万.
        item.value = item.de_faults.get(0) + "-" + item.de_faults.get(1);
        setCurPrice(item.value + "万");
        mSeekTotalprice.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Float thumb values are truncated to whole numbers, so 120.7 and 300.0 give
                // 120-300.
                item.value = ((int) leftValue) + "-" + ((int) rightValue);
                setCurPrice(item.value + "万");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        mTvPriceMin.setText(item.min_price + "万");
        mTvPriceMax.setText(item.max_price + "万");
    }

    @Override
    public boolean check() {
        return super.check();
    }


    private void setCurPrice(String text) {
        // The label text is passed with a size of 23dp converted to pixels for the current screen.
        int px = AppUtils.dp2px(getContext(), 23);
        mTvTotalPriceVal.setText(V3Utils.hlnum(text, px, 0, 1));
    }


}
