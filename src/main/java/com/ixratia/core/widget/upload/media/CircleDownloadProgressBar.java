/*
 * A round download indicator: a thin track ring, a progress arc growing clockwise from the top,
 * and a centered icon chosen by a type attribute. The constructor reads the attributes and builds
 * the paints. onMeasure fits a centered square into the view, inset by the stroke width, and
 * onDraw paints into it. setProgress takes a fraction where 1 fills the ring, so 0.5 sweeps 180
 * degrees, and asks for a redraw.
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

public class CircleDownloadProgressBar extends View {
    private Paint mPaint;
    RectF arcRect;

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
     * The picture icon is the default, kept when the type attribute is outside 0 to 2.
     */
    private Bitmap progressIcon = BitmapFactory.decodeResource(getResources(), ResourceIds.ResDrawable.icon_download_pic);
    private int type;   //icon类型 0：图片，1：音频，2：视频

    public CircleDownloadProgressBar(Context context) {
        this(context, null);
    }

    public CircleDownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the same styleable set as CircleProgressBar, plus the progress type attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ResStyleable.CircleProgressBar);

        textSize = typedArray.getDimension(ResourceIds.ResStyleable.CircleProgressBar_text_size, textSize);
        textColor = typedArray.getColor(ResourceIds.ResStyleable.CircleProgressBar_text_color, textColor);
        progressText = typedArray.getString(ResourceIds.ResStyleable.CircleProgressBar_text) == null ? progressText : typedArray
            .getString(ResourceIds.ResStyleable.CircleProgressBar_text);
        strokeWidth = typedArray.getDimension(ResourceIds.ResStyleable.CircleProgressBar_stroke_width, strokeWidth);
        progressColor = typedArray.getColor(ResourceIds.ResStyleable.CircleProgressBar_progress_color, progressColor);
        // Attribute value 0 means stroke and any other value means fill.
        progressStyle = typedArray.getInt(ResourceIds.ResStyleable.CircleProgressBar_progress_style, 0) == 0 ? Paint.Style.STROKE
            : Paint.Style.FILL;
        type = typedArray.getInt(ResourceIds.ResStyleable.CircleProgressBar_progress_type, 0);
        if (type == 0) {
            progressIcon = BitmapFactory.decodeResource(getResources(), ResourceIds.ResDrawable.icon_download_pic);
        } else if (type == 1) {
            progressIcon = BitmapFactory.decodeResource(getResources(), ResourceIds.ResDrawable.icon_download_audio);
        } else if (type == 2) {
            progressIcon = BitmapFactory.decodeResource(getResources(), ResourceIds.ResDrawable.icon_download_video);
        }
        typedArray.recycle();
        initPaint();
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(trackColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(progressStyle);
        // Both arcs are drawn with this stroke width.
        mPaint.setStrokeWidth(strokeWidth);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The circle fits the shorter side. For width 100, height 140 and stroke 4: rectF is (4,
        // 24, 96, 116), and arcRect, inset again by the stroke, is (8, 28, 92, 112), an 84-pixel
        // square centered vertically.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (height > width) {
            rectF = new RectF(strokeWidth, height / 2 - width / 2 + strokeWidth, width - strokeWidth,
                height / 2 + width / 2 - strokeWidth);
        } else if (width > height) {
            rectF = new RectF(width / 2 - height / 2 + strokeWidth, strokeWidth, width / 2 + height / 2 - strokeWidth,
                height - strokeWidth);
        } else {
            rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        }
        arcRect = new RectF(rectF.left + strokeWidth, rectF.top + strokeWidth, rectF.right - strokeWidth,
            rectF.bottom - strokeWidth);
        // Geometry uses the spec sizes, so the view also takes the spec sizes as its measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(trackColor);
        // Both arcs are forced to stroke here whatever style initPaint set, so they draw as rings.
        mPaint.setStyle(Paint.Style.STROKE);
        // -90 degrees is the top of the circle, so the full ring and the progress arc start at the
        // same point.
        canvas.drawArc(arcRect, -90, 360, false, mPaint);        //绘制圆形外弧形边框

        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // For example, progress 0.25 sweeps 90 degrees, a quarter ring ending at the right side.
        float angle = 360 * progress;
        canvas.drawArc(arcRect, -90, angle, false, mPaint);     //绘制圆形中弧形进度条
        // Centered with integer halves of the view and icon sizes.
        canvas.drawBitmap(progressIcon, width / 2 - progressIcon.getWidth() / 2, height / 2 - progressIcon.getHeight() / 2,
            null);           //绘制中间的bitmap
    }


    /**
     * 设置下载进度百分比以及进度文字
     */
    public void setProgress(float progress, String text) {
        this.progress = progress;
        this.progressText = text;
        // postInvalidate queues a redraw, so this works from a background thread too.
        postInvalidate();
    }

}
