/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: its data, legend, description and the text shown when it has no data. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private T data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    /** Extra space around the view port in dp: left, top, right, bottom. */
    protected final float[] mExtraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** The charts here take no touches, so there is nothing to turn off. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Nothing is highlighted here, so there is nothing to turn off. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** There is no animation here: the data is shown at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            mTextPaint.setColor(noDataTextColor);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawData(canvas);
        if (description != null && description.isEnabled() && description.getText() != null
                && !description.getText().isEmpty()) {
            mTextPaint.setColor(description.getTextColor());
            mTextPaint.setTextSize(Utils.convertDpToPixel(description.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - Utils.convertDpToPixel(4f),
                    getHeight() - getPaddingBottom() - Utils.convertDpToPixel(4f), mTextPaint);
        }
    }

    /** Draws the data; called only when there is some. */
    protected abstract void drawData(Canvas canvas);
}
