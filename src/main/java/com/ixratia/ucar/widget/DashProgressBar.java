/*
 * Draws an arc-shaped gauge: a centred background image, a ring image erased beyond the angle of
 * the current value, an optional rotated target marker, and a thumb image at the value's point on
 * the ring. Values map to angles from startAngle to endAngle in proportion to value/max. Ring and
 * thumb images are picked per range by comparing progress with two thresholds, and are loaded
 * lazily during drawing. Progress changes go through animateProgress, whose Animation writes
 * mProgress each frame and invalidates. Bitmaps are dropped on detach; background and target are
 * reloaded on attach from their ids, ring and thumb on the next draw.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

public class DashProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * DST_OUT keeps destination pixels only where the source is transparent, so painting an opaque
     * shape with it erases what is under it in the layer.
     */
    private static final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Bitmap backgroundBitmap;
    private int backgroundId;
    private int targetId;
    /**
     * Angles follow Canvas: degrees clockwise from the positive x axis. The arc runs from 144 to
     * 396, a 252-degree sweep that passes 270 at the top and ends past 360 at 36.
     */
    private int endAngle = 396;
    private float max;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    private Bitmap ringBitmap;
    /**
     * 0 means no ring or thumb is loaded; updateBitmaps sets 1 to 3 and reloads images only when
     * the number changes.
     */
    private int stage;
    private int stage1RingId;
    private int stage1ThumbId;
    private int stage2RingId;
    private int stage2ThumbId;
    private int stage3RingId;
    private int stage3ThumbId;
    private int startAngle = 144;
    private Bitmap targetBitmap;
    private float targetValue;
    private Bitmap thumbBitmap;
    private float thresholdOrange;
    private float thresholdRed;

    public DashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.DashProgressBar);
        Drawable background = typedArray.getDrawable(2);
        // The id is kept besides the bitmap so onAttachedToWindow can reload the image after
        // onDetachedFromWindow has dropped it.
        this.backgroundId = typedArray.getResourceId(2, 0);
        if (background != null) {
            this.backgroundBitmap = toBitmap(background);
        }
        // Each stage's ring and thumb fall back to built-in resource ids when the attribute is
        // absent.
        this.stage1RingId = typedArray.getResourceId(8, 2131231058);
        this.stage2RingId = typedArray.getResourceId(7, 2131231056);
        this.stage3RingId = typedArray.getResourceId(6, 2131231054);
        this.stage1ThumbId = typedArray.getResourceId(5, 2131231057);
        this.stage2ThumbId = typedArray.getResourceId(4, 2131231055);
        this.stage3ThumbId = typedArray.getResourceId(3, 2131231053);
        Drawable target = typedArray.getDrawable(9);
        this.targetId = typedArray.getResourceId(9, 0);
        if (target != null) {
            this.targetBitmap = toBitmap(target);
        }
        // max stays 0 when the attribute is absent; the threshold and target setters then reject
        // any positive value until setMax runs.
        this.max = typedArray.getFloat(0, 0.0f);
        this.thresholdRed = typedArray.getFloat(12, 0.0f);
        this.thresholdOrange = typedArray.getFloat(11, 0.0f);
        this.thresholdOrange = typedArray.getFloat(11, 0.0f);
        // The float at index 1, when positive, is passed as the progress value to
        // setProgressAnimated 200 ms after construction, animated when the boolean at index 10 is
        // true.
        final float delay = typedArray.getFloat(1, 0.0f);
        final boolean animated = typedArray.getBoolean(10, false);
        if (delay > 0.0f) {
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13585, new Class[0], Void.TYPE).isSupported) {
                        DashProgressBar.this.setProgressAnimated(delay, animated);
                    }
                }
            }, 200L);
        }
        typedArray.recycle();
    }

    public DashProgressBar(Context context) {
        this(context, null);
    }

    public DashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The size is the larger of the background and ring sizes plus 10 px each way, which leaves a
     * 5 px margin around a centred image. For example, a 300 by 300 background gives 310 by 310.
     * The incoming specs are ignored, and with no image loaded the view measures 0 by 0.
     * ringBitmap is set only by updateBitmaps during drawing, so measures before the first draw
     * count only the background.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13568, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = 0;
            int height = 0;
            if (this.backgroundBitmap != null) {
                width = Math.max(0, this.backgroundBitmap.getWidth() + 10);
                height = Math.max(0, this.backgroundBitmap.getHeight() + 10);
            }
            if (this.ringBitmap != null) {
                width = Math.max(width, this.ringBitmap.getWidth() + 10);
                height = Math.max(height, this.ringBitmap.getHeight() + 10);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skipped in the layout editor. Each step sits in its own try, so an exception in one
        // step, such as a null bitmap, skips that step but lets the rest draw.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13569, new Class[]{Canvas.class}, Void.TYPE).isSupported && !isInEditMode()) {
            int saveCount = 0;
            try {
                // reset also clears the DST_OUT mode that drawProgressArc left on the shared paint
                // in the previous frame.
                this.mPaint.reset();
                this.mPaint.setXfermode(null);
                updateBitmaps();
                canvas.drawBitmap(this.backgroundBitmap, (float) ((getWidth() - this.backgroundBitmap.getWidth()) / 2), (float) ((getHeight() - this.backgroundBitmap.getHeight()) / 2), this.mPaint);
            } catch (Exception e) {
            } catch (Throwable th) {
                throw th;
            }
            try {
                // The ring and the erasing arcs go into a separate layer, so DST_OUT removes only
                // ring pixels and not the background already on the canvas; restoreToCount
                // composites the layer back.
                saveCount = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, 31);
                canvas.drawBitmap(this.ringBitmap, (float) ((getWidth() - this.ringBitmap.getWidth()) / 2), (float) ((getHeight() - this.ringBitmap.getHeight()) / 2), this.mPaint);
                drawProgressArc(canvas, getProgress());
            } catch (Exception e2) {
            } finally {
                canvas.restoreToCount(saveCount);
            }
            if (this.targetBitmap != null && this.targetValue > 0.0f) {
                try {
                    drawTargetMarker(canvas, this.mPaint);
                } catch (Exception e3) {
                } catch (Throwable th3) {
                    throw th3;
                }
            }
            try {
                drawThumb(canvas, this.mPaint, getProgress());
            } catch (Exception e4) {
            } catch (Throwable th4) {
                throw th4;
            }
        }
    }

    // Clears the part of the ring that lies beyond the current value.
    private void drawProgressArc(Canvas canvas, float currentValue) {
        // Example: at half of max the end angle is 144 + 126 = 270, so the wedges from 0 to 144
        // and from 270 to 360 are erased and the ring shows 144 to 270. useCenter true makes each
        // wedge reach the centre, so it covers the full ring thickness.
        if (!PatchProxy.proxy(new Object[]{canvas, new Float(currentValue)}, this, changeQuickRedirect, false, 13570, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            this.mPaint.reset();
            this.mPaint.setFilterBitmap(false);
            this.mPaint.setAntiAlias(true);
            this.mPaint.setColor(Color.WHITE);
            this.mPaint.setXfermode(clearXfermode);
            RectF oval = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            int sweepAngle = this.startAngle + ((int) (((float) (this.endAngle - this.startAngle)) * (currentValue / this.max)));
            // Past 360 the end wraps round past 0. At 90% of max the angle is 144 + 226 = 370, so
            // only 10 to 144 is erased and the visible ring runs from 144 through 360 to 10.
            if (sweepAngle >= 360) {
                int finalStartAngel = sweepAngle - 360;
                canvas.drawArc(oval, (float) finalStartAngel, (float) (this.startAngle - finalStartAngel), true, this.mPaint);
                return;
            }
            canvas.drawArc(oval, 0.0f, (float) this.startAngle, true, this.mPaint);
            canvas.drawArc(oval, (float) sweepAngle, (float) (360 - sweepAngle), true, this.mPaint);
        }
    }

    /**
     * Puts the thumb centre on a circle around the view centre at the value's angle, with a radius
     * of half the ring width. Example: in a 200 by 200 view with a 180-wide ring and the value at
     * half of max (270 degrees), x = 100 + 90·0 = 100 and y = 100 − 90 = 10. The bitmap is then
     * shifted by half its size so it is centred there.
     */
    private void drawThumb(Canvas canvas, Paint mPaint, float currentValue) {
        if (!PatchProxy.proxy(new Object[]{canvas, mPaint, new Float(currentValue)}, this, changeQuickRedirect, false, 13571, new Class[]{Canvas.class, Paint.class, Float.TYPE}, Void.TYPE).isSupported) {
            int sweepAngle = this.startAngle + ((int) (((float) (this.endAngle - this.startAngle)) * (currentValue / this.max)));
            int thumbXOffset = (int) (getWidth() / 2 + this.ringBitmap.getWidth() / 2 * Math.cos(Math.toRadians((double) sweepAngle)));
            int thumbYOffset = (int) (getHeight() / 2 + this.ringBitmap.getWidth() / 2 * Math.sin(Math.toRadians((double) sweepAngle)));
            int thumbLeft = thumbXOffset - (this.thumbBitmap.getWidth() / 2);
            int thumbTop = thumbYOffset - (this.thumbBitmap.getHeight() / 2);
            // At the call in onDraw the mPaint parameter is the field itself, so this reset
            // applies to the paint used for drawBitmap.
            this.mPaint.reset();
            this.mPaint.setXfermode(null);
            canvas.drawBitmap(this.thumbBitmap, (float) thumbLeft, (float) thumbTop, mPaint);
        }
    }

    /**
     * Uses the same angle and radius as drawThumb but for targetValue, and anchors the image at a
     * third of its size rather than at half.
     */
    private void drawTargetMarker(Canvas canvas, Paint mPaint) {
        if (!PatchProxy.proxy(new Object[]{canvas, mPaint}, this, changeQuickRedirect, false, 13572, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            int sweepAngle = this.startAngle + ((int) (((float) (this.endAngle - this.startAngle)) * (this.targetValue / this.max)));
            int thumbXOffset = (int) (getWidth() / 2 + this.ringBitmap.getWidth() / 2 * Math.cos(Math.toRadians((double) sweepAngle)));
            int thumbYOffset = (int) (getHeight() / 2 + this.ringBitmap.getWidth() / 2 * Math.sin(Math.toRadians((double) sweepAngle)));
            int markerLeft = thumbXOffset - (this.targetBitmap.getWidth() / 3);
            int markerTop = thumbYOffset - (this.targetBitmap.getHeight() / 3);
            this.mPaint.reset();
            this.mPaint.setXfermode(null);
            Matrix matrix = new Matrix();
            // The image is rotated about its own centre by the angle plus 90 before being moved
            // into place; at the top of the ring (270) that is 360, so it is drawn unrotated.
            matrix.postRotate((float) (sweepAngle + 90), ((float) this.targetBitmap.getWidth()) / 2.0f, ((float) this.targetBitmap.getHeight()) / 2.0f);
            matrix.postTranslate((float) markerLeft, (float) markerTop);
            canvas.drawBitmap(this.targetBitmap, matrix, mPaint);
        }
    }

    // Picks the ring and thumb images for the range the current progress is in.
    private void updateBitmaps() {
        // Example: with thresholds red 30 and orange 70, progress 50 gives stage 2. The comparison
        // is repeated below the stage check so images load only when the stage changes, not on
        // every frame.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13573, new Class[0], Void.TYPE).isSupported) {
            int newStage;
            if (this.mProgress < this.thresholdRed) {
                newStage = 1;
            } else if (this.mProgress < this.thresholdOrange) {
                newStage = 2;
            } else {
                newStage = 3;
            }
            if (this.stage != newStage) {
                if (this.mProgress < this.thresholdRed) {
                    this.ringBitmap = loadBitmap(this.stage1RingId);
                    this.thumbBitmap = loadBitmap(this.stage1ThumbId);
                } else if (this.mProgress < this.thresholdOrange) {
                    this.ringBitmap = loadBitmap(this.stage2RingId);
                    this.thumbBitmap = loadBitmap(this.stage2ThumbId);
                } else {
                    this.ringBitmap = loadBitmap(this.stage3RingId);
                    this.thumbBitmap = loadBitmap(this.stage3ThumbId);
                }
                this.stage = newStage;
            }
        }
    }

    /**
     * Drops the bitmap references and resets stage to 0, so the first draw after reattaching
     * reloads ring and thumb.
     */
    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13574, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            if (this.backgroundBitmap != null) {
                this.backgroundBitmap = null;
            }
            if (this.ringBitmap != null) {
                this.ringBitmap = null;
            }
            this.stage = 0;
            if (this.thumbBitmap != null) {
                this.thumbBitmap = null;
            }
            if (this.targetBitmap != null) {
                this.targetBitmap = null;
            }
        }
    }

    /**
     * Restores only background and target, and only when they came from resources; ring and thumb
     * are reloaded by updateBitmaps.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.backgroundBitmap == null && this.backgroundId != 0) {
            this.backgroundBitmap = loadBitmap(this.backgroundId);
        }
        if (this.targetBitmap == null && this.targetId != 0) {
            this.targetBitmap = loadBitmap(this.targetId);
        }
    }

    public synchronized float getMax() {
        return this.max;
    }

    /**
     * A negative max throws. postInvalidate schedules a redraw and may be called off the UI
     * thread.
     */
    public synchronized void setMax(float max) {
        if (!PatchProxy.proxy(new Object[]{new Float(max)}, this, changeQuickRedirect, false, 13575, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            if (max < 0.0f) {
                throw new IllegalArgumentException("max not less than 0");
            }
            this.max = max;
            postInvalidate();
        }
    }

    public synchronized float getProgress() {
        return this.mProgress;
    }

    /**
     * Jumps without animation: a zero duration makes the animation apply the final value at once.
     */
    public synchronized void setProgress(float progress) {
        if (!PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 13576, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            animateProgress(progress, false, 0);
        }
    }

    public synchronized void setProgressAnimated(float progress, boolean animated) {
        if (!PatchProxy.proxy(new Object[]{new Float(progress), new Byte(animated ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13577, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            animateProgress(progress, animated, 1000);
        }
    }

    /**
     * Values below 0 or above the current max are ignored without error, so max must be set first.
     */
    public synchronized void setThresholdRed(float threshold) {
        if (!PatchProxy.proxy(new Object[]{new Float(threshold)}, this, changeQuickRedirect, false, 13578, new Class[]{Float.TYPE}, Void.TYPE).isSupported && !(threshold < 0.0f) && !(threshold > this.max)) {
            this.thresholdRed = threshold;
            postInvalidate();
        }
    }

    public synchronized void setThresholdOrange(float threshold) {
        if (!PatchProxy.proxy(new Object[]{new Float(threshold)}, this, changeQuickRedirect, false, 13579, new Class[]{Float.TYPE}, Void.TYPE).isSupported && !(threshold < 0.0f) && !(threshold > this.max)) {
            this.thresholdOrange = threshold;
            postInvalidate();
        }
    }

    public synchronized void setThresholdTarget(float target) {
        if (!PatchProxy.proxy(new Object[]{new Float(target)}, this, changeQuickRedirect, false, 13580, new Class[]{Float.TYPE}, Void.TYPE).isSupported && !(target < 0.0f) && !(target > this.max)) {
            this.targetValue = target;
            postInvalidate();
        }
    }

    /**
     * Clamps to the range 0 to max and does nothing when the value is unchanged. mProgress is not
     * written here; the animation writes it frame by frame, so getProgress returns the old value
     * until the first frame runs.
     */
    public synchronized void animateProgress(float progress, boolean animated, int duration) {
        if (!PatchProxy.proxy(new Object[]{new Float(progress), new Byte(animated ? (byte) 1 : 0), new Integer(duration)}, this, changeQuickRedirect, false, 13581, new Class[]{Float.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (progress < 0.0f) {
                progress = 0.0f;
            }
            if (progress > this.max) {
                progress = this.max;
            }
            if (this.mProgress != progress) {
                final float targetProgress = progress;
                Animation animation = new Animation() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }

                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        if (!PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 13586, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                            // Progress always climbs from 0 to the target rather than from the
                            // previous value: moving from 40 to 60 shows 0 rising to 60, shaped by
                            // the decelerate interpolator.
                            DashProgressBar.this.mProgress = targetProgress * interpolatedTime;
                            DashProgressBar.this.postInvalidate();
                        }
                    }
                };
                long animDuration = 0;
                if (animated) {
                    animDuration = (long) duration;
                }
                animation.setDuration(animDuration);
                animation.setInterpolator(this.mInterpolator);
                startAnimation(animation);
            }
        }
    }

    /**
     * Resolves the drawable from the app resources and converts it with toBitmap, so it can return
     * null the same way.
     */
    private Bitmap loadBitmap(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13583, new Class[]{Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return toBitmap(getContext().getResources().getDrawable(id));
    }

    /**
     * A BitmapDrawable hands back its own bitmap; other drawables are rendered into a new bitmap
     * at their intrinsic size. An opacity of -1 (PixelFormat.OPAQUE) picks RGB_565 with no alpha,
     * and any other value picks ARGB_8888. Any exception, such as an intrinsic size of -1 reaching
     * createBitmap, yields null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 13584, new Class[]{Drawable.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap;
        try {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }
}
