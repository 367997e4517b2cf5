/*
 * A LinearLayout whose interception of child touches is switched by a public flag. While the flag
 * is true, every event is intercepted, so the children stop receiving touches. While it is false,
 * the default, nothing is intercepted.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    public boolean intercept = false;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public void setmIsIntercept(boolean isIntercept){
        this.intercept = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns the flag as it is for every event, whatever the event's action.
        return intercept;
    }
}
