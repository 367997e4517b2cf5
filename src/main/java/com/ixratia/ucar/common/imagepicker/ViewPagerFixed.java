/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class. It prints
 * the exception and reports the event as not consumed and not intercepted instead of letting it
 * propagate.
 */
package com.ixratia.ucar.common.imagepicker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ViewPagerFixed extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {ev}, this, changeQuickRedirect, false, 6331,
                new Class[] {MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        // On IllegalArgumentException the stack trace is printed and false is returned, so this
        // event is treated as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {ev}, this, changeQuickRedirect, false, 6332,
                new Class[] {MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        // Same guard as onTouchEvent: false here means the pager does not take the gesture away
        // from its children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
