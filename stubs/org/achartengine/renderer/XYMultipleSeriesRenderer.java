// Stand-in for AChartEngine's XYMultipleSeriesRenderer (with DefaultRenderer's part): the axes, labels,
// margins, colours and bar sizes of an XY chart and a renderer per series. The chart view neither pans
// nor zooms, so the pan, zoom and scroll settings are accepted and have nothing to act on.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private final Map<Double, String> mXTextLabels = new TreeMap<>();
    private float mBarWidth = -1;
    private double mBarSpacing;
    private float mLegendTextSize = 12, mLabelsTextSize = 10, mAxisTitleTextSize = 12;
    private int[] mMargins = { 20, 30, 10, 20 };
    private String mYTitle = "";
    private boolean mShowGrid, mApplyBackgroundColor;
    private double mXMin, mXMax, mYMin, mYMax;
    private int mAxesColor = Color.LTGRAY, mLabelsColor = Color.LTGRAY, mXLabelsColor = Color.LTGRAY,
            mYLabelsColor = Color.LTGRAY, mMarginsColor, mBackgroundColor;
    private int mXLabels = 5, mYLabels = 5;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER, mYLabelsAlign = Paint.Align.CENTER;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { mRenderers.add(renderer); }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }

    public int getSeriesRendererCount() { return mRenderers.size(); }

    /** Sets whether every series renderer added so far shows its values. */
    public void setDisplayChartValues(boolean display) {
        for (SimpleSeriesRenderer renderer : mRenderers) {
            renderer.setDisplayChartValues(display);
        }
    }

    public void setBarWidth(float width) { mBarWidth = width; }

    public float getBarWidth() { return mBarWidth; }

    /** The gap between bar groups, as a share of a bar's width; used when no bar width is set. */
    public void setBarSpacing(double spacing) { mBarSpacing = spacing; }

    public double getBarSpacing() { return mBarSpacing; }

    public void setLegendTextSize(float size) { mLegendTextSize = size; }

    public float getLegendTextSize() { return mLegendTextSize; }

    /** Top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) { mMargins = margins; }

    public int[] getMargins() { return mMargins; }

    public void setLabelsTextSize(float size) { mLabelsTextSize = size; }

    public float getLabelsTextSize() { return mLabelsTextSize; }

    /** The chart is given no title, so there is none to size. */
    public void setChartTitleTextSize(float size) { }

    public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }

    public float getAxisTitleTextSize() { return mAxisTitleTextSize; }

    public void setYTitle(String title) { mYTitle = title; }

    public String getYTitle() { return mYTitle; }

    public void setShowGrid(boolean showGrid) { mShowGrid = showGrid; }

    public boolean isShowGrid() { return mShowGrid; }

    public void setXAxisMin(double min) { mXMin = min; }

    public double getXAxisMin() { return mXMin; }

    public void setXAxisMax(double max) { mXMax = max; }

    public double getXAxisMax() { return mXMax; }

    public void setYAxisMin(double min) { mYMin = min; }

    public double getYAxisMin() { return mYMin; }

    public void setYAxisMax(double max) { mYMax = max; }

    public double getYAxisMax() { return mYMax; }

    public void setAxesColor(int color) { mAxesColor = color; }

    public int getAxesColor() { return mAxesColor; }

    /** The colour of the axis title and the legend text. */
    public void setLabelsColor(int color) { mLabelsColor = color; }

    public int getLabelsColor() { return mLabelsColor; }

    /** About how many numeric labels the X axis gets; 0 for none (text labels still show). */
    public void setXLabels(int count) { mXLabels = count; }

    public int getXLabels() { return mXLabels; }

    public void setYLabels(int count) { mYLabels = count; }

    public int getYLabels() { return mYLabels; }

    public void setXLabelsAlign(Paint.Align align) { mXLabelsAlign = align; }

    public Paint.Align getXLabelsAlign() { return mXLabelsAlign; }

    public void setYLabelsAlign(Paint.Align align) { mYLabelsAlign = align; }

    public Paint.Align getYLabelsAlign() { return mYLabelsAlign; }

    public void setXLabelsColor(int color) { mXLabelsColor = color; }

    public int getXLabelsColor() { return mXLabelsColor; }

    /** The chart has one Y scale, so the scale index is not used. */
    public void setYLabelsColor(int scale, int color) { mYLabelsColor = color; }

    public int getYLabelsColor() { return mYLabelsColor; }

    public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }

    public Map<Double, String> getXTextLabels() { return mXTextLabels; }

    public void setMarginsColor(int color) { mMarginsColor = color; }

    public int getMarginsColor() { return mMarginsColor; }

    public void setBackgroundColor(int color) { mBackgroundColor = color; }

    public int getBackgroundColor() { return mBackgroundColor; }

    public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }

    public boolean isApplyBackgroundColor() { return mApplyBackgroundColor; }

    public void setPanEnabled(boolean x, boolean y) { }

    public void setZoomEnabled(boolean x, boolean y) { }

    public void setZoomRate(float rate) { }

    public void setInScroll(boolean inScroll) { }
}
