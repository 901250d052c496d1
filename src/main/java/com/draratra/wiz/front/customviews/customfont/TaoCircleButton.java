/*
 * Circular button whose look is set in code. When it is built with XML attributes, it loads a font
 * from assets and applies a circle background, bold text, a text colour, a square size from one
 * dimension and centred gravity. The context-only constructor skips this styling, so the default
 * Button look stays.
 */
package com.draratra.wiz.front.customviews.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.draratra.wiz.R;

/**
 * The circular {@link Button} used for On/Off buttons.
 */
public class TaoCircleButton extends Button
{
    public TaoCircleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * TaoCircleButton constructor.
     *
     * @param context the {@link Context}
     * @param attrs   the {@link AttributeSet}
     */
    public TaoCircleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    /**
     * TaoCircleButton constructor.
     *
     * @param context the {@link Context}
     */
    public TaoCircleButton(Context context)
    {
        // init is not called here, so none of the custom styling is applied.
        super(context);
    }

    private void init(AttributeSet attrs)
    {
        // With null attributes nothing is styled, matching the context-only constructor.
        if (attrs != null)
        {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TaoCircleButton);
            int font = a.getInt(0, 0);

            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.otf");
            setTypeface(tf);

            //TODO maybe set as xml attribute?
            setBackground(getResources().getDrawable(R.drawable.circle_button));
            // Makes the asset font bold, so it has to follow the setTypeface call above.
            setTypeface(getTypeface(), Typeface.BOLD);
            setTextColor(getResources().getColor(R.color.tao_blue));

            // Width and height use the same dimension, cast down to whole pixels, so the button is
            // square.
            setWidth((int) getResources().getDimension(R.dimen.circle_on_off_size));
            setHeight((int) getResources().getDimension(R.dimen.circle_on_off_size));
            setGravity(Gravity.CENTER);

            // Hands the TypedArray back to the system, so a must not be used after this.
            a.recycle();
        }
    }
}
