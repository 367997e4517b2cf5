/*
 * A GridView that, while its expanded flag is set (the default), measures itself at the full
 * height of all its rows instead of the height its parent offers. It also stores that height in
 * its layout params. With the flag cleared it measures like a plain GridView. setExpanded only
 * stores the flag, so a change shows on the next measure pass.
 */
package com.ixratia.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ExpandableGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean expanded = true;

    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,
                false, 2539, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Integer.MAX_VALUE >> 2 is small enough to fit the size bits of a MeasureSpec, whose
            // top two bits hold the mode.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the height into the layout params makes the parent keep that fixed height on
            // its later layout passes.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
