/*
 * An ImageView that always measures as a square, taking its height from its measured width. It can
 * also draw a color mask over its image. setDrawMask stores the flag and asks for a redraw, and
 * onDraw paints the mask after the image so it lies on top.
 */
package com.ixratia.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class SquareImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,
                false, 2559, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured at 300x180, the view ends up 300x300, whatever height the parent
        // offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); //设置图片ImageView大小为正方形，使用图片宽度

    }
    private boolean drawMask=false;

    public void setDrawMask(boolean drawMask) {
        if (PatchProxy.proxy(new Object[]{new Byte(drawMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2560,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.drawMask = drawMask;
        // invalidate schedules onDraw, so the mask appears or goes away without waiting for some
        // other redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2561, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        if (drawMask) { //画一层浅灰色的阴影在ImageView上
            // Drawing after super puts the color over the image; drawColor fills the whole clip
            // area with the default source-over blending.
            canvas.drawColor(Color.parseColor("#0d3c3c3c"));
        }
    }
}
