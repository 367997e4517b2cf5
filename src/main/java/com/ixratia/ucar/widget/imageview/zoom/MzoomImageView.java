/*
 * Shows a drawable in a zoomable, pannable view. The image matrix only scales, and panning uses
 * the view's own scroll offset, clamped against the scaled image size. Touch events go first to an
 * optional GestureDetector. After that, two-pointer events drive pinch zoom around the pinch
 * midpoint, and single-pointer events drive tap, long press, drag and a Scroller fling.
 * computeScroll advances both the fling and a 200 ms linear scale animation on each redraw. mScale
 * is the shared state read by scaleAround, the scroll-range methods and clampScrollTo, so the
 * scale must change before the scroll is clamped.
 */
package com.ixratia.ucar.widget.imageview.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.imageview.MThumbImageView;

import java.lang.reflect.Method;

import unnamed.SpeechHelper;

/**
 * 缩放ImageView，不支持ScaleType属性，固定居中显示
 */
public class MzoomImageView extends MThumbImageView {
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call in the class; when the
     * returned result reports isSupported, the method returns that result or skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cleared whenever a new image is set; the next layout then clamps the scroll once to the
     * origin and sets it again.
     */
    private boolean mInitialized;
    /** 默认缩放比例 */
    private float defaultScale = 1;
    /** 手势检测者对象 */
    private GestureDetector gestureDetector;
    /** 长按判定时长 */
    private int longPressTimeout = 500;
    /** 点击震动门限值 */
    private float touchSlop = 16;

    /**
     * Pinch centre in view coordinates, fixed when the second pointer goes down and reused for
     * every move of that pinch.
     */
    private float midX;
    private float midY = 0;
    /** 正在拖动图片 */
    private boolean dragging = false;
    /** 缩放动画目标比例 */
    private float targetScale = 1.0f;
    /** 长按响应Runnable */
    private Runnable longPressRunnable;
    /** 长按状态 */
    private boolean longPressed = false;
    /** 最大缩放比例 */
    private float maxScale = Float.MAX_VALUE;
    /** 最小缩放比例 */
    private float minScale = 0;
    /** 需要按住才能响应消息 */
    private boolean touchActive;

    /**
     * Current zoom; the image matrix scale and the scaled sizes behind both scroll ranges all come
     * from this value.
     */
    private float mScale = 1.0f;
    /** 矩阵转换 */
    private Matrix mMatrix;
    /** 滚动器 */
    private Scroller mScroller = null;
    /** 上一次双指间的距离 */
    private float lastPinchDistance = 0f;
    /** 比例变化监听器 */
    private OnScaleChangeListener scaleChangeListener;
    /** 滚动监听器 */
    private OnScrollChangeListener scrollChangeListener;
    /** 动画开始时的比例 */
    private float startScale = 1.0f;
    /** 动画开始时间 */
    private long animationStartTime = -1;
    /** 图像大小 */
    protected int mWidth;
    /**
     * Stays zero until setImageSize is called; zero makes setBackgroundResource derive the height
     * from the width instead.
     */
    protected int mHeight;

    /** 状态缓存 */
    private Bundle mState = null;
    /** 速度追踪器 */
    private VelocityTracker velocityTracker = null;
    /** 上一个Y坐标 */
    private float lastY = 0f;
    /** 上一个X坐标 */
    private float lastX = 0f;
    /** 开始按压时的坐标 */
    private float downX;
    /** 开始按压时的坐标 */
    private float downY;

    /**
     * 构造函数
     */
    public MzoomImageView(Context context) {
        this(context, null);
    }

    public MzoomImageView(Context context, AttributeSet attrs) {
        // Passes the zoomImageViewStyle theme attribute as the default style, so themes can style
        // the view without explicit attributes.
        this(context, attrs, R.attr.zoomImageViewStyle);
    }

    public MzoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        // 强制使用Matrix方式
        setScaleType(ImageView.ScaleType.MATRIX);
        // The matrix starts at mScale 1, so the image is drawn at intrinsic size until a scale is
        // set.
        mMatrix = new Matrix();
        mMatrix.setScale(mScale, mScale);
        setImageMatrix(mMatrix);
        // Replaces the default slop of 16 with the device's scaled touch slop, which decides when
        // a press becomes a drag.
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // Posted on each ACTION_DOWN. It does nothing once a drag has started or the touch has
        // ended or turned multi-touch, and it records whether performLongClick consumed the event.
        longPressRunnable = new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14176, new Class[0], Void.TYPE).isSupported || dragging || !touchActive) {
                    return;
                }
                longPressed = performLongClick();
            }
        };
        mScroller = new Scroller(context);
    }

    /**
     * Euclidean distance between two points; for example, (0,0) and (3,4) give 5.
     */
    private static float dist(float x1, float y1, float x2, float y2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x1), new Float(y1), new Float(x2), new Float(y2)}, null, changeQuickRedirect, true, 14146, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : (float) Math.hypot((double) (x2 - x1), (double) (y2 - y1));
    }

    // ----------------------------------------------------------------
    // Scrolling APIs
    // ----------------------------------------------------------------
    /**
     * 计算X方向最大滚动距离
     */
    private int getMaxScrollX() {
        // Largest horizontal scroll, used as a fling bound: scaled image width minus view width,
        // never below zero. For example, 2000 − 1080 gives 920, while a narrower image gives 0, so
        // a fling cannot move sideways.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14147, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Math.max(computeHorizontalScrollRange() - getWidth(), 0);
    }

    /**
     * 计算Y方向最大滚动距离
     */
    private int getMaxScrollY() {
        // Same as the horizontal bound, using the scaled image height against the view height.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Math.max(computeVerticalScrollRange() - getHeight(), 0);
    }

    /**
     * Reflective handles for the pointer-aware MotionEvent methods, looked up once and shared by
     * all instances.
     */
    private static Method pointerCountMethod;
    private static Method getXMethod;
    private static Method getYMethod;

    static {
        pointerCountMethod = null;
        getXMethod = null;
        getYMethod = null;
        // If a lookup throws, that handle and any later ones stay null, and the instance helpers
        // fall back to single-pointer values.
        try {
            pointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getXMethod = MotionEvent.class.getMethod("getX", new Class[]{Integer.TYPE});
            getYMethod = MotionEvent.class.getMethod("getY", new Class[]{Integer.TYPE});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getPointerCount(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14149, new Class[]{MotionEvent.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The count is read reflectively when the handle exists; a null handle or a failed call
        // returns 1, so the event is handled as single touch.
        if (pointerCountMethod != null) {
            try {
                return ((Integer) pointerCountMethod.invoke(event, new Object[0])).intValue();
            } catch (Exception e) {
            }
        }
        return 1;
    }

    private float getX(MotionEvent event, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, new Integer(index)}, this, changeQuickRedirect, false, 14150, new Class[]{MotionEvent.class, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Reads the coordinate of the pointer at index; without the handle, or on failure, it
        // returns the primary pointer's X whatever the index.
        if (getXMethod != null) {
            try {
                return ((Float) getXMethod.invoke(event, new Object[]{Integer.valueOf(index)})).floatValue();
            } catch (Exception e) {
            }
        }
        return event.getX();
    }

    private float getY(MotionEvent event, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, new Integer(index)}, this, changeQuickRedirect, false, 14151, new Class[]{MotionEvent.class, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Same fallback as getX: the primary pointer's Y is returned when the reflective call is
        // unavailable or fails.
        if (getYMethod != null) {
            try {
                return ((Float) getYMethod.invoke(event, new Object[]{Integer.valueOf(index)})).floatValue();
            } catch (Exception e) {
            }
        }
        return event.getY();
    }

    /**
     * 以给定点为中心进行比例变换
     */
    private boolean scaleAround(float scale, float cx, float cy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(scale), new Float(cx), new Float(cy)}, this, changeQuickRedirect, false, 14152, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false and notifies nobody when the scale is unchanged, so callers can tell
        // whether anything moved.
        if (scale != this.mScale) {
            float oldScale = this.mScale;
            this.mScale = scale;
            this.mMatrix.setScale(scale, scale);
            setImageMatrix(this.mMatrix);
            // Rescales the scroll so the content point under (cx, cy) stays put. For example,
            // scroll 0, cx 540 and a scale going from 1 to 2 give (0 + 540) * 2 / 1 − 540 = 540.
            clampScrollTo(((((float) getScrollX()) + cx) * scale) / oldScale - cx, ((((float) getScrollY()) + cy) * scale) / oldScale - cy);
            notifyScaleChanged(oldScale, scale);
            return true;
        }
        return false;
    }

    /**
     * 适配滚动坐标的资源范围
     */
    private boolean clampScrollTo(float scrollX, float scrollY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(scrollX), new Float(scrollY)}, this, changeQuickRedirect, false, 14153, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Room to scroll on each axis; it is negative when the scaled image is smaller than the
        // view.
        int dw = computeHorizontalScrollRange() - getWidth();
        int dh = computeVerticalScrollRange() - getHeight();
        // With room, the scroll is clamped into [0, dw]: for dw 920, −50 becomes 0 and 1000
        // becomes 920. Without room, it is set to dw / 2, which centres the image; for example, an
        // 800 px image in a 1080 px view gives −140.
        int fixedx = dw > 0 ? Math.min(Math.max(0, (int) scrollX), dw) : dw / 2;
        int fixedy = dh > 0 ? Math.min(Math.max(0, (int) scrollY), dh) : dh / 2;
        // Returns false when the clamped position equals the current one; dragging relies on this
        // to hand the gesture back to the parent at an edge.
        if (getScrollX() == fixedx && getScrollY() == fixedy) {
            return false;
        }
        scrollTo(fixedx, fixedy);
        return true;
    }

    public int computeHorizontalScrollRange() {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14154, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The scaled intrinsic width, truncated to int; with no drawable the range is 0, which
            // clampScrollTo then centres as an empty image.
            i = (int) (mScale * ((float) drawable.getIntrinsicWidth()));
        }
        return i;
    }

    public void computeScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14155, new Class[0], Void.TYPE).isSupported) {
            // Steps an active fling, clamps it into range so it cannot overscroll, and posts
            // another frame so this method keeps being called until the Scroller finishes.
            if (!this.mScroller.isFinished()) {
                this.mScroller.computeScrollOffset();
                clampScrollTo((float) this.mScroller.getCurrX(), (float) this.mScroller.getCurrY());
                postInvalidate();
            }
            if (this.animationStartTime != -1) {
                // Linear progress over 200 ms, capped at 1; for example, 100 ms elapsed gives 0.5.
                float progress = ((float) (System.currentTimeMillis() - this.animationStartTime)) / 200.0f;
                if (progress > 1.0f) {
                    progress = 1.0f;
                }
                // Interpolates between the start and target scale around the view centre; for
                // example, start 1, target 2 and progress 0.5 give 1.5.
                scaleAround(this.startScale + ((this.targetScale - this.startScale) * progress), (float) (getWidth() / 2), (float) (getHeight() / 2));
                // Setting -1 ends the animation, so later computeScroll calls skip this block
                // until animateToScale starts a new one.
                if (progress == 1.0f) {
                    this.animationStartTime = -1;
                } else {
                    postInvalidate();
                }
            }
        }
    }

    public int computeVerticalScrollRange() {
        int i = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14156, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            i = (int) (mScale * ((float) drawable.getIntrinsicHeight()));
        }
        return i;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 14157, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // State that arrived before the view had a width is applied here, once the width is
            // known.
            if (this.mState != null && getWidth() > 0) {
                onRestoreInstanceState(this.mState);
                this.mState = null;
            } else if (!this.mInitialized) {
                clampScrollTo(0.0f, 0.0f);
                this.mInitialized = true;
            }
        }
    }

    public boolean onMultiTouch(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14158, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // Pointers 0 and 1 are read on every call; only the first two fingers shape the pinch.
        float x0 = getX(event, 0);
        float y0 = getY(event, 0);
        float x1 = getX(event, 1);
        float y1 = getY(event, 1);

        // The action is read unmasked, so each case matches only the exact action value listed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float pinchDistance = dist(x0, y0, x1, y1);
                // Scales by the change in finger spread, without min/max clamping. For example,
                // mScale 1, last spread 200 and current spread 300 give 1.5, around the midpoint
                // saved when the pinch began.
                scaleAround((this.mScale * pinchDistance) / this.lastPinchDistance, this.midX, this.midY);
                invalidate();
                this.lastPinchDistance = pinchDistance;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            // Handled the same as ACTION_POINTER_DOWN.
            case 261:
                // The midpoint and starting spread are captured once here, so later moves measure
                // their ratio against this baseline.
                this.midX = (x0 + x1) / 2.0f;
                this.midY = (y0 + y1) / 2.0f;
                this.lastPinchDistance = dist(x0, y0, x1, y1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Handled the same as ACTION_POINTER_UP.
            case 262:
                // Re-targets the current scale through animateToScale, which clamps it. For
                // example, a pinch that reached 5 with a maximum of 3 animates from 5 back to 3,
                // and an in-range scale does not animate.
                animateToScale(this.mScale);
                break;
        }
        return true;
    }

    /** 恢复到上一个状态 */
    public void onRestoreInstanceState(Bundle state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 14159, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Before the first layout there is no width to centre on, so the bundle is kept and
            // replayed from onLayout.
            if (getWidth() == 0) {
                this.mState = state;
                return;
            }
            Drawable drawable = getDrawable();
            float intrinsicWidth;
            if (drawable != null) {
                intrinsicWidth = drawable.getIntrinsicWidth();
            } else {
                intrinsicWidth = this.targetScale;
            }
            // A saved scale other than 0 or Float.MAX_VALUE is divided by the intrinsic width; for
            // example, 1600 with an 800 px image gives 2. setScale then clamps the result to the
            // min/max range.
            float scale = state.getFloat("scale");
            if (!(scale == 0.0f || scale == Float.MAX_VALUE)) {
                scale /= intrinsicWidth;
            }
            setScale(scale);
            // The saved scrollX and scrollY are multiplied by the scaled width and then offset by
            // half the view size. For example, 0.5 × 2000 − 540 gives a scroll of 460, which puts
            // that point at the view centre.
            clampScrollTo((state.getFloat("scrollX") * (this.mScale * intrinsicWidth)) - ((float) (getWidth() / 2)), ((intrinsicWidth * this.mScale) * state.getFloat("scrollY")) - ((float) (getHeight() / 2)));
        }
    }

    /** 通知比例变化 */
    public void notifyScaleChanged(float oldScale, float newScale) {
        // Called from scaleAround only after the scale has actually changed and the scroll has
        // been re-clamped, so the listener sees the final position.
        if (!PatchProxy.proxy(new Object[]{new Float(oldScale), new Float(newScale)}, this, changeQuickRedirect, false, 14161, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported && this.scaleChangeListener != null) {
            this.scaleChangeListener.onScaleChanged(oldScale, newScale);
        }
    }

    /** 通知滚动位置变化 */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Forwards every scroll change, including those from flings, drags and clamping, to the
        // listener if one is set.
        if (!PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 14162, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.scrollChangeListener != null) {
            this.scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** 触摸事件处理 */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14163, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A gesture detector that consumes the event takes it entirely; no drag, click or zoom
        // handling runs for it.
        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Two or more pointers end the single-touch gesture. Clearing touchActive stops the
        // pending long press from firing and keeps the release from counting as a click or a
        // fling.
        if (getPointerCount(event) > 1) {
            this.touchActive = false;
            return onMultiTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        // One tracker spans the whole gesture; it is recycled and cleared on UP or CANCEL.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from intercepting while this view decides between tap, long
                // press and drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Touching during a fling stops it, so the image can be caught in place.
                if (!this.mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
                this.lastX = x;
                this.downX = x;
                this.lastY = y;
                this.downY = y;
                this.dragging = false;
                this.touchActive = true;
                this.longPressed = false;
                invalidate();
                // Re-arms the long press for this touch only, removing any runnable still pending
                // from an earlier one.
                removeCallbacks(this.longPressRunnable);
                postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts only while the touch is still active. A drag flings, a fired
                // long press clears its runnable, and anything else is a click.
                if (this.touchActive) {
                    if (this.dragging) {
                        this.velocityTracker.computeCurrentVelocity(1000);
                        // The velocity is in pixels per second, damped to 75%; for example, 2000
                        // becomes 1500.
                        int velocitX = (int) (this.velocityTracker.getXVelocity() * 0.75f);
                        int velocitY = (int) (this.velocityTracker.getYVelocity() * 0.75f);
                        if (!(velocitX == 0 && velocitY == 0)) {
                            // The velocity is negated because the scroll moves opposite to the
                            // finger, and the fling is bounded to the current scroll range.
                            this.mScroller.fling(getScrollX(), getScrollY(), -velocitX, -velocitY, 0, getMaxScrollX(), 0, getMaxScrollY());
                        }
                    } else if (this.longPressed) {
                        removeCallbacks(this.longPressRunnable);
                    } else {
                        performClick();
                    }
                }
                this.dragging = false;
                this.touchActive = false;
                invalidate();
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.touchActive) {
                    if (!this.dragging) {
                        float mX = x - this.downX;
                        float mY = y - this.downY;
                        // The drag starts only after the finger moves further than touchSlop from
                        // the down point, measured as a straight-line distance.
                        if (Math.sqrt((double) ((mX * mX) + (mY * mY))) > ((double) this.touchSlop)) {
                            // Resets the reference points to the current position, so the image
                            // does not jump by the slop distance when panning starts.
                            this.lastY = y;
                            this.lastX = x;
                            this.downY = y;
                            this.downX = x;
                            this.dragging = true;
                            invalidate();
                        }
                    } else {
                        // The scroll moves by the finger's step in the opposite direction; for
                        // example, a finger moving 30 px left adds 30 to scrollX before clamping.
                        boolean accepted = clampScrollTo(((float) getScrollX()) + (this.lastX - x), ((float) getScrollY()) + (this.lastY - y));
                        if (!accepted) {
                            // At an edge the scroll cannot change, so the parent may intercept
                            // again, and the false return passes the move on.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        this.lastX = x;
                        this.lastY = y;
                        invalidate();
                        return accepted;
                    }
                }
                return true;
            // Cancellation ends the gesture without a click or fling and clears the tracker, like
            // UP.
            case MotionEvent.ACTION_CANCEL:
                this.dragging = false;
                this.touchActive = false;
                invalidate();
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                if (!this.longPressed) {
                    return true;
                }
                removeCallbacks(this.longPressRunnable);
                return true;
            default:
                return true;
        }
    }

    /**
     * Either derived from the image width when an image is set or reset to 1 by
     * setBackgroundResource.
     */
    public float getDefaultScale() {
        return this.defaultScale;
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    public void setMaxScale(float maxScale) {
        if (!PatchProxy.proxy(new Object[]{new Float(maxScale)}, this, changeQuickRedirect, false, 14164, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.maxScale = maxScale;
            // Re-applies the current scale so it is clamped into the new range at once.
            setScale(this.mScale);
        }
    }

    public float getMinScale() {
        return this.minScale;
    }

    public void setMinScale(float minScale) {
        if (!PatchProxy.proxy(new Object[]{new Float(minScale)}, this, changeQuickRedirect, false, 14165, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.minScale = minScale;
            // Re-applies the current scale so it is clamped into the new range at once.
            setScale(this.mScale);
        }
    }

    public float getScale() {
        return this.mScale;
    }

    /** 设定显示比例 */
    public void setScale(float scale) {
        if (!PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 14166, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            // Clamps into [minScale, maxScale] and zooms around the view centre; for example, 4
            // with a maximum of 3 becomes 3.
            scaleAround(Math.min(Math.max(this.minScale, scale), this.maxScale), (float) (getWidth() / 2), (float) (getHeight() / 2));
            invalidate();
        }
    }

    /** 通过动画进行缩放 */
    public void animateToScale(float scale) {
        if (!PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 14168, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.startScale = this.mScale;
            // Only the target is clamped. When it equals the current scale, no animation starts
            // and animationStartTime keeps its old value.
            this.targetScale = Math.min(Math.max(this.minScale, scale), this.maxScale);
            if (this.startScale != this.targetScale) {
                this.animationStartTime = System.currentTimeMillis();
                // The redraw triggers computeScroll, which drives the animation frame by frame.
                invalidate();
            }
        }
    }

    /** 设置缩放监听器 */
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        // Pass null to stop notifications; each listener replaces the previous one.
        this.scaleChangeListener = listener;
    }

    /** 设置滚动监听器 */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /** 设置手势检测者 */
    public void setGestureDetector(GestureDetector detector) {
        // The detector sees every touch event before this view's own handling.
        this.gestureDetector = detector;
    }

    /**
     * These sizes take precedence in getWidthInner and fill unset layout sizes in
     * setBackgroundResource; nothing is recomputed when they are set.
     */
    public void setImageSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void setBackgroundResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 14171, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setBackgroundResource(resId);
            // With no layout params, only the background changes and the scale is left alone.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // Resource 0 restores MATCH_PARENT for both sizes.
                if (resId == 0) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                    return;
                }
                // Non-positive sizes, which include MATCH_PARENT and WRAP_CONTENT, are replaced by
                // the stored image width, or by the screen width if none is stored.
                if (params.width <= 0) {
                    if (this.mWidth > 0) {
                        params.width = this.mWidth;
                    } else {
                        params.width = SpeechHelper.getInstance3().getScreenWidth();
                    }
                }
                if (params.height <= 0) {
                    if (this.mHeight > 0) {
                        params.height = this.mHeight;
                    } else {
                        // Without a stored height, a 4:3 box is used; for example, a width of 1080
                        // gives a height of 810.
                        params.height = (int) (((double) params.width) * 0.75d);
                    }
                }
                setLayoutParams(params);
                // Resets the zoom to 1 around the view centre after the new size is set.
                this.defaultScale = 1.0f;
                setScale(this.defaultScale);
            }
        }
    }

    public void setImageResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 14172, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setImageResource(resId);
            // A positive id resets mInitialized, so the next layout clamps the scroll to the
            // origin again.
            if (resId > 0) {
                this.mInitialized = false;
            }
        }
    }

    /** 设定图像资源 */
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored entirely; the previous image and scale stay.
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 14173, new Class[]{Bitmap.class}, Void.TYPE).isSupported && bitmap != null) {
            this.mInitialized = false;
            int width = getWidthInner();
            if (width > 0) {
                // Fits the image to the width; for example, a 1080 px width and a 540 px bitmap
                // give a default scale of 2.
                this.defaultScale = ((float) width) / ((float) bitmap.getWidth());
                setScale(this.defaultScale);
            }
            super.setImageBitmap(bitmap);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        // A null drawable is ignored; otherwise this follows setImageBitmap, scaling the intrinsic
        // width to the view width.
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 14174, new Class[]{Drawable.class}, Void.TYPE).isSupported && drawable != null) {
            this.mInitialized = false;
            int width = getWidthInner();
            if (width > 0) {
                // For example, a 1080 px width and an intrinsic width of 720 give a default scale
                // of 1.5.
                this.defaultScale = ((float) width) / ((float) drawable.getIntrinsicWidth());
                setScale(this.defaultScale);
            }
            super.setImageDrawable(drawable);
        }
    }

    private int getWidthInner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14175, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A size set through setImageSize wins; otherwise the larger of the laid-out and measured
        // width is used, so it also works before layout completes.
        if (this.mWidth > 0) {
            return this.mWidth;
        }
        return Math.max(getWidth(), getMeasuredWidth());
    }

    /**
     * Receives the scale before and after each actual change, after the scroll has been
     * re-clamped.
     */
    public interface OnScaleChangeListener {
        void onScaleChanged(float oldScale, float newScale);
    }

    /**
     * Receives the new and old scroll positions, as passed to onScrollChanged.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
