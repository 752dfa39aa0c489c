/*
 * Builds a vertical stack of horizontal LinearLayout rows, each filled with TextView cells, from a
 * list of text arrays. Gravity, spacing and column count come from XML; weights, text colour and
 * size come from setters. All settings are read only when setData runs, so they must be set before
 * it to take effect. setData and clear both discard all existing rows first.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.dalvodor.R;

import java.util.List;

/**
 * Table of text: setData adds one row per array, one cell per column. A column with weight 0
 * wraps its text, the others share the rest of the width by weight (1 each by default).
 */
public class TableView extends LinearLayout {
    private int mGravity;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mNumColumns;
    private int[] mWeights;
    private int mTextColor = 0xFF333333;
    private float mTextSize;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableView, defStyleAttr, 0);
        mGravity = a.getInt(R.styleable.TableView_android_gravity, Gravity.START | Gravity.CENTER_VERTICAL);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.TableView_android_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.TableView_android_verticalSpacing, 0);
        mNumColumns = a.getInt(R.styleable.TableView_android_numColumns, 0);
        a.recycle();
        // The default text size is 14sp converted to pixels with the font scale, matching the
        // pixel unit applied to each cell.
        mTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
    }

    /** Cells per row; 0 uses each array's length. */
    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public void setWeights(int[] weights) {
        mWeights = weights;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void clear() {
        removeAllViews();
    }

    public void setData(List<CharSequence[]> rows) {
        removeAllViews();
        for (int r = 0; r < rows.size(); r++) {
            CharSequence[] cells = rows.get(r);
            LinearLayout row = new LinearLayout(getContext());
            // A fixed column count makes every row the same length: short arrays get empty cells,
            // and longer ones are cut off.
            int columns = mNumColumns > 0 ? mNumColumns : cells.length;
            for (int c = 0; c < columns; c++) {
                TextView cell = new TextView(getContext());
                cell.setText(c < cells.length ? cells[c] : null);
                cell.setTextColor(mTextColor);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                cell.setGravity(mGravity);
                // Weights are looked up by column, and a missing array or a column past its end
                // gets weight 1. With weights {0, 2} and three columns, column 0 wraps its text,
                // column 1 gets two thirds of the remaining width and column 2 gets one third.
                int weight = mWeights != null && c < mWeights.length ? mWeights[c] : 1;
                // Width 0 with a weight lets LinearLayout hand out the leftover width; a weight of
                // 0 or less falls back to wrapping the text.
                LayoutParams lp = weight > 0 ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Spacing goes only between cells, never before the first, so a row has one gap
                // fewer than it has columns.
                if (c > 0) {
                    lp.leftMargin = mHorizontalSpacing;
                }
                row.addView(cell, lp);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The same rule applies to rows: the vertical gap goes above every row except the
            // first.
            if (r > 0) {
                lp.topMargin = mVerticalSpacing;
            }
            addView(row, lp);
        }
    }
}
