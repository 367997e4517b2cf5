/*
 * A round upload indicator: a filled translucent disc, a progress arc from the top, and either the
 * progress text or, once progress reaches 1, a finish icon in the center. The constructor reads
 * the attributes and builds the paints. onMeasure fits a centered square inset by the stroke
 * width, and onDraw paints disc, arc and center in that order. BaseMediaUploadMediaView hands its
 * instance to subclasses, and they drive it through setProgress with a fraction plus display text.
 */
package com.ixratia.core.widget.upload.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class CircleProgressBar extends View {
    private Paint mPaint;
    RectF arcRect;
    /**
     * Refreshed on each draw that shows text.
     */
    Paint.FontMetrics fontMetrics = null;

    // 自定义属性
    private int trackColor = Color.parseColor("#33ffffff");
    private int progressColor = Color.parseColor("#FFFFFF");
    private int textColor = trackColor;

    private float textSize = 20;

    private float progress = 0;
    private String progressText = "0%";

    private float strokeWidth; // 描边宽度

    private int width;
    private int height;


    private Paint textPaint = null;

    private Paint.Style progressStyle = Paint.Style.STROKE;

    private RectF rectF;

    /**
     * Decoded once per view and drawn only when progress is at least 1.
     */
    private Bitmap finishIcon = BitmapFactory.decodeResource(getResources(), ResourceIds.ResDrawable.icon_media_finish);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes fall back to the field defaults; a missing text attribute keeps "0%".
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ResStyleable.CircleProgressBar);

        textSize = typedArray.getDimension(ResourceIds.ResStyleable.CircleProgressBar_text_size, textSize);
        textColor = typedArray.getColor(ResourceIds.ResStyleable.CircleProgressBar_text_color, textColor);
        progressText = typedArray.getString(ResourceIds.ResStyleable.CircleProgressBar_text) == null ? progressText : typedArray.getString(ResourceIds.ResStyleable.CircleProgressBar_text);
        strokeWidth = typedArray.getDimension(ResourceIds.ResStyleable.CircleProgressBar_stroke_width, strokeWidth);
        progressColor = typedArray.getColor(ResourceIds.ResStyleable.CircleProgressBar_progress_color, progressColor);
        // Attribute value 0 means stroke and any other value means fill.
        progressStyle = typedArray.getInt(ResourceIds.ResStyleable.CircleProgressBar_progress_style, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        typedArray.recycle();
        initPaint();
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(trackColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(progressStyle);
        mPaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (height > width) {
            // For width 120, height 80 and stroke 2 (the else-if branch): rectF is (22, 2, 98, 78)
            // and arcRect is (24, 4, 96, 76), a 72-pixel square centered horizontally.
            rectF = new RectF(strokeWidth, height / 2 - width / 2 + strokeWidth, width - strokeWidth, height / 2 + width / 2 - strokeWidth);
        } else if (width > height) {
            rectF = new RectF(width / 2 - height / 2 + strokeWidth, strokeWidth, width / 2 + height / 2 - strokeWidth, height - strokeWidth);
        } else {
            rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        }
        arcRect = new RectF(rectF.left + strokeWidth, rectF.top + strokeWidth, rectF.right - strokeWidth, rectF.bottom - strokeWidth);
        // Geometry uses the spec sizes, so the view also takes the spec sizes as its measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(trackColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Fill style with useCenter true draws a solid disc as the backdrop.
        canvas.drawArc(arcRect, -90, 360, true, mPaint);

        mPaint.setColor(progressColor);
        // The progress arc is a ring drawn on top of the disc.
        mPaint.setStyle(Paint.Style.STROKE);
        float angle = 360 * progress;
        canvas.drawArc(arcRect, -90, angle, false, mPaint);
        // Text shows below 1. At 1 or above the finish icon replaces it, so callers should pass
        // exactly 1 on completion.
        if (progress < 1.0f) {
            fontMetrics = textPaint.getFontMetrics();
            float length = textPaint.measureText(progressText);
            // Ascent is negative and descent positive, so half their sum moves the baseline to
            // center the text vertically.
            float length1 = textPaint.ascent() + textPaint.descent();
            canvas.drawText(progressText, width / 2 - length / 2f, height / 2 - length1 / 2f, textPaint);
        } else {
            canvas.drawBitmap(finishIcon, width / 2 - finishIcon.getWidth() / 2, height / 2 - finishIcon.getHeight() / 2, null);
        }
    }


    /**
     * 设置进度百分比以及进度文字
     */
    public void setProgress(float progress, String text) {
        this.progress = progress;
        this.progressText = text;
        // postInvalidate queues a redraw, so upload callbacks off the UI thread can call this.
        postInvalidate();
    }

}
