/*
 * A SeekBar that accepts a drag only when it starts near the left end. On ACTION_DOWN, a touch
 * whose x is more than 20 px past index is consumed and the gesture is marked not allowed. The
 * MOVE events of that gesture are then consumed without reaching the SeekBar, so its progress
 * stays put.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 订单抢单滑动拖动条
 */
public class GrabSeekBar extends AppCompatSeekBar {

    /**
     * The x position, in pixels, that touches are measured from; a down at x > 170 is rejected.
     */
    private int index = 150;

    private boolean dragAllowed = true;

    public GrabSeekBar(Context context) {
        super(context);
    }

    public GrabSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrabSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // 按下位置超出起始区域时，吞掉本次拖动
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragAllowed = true;
            if (event.getX() - index > 20) {
                dragAllowed = false;
                return true;
            }
        }

        // Returns true without calling super for the MOVE events of a rejected gesture; all other
        // events, including UP, go to the SeekBar.
        return event.getAction() == MotionEvent.ACTION_MOVE && !dragAllowed || super.dispatchTouchEvent(event);

    }

    public boolean isDragAllowed() {
        return dragAllowed;
    }
}
