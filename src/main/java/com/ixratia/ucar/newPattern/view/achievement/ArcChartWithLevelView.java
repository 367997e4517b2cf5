/*
 * Draws a 250-degree ring gauge that opens at the bottom, with a progress arc over the track, dots
 * for two levels and a large centered value above a smaller caption. Callers set levelA and levelB
 * as fractions of the full sweep, then call animateValue, which runs a two-second view animation
 * that raises animatedProgress from 0 to the target and redraws on every frame. onDraw runs
 * preparePaint, drawArcProgress and drawLabels in that order on one shared Paint: the first step
 * fills the size and radius fields, and the second fills the center used to place level dots and
 * their labels. Most methods first call PatchProxy.proxy and return early when it reports
 * isSupported.
 */
package com.ixratia.ucar.newPattern.view.achievement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ArcChartWithLevelView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF arcRect = new RectF();
    private Paint mPaint = new Paint();
    private int width = 0;
    private int height = 0;
    /**
     * Fraction of the sweep drawn now; animateValue writes it every frame, and values at or above
     * 1 fill the whole arc.
     */
    private float animatedProgress = 0.0f;
    private String topText = "";
    private String bottomText = "";
    /**
     * Level positions as fractions of the sweep; dots and labels appear only when both are above
     * 0, and values above 1 are drawn at the arc's end.
     */
    private float levelA = 0.0f;
    private float levelB = 0.0f;
    private String labelA = "A";
    private String labelB = "B";
    /**
     * Arc center and radius, recomputed during each draw and read by angleToPoint and
     * getTextPosition; they stay 0 until the first draw.
     */
    private float centerX;
    private float centerY;
    /**
     * Set to textSize on each draw; it is taken off every side of the view before the ring is
     * placed.
     */
    private int inset;
    private float mRadius;
    private int arcBackgroundColor;
    private int progressColor;
    private int bottomTextColor;
    private int topTextColor;
    private int levelPointColor;
    private int labelColor;
    /**
     * These sizes are pixel counts read as plain ints from the attributes; their defaults are
     * dimension resources truncated to int.
     */
    private int strokeWidth;
    private int textStrokeWidth;
    private int bottomTextSize;
    private int topTextSize;
    private int textSize;

    public ArcChartWithLevelView(Context context) {
        this(context, null);
    }

    public ArcChartWithLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the colors and sizes from the ArcChartView styleable, each falling back to a color or
     * dimension resource, then recycles the TypedArray once all values are read.
     */
    public ArcChartWithLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcChartView);
        arcBackgroundColor = a.getColor(R.styleable.ArcChartView_arcBackgroundColor,
                ContextCompat.getColor(getContext(), R.color.border));
        progressColor = a.getColor(R.styleable.ArcChartView_progressColor,
                ContextCompat.getColor(getContext(), R.color.blue));
        bottomTextColor = a.getColor(R.styleable.ArcChartView_bottomTextColor,
                ContextCompat.getColor(getContext(), R.color.gray));
        topTextColor = a.getColor(R.styleable.ArcChartView_topTextColor,
                ContextCompat.getColor(getContext(), R.color.blue));
        levelPointColor = a.getColor(R.styleable.ArcChartView_levelPointColor,
                ContextCompat.getColor(getContext(), R.color.navy_blue));
        labelColor = a.getColor(R.styleable.ArcChartView_labelColor,
                ContextCompat.getColor(getContext(), R.color.gray));
        strokeWidth = a.getInt(R.styleable.ArcChartView_strokeWidth, (int) getResources().getDimension(R.dimen.space_16dp));
        textStrokeWidth = a.getInt(R.styleable.ArcChartView_textStokenWidth, (int) getResources().getDimension(R.dimen.space_2dp));

        bottomTextSize = a.getInt(R.styleable.ArcChartView_bottomTextSize,
                (int) getResources().getDimension(R.dimen.H3));
        topTextSize = a.getInt(R.styleable.ArcChartView_topTextSize,
                (int) getResources().getDimension(R.dimen.H6));
        textSize = a.getInt(R.styleable.ArcChartView_textSize,
                (int) getResources().getDimension(R.dimen.H2));
        a.recycle();
    }

    /**
     * Full line height of the font, descent minus ascent; ascent is negative, so both parts add
     * up. A null paint gives 0.
     */
    public static float textHeight(Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 9004, new Class[]{Paint.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        float textHeight = 0.0f;
        if (paint != null) {
            Paint.FontMetrics fmetrics = paint.getFontMetrics();
            textHeight = fmetrics.descent - fmetrics.ascent;
        }
        return textHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 9005, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified height (a scrolling parent) sets no bound, so the square takes the width.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square of the smaller side: with 400 by 300 available, both become 300.
        if (width != height) {
            int min = Math.min(width, height);
            height = min;
            width = min;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9006, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        preparePaint(canvas);
        drawArcProgress(canvas);
        drawLabels(canvas);
    }

    /**
     * Reads the current size, derives the radius and leaves mPaint as a round-capped stroke in the
     * track color, ready for the track arc. Example: width 300, textSize 40 and strokeWidth 16
     * give mRadius (300 - 40 - 16) / 2 - 40 = 82.
     */
    private void preparePaint(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9007, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        width = getWidth();
        height = getHeight();

        inset = textSize;
        mRadius = ((width - inset) - strokeWidth) / 2.0f - inset;

        mPaint.setAntiAlias(true);
        mPaint.setColor(arcBackgroundColor);
        canvas.drawColor(Color.TRANSPARENT);

        mPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends and make drawPoint draw a round dot as wide as the
        // stroke.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws the track, the progress over it, then the two level dots, and stores the arc center
     * for the label step.
     */
    private void drawArcProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9008, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Canvas angles run clockwise from 3 o'clock, so starting at 145 and sweeping 250 ends at
        // 35 degrees, which leaves a 110-degree gap centered on the bottom.
        int startAngle = 145;
        int sweepAngle = 250;

        // The rectangle sits (strokeWidth + inset) / 2 + inset in from each edge; with the numbers
        // above that is 28 + 40 = 68, giving a 164-pixel square whose half-width equals mRadius,
        // so the dots land on the stroke's center line. The integer division drops half a pixel
        // when strokeWidth + inset is odd.
        arcRect.left = (strokeWidth + inset) / 2 + inset;
        arcRect.top = (strokeWidth + inset) / 2 + inset;
        arcRect.right = width - (strokeWidth + inset) / 2 - inset;
        arcRect.bottom = height - (strokeWidth + inset) / 2 - inset;
        centerX = arcRect.centerX();
        centerY = arcRect.centerY();

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, mPaint);

        if (animatedProgress > 0) {
            // draw progress
            mPaint.setColor(progressColor);

            // Progress at or above 1 is capped to the full sweep, so a value such as 1.2 does not
            // run past the track.
            if (animatedProgress >= 1.0f) {
                canvas.drawArc(arcRect, startAngle, sweepAngle, false, mPaint);
            } else {
                float progressAngle = sweepAngle * animatedProgress;
                canvas.drawArc(arcRect, startAngle, progressAngle, false, mPaint);
            }
        }

        if (levelA > 0 && levelB > 0) {
            mPaint.setColor(levelPointColor);
            // Dots use 70 percent of the stroke width in integer math: 16 gives 11.
            mPaint.setStrokeWidth(strokeWidth * 7 / 10);
            canvas.drawPoint(angleToPoint(levelToAngle(levelA))[0], angleToPoint(levelToAngle(levelA))[1], mPaint);
            canvas.drawPoint(angleToPoint(levelToAngle(levelB))[0], angleToPoint(levelToAngle(levelB))[1], mPaint);
        }
    }

    /**
     * Draws the value and caption around the vertical middle, then names the level dots; when
     * levelA equals levelB a single A/B label marks the shared spot.
     */
    private void drawLabels(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9009, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        //draw topText
        drawLabel(canvas, topText, topTextColor, topTextSize, height / 2.0f - getResources().getDimension(R.dimen.space_7dp), true);
        //draw bottomText
        drawLabel(canvas, bottomText, bottomTextColor, bottomTextSize, height / 2.0f + bottomTextSize + getResources().getDimension(R.dimen.space_1dp), false);

        // Labels need both levels positive, matching the dot condition.
        if (levelB <= 0 || levelA <= 0) {
            return;
        }
        // draw indicator text
        if (levelA > 0) {
            configureLabelPaint();
            // The text measured here has to match the text drawn, because its width sets how far
            // left of the dot a label starts.
            float[] textPosition = getTextPosition(angleToPoint(levelToAngle(levelA)), levelA == levelB ? "A/B" : labelA, mPaint);
            if (levelA == levelB) {
                canvas.drawText("A/B", textPosition[0], textPosition[1], mPaint);
            } else {
                canvas.drawText(labelA, textPosition[0], textPosition[1], mPaint);
            }
        }
        // Skipped when B equals A, since A's label already reads A/B.
        if (levelB > 0 && levelB != levelA) {
            configureLabelPaint();
            float[] textPosition = getTextPosition(angleToPoint(levelToAngle(levelB)), labelB, mPaint);
            canvas.drawText(labelB, textPosition[0], textPosition[1], mPaint);
        }
    }

    /**
     * Switches the shared paint from the dot stroke to filled text in the label color and size; it
     * runs before each label because the dot step left a different color and width.
     */
    private void configureLabelPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint.setColor(labelColor);
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(textStrokeWidth);
    }

    /**
     * Draws text centered on the view's horizontal middle with its baseline at y. The top text is
     * split: all but its last character at pxSize, then that last character at bottomTextSize
     * placed after it. Example: pxSize 60, bottomTextSize 30, width 300 and a measured width of
     * 150 give diff 30 and availableWidth 120, so the body starts at x 90 and the last character
     * at 180 plus a 3dp or 16dp gap.
     */
    private void drawLabel(Canvas canvas, String text, int color, int pxSize, float y, boolean isTopText) {
        if (PatchProxy.proxy(new Object[]{canvas, text, Integer.valueOf(color), Integer.valueOf(pxSize), Float.valueOf(y), new Byte(isTopText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9011, new Class[]{Canvas.class, String.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mPaint.setStrokeWidth(textStrokeWidth);
        mPaint.setColor(color);
        mPaint.setTextSize(pxSize);
        mPaint.setStyle(Paint.Style.FILL);
        if (isTopText) {
            int diff = pxSize - bottomTextSize;
            int availableWidth = (int) mPaint.measureText(text, 0, text.length()) - diff;
            // Empty text stops here, before substring is taken with an end index of -1.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            canvas.drawText(text.substring(0,
                    text.length() - 1), width / 2 - availableWidth / 2, y, mPaint);

            mPaint.setTextSize(pxSize - diff);
            String remainder = text.substring(text.length() - 1, text.length());
            float X = getResources().getDimension(R.dimen.space_3dp);
            if (remainder.contains(getResources().getString(R.string.order_remainder))) {
                X = getResources().getDimension(R.dimen.space_16dp);
            }
            canvas.drawText(remainder, width / 2 + availableWidth / 2 - bottomTextSize + X, y, mPaint);
        } else {
            // The bottom text is drawn whole, centered by its measured width.
            int availableWidth = (int) mPaint.measureText(text, 0, text.length());
            canvas.drawText(text, width / 2 - availableWidth / 2, y, mPaint);
        }
    }

    /**
     * Stores both texts, then runs a 2000 ms Animation on this view; its applyTransformation sets
     * animatedProgress to value times the interpolated time and posts a redraw, so the arc grows
     * from 0 to value. Each call starts again from 0. The bottom text comes before the top text in
     * the parameter list. setFillAfter keeps the final transformation after the run, and
     * animatedProgress keeps its last value as a field.
     */
    public void animateValue(final float value, String bottomText, String topText) {
        if (PatchProxy.proxy(new Object[]{new Float(value), bottomText, topText}, this, changeQuickRedirect, false, 9012, new Class[]{Float.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bottomText = bottomText;
        this.topText = topText;
        Animation animation = new Animation() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (PatchProxy.proxy(new Object[]{Float.valueOf(interpolatedTime), t}, this, changeQuickRedirect, false, 9017, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                    return;
                }
                animatedProgress = value * interpolatedTime;
                postInvalidate();
            }
        };
        animation.setDuration(2000);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * Fraction of the sweep for dot A; postInvalidate queues a redraw and may be called from a
     * thread other than the UI thread.
     */
    public void setLevelA(float levelA) {
        if (PatchProxy.proxy(new Object[]{new Float(levelA)}, this, changeQuickRedirect, false, 9013, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.levelA = levelA;
        postInvalidate();
    }

    public void setLevelB(float levelB) {
        if (PatchProxy.proxy(new Object[]{new Float(levelB)}, this, changeQuickRedirect, false, 9014, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.levelB = levelB;
        postInvalidate();
    }

    /**
     * Maps a level fraction to a canvas angle: 145 + 250 * level, minus 360, which points the same
     * way. Level 0.8 gives 345 - 360 = -15 degrees, just above 3 o'clock on the right. Levels
     * above 1 are clamped to the arc end at 35 degrees. Unlike most methods here, it has no
     * PatchProxy check.
     */
    private float levelToAngle(float level) {
        final int startAngle = 145;
        final int sweepAngle = 250;
        if (level >= 1f) level = 1f;
        return startAngle + sweepAngle * level - 360f;
    }

    /**
     * Returns the point at the given angle on the circle of radius mRadius around the arc center,
     * using 3.1416 for pi; since y grows downward, positive angles turn clockwise, matching
     * drawArc.
     */
    private float[] angleToPoint(float angle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(angle)}, this, changeQuickRedirect, false, 9015, new Class[]{Float.TYPE}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        return new float[]{
                (float) (centerX + mRadius * Math.cos(angle * 3.1416 / 180.0)),
                (float) (centerY + mRadius * Math.sin(angle * 3.1416 / 180.0))
        };
    }

    // I need to know the bounds of the text to draw it in the right position
    private float[] getTextPosition(float[] point, String text, Paint paint) {
        // Places the label outside its dot: on the left half the text ends one strokeWidth left of
        // the dot, and otherwise it starts one strokeWidth to the right. Below the center the
        // baseline goes one text height under the dot, and otherwise one strokeWidth above it. The
        // width is measured with mPaint and the height with the paint passed in; both callers pass
        // mPaint.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{point, text, paint}, this, changeQuickRedirect, false, 9016, new Class[]{float[].class, String.class, Paint.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        float cx = centerX;
        float[] result = new float[2];

        float pointX = point[0];
        float pointY = point[1];

        int textBoundWidth = (int) mPaint.measureText(text, 0, text.length());
        float textBoundHeight = textHeight(paint);

        if (pointX < cx) {
            result[0] = pointX - textBoundWidth - strokeWidth;
        } else {
            result[0] = pointX + strokeWidth;
        }

        if (pointY > centerY) {
            result[1] = pointY + textBoundHeight;
        } else {
            result[1] = pointY - strokeWidth;
        }

        return result;
    }
}
