/*
 * Draws a filled circle with a tick stroked over it, and animates the tick being drawn from its
 * start to its end. Colours and stroke width come from styled attributes, and the tick's three
 * corners are fixed fractions of the view's width and height. start() runs a 250 ms ValueAnimator
 * from 0 to 1 whose updates store factor and request a redraw. onDraw then strokes only that share
 * of the tick's length, so the tick grows along its path.
 */
package com.ixratia.ucar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppResourceIds;

/**
 * Check Tick View 选中对号View
 */
public class CTickView extends View {
    /**
     * Passed to every PatchProxy.proxy call below; when the result reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private float strokeWidth;
    private int color;
    private int checkColor;
    private Paint tickPaint;
    private Paint circlePaint;
    /**
     * Tick corners as fractions of width (X) and height (Y): a left start point, a lower vertex,
     * then a higher right end.
     */
    float ratioX1 = 0.2659f;
    float ratioY1 = 0.4588f;
    float ratioX2 = 0.4541f;
    float ratioY2 = 0.6306f;
    float ratioX3 = 0.7553f;
    float ratioY3 = 0.3388f;
    private Path path, linePath;
    private PathMeasure pathMeasure;
    ValueAnimator animator;
    /**
     * Share of the tick's length to draw, from 0 to 1, written by the animator's update listener.
     */
    float factor;
    /**
     * Set from the measure specs in onMeasure and used by onDraw to scale both the tick and the
     * circle.
     */
    private int width, height;

    public CTickView(Context context) {
        this(context, null);
    }

    public CTickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable indices 0, 1 and 2 give the tick colour (white by default), the circle colour
     * (#47b018 by default) and the stroke width (5 px by default). The array is recycled before
     * init, which only reads the fields.
     */
    public CTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.CTickView);
        color = typedArray.getColor(0, Color.parseColor("#ffffff"));
        checkColor = typedArray.getColor(1, Color.parseColor("#47b018"));
        strokeWidth = typedArray.getDimension(2, 5f);
        typedArray.recycle();
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13504, new Class[0], Void.TYPE).isSupported) {
                return;
        }
        path = new Path();
        linePath = new Path();
        pathMeasure = new PathMeasure();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(checkColor);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(color);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(strokeWidth);
        // A linear interpolator makes factor grow evenly with time, so the tick is drawn at a
        // constant speed.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect,
                            false, 13509, new Class[] { ValueAnimator.class }, Void.TYPE).isSupported) {
                        return;
                }
                factor = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13505,
                    new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both paths are rebuilt from the current width and height on every frame, so a size
        // change needs no extra step.
        linePath.reset();
        path.reset();
        linePath.moveTo(width * ratioX1, height * ratioY1);
        linePath.lineTo(width * ratioX2, height * ratioY2);
        linePath.lineTo(width * ratioX3, height * ratioY3);

        pathMeasure.setPath(linePath, false);
        // Only the first factor share of the tick's length is drawn; at factor 0.5, half the
        // stroke shows. getSegment appends to path, so path is cleared above on every frame.
        pathMeasure.getSegment(0, factor * pathMeasure.getLength(), path, true);
        // 解决有些情况下线段长度为0, 不会绘制线段和小圆点
        path.rLineTo(0, 0);
        //绘制选中UI
        canvas.drawCircle(width / 2.0f, width / 2.0f, width / 2.0f, circlePaint);
        canvas.drawPath(path, tickPaint);
    }

    /**
     * Uses the spec sizes as the measured size whatever their mode, replacing what super.onMeasure
     * set; an AT_MOST spec of 200 gives exactly 200.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect,
                    false, 13506, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Ends any running animation first, so a second call restarts from an empty path at factor 0
     * instead of carrying on.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 13507, new Class[0], Void.TYPE).isSupported) {
                return;
        }
        stop();
        path = new Path();
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * ValueAnimator.end() jumps a running animation to its final value, which leaves the whole
     * tick drawn.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 13508, new Class[0], Void.TYPE).isSupported) {
                return;
        }
        if (animator != null) {
            animator.end();
        }
    }
}
