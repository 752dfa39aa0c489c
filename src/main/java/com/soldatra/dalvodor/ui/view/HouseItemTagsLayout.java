/*
 * Lays out up to three discount rows stacked vertically, each a small colored badge followed by
 * grey value text, and draws a thin line across the top. setData picks the rows from a HouseInfo:
 * the save and discount rows need non-empty text and a house that is not new, while the cashback
 * row needs only non-empty text. The layout hides itself when no row shows, and new houses also
 * skip the top line.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseListV3Controller;

/**
 * 优惠信息
 */
public class HouseItemTagsLayout extends LinearLayout {
    Drawable divider;
    private LineLayout mLine0;
    private LineLayout mLine1;
    private LineLayout mLine2;
    private float r = 4;
    private RectF inset = new RectF(0, 0, 0, 0);
    private Rect bgPadding = new Rect(4, 0, 2, 0);
    private int p = 16;

    public HouseItemTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Paint paint = new Paint();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        paint.setColor(AppUtils.getColor(context, R.color.divider));
        setPadding(0, AppUtils.dp2px(context, 6), 0, 0);
        // A LinearLayout without a background skips onDraw unless this flag is cleared, and onDraw
        // is where the top line is drawn.
        setWillNotDraw(false);

        font = AppUtils.dp2px(context, 11);
        r = 0;
        p = AppUtils.dp2px(context, 8);

        // The index picks each row's badge: 0 save, 1 discount, 2 cashback.
        mLine0 = new LineLayout(context, 0);
        mLine1 = new LineLayout(context, 1);
        mLine2 = new LineLayout(context, 2);
        mLine2.setVisibility(GONE);
        addView(mLine0);
        addView(mLine1);
        addView(mLine2);
    }

    public void setData(HouseListV3Controller.HouseInfo houseInfo) {
        boolean hasM = !TextUtils.isEmpty(houseInfo.save) && !houseInfo.isNew();
        boolean hasC = !TextUtils.isEmpty(houseInfo.discount) && !houseInfo.isNew();
        boolean hasR = !TextUtils.isEmpty(houseInfo.cashback);
        int count = 0;
        if (hasM) {
            mLine0.setVisibility(VISIBLE);
            mLine0.setText(houseInfo.save);
            count++;
        } else {
            mLine0.setVisibility(GONE);
        }

        if (hasC) {
            mLine1.setVisibility(VISIBLE);
            mLine1.setText(houseInfo.discount);
            count++;
        } else {
            mLine1.setVisibility(GONE);
        }

        if (hasR) {
            mLine2.setVisibility(VISIBLE);
            mLine2.setText(houseInfo.cashback);
            count++;
        } else {
            mLine2.setVisibility(GONE);
        }
        // This is set on every call, so a new house skips the line and a later non-new house draws
        // it again.
        setWillNotDraw(houseInfo.isNew());
        // Example: a new house with only cashback shows row 2 and no top line, while a house with
        // no text in any field hides the whole layout.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    int font = 10;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A set divider drawable is drawn 1dp tall across the full width. Otherwise a translucent
        // black line is drawn at y 0, stopping 30dp short of the right edge, and its color
        // replaces the divider color set in init.
        if (divider != null) {
            divider.setBounds(0, 0, getWidth() - AppUtils.dp2px(getContext(), 0),
                    AppUtils.dp2px(getContext(), 1));
            divider.draw(canvas);
        } else {
            paint.setColor(0x38000000);
            canvas.drawLine(0, 0, getWidth() - AppUtils.dp2px(getContext(), 30), 0, paint);
        }
    }

    private static class LineLayout extends LinearLayout {
        private TextView tv;

        /**
         * A line index outside 0 to 2 adds no badge, leaving only the value text.
         */
        public LineLayout(Context context, int line) {
            super(context);
            setOrientation(HORIZONTAL);
            setPadding(0, AppUtils.dp2px(context, 5), 0, 0);
            if (line == 0) {
                addView(new TagView(context, "省", 0xFFFF6363));
            } else if (line == 1) {
                addView(new TagView(context, "折", 0xFF6EB92A));
            } else if (line == 2) {
                addView(new TagView(context, "返", 0xFFFF9063));
            }
            tv = new ValueView(context, null);
            addView(tv);
        }

        public void setText(CharSequence text) {
            tv.setText(text);
        }
    }

    public static class TagView extends TextView {
        public TagView(Context context, String text, int bg) {
            super(context);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            setGravity(Gravity.CENTER);
            // Both the TextView and the View minimums are set to 14dp, so a one-character badge is
            // at least square.
            setMinHeight(AppUtils.dp2px(context, 14));
            setMinWidth(AppUtils.dp2px(context, 14));
            setMinimumHeight(AppUtils.dp2px(context, 14));
            setMinimumWidth(AppUtils.dp2px(context, 14));
            // The badge background is a RoundedColorDrawable in the given color.
            new RoundedColorDrawable(0, bg).applyTo(this);
            setText(text);
        }
    }

    private static class ValueView extends TextView {
        public ValueView(Context context, String text) {
            super(context);
            setTextColor(0xFF666666);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            setText(text);
            // The 6dp left padding separates the value from the badge.
            setPadding(AppUtils.dp2px(context, 6), 0, 0, 0);
        }

    }
}
