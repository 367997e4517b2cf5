package com.ixratia.ucar.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel whose items stand one above the other and turn by dragging up and down.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
