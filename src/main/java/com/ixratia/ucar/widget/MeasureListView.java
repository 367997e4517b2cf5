/*
 * Makes a ListView measure to the full height of all its rows instead of the height its parent
 * offers, so it reports its whole content height.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class MeasureListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MeasureListView(Context context) {
        super(context);
    }

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless PatchProxy takes the call, the parent's height spec is replaced;
        // Integer.MAX_VALUE / 4 is large enough to act as no limit yet fits the size bits
        // MeasureSpec keeps below its two mode bits.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 13648, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        } else {
            // Measure with an unbounded AT_MOST height so every row is laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST));
        }
    }


}
