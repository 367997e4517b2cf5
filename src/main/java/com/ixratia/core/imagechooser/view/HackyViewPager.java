/*
 * A ViewPager whose touch interception catches any IllegalArgumentException thrown by the base
 * implementation and reports no interception instead of letting the exception escape.
 */
package com.ixratia.core.imagechooser.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class HackyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the proxy reports support, its boolean result is returned and the base interception
        // is never run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1164,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 忽略父类拦截触摸事件时抛出的IllegalArgumentException
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // 不拦截
        }
        // Reached only after the base call threw, so the event is left for the children.
        return false;
    }
}
