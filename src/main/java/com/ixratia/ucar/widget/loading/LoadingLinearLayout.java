package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loading-state LinearLayout: the same states as {@link LinearLayout}.
 */
public class LoadingLinearLayout extends LinearLayout {

    public LoadingLinearLayout(Context context) {
        super(context);
    }

    public LoadingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
