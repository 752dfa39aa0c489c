// Stand-in for AChartEngine's BarChart: draws a dataset as bars with its renderer's axes, grid, labels,
// value labels, Y title and legend. Bars of the series at one x stand side by side (Type.DEFAULT).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarChart {

    public enum Type {
        DEFAULT
    }

    /**
     * A fixed grid colour is used here, whereas AChartEngine draws the grid in the renderer's grid
     * colour.
     */
    private static final int GRID_COLOR = 0x4BC8C8C8;

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        XYMultipleSeriesRenderer r = mRenderer;
        int[] m = r.getMargins();
        int count = Math.min(mDataset.getSeriesCount(), r.getSeriesRendererCount());
        // The legend takes its rows below the bottom margin.
        List<float[]> legend = legendPlaces(paint, x, width, count);
        float legendHeight = legend.isEmpty() ? 0 : (legend.get(count - 1)[1] + 1) * r.getLegendTextSize() * 1.4f;
        float left = x + m[1], top = y + m[0], right = x + width - m[3], bottom = y + height - m[2] - legendHeight;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (r.isApplyBackgroundColor()) {
            paint.setColor(r.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        if (r.getMarginsColor() != 0) {
            paint.setColor(r.getMarginsColor());
            canvas.drawRect(x, y, x + width, top, paint);
            canvas.drawRect(x, bottom, x + width, y + height, paint);
            canvas.drawRect(x, top, left, bottom, paint);
            canvas.drawRect(right, top, x + width, bottom, paint);
        }

        // The axis ranges the renderer gives, else the data's.
        double xMin = r.getXAxisMin(), xMax = r.getXAxisMax(), yMin = r.getYAxisMin(), yMax = r.getYAxisMax();
        if (xMax <= xMin || yMax <= yMin) {
            double[] range = dataRange();
            if (xMax <= xMin) {
                xMin = range[0] - 1;
                xMax = range[1] + 1;
            }
            if (yMax <= yMin) {
                yMin = Math.min(0, range[2]);
                yMax = range[3] > yMin ? range[3] : yMin + 1;
            }
        }
        float xPixels = (float) ((right - left) / (xMax - xMin));
        float yPixels = (float) ((bottom - top) / (yMax - yMin));

        paint.setTextSize(r.getLabelsTextSize());
        int yLabels = r.getYLabels();
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = yMin + (yMax - yMin) * i / yLabels;
            float sy = (float) (bottom - (value - yMin) * yPixels);
            if (r.isShowGrid()) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setColor(r.getYLabelsColor());
            paint.setTextAlign(r.getYLabelsAlign());
            canvas.drawText(format(value), left - 4, sy + r.getLabelsTextSize() / 3, paint);
        }
        int xLabels = r.getXLabels();
        for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
            double value = xMin + (xMax - xMin) * i / xLabels;
            drawXLabel(canvas, paint, (float) (left + (value - xMin) * xPixels), top, bottom, format(value));
        }
        for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
            drawXLabel(canvas, paint, (float) (left + (label.getKey() - xMin) * xPixels), top, bottom, label.getValue());
        }

        paint.setColor(r.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        float barWidth = r.getBarWidth() > 0 ? r.getBarWidth()
                : (float) (xPixels / (Math.max(1, count) * (1 + r.getBarSpacing())));
        float base = (float) (bottom - (Math.max(0, yMin) - yMin) * yPixels);
        canvas.save();
        canvas.clipRect(left, top, right, bottom + 1);
        for (int s = 0; s < count; s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            SimpleSeriesRenderer sr = r.getSeriesRendererAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                float sx = (float) (left + (series.getX(i) - xMin) * xPixels);
                float sy = (float) (bottom - (series.getY(i) - yMin) * yPixels);
                float start = sx - count * barWidth / 2 + s * barWidth;
                paint.setColor(sr.getColor());
                canvas.drawRect(new RectF(start, Math.min(sy, base), start + barWidth, Math.max(sy, base)), paint);
                if (sr.isDisplayChartValues()) {
                    paint.setTextSize(sr.getChartValuesTextSize());
                    paint.setTextAlign(sr.getChartValuesTextAlign());
                    canvas.drawText(format(series.getY(i)), start + barWidth / 2, Math.min(sy, base) - 3, paint);
                }
            }
        }
        canvas.restore();

        paint.setColor(r.getLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r.getAxisTitleTextSize());
        canvas.save();
        // Only the Y title is drawn in this stub, whereas AChartEngine also draws the chart title
        // and the X axis title.
        canvas.rotate(-90, x + r.getAxisTitleTextSize(), (top + bottom) / 2);
        canvas.drawText(r.getYTitle(), x + r.getAxisTitleTextSize(), (top + bottom) / 2, paint);
        canvas.restore();

        paint.setTextSize(r.getLegendTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        float size = r.getLegendTextSize();
        for (int s = 0; s < count; s++) {
            float px = legend.get(s)[0];
            float py = bottom + m[2] + (legend.get(s)[1] + 1) * size * 1.4f - size * 0.3f;
            paint.setColor(r.getSeriesRendererAt(s).getColor());
            canvas.drawRect(px, py - size * 0.8f, px + size * 0.8f, py, paint);
            paint.setColor(r.getLabelsColor());
            canvas.drawText(title(s), px + size * 1.3f, py, paint);
        }
    }

    private void drawXLabel(Canvas canvas, Paint paint, float sx, float top, float bottom, String text) {
        XYMultipleSeriesRenderer r = mRenderer;
        if (r.isShowGrid()) {
            paint.setColor(GRID_COLOR);
            canvas.drawLine(sx, top, sx, bottom, paint);
        }
        paint.setColor(r.getXLabelsColor());
        paint.setTextAlign(r.getXLabelsAlign());
        paint.setTextSize(r.getLabelsTextSize());
        String[] lines = text.split("\n");
        for (int k = 0; k < lines.length; k++) {
            canvas.drawText(lines[k], sx, bottom + (k + 1) * r.getLabelsTextSize() * 1.2f + 2, paint);
        }
    }

    /** Where each series' swatch and title go: x and row, rows wrapping at the chart's width. */
    private List<float[]> legendPlaces(Paint paint, int x, int width, int count) {
        float size = mRenderer.getLegendTextSize();
        paint.setTextSize(size);
        List<float[]> places = new ArrayList<>();
        float start = x + mRenderer.getMargins()[1], cx = start;
        int row = 0;
        for (int s = 0; s < count; s++) {
            float w = size * 1.3f + paint.measureText(title(s)) + size;
            if (cx + w > x + width && cx > start) {
                cx = start;
                row++;
            }
            places.add(new float[] { cx, row });
            cx += w;
        }
        return places;
    }

    private String title(int s) {
        String title = mDataset.getSeriesAt(s).getTitle();
        return title == null ? "" : title;
    }

    /** Min x, max x, min y, max y of all points; 0 and 1 when there are none. */
    private double[] dataRange() {
        double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                range[0] = Math.min(range[0], series.getX(i));
                range[1] = Math.max(range[1], series.getX(i));
                range[2] = Math.min(range[2], series.getY(i));
                range[3] = Math.max(range[3], series.getY(i));
            }
        }
        return range[0] > range[1] ? new double[] { 0, 1, 0, 1 } : range;
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf((float) value);
    }
}
