/*
 * A RotateView that starts rotating as soon as it is constructed, if it is visible at that point,
 * by calling startRotation with the inherited mAngle and 12000. A view that is hidden when built
 * waits for an explicit startAnimation call.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.widget.RotateView;

public class ClockHView extends RotateView {
    public ClockHView(Context context) {
        super(context);
        initView(context);
    }

    public ClockHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    @Override
    public void startAnimation() {
        startRotation(mAngle, 12000);
    }
}
