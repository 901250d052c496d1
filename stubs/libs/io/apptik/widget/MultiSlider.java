/*
 * Stand-in for MultiSlider (io.apptik.widget, in the variant the app was built with, which has a
 * parent thumb and child thumbs; not served). A horizontal slider from min to max with several
 * thumbs: thumb 0 is the parent thumb that the user drags; thumbs 1.. are child thumbs that only
 * show values (e.g. each lamp's colour temperature), in their own colours. Dragging (or tapping)
 * moves the parent thumb to the touched value; listeners hear each change, with fromUser telling
 * a drag from a call of Thumb.setValue.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value, boolean fromUser);
    }

    public interface OnTrackingChangeListener {
        void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);

        void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value);
    }

    /** Both listeners, doing nothing; override what is needed. */
    public static class SimpleChangeListener implements OnThumbValueChangeListener, OnTrackingChangeListener {
        @Override
        public void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value) {
        }

        @Override
        public void onStopTrackingTouch(MultiSlider multiSlider, Thumb thumb, int value) {
        }
    }

    public class Thumb {
        private int min = MultiSlider.this.min;
        private int max = MultiSlider.this.max;
        private int value = MultiSlider.this.min;
        private boolean enabled = true;
        private boolean invisible;
        private Integer color;

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
            update();
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
            update();
        }

        public int getValue() {
            return value;
        }

        /** Moves the thumb (within its min and max) and tells the listener, with fromUser false. */
        public void setValue(int value) {
            setThumbValue(this, value, false);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            update();
        }

        public void setInvisibleThumb(boolean invisible) {
            this.invisible = invisible;
            update();
        }

        public void setThumbColor(int color) {
            this.color = color;
            update();
        }

        /** Redraws the slider with this thumb's state. */
        public void update() {
            invalidate();
        }
    }

    private int min;
    private int max = 100;
    private final List<Thumb> mThumbs = new ArrayList<>();
    private OnThumbValueChangeListener onThumbValueChangeListener;
    private OnTrackingChangeListener onTrackingChangeListener;
    private boolean touchEnabled = true;
    private boolean tracking;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no layout attributes, so the range is 0 to 100 and there is one thumb until setMin,
     * setMax or setNumberOfThumbs is called. The library's MultiSlider instead takes these from
     * its styled attributes.
     */
    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbs.add(new Thumb());
    }

    public int getMin() {
        return min;
    }

    /** Sets the slider's lowest value; the thumbs take the slider's range. */
    public void setMin(int min) {
        this.min = min;
        applyRange();
    }

    public int getMax() {
        return max;
    }

    /** Sets the slider's highest value; the thumbs take the slider's range. */
    public void setMax(int max) {
        this.max = max;
        applyRange();
    }

    private void applyRange() {
        for (Thumb thumb : new ArrayList<>(mThumbs)) {
            thumb.min = min;
            thumb.max = max;
            setThumbValue(thumb, thumb.value, false);
        }
        invalidate();
    }

    public List<Thumb> getmThumbs() {
        return mThumbs;
    }

    public Thumb getThumb(int index) {
        return index >= 0 && index < mThumbs.size() ? mThumbs.get(index) : null;
    }

    public Thumb getParentThumb() {
        return mThumbs.get(0);
    }

    /** Keeps the parent thumb and adds or drops child thumbs to make the count (at least 1). */
    public void setNumberOfThumbs(int count) {
        while (mThumbs.size() > Math.max(1, count)) {
            mThumbs.remove(mThumbs.size() - 1);
        }
        while (mThumbs.size() < count) {
            mThumbs.add(new Thumb());
        }
        invalidate();
    }

    public boolean hasChildThumbs() {
        return mThumbs.size() > 1;
    }

    public void removeAllChildThumbs() {
        setNumberOfThumbs(1);
    }

    public void showAllChildThumbs(boolean show) {
        for (int i = 1; i < mThumbs.size(); i++) {
            mThumbs.get(i).invisible = !show;
        }
        invalidate();
    }

    /** Shows again the child thumbs whose value differs from the given one. */
    public void displayThumbsWhenOffRange(int value) {
        for (int i = 1; i < mThumbs.size(); i++) {
            Thumb thumb = mThumbs.get(i);
            if (thumb.value != value) {
                thumb.invisible = false;
            }
        }
        invalidate();
    }

    public void updateAllThumbs() {
        invalidate();
    }

    /** Enables or disables the slider, its touch handling and every thumb. */
    public void setAllEnabled(boolean enabled) {
        touchEnabled = enabled;
        setEnabled(enabled);
        for (Thumb thumb : mThumbs) {
            thumb.enabled = enabled;
        }
        invalidate();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public OnThumbValueChangeListener getOnThumbValueChangeListener() {
        return onThumbValueChangeListener;
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        onThumbValueChangeListener = listener;
    }

    public void setOnTrackingChangeListener(OnTrackingChangeListener listener) {
        onTrackingChangeListener = listener;
    }

    private void setThumbValue(Thumb thumb, int value, boolean fromUser) {
        int clamped = Math.max(thumb.min, Math.min(thumb.max, value));
        if (clamped == thumb.value) {
            return;
        }
        thumb.value = clamped;
        invalidate();
        int index = mThumbs.indexOf(thumb);
        if (onThumbValueChangeListener != null && index >= 0) {
            onThumbValueChangeListener.onValueChanged(this, thumb, index, clamped, fromUser);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + radius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float xOf(int value) {
        float span = max - min;
        float fraction = span == 0 ? 0f : (value - min) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0f : (x - trackLeft()) / width;
        return Math.round(min + Math.max(0f, Math.min(1f, fraction)) * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        trackPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, trackPaint);
        Thumb parent = getParentThumb();
        if (!parent.invisible) {
            trackPaint.setColor(isEnabled() ? Color.rgb(0, 122, 255) : Color.GRAY);
            canvas.drawLine(trackLeft(), centerY, xOf(parent.value), centerY, trackPaint);
        }
        for (int i = mThumbs.size() - 1; i >= 0; i--) {
            Thumb thumb = mThumbs.get(i);
            if (thumb.invisible) {
                continue;
            }
            int color = thumb.color != null ? thumb.color : Color.WHITE;
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(thumb.enabled ? color : Color.LTGRAY);
            canvas.drawCircle(xOf(thumb.value), centerY, radius, thumbPaint);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setColor(thumb.enabled ? Color.DKGRAY : Color.GRAY);
            canvas.drawCircle(xOf(thumb.value), centerY, radius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Thumb parent = getParentThumb();
        if (!touchEnabled || !isEnabled() || !parent.enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onTrackingChangeListener != null) {
                    onTrackingChangeListener.onStartTrackingTouch(this, parent, parent.value);
                }
                setThumbValue(parent, valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setThumbValue(parent, valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        setThumbValue(parent, valueAt(event.getX()), true);
                    }
                    if (onTrackingChangeListener != null) {
                        onTrackingChangeListener.onStopTrackingTouch(this, getParentThumb(), getParentThumb().value);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
