/*
 * Part of the stand-in for MPAndroidChart (com.github.PhilJay, not on Maven Central): the classes
 * and members the power-consumption screen calls, drawing plain bars and slices from their data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Slices of a circle in proportion to the entries' values, starting at the right and going
 * clockwise, with each slice's value text (its percentage when usePercentValues is on) and a
 * legend of colour keys and labels.
 */
public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawHole = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieData data = getData();
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();
        Legend legend = getLegend();

        mTextPaint.setTextSize(Utils.convertDpToPixel(legend.getTextSize()));
        Paint.FontMetrics legendMetrics = mTextPaint.getFontMetrics();
        float lineHeight = legendMetrics.descent - legendMetrics.ascent;
        float keySize = lineHeight * 0.8f;
        float space = Utils.convertDpToPixel(legend.getXEntrySpace());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lines = 1;
        float lineWidth = 0f;
        for (PieEntry entry : entries) {
            float entryWidth = keySize + Utils.convertDpToPixel(4f) + mTextPaint.measureText(String.valueOf(entry.getLabel()));
            if (legend.isWordWrapEnabled() && lineWidth > 0f && lineWidth + space + entryWidth > width) {
                lines++;
                lineWidth = 0f;
            }
            lineWidth += (lineWidth > 0f ? space : 0f) + entryWidth;
        }
        float legendHeight = legend.isEnabled() && !legend.isDrawInsideEnabled() ? lines * lineHeight : 0f;
        boolean legendOnTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;

        float top = getPaddingTop() + Utils.convertDpToPixel(mExtraOffsets[1]) + (legendOnTop ? legendHeight : 0f);
        float bottom = getHeight() - getPaddingBottom() - Utils.convertDpToPixel(mExtraOffsets[3]) - (legendOnTop ? 0f : legendHeight);
        float left = getPaddingLeft() + Utils.convertDpToPixel(mExtraOffsets[0]);
        float right = getWidth() - getPaddingRight() - Utils.convertDpToPixel(mExtraOffsets[2]);
        mViewPortHandler.setContent(left, top, right, bottom);
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        ValueFormatter formatter = data.getValueFormatter();
        // Slices start at 0 degrees, the right side, and there is no rotation setting, unlike
        // MPAndroidChart, whose pie starts at 270 degrees, the top, by default.
        float angle = 0f;
        for (int i = 0; i < entries.size() && total > 0f; i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, slicePaint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(middle) * radius * 0.6f;
            float ty = cy + (float) Math.sin(middle) * radius * 0.6f;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                canvas.drawText(text, tx, ty, mTextPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
                canvas.drawText(entry.getLabel(), tx, ty + lineHeight, mTextPaint);
            }
            angle += sweep;
        }
        // Only a plain white hole at half the radius is painted; MPAndroidChart also draws a
        // translucent ring around the hole, out to 55% of the radius by default, which this stub
        // leaves out.
        if (drawHole) {
            slicePaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius * 0.5f, slicePaint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, entries, set, legend, legendOnTop ? getPaddingTop() : bottom, lineHeight, keySize, space);
        }
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, Legend legend, float top,
            float lineHeight, float keySize, float space) {
        mTextPaint.setTextSize(Utils.convertDpToPixel(legend.getTextSize()));
        mTextPaint.setColor(legend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float gap = Utils.convertDpToPixel(4f);
        int start = 0;
        float y = top;
        while (start < entries.size()) {
            int end = start;
            float lineWidth = 0f;
            while (end < entries.size()) {
                float entryWidth = keySize + gap + mTextPaint.measureText(String.valueOf(entries.get(end).getLabel()));
                if (legend.isWordWrapEnabled() && end > start && lineWidth + space + entryWidth > width) {
                    break;
                }
                lineWidth += (end > start ? space : 0f) + entryWidth;
                end++;
            }
            float x;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = getPaddingLeft() + (width - lineWidth) / 2f;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = getWidth() - getPaddingRight() - lineWidth;
            } else {
                x = getPaddingLeft();
            }
            for (int i = start; i < end; i++) {
                slicePaint.setColor(set.getColor(i));
                float keyTop = y + (lineHeight - keySize) / 2f;
                canvas.drawRect(x, keyTop, x + keySize, keyTop + keySize, slicePaint);
                String label = String.valueOf(entries.get(i).getLabel());
                canvas.drawText(label, x + keySize + gap, y - metrics.ascent, mTextPaint);
                x += keySize + gap + mTextPaint.measureText(label) + space;
            }
            y += lineHeight;
            start = end;
        }
    }
}
