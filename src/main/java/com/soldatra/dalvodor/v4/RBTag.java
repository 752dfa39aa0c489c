/*
 * Static helpers that fill and style tag and sale-status text views. reset and toogle fill a
 * FlowLayout from a string list while keeping the first startIndex children untouched: reset
 * rebuilds the tail by inflating new views, and toogle reuses the existing ones. The status
 * helpers map one of three fixed status strings to an index into parallel color arrays and repaint
 * the view's RoundedColorDrawable background, so those views must already have such a background.
 */
package com.soldatra.dalvodor.v4;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;

import java.util.Arrays;
import java.util.List;

public class RBTag {

    /**
     * 重置
     *
     * @param startIndex 保留多少个不变
     */
    public static void reset(FlowLayout container, int startIndex, List<String> data, int layoutId) {
        int i, size = container.getChildCount();
        for (i = startIndex; i < size; i++) {
            // Always removes at startIndex because the remaining children shift down after each
            // removal; with 5 children and startIndex 2 it removes three times. If startIndex is
            // at or beyond the child count, nothing is removed.
            container.removeViewAt(startIndex);
        }
        if (data != null) {
            size = data.size();
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            for (i = 0; i < size; i++) {
                TextView t = (TextView) inflater.inflate(layoutId, container, false);
                t.setText(data.get(i));
                // Empty strings still get a view, but it is hidden, so positions stay aligned with
                // the list.
                t.setVisibility(TextUtils.isEmpty(t.getText()) ? View.GONE : View.VISIBLE);
                container.addView(t);
            }
        }
    }

    public static void reset1811(FlowLayout container, int startIndex, List<String> data) {
        reset(container, startIndex, data, R.layout.house_tag_v1811);
    }

    /**
     * Reuses existing children instead of inflating. Every child from startIndex is first hidden,
     * then the first data.size() of them are refilled. A null list leaves them all hidden, and
     * items beyond the available children are skipped because getChildAt returns null.
     */
    public static void toogle(FlowLayout container, int startIndex, List<String> data) {
        int i, count = data == null ? 0 : data.size();
        int max = container.getChildCount();
        for (i = startIndex; i < max; i++) {
            View v = container.getChildAt(i);
            v.setVisibility(View.GONE);
        }
        for (i = 0; i < count; i++) {
            TextView t = (TextView) container.getChildAt(startIndex + i);
            if (t != null) {
                t.setText(data.get(i));
                t.setVisibility(TextUtils.isEmpty(t.getText()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static void setListSaleStatus(TextView tv, String status) {
        int bg = AppUtils.getColor(tv.getContext(), R.color.bg_main);
        int primary = AppUtils.getColor(tv.getContext(), R.color.colorPrimary);
        int strong = AppUtils.getColor(tv.getContext(), R.color.strong);
        List<String> texts = Arrays.asList("在售", "待售", "售罄");
        int[] borders = {AppUtils.dp2px(tv.getContext(), 1), 0, 0};
        int[] bgs_border = {primary, 0, 0};
        int[] bgs = {Color.WHITE, 0xfffdf1e5, 0xffeaf2ff};
        int[] txt_colors = {primary, strong, 0xff5596ff};//在售
        // The position in texts selects an entry from each array. Only index 0 gets a white fill
        // and a 1dp primary border; the others have no border. An unknown status hides the view.
        int index = texts.indexOf(status);
        // Cast without checking, so the background must be a RoundedColorDrawable.
        RoundedColorDrawable d1 = (RoundedColorDrawable) tv.getBackground();
        if (index >= 0) {
            d1.setColor(bgs[index]);
            d1.setBorder(bgs_border[index], borders[index]);
            tv.setTextColor(txt_colors[index]);
            tv.setText(status);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup as setListSaleStatus, but each status is a solid colored fill with white text.
     */
    public static void setListFloorSaleStatus(TextView tv, String status) {
        int bg = AppUtils.getColor(tv.getContext(), R.color.colorPrimary);
        int strong = AppUtils.getColor(tv.getContext(), R.color.strong);
        List<String> texts = Arrays.asList("在售", "待售", "售罄");
        int[] borders = {0, 0, 0};
        int[] bgs_border = {0, 0, 0};
        int[] txt_colors = {Color.WHITE, Color.WHITE, Color.WHITE};//在售
        int[] bgs = {bg, 0xff4ca3ec, 0xff949aa5};
        int index = texts.indexOf(status);
        RoundedColorDrawable d1 = (RoundedColorDrawable) tv.getBackground();
        if (index >= 0) {
            d1.setColor(bgs[index]);
            d1.setBorder(bgs_border[index], borders[index]);
            tv.setTextColor(txt_colors[index]);
            tv.setText(status);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public static void setHouseSaleStatus(TextView tv, String status) {
        List<String> texts = Arrays.asList("在售", "待售", "售罄");
        int index = texts.indexOf(status);
        int bg = AppUtils.getColor(tv.getContext(), R.color.colorPrimary);
        int[] primarys = {0, 0xff4ca3ec, 0xff949aa5};//在售
        int[] bgs = {0, 0xffeaf5ff, 0xfff1f1f1};
        // Only the second and third statuses are shown. The first status and any unknown one hide
        // the view, so the array entries at index 0 are never read. The text is set in every case.
        if (index > 0) {
            tv.setTextColor(primarys[index]);
            if (tv.getBackground() instanceof RoundedColorDrawable) {
                RoundedColorDrawable d = (RoundedColorDrawable) tv.getBackground();
                d.setColor(bgs[index]);
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        tv.setText(status);
    }

    public static void setSaleStatusColor(TextView tv, String status) {
        List<String> texts = Arrays.asList("在售", "待售", "售罄");
        int index = texts.indexOf(status);
        int[] colors = {AppUtils.getColor(tv.getContext(), R.color.colorPrimary), 0xff949aa5, 0xff949aa5};
        // An unknown status keeps the current text color but still replaces the text.
        if (index >= 0) {
            tv.setTextColor(colors[index]);
        }
        tv.setText(status);
    }

    public static void setSaleNum(TextView tv, int saleNum) {
        int primary = AppUtils.getColor(tv.getContext(), R.color.colorPrimary);
        int strong = AppUtils.getColor(tv.getContext(), R.color.strong);
        int width = AppUtils.dp2px(tv.getContext(), 1);
        // Counts of 1 to 3 get an outlined look (white fill, strong-colored border and text).
        // Larger counts get a solid primary fill with white text. Zero or negative leaves the view
        // unchanged. For example, 2 is outlined and 5 is filled.
        if (saleNum > 0) {
            if (saleNum <= 3) {
                tv.setTextColor(strong);
                RoundedColorDrawable drawable = (RoundedColorDrawable) tv.getBackground();
                drawable.setColor(0xffffffff);
                drawable.setBorder(strong, width);
            } else {
                tv.setTextColor(0xffffffff);
                RoundedColorDrawable drawable = (RoundedColorDrawable) tv.getBackground();
                drawable.setColor(primary);
                drawable.setBorder(primary, width);
            }
        }
    }


    //规则描述：3个字及以下, 标签描边和字体用strong色；如果字体的个数在四个及以上, 标签描边和字体变成红色；

    public static void setTagColor(TextView textView) {
        // Nothing is restyled when the view is not visible or its background is not a
        // RoundedColorDrawable. Length counts the characters of the displayed text, and the border
        // is 0.5dp.
        if (textView.getVisibility() == View.VISIBLE) {
            if (textView.getBackground() instanceof RoundedColorDrawable) {//如果背景是RoundedColorDrawable
                RoundedColorDrawable background = (RoundedColorDrawable) textView.getBackground();
                String s = textView.getText().toString();
                int length = s.length();
                int borderSize = AppUtils.dp2px(textView.getContext(), 0.5f);
                if (length <= 3) {//小于等于3個字
                    int strong = AppUtils
                            .getColor(textView.getContext(), R.color.strong);
                    background.setBorder(strong, borderSize);
                    textView.setTextColor(strong);
                } else {
                    background.setBorder(0xFFFF403C, borderSize);
                    textView.setTextColor(0xFFFF403C);
                }

            }
        }
    }

}
