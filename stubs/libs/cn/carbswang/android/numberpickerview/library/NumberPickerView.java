/*
 * Stand-in for NumberPickerView (cn.carbswang.android, not on Maven Central): a wheel that shows
 * the selected value's label between its neighbours; dragging it up or down moves the selection,
 * wrapping round. Listeners hear of each step while dragging and of the change when it ends.
 * Values run from minValue to maxValue; value v shows displayedValues[v - minValue].
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_COUNT = 3;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;
    private float dragStartY;
    private int dragStartValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are read: text sizes, colours and the three shown rows are fixed here,
     * whereas the library takes these from its own styleable attributes.
     */
    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(Color.BLACK);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextSize(14 * density);
        otherPaint.setColor(Color.GRAY);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int min) {
        minValue = min;
        value = clamp(value);
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int max) {
        maxValue = max;
        value = clamp(value);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Selects the value without telling the listeners. */
    public void setValue(int newValue) {
        value = clamp(newValue);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        onValueChangeListenerInScrolling = listener;
    }

    private int clamp(int v) {
        return maxValue < minValue ? minValue : Math.max(minValue, Math.min(maxValue, v));
    }

    /** The value steps away from v, wrapping round the range. */
    private int stepped(int v, int steps) {
        int count = maxValue - minValue + 1;
        if (count <= 0) {
            return minValue;
        }
        return minValue + Math.floorMod(v - minValue + steps, count);
    }

    private String label(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    private float itemHeight() {
        return Math.max(1f, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SHOWN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = selectedPaint.getFontMetrics();
        int item = (int) Math.ceil((metrics.descent - metrics.ascent) * 1.6f);
        int width = (int) Math.ceil(selectedPaint.measureText("0000")) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(item * SHOWN_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue < minValue) {
            return;
        }
        float x = getWidth() / 2f;
        float item = itemHeight();
        for (int row = 0; row < SHOWN_COUNT; row++) {
            int offset = row - SHOWN_COUNT / 2;
            if (offset != 0 && maxValue == minValue) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : otherPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float centerY = getPaddingTop() + item * row + item / 2f;
            canvas.drawText(label(stepped(value, offset)), x, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    /**
     * Unlike the library, which scrolls smoothly, flings with the finger's speed and settles with
     * an animation, this picker jumps the selection in whole steps of one item height and leaves
     * it where the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxValue <= minValue) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int steps = Math.round((dragStartY - event.getY()) / itemHeight());
                int newValue = stepped(dragStartValue, steps);
                if (newValue != value) {
                    int old = value;
                    value = newValue;
                    invalidate();
                    if (onValueChangeListenerInScrolling != null) {
                        onValueChangeListenerInScrolling.onValueChangeInScrolling(this, old, newValue);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (value != dragStartValue && onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(this, dragStartValue, value);
                }
                return true;
            default:
                return true;
        }
    }
}
