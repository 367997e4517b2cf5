/*
 * ScrollView that reports each scroll offset change to a single optional listener, in addition to
 * its normal handling. The listener receives this view with the new and old offsets after
 * super.onScrollChanged has completed.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class XScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only one listener is held. Setting another replaces it, and setting null stops the reports.
     */
    private OnScrollChangeListener listener;

    public interface OnScrollChangeListener {
        /**
         * The arguments are in the same order as onScrollChanged: new x, new y, old x, old y.
         */
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public XScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public XScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 2656, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Super runs first, so the view's own scroll handling is finished before the listener
            // is told.
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            if (this.listener != null) {
                this.listener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Any thread can call this, but the listener is invoked wherever onScrollChanged runs.
        this.listener = onScrollChangeListener;
    }
}
