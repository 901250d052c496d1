/*
 * Stand-in for TwoWayView (org.lucasr.twowayview): the served 0.1.4 is built on the old support
 * library, which is not on Maven Central, so it cannot load. A horizontal list of the adapter's
 * items, itemMargin pixels apart, that scrolls sideways by dragging. A tap clicks the item and, in
 * SINGLE choice mode, checks it (shown as the activated state).
 */
package org.lucasr.twowayview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListAdapter;

/**
 * Unlike the library's TwoWayView, which can also lay items out vertically and reads its own XML
 * attributes such as orientation, this stub is always horizontal and reads none of its own
 * attributes; it also has no long press or keyboard navigation.
 */
public class TwoWayView extends AdapterView<ListAdapter> {

    public enum ChoiceMode {
        NONE,
        SINGLE,
        MULTIPLE
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };
    private final int touchSlop;
    private ListAdapter adapter;
    private ChoiceMode choiceMode = ChoiceMode.NONE;
    private int itemMargin;
    private int checkedPosition = INVALID_POSITION;
    private int selectedPosition = INVALID_POSITION;
    private int pendingPosition = INVALID_POSITION;
    private int pendingOffset;
    private boolean pendingSmooth;
    private int scrollOffset;
    private int contentWidth;
    private int[] itemStarts = new int[0];
    private float downX;
    private float lastX;
    private boolean dragging;

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        checkedPosition = INVALID_POSITION;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public ChoiceMode getChoiceMode() {
        return choiceMode;
    }

    public void setChoiceMode(ChoiceMode mode) {
        choiceMode = mode;
        if (mode == ChoiceMode.NONE) {
            checkedPosition = INVALID_POSITION;
        }
        requestLayout();
    }

    public int getItemMargin() {
        return itemMargin;
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getPositionForView(getChildAt(i)) == selectedPosition) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls the item to the list's start. */
    @Override
    public void setSelection(int position) {
        setSelectionFromOffset(position, 0);
    }

    /** Scrolls the item to offset pixels from the list's start. */
    public void setSelectionFromOffset(int position, int offset) {
        selectedPosition = position;
        pendingPosition = position;
        pendingOffset = offset;
        pendingSmooth = false;
        requestLayout();
    }

    /** Scrolls just enough for the item to be fully shown. */
    public void smoothScrollToPosition(int position) {
        // Unlike the library, which animates this scroll, the stub only jumps to the item at the
        // next layout.
        pendingPosition = position;
        pendingSmooth = true;
        requestLayout();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // MULTIPLE mode checks nothing in this stub, whereas the library keeps a set of checked
        // items for it.
        if (choiceMode == ChoiceMode.SINGLE) {
            checkedPosition = position;
            updateCheckedStates();
        }
        return super.performItemClick(view, position, id);
    }

    private void updateCheckedStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = getPositionForView(child) == checkedPosition;
            child.setActivated(checked);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
    }

    @Override
    public int getPositionForView(View view) {
        int index = indexOfChild(view);
        return index < 0 ? INVALID_POSITION : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getCount() > 0) {
            View first = adapter.getView(0, null, this);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += first.getMeasuredHeight();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        SparseArray<View> old = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.put(i, getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getCount();
        itemStarts = new int[count];
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int x = 0;
        // Every adapter item is built, measured and added as a child on each layout, whereas the
        // library keeps only the visible ones and recycles the rest; that is why a child's index
        // equals its adapter position here.
        for (int position = 0; position < count; position++) {
            View child = adapter.getView(position, old.get(position), this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerHeight, params.height == ViewGroup.LayoutParams.MATCH_PARENT
                            ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            itemStarts[position] = x;
            x += child.getMeasuredWidth() + itemMargin;
        }
        contentWidth = Math.max(0, x - itemMargin);
        if (pendingPosition >= 0 && pendingPosition < count) {
            int start = itemStarts[pendingPosition];
            int end = start + getChildAt(pendingPosition).getMeasuredWidth();
            if (!pendingSmooth) {
                scrollOffset = start - pendingOffset;
            } else if (start < scrollOffset) {
                scrollOffset = start;
            } else if (end > scrollOffset + innerWidth()) {
                scrollOffset = end - innerWidth();
            }
        }
        pendingPosition = INVALID_POSITION;
        scrollOffset = clampScroll(scrollOffset);
        placeChildren();
        updateCheckedStates();
    }

    private int innerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int clampScroll(int offset) {
        return Math.max(0, Math.min(offset, Math.max(0, contentWidth - innerWidth())));
    }

    private void placeChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childLeft = getPaddingLeft() + itemStarts[i] - scrollOffset;
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The scroll follows the finger only; unlike the library, lifting the finger
                    // starts no fling.
                    int newOffset = clampScroll(scrollOffset + Math.round(lastX - event.getX()));
                    if (newOffset != scrollOffset) {
                        scrollOffset = newOffset;
                        placeChildren();
                    }
                    lastX = event.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
