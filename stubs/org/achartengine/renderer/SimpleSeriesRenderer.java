// Stand-in for AChartEngine's SimpleSeriesRenderer: how one series is drawn (colour, value labels).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {

    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;

    public void setColor(int color) {
        mColor = color;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public void setChartValuesTextSize(float size) {
        mChartValuesTextSize = size;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }

    public int getColor() { return mColor; }

    public boolean isDisplayChartValues() { return mDisplayChartValues; }

    public float getChartValuesTextSize() { return mChartValuesTextSize; }

    public Paint.Align getChartValuesTextAlign() { return mChartValuesTextAlign; }
}
