/*
 * Draws one dashed red line, one dp thick, along the view's top or left edge. onSizeChanged stores
 * the size, and onDraw uses it to choose the direction: horizontal when the view is wider than
 * tall, vertical otherwise. The paint, path and dash effect are made once in init and reused on
 * every draw.
 */
package com.ixratia.core.widget.upload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ImaginaryLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int color = Color.RED;
    private Paint mPaint;
    private Path mPath;
    private PathEffect dashEffect;
    private Context context;
    /**
     * 宽、高
     */
    private int width, height;

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImaginaryLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Adds 0.5 before truncating so the value rounds to the nearest pixel. For 1dp at density
     * 2.75: 2.75 + 0.5 = 3.25, giving 3px.
     */
    private static int dip2px(Context context, float dipValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 2665, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldW), new Integer(oldH)}, this, changeQuickRedirect, false, 2666, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldW, oldH);
        this.width = w;
        this.height = h;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dip2px(context, 1));
        mPath = new Path();
        // Draws 4 pixels, then leaves a 2-pixel gap, starting at phase 0. These lengths are raw
        // pixels, unlike the stroke width, which is converted from dp.
        dashEffect = new DashPathEffect(new float[]{4, 2}, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2669, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Resetting stops lines from earlier frames from building up in the reused path.
        mPath.reset();
        mPath.moveTo(0, 0);
        // A square view fails this test and so draws the vertical line down the left edge.
        if (width > height) {
            mPath.lineTo(width, 0);
        } else {
            mPath.lineTo(0, height);
        }
        mPaint.setPathEffect(dashEffect);
        canvas.drawPath(mPath, mPaint);
    }
}
