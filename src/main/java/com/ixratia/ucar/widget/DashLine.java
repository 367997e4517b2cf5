/*
 * Draws one horizontal dashed line whose colour, dash length and gap length come from the DashLine
 * styled attributes, with dash and gap both 2 when unset. The paint and dash effect are built once
 * in the constructor; onDraw only adds the line to the path, sizes the stroke to the measured
 * height and draws it.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppResourceIds;

public class DashLine extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dashColor;
    private DashPathEffect dashEffect;
    private float dashLength;
    private float gapLength;
    private Paint mPaint;
    private Path mPath;

    public DashLine(Context context) {
        this(context, null);
    }

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.DashLine);
        // Index 0 is the colour; when unset it is 0, which is fully transparent.
        this.dashColor = typedArray.getColor(0, 0);
        this.dashLength = typedArray.getDimension(2, 2.0f);
        this.gapLength = typedArray.getDimension(1, 2.0f);
        typedArray.recycle();
        // The intervals alternate drawn and skipped lengths, dashLength on and then gapLength off;
        // the phase of 1 starts the pattern one pixel in.
        this.dashEffect = new DashPathEffect(new float[]{this.dashLength, this.gapLength}, 1.0f);
        this.mPaint = new Paint();
        this.mPaint.setColor(this.dashColor);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setPathEffect(this.dashEffect);
        this.mPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13567, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The line runs along the vertical centre, and the stroke is centred on that line.
            this.mPath.moveTo(0.0f, getMeasuredHeight() / 2.0f);
            this.mPath.lineTo((float) getMeasuredWidth(), getMeasuredHeight() / 2.0f);
            // The stroke is as thick as the view is high, so with the path at half height the
            // dashes fill the view: for a height of 4 the line sits at y 2 and the stroke spans 0
            // to 4.
            this.mPaint.setStrokeWidth((float) getMeasuredHeight());
            canvas.drawPath(this.mPath, this.mPaint);
            super.onDraw(canvas);
        }
    }
}
