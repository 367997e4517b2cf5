/*
 * An EditText that shares vertical drags with a scrolling parent. While its own text can scroll,
 * it stops the parent from intercepting touches. It hands the gesture back at the text's top or
 * bottom edge, or when a drag passes 20 px before any text scroll. dispatchTouchEvent clears the
 * per-gesture flags on each down, and onScrollChanged sets them, which onTouchEvent then reads.
 */
package com.ixratia.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ScrollEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxScrollY;
    private final int scrollThreshold = 20;
    private boolean atScrollEdge=false;

    private boolean scrolling=false;

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollEditText(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,
                false, 2555, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Largest vertical scroll offset: a 600 px text layout with 20 px top and bottom padding
        // in a 200 px view gives 440, and text that fits gives zero or less.
        maxScrollY = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - this.getMeasuredHeight();//计算编辑框内要滚动的最大值
    }

    /**
     * Zero means not yet recorded in this gesture, so the first move sets it.
     */
    private float lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2556, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Resetting before super passes the event on lets onTouchEvent see fresh state for the
            // new gesture.
            atScrollEdge=false;
            scrolling=false;
            lastY=0;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2557, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean handle = super.onTouchEvent(event);
            if (!atScrollEdge) {
                // This runs on every event, before the move check below, so a release later in the
                // same event overrides it.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

        if(event.getAction()==MotionEvent.ACTION_MOVE) {
            if(lastY==0){
                // Recorded once per gesture, so the threshold below measures total travel from the
                // first move, not the step between events.
                lastY=event.getRawY();
            }
            if( Math.abs(lastY-event.getRawY()) > scrollThreshold && !scrolling) {//上下移动超过阈值且编辑框未滚动时，允许父类拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handle;
    }


    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(oldLeft), new Integer(oldTop)}, this, changeQuickRedirect, false,
                2558, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(left, top, oldLeft, oldTop);
            // Any scroll change marks the gesture as scrolling, which stops the threshold check
            // from releasing the parent.
            scrolling = true;
        if (top == this.maxScrollY || top == 0) {// 当滚到最顶端或最低端时允许父类拦截事件。
            getParent().requestDisallowInterceptTouchEvent(false);
            // atScrollEdge stops onTouchEvent from blocking the parent again for the rest of the
            // gesture.
            atScrollEdge=true;
        }
    }

}
