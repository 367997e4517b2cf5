/*
 * Draws a circular progress ring with a value text and a unit text in its middle. setProgress
 * stores a fraction and both strings and then invalidates. Each onDraw recomputes the geometry
 * from the current size, draws the full track and then the progress arc, draws the texts, and, for
 * a fraction strictly between 0 and 1, draws a dot where the arc ends. All steps share one Paint,
 * so each sets the color, style and widths it needs before drawing.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

public class CircleChartView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF arcBounds = new RectF();
    private Paint mPaint = new Paint();

    private float mRadius;
    private float centerX;
    private float centerY;

    private int width = 0, height = 0;
    private float progress = 0;
    private String valueText = "";
    private String unitText = "";
    private int edgeInset;

    private int trackColor;
    private int progressColor;
    private int valueTextColor;
    private int unitTextColor;
    private int strokeWidth;
    private int textStrokeWidth;
    private int unitTextSize;
    private int valueTextSize;

    public CircleChartView(Context context) {

        this(context, null);
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to a color or dimension resource when it is absent. The array
        // is recycled after all eight values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.CircleChartView);

        trackColor = typedArray.getColor(0, getResources().getColor(2131099837));
        progressColor = typedArray.getColor(4, getResources().getColor(2131099840));
        unitTextColor = typedArray.getColor(2, getResources().getColor(2131099854));
        valueTextColor = typedArray.getColor(3, getResources().getColor(2131099840));
        strokeWidth = typedArray.getInt(1, (int) getResources().getDimension(2131165380));
        textStrokeWidth = typedArray.getInt(7, (int) getResources().getDimension(2131166824));
        unitTextSize = typedArray.getInt(6, (int) getResources().getDimension(2131166479));
        valueTextSize = typedArray.getInt(8, (int) getResources().getDimension(2131166624));
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13549, new Class[]{int.class, int.class}, void.class).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 宽高, 选择较小值为容器尺寸
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Forces a square using the smaller spec size. For example, 300 by 200 becomes 200 by
            // 200.
            if (width != height) {
                width = height = Math.min(width, height);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13550, new Class[]{Canvas.class}, void.class).isSupported) {
            super.onDraw(canvas);
            setupPaint(canvas);
            drawProgressArc(canvas);
            drawTexts(canvas);
            // The dot depends on the FILL style left by drawTexts and on centerX and centerY set
            // in drawProgressArc, so this order must be kept. Its radius is edgeInset.
            if (progress > 0f && progress < 1f) {
                mPaint.setColor(valueTextColor);
                canvas.drawCircle(getCurrentPos()[0], getCurrentPos()[1], edgeInset, mPaint);
            }
        }
    }

    private void setupPaint(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13551, new Class[]{Canvas.class}, void.class).isSupported) {
            width = getWidth();
            height = getHeight();
            edgeInset = (int) getResources().getDimension(2131165380);
            // For example, width 200, edgeInset 10 and strokeWidth 20 give (200 - 10 - 20) / 2 -
            // 10 = 75.
            mRadius = ((width - edgeInset - strokeWidth) / 2f) - edgeInset;
            mPaint.setAntiAlias(true);
            mPaint.setColor(trackColor);
            // Fills the canvas with transparent before the ring is drawn.
            canvas.drawColor(0);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void drawProgressArc(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13552, new Class[]{Canvas.class}, void.class).isSupported) {
            // With the same numbers, left is 30 / 2 + 10 = 25 and right is 200 - 15 - 10 = 175.
            // That makes an arc radius of 75, equal to mRadius, so the end dot sits on the arc.
            arcBounds.left = (strokeWidth + edgeInset) / 2 + edgeInset;
            arcBounds.top = (strokeWidth + edgeInset) / 2 + edgeInset;
            arcBounds.right = width - ((strokeWidth + edgeInset) / 2) - edgeInset;
            arcBounds.bottom = height - ((strokeWidth + edgeInset) / 2) - edgeInset;
            centerX = arcBounds.centerX();
            centerY = arcBounds.centerY();
            // The full track is drawn first, then the progress arc over it. The arc starts at the
            // top (-90 degrees) and sweeps clockwise, so a progress of 0.5 covers 180 degrees.
            canvas.drawArc(arcBounds, -90f, 360f, false, mPaint);
            if (progress > 0) {
                mPaint.setColor(progressColor);
                canvas.drawArc(arcBounds, -90f, 360f * progress, false, mPaint);
            }
        }
    }

    private void drawTexts(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13553, new Class[]{Canvas.class}, void.class).isSupported) {
            // The value text sits above the vertical middle. The unit text sits below it by its
            // own size plus a gap resource.
            drawText(canvas, valueText, valueTextColor, valueTextSize, (height / 2f) - getResources().getDimension(2131167157), true);
            drawText(canvas, unitText, unitTextColor, unitTextSize, (height / 2f) + unitTextSize + getResources().getDimension(2131166713), false);
        }
    }

    private void drawText(Canvas canvas, String text, int color, int size, float y, boolean flag) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Integer(color), new Integer(size), new Float(y), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13554, new Class[]{Canvas.class, String.class, int.class, int.class, float.class, boolean.class}, void.class).isSupported) {
            mPaint.setStrokeWidth(textStrokeWidth);
            mPaint.setColor(color);
            mPaint.setTextSize(size);
            mPaint.setStyle(Paint.Style.FILL);
            // 末尾字符作为单位, 以较小字号单独绘制
            if (flag && !text.isEmpty()) {
                // Only the value text is split: its last character, such as % in 85%, is drawn at
                // the unit size after the rest. The width is measured for the whole string at the
                // large size, less the size difference, and the leading part starts half that
                // width left of center.
                int defaultSizeWidth = (int) mPaint.measureText(text, 0, text.length()) - (size - unitTextSize);
                canvas.drawText(text.substring(0, text.length() - 1), width / 2 - defaultSizeWidth / 2, y, mPaint);
                // This works out to unitTextSize.
                mPaint.setTextSize(size - (size - unitTextSize));
                String unitStr = text.substring(text.length() - 1, text.length());
                float marginSize = getResources().getDimension(2131166491);
                // A % unit uses a different gap resource from any other last character.
                if (unitStr.contains("%")) {
                    marginSize = getResources().getDimension(2131165380);
                }
                canvas.drawText(unitStr, width / 2 + defaultSizeWidth / 2 - unitTextSize + marginSize, y, mPaint);
            } else {
                // The unit text, and a value text that is empty, are centered as one string. An
                // empty string draws nothing.
                int defaultSizeWidth = (int) mPaint.measureText(text, 0, text.length());
                canvas.drawText(text, width / 2 - defaultSizeWidth / 2, y, mPaint);
            }
        }
    }

    /**
     * Sets the share of the ring that the arc fills (0 to 1) and the value and unit texts, and
     * redraws.
     */
    public void setProgress(float progress, String valueText, String unitText) {
        this.progress = progress;
        this.valueText = valueText;
        this.unitText = unitText;
        invalidate();
    }

    private float[] getCurrentPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13556, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        } else {
            // The point on radius mRadius at the arc's end angle, with degrees converted to
            // radians. Because y grows downward, progress 0.25 gives angle 0 (right side) and 0.5
            // gives 90 (bottom).
            float x = (float) (centerX + mRadius * Math.cos(getCurrentAngle() * 3.1416 / 180.0));
            float y = (float) (centerY + mRadius * Math.sin(getCurrentAngle() * 3.1416 / 180.0));
            return new float[]{x, y};
        }
    }

    private float getCurrentAngle() {
        // Converts the fraction to degrees from the right-hand axis, shifted by -90 so that 0
        // starts at the top like the arc.
        return progress * 360 - 90;
    }

}
