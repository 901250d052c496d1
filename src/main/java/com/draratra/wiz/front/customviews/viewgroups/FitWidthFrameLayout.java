package com.draratra.wiz.front.customviews.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: height = width * aspectRatio (square by default).
 * An aspect ratio of 0 or less leaves the height to the layout parameters.
 */
public class FitWidthFrameLayout extends FrameLayout
{
    private float aspectRatio = 1f;

    public FitWidthFrameLayout(Context context)
    {
        super(context);
    }

    public FitWidthFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FitWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio()
    {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio)
    {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (aspectRatio > 0)
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
