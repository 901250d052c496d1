/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Vertical bars, one per entry, over a left axis with labelCount labels and an x axis whose labels
 * the XAxisRenderer draws. It neither zooms nor scrolls, so the drag settings are only kept.
 */
public class BarChart extends Chart<BarData> {
    /**
     * Draws bars scaled to the data on each drawData call, first laying out the content area
     * around the left-axis labels and the x-axis labels; unlike MPAndroidChart, the right axis is
     * never drawn, though the library shows it by default, and taps highlight nothing.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Transformer leftTransformer = new Transformer(mViewPortHandler);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, xAxis, leftTransformer);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragXEnabled = true;
    private boolean dragYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /** The chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The chart never zooms. */
    public void setPinchZoom(boolean enabled) {
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return dragYEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /** Undoes any zoom and scroll; this chart never has any. */
    public void fitScreen() {
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData data = getData();
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Float.MAX_VALUE : axisLeft.getAxisMinimum();
        float yMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                if (Float.isNaN(axisLeft.getAxisMinimum())) {
                    yMin = Math.min(yMin, entry.getY());
                }
                yMax = Math.max(yMax, entry.getY());
            }
        }
        float half = data.getBarWidth() / 2f;
        int labels = axisLeft.getLabelCount();
        float yStep = niceStep((yMax - yMin) / (labels - 1));
        yMax = Math.max(yMin + yStep * (labels - 1), yMax);

        mTextPaint.setTextSize(Utils.convertDpToPixel(axisLeft.getTextSize()));
        float yLabelWidth = 0f;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            for (int i = 0; i < labels; i++) {
                yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(axisLeft.getFormattedLabel(yMin + i * yStep)));
            }
            yLabelWidth += Utils.convertDpToPixel(6f);
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float xLabelHeight = xAxis.isEnabled() ? (metrics.descent - metrics.ascent) + Utils.convertDpToPixel(4f) : 0f;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.setContent(
                getPaddingLeft() + Utils.convertDpToPixel(mExtraOffsets[0]) + yLabelWidth,
                getPaddingTop() + Utils.convertDpToPixel(mExtraOffsets[1]) + (xBottom ? metrics.descent - metrics.ascent : xLabelHeight),
                getWidth() - getPaddingRight() - Utils.convertDpToPixel(mExtraOffsets[2]),
                getHeight() - getPaddingBottom() - Utils.convertDpToPixel(mExtraOffsets[3]) - (xBottom ? xLabelHeight : 0f));
        leftTransformer.prepare(xMin - half, xMax + half, yMin, yMax);
        rightTransformer.prepare(xMin - half, xMax + half, yMin, yMax);

        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            mTextPaint.setColor(axisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < labels; i++) {
                float value = yMin + i * yStep;
                canvas.drawText(axisLeft.getFormattedLabel(value), mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f),
                        leftTransformer.yToPixel(value) - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            barPaint.setColor(axisLeft.getTextColor());
            canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), barPaint);
        }
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry entry = set.getValues().get(i);
                barPaint.setColor(set.getColor(i));
                // Each bar runs down to yMin, not to zero as in the library, so without an axis
                // minimum the smallest entry gets no height: for entries 3, 5 and 8, yMin is 3 and
                // the bar for 3 is empty.
                canvas.drawRect(leftTransformer.xToPixel(entry.getX() - half), leftTransformer.yToPixel(entry.getY()),
                        leftTransformer.xToPixel(entry.getX() + half), leftTransformer.yToPixel(yMin), barPaint);
            }
        }
        if (xAxis.isEnabled()) {
            xAxisRenderer.renderAxisLabels(canvas);
        }
    }

    /** 1, 2 or 5 times a power of ten, at least the given step. */
    private static float niceStep(float step) {
        if (!(step > 0f)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double[] factors = {1, 2, 5, 10};
        for (double factor : factors) {
            if (factor * magnitude >= step) {
                return (float) (factor * magnitude);
            }
        }
        return (float) (10 * magnitude);
    }
}
