/*
 * Builds a vertical strip of two fixed promotional rows in code and draws a dashed separator along
 * its top edge; each row is a rounded coloured badge followed by a small grey description. init
 * creates both rows hidden and sets up the paint for the line. setData then shows each row from
 * its own flag and hides the whole strip unless showing is requested and at least one flag is
 * nonzero.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

public class HouseItemSaleLayout extends LinearLayout {
    private LinearLayout mSale, mPrivilege;

    /**
     * init replaces these defaults with values scaled by AbViewUtil.dip2px from 2 and 8.
     */
    private float radius = 4.0f;
    private RectF inset = new RectF(0, 0, 0, 0);
    /**
     * Raw pixel padding inside each badge: 4 on the left, 2 on the right and none vertically; it
     * is not scaled by density.
     */
    private Rect bgPadding = new Rect(4, 0, 2, 0);
    private int padding = 16;
    private Paint paint = new Paint();

    public HouseItemSaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setPadding(0, (int) AbViewUtil.dip2px(context, 6), 0, 0);
        // LinearLayout skips onDraw by default; without this call the dashed top line would never
        // be drawn.
        setWillNotDraw(false);

        radius = AbViewUtil.dip2px(context, 2);
        padding = (int) AbViewUtil.dip2px(context, 8);

        mSale = new LinearLayout(context);
        mSale.setOrientation(HORIZONTAL);
        mSale.setGravity(Gravity.CENTER_VERTICAL);

        // Eight equal radii round all four corners of the badge background.
        ShapeDrawable sd = new ShapeDrawable(
                new RoundRectShape(new float[]{radius, radius, radius, radius,
                        radius, radius, radius, radius}, inset, null));
        sd.getPaint().setColor(0xffffc000);// 填充内层颜色
        sd.getPaint().setStyle(Paint.Style.FILL);
        sd.setPadding(bgPadding);

        TextView tv = new TextView(context);
        tv.setText("特价");
        tv.setBackgroundDrawable(sd);
        tv.setTextColor(Color.WHITE);
        // Badge text uses font, which is 10, one unit larger than the 9 used for the descriptions.
        tv.setTextSize(font);
        mSale.addView(tv);

        tv = new TextView(context);
        tv.setText("该楼盘有特价楼盘在售");
        tv.setTextColor(0xff666666);
        tv.setTextSize(9);
        // A left padding of 8dp separates the description from its badge.
        tv.setPadding(padding, 0, 0, 0);
        mSale.addView(tv);


        // 特权
        mPrivilege = new LinearLayout(context);
        mPrivilege.setOrientation(HORIZONTAL);
        mPrivilege.setGravity(Gravity.CENTER_VERTICAL);

        ShapeDrawable sdPower = new ShapeDrawable(
                new RoundRectShape(new float[]{radius, radius, radius, radius,
                        radius, radius, radius, radius}, inset, null));
        sdPower.getPaint().setColor(0xfff43ce9);// 填充内层颜色
        sdPower.getPaint().setStyle(Paint.Style.FILL);
        sdPower.setPadding(bgPadding);

        tv = new TextView(context);
        tv.setText("特权");
        tv.setBackgroundDrawable(sdPower);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(font);
        mPrivilege.addView(tv);

        tv = new TextView(context);
        tv.setText("该楼盘为好居特权楼盘，享受更多折扣");
        tv.setTextColor(0xff666666);
        tv.setTextSize(9);
        tv.setPadding(padding, 0, 0, 0);
        mPrivilege.addView(tv);

        // Half of padding, 4dp, spaces the second row below the first; for example, at density 2
        // padding is 16 px and this gap is 8 px.
        mPrivilege.setPadding(0, padding / 2, 0, 0);

        addView(mSale);
        addView(mPrivilege);

        paint.setColor(0xffececec);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.0f);
        // The pattern of 2 on, 4 off, 6 on and 2 off repeats every 14 px along the separator.
        DashPathEffect effects = new DashPathEffect(new float[]{2, 4, 6, 2},
                0);
        paint.setPathEffect(effects);

        // Both rows start hidden, so nothing shows until setData decides.
        mSale.setVisibility(View.GONE);
        mPrivilege.setVisibility(GONE);
    }

    int font = 10;

    public void setData(boolean isShowSaleLayout, int is_special_power,
                        int is_special_price) {
        // When showing is not requested, the rows keep their earlier visibility, but the strip
        // itself is hidden below, so they stay off screen.
        if (isShowSaleLayout) {
            if (is_special_price > 0)
                mSale.setVisibility(View.VISIBLE);
            else
                mSale.setVisibility(View.GONE);

            if (is_special_power > 0)
                mPrivilege.setVisibility(View.VISIBLE);
            else
                mPrivilege.setVisibility(View.GONE);
        }

        // For example, power 0 with price 1 shows only the first row and makes the strip visible,
        // while both at 0 hide the strip.
        if (isShowSaleLayout
                && (is_special_power != 0 || is_special_price != 0)) {
            this.setVisibility(View.VISIBLE);
        } else
            this.setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn at y 0 across the full width, inside the 6dp top padding set in init,
        // so it sits above the first row.
        canvas.drawLine(0, 0, getWidth(), 0, paint);
    }

}
