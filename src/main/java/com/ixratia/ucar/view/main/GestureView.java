/*
 * Detects a single horizontal swipe over a RelativeLayout and reports it through
 * SwipeListener.onFling at most once per gesture. Calling setOpenListener or setCloseListener
 * turns detection on and fixes which direction counts. onInterceptTouchEvent and onTouchEvent
 * share the motion fields. ACTION_DOWN records the start point, and each move goes through
 * handleMove, which either starts a drag or marks the gesture as not draggable. On release, the
 * whole horizontal travel from the start point decides whether the listener fires. Each
 * non-trivial method first asks PatchProxy, and when it reports the call as supported, its result
 * is used instead of the body.
 */
package com.ixratia.ucar.view.main;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GestureView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Minimum horizontal travel in pixels before a move can count as a swipe, taken from the
     * platform paging touch slop.
     */
    private int mTouchSlop;
    /**
     * X of the ACTION_DOWN point; the fling test measures total travel from here, not from the
     * last move.
     */
    private float mInitialMotionX;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged=false;
    /**
     * Set once a move passed the slop in a rejected way, so the rest of the gesture is ignored
     * until the next ACTION_DOWN in onInterceptTouchEvent clears it.
     */
    private boolean mIsUnableToDrag;
    /**
     * False until a listener setter runs, and both touch handlers return false while it is false,
     * so the view stays passive by default.
     */
    private boolean mEnabled=false;
    /**
     * Minimum total horizontal travel for onFling, 25 dp in pixels: at density 2.0 it is 50 px.
     */
    private int mFlingDistance;
    /**
     * 0 accepts no direction, 1 only leftward travel, 2 only rightward travel; see
     * isDirectionAllowed.
     */
    private int mode=0;

//    类型：1.左移  2.右移
    private List<View> childViews = new ArrayList<>();
    private SwipeListener listener;

    public GestureView(Context context) {
        super(context, null);
        init(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, GestureView.changeQuickRedirect, false, 12560,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
            this.mFlingDistance = (int) (context.getResources().getDisplayMetrics().density * 25.0f);
        }
    }

    /**
     * Accepts only leftward swipes from now on; a later call to either setter replaces both the
     * listener and the direction.
     */
    public void setOpenListener(SwipeListener listener) {
        this.mode=1;
        this.mEnabled=true;
        this.listener = listener;
    }

    /**
     * Accepts only rightward swipes from now on, replacing any listener and direction set before.
     */
    public void setCloseListener(SwipeListener listener) {
        this.mode=2;
        this.mEnabled=true;
        this.listener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, GestureView.changeQuickRedirect, false, 12561, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.mEnabled) {
            return false;
        }
        boolean shouldReset;
        int action = ev.getAction();
        // The codes are MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel. The gesture is reset
        // on up or cancel, and on any non-down event once it was marked undraggable.
        if (action == 3 || action == 1 || (action != 0 && this.mIsUnableToDrag)) {
            shouldReset = true;
        } else {
            shouldReset = false;
        }
        if (shouldReset) {
            this.mIsBeingDragged = false;
        } else if (action == 0 || !this.mIsBeingDragged) {
            switch (action) {
                case 0:
                    this.mLastMotionY = ev.getY();
                    this.mLastMotionX = this.mInitialMotionX = ev.getX();
                    this.mIsBeingDragged = false;
                    this.mIsUnableToDrag = false;
                    break;
                case 2:
                    handleMove(ev);
                    break;
            }
            return this.mIsBeingDragged;
        } else {
            return true;
        }
        // Reached only after a reset, so the children keep the event.
        return false;
    }

    /**
     * Starts a drag when horizontal travel since the last recorded point exceeds the slop, beats
     * vertical travel, goes the allowed way and lies outside every registered child. For example,
     * with slop 16 and mode 1, dX -20 and dY 5 starts a drag, while dX +20 marks the gesture
     * undraggable. Travel within the slop changes nothing, so a later move can still decide.
     */
    private void handleMove(MotionEvent ev) {
        if (!PatchProxy.proxy(new Object[]{ev}, this, GestureView.changeQuickRedirect, false, 12562, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            float y = ev.getY();
            float x = ev.getX();
            float dX = x - this.mLastMotionX;
            float dY = y - this.mLastMotionY;
            float abs = Math.abs(dX);
            if (abs > ((float) this.mTouchSlop) && abs > Math.abs(dY) && isDirectionAllowed(dX) && !isTouchInsideChildViews(ev)) {
                // The last point advances only when the drag starts, so until then dX keeps
                // measuring from the down point.
                this.mLastMotionY = y;
                this.mLastMotionX = x;
                this.mIsBeingDragged = true;
            } else if (abs > ((float) this.mTouchSlop)) {
                this.mIsUnableToDrag = true;
            }
        }
    }

    /**
     * True only for mode 1 with dX below zero or mode 2 with dX above zero; zero travel and mode 0
     * are never allowed.
     */
    private boolean isDirectionAllowed(float dX) {
        boolean allowed;
        if (!(this.mode == 1 && dX < 0.0f) && (this.mode != 2 || dX <= 0.0f)) {
            allowed = false;
        } else {
            allowed = true;
        }
        return allowed;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, GestureView.changeQuickRedirect, false, 12563, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.mEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            // Returning true on down keeps the later events of this gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                this.mLastMotionY = ev.getY();
                this.mLastMotionX = this.mInitialMotionX = ev.getX();
                return true;
            // Cancel is handled like up: a fling can fire only if a drag was running, and the drag
            // flag is cleared either way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.mIsBeingDragged) {
                    this.mIsBeingDragged = false;
                    // Total travel from the down point, truncated to int. With fling distance 50
                    // and mode 1, a down at 300 and an up at 240 give -60 and fire onFling.
                    int currentX = (int) (ev.getX() - this.mInitialMotionX);
                    if (this.listener != null && Math.abs(currentX) > this.mFlingDistance && isDirectionAllowed((float) currentX) && !isTouchInsideChildViews(ev)) {
                        this.listener.onFling();
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // When interception did not start the drag, this tries to start it here.
                if (!this.mIsBeingDragged) {
                    handleMove(ev);
                    if (this.mIsUnableToDrag) {
                        return false;
                    }
                }
                if (!this.mIsBeingDragged) {
                    return false;
                }
                this.mLastMotionY = ev.getY();
                this.mLastMotionX = ev.getX();
                return true;
            default:
                return false;
        }
    }

    /**
     * Tests raw screen coordinates against the visible on-screen rectangle of each registered
     * child, reusing one Rect; with no children it returns false.
     */
    private boolean isTouchInsideChildViews(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, GestureView.changeQuickRedirect, false, 12567, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Rect rect = new Rect();
        for (View child : this.childViews) {
            child.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for a completed swipe in the direction chosen by the setter that registered it.
     */
    public interface SwipeListener {
        void onFling();
    }
}
