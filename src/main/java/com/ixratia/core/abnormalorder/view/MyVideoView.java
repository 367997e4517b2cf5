/*
 * Provides a VideoView whose size is set from outside rather than from the video's own dimensions.
 * setVideoSize writes a width and height into the view's layout params and applies them, which
 * makes the view lay out again. onMeasure then reports the measure specs it receives as the
 * measured size.
 */
package com.ixratia.core.abnormalorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class MyVideoView extends VideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 643, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // super.onMeasure still runs first so VideoView does its own measuring, then
            // setMeasuredDimension replaces that result with the incoming spec values.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The view must already have layout params, as it does once it is added to a parent; otherwise
     * getLayoutParams returns null and the field writes fail.
     */
    public void setVideoSize(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 644, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }
}
