/*
 * A height-wrapping ViewPager that, on every touch event it handles, asks its parents not to
 * intercept, so an enclosing scrolling container does not take over its swipes.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.WrapContentHeightViewPager;

public class DisallowInterceptViewPager extends WrapContentHeightViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DisallowInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowInterceptViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 13357, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Requested before the superclass handles the event and again on each event, because a
        // parent clears this request when a new gesture starts.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }
}
