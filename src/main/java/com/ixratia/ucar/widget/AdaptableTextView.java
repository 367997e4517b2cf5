package com.ixratia.ucar.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line TextView whose text set by {@link #setMText(String)} shrinks (down to
 * {@link #MIN_TEXT_SIZE_SP}) until it fits the view's width.
 */
public class AdaptableTextView extends AppCompatTextView {

    static final float MIN_TEXT_SIZE_SP = 10;

    private float maxTextSize;

    public AdaptableTextView(Context context) {
        this(context, null);
    }

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    public void setMText(String text) {
        setText(text);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    /** Starts from the size the view was given and steps down by 1px until the text fits. */
    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        float size = maxTextSize;
        getPaint().setTextSize(size);
        while (size > min && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
