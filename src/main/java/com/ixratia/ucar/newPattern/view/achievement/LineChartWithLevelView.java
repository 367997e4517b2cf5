/*
 * Draws a horizontal progress bar, a value text that follows the bar's filled end, and up to two
 * level markers with labels above the bar. setValueAnimated animates the shared progress field
 * toward a target fraction and invalidates on each frame, while setLevelA and setLevelB store
 * marker positions as fractions of the width. Each onDraw pass runs initPaint, which refreshes the
 * cached width and height and resets the one shared Paint, then draws the base line, the labels
 * and the markers in that order, each step reconfiguring the Paint for itself. Most methods first
 * offer the call to PatchProxy and return its result instead when it is supported.
 */
package com.ixratia.ucar.newPattern.view.achievement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

public class LineChartWithLevelView extends View {

    /**
     * Shared by every PatchProxy call in this class, each call passing it along with its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marker positions as fractions of the width: 0.5 sits mid-bar, 1 or more is pinned to the
     * right edge, and markers and level labels are drawn only when both are above zero.
     */
    private float levelA = 0;
    private float levelB = 0;
    private String labelA = "A";
    private String labelB = "B";
    private String mValue = "";

    /**
     * Cached view size, refreshed only when initPaint gets a canvas, so it is zero until the first
     * draw; onMeasure uses same-named locals and leaves these alone.
     */
    private int width = 0;
    private int height = 0;

    /**
     * One Paint reused by every drawing step; each step sets the color, stroke and style it needs,
     * so the draw order matters.
     */
    private Paint mPaint = new Paint();

    private int baseColor;
    private int progressColor;
    private int textColor;
    private int markerColor;
    private int accentColor;
    private int strokeWidth;
    private int textSize;
    private int levelTextSize;
    private int textStrokeWidth;

    /**
     * Filled fraction of the bar, written by the animation in setValueAnimated; above 1 the filled
     * line is capped at the full width.
     */
    private float progress = 0;

    /**
     * Height onMeasure uses when the parent does not fix the height exactly.
     */
    private int defaultHeight = (int) getResources().getDimension(2131165280);

    public LineChartWithLevelView(Context context) {
        this(context, null);
    }

    public LineChartWithLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartWithLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are read by index from the styleable array, each falling back to a resource color
        // or dimension when absent; sizes are read with getInt, so dimension fallbacks are
        // truncated to whole pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.LineChartView);
        baseColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), 2131099964));
        progressColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), 2131099688));
        textColor = typedArray.getColor(10, ContextCompat.getColor(getContext(), 2131099688));
        markerColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), 2131100243));
        accentColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), 2131099854));
        strokeWidth = typedArray.getInt(6, (int) getResources().getDimension(2131165602));
        textSize = typedArray.getInt(11, (int) getResources().getDimension(2131166457));
        textStrokeWidth = typedArray.getInt(9, (int) getResources().getDimension(2131166824));
        levelTextSize = typedArray.getInt(3, (int) getResources().getDimension(2131166457));

        // Returns the TypedArray to its pool; it must not be read after this.
        typedArray.recycle();

        // With no canvas this only sets the paint defaults and leaves width and height at zero.
        initPaint(null);
    }

    /**
     * Line height from ascent to descent; ascent is negative, so ascent -30 and descent 8 give 38.
     * A null paint gives 0.
     */
    public static float getFontHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 9018, new Class[]{Paint.class}, float.class);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }

        float fontHeight = 0;
        if (paint != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            fontHeight = fm.descent - fm.ascent;
        }
        return fontHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9019, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec unchanged in every mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST is capped by defaultHeight and UNSPECIFIED (a scrolling parent) takes it.
        // EXACTLY keeps the spec size.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(defaultHeight, height);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9020, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }


        super.onDraw(canvas);

        // Must run first: it sets the width and height every later step reads, and restores the
        // base color, stroke width and STROKE style that drawBaseLine relies on after the previous
        // frame left the paint set up for markers.
        initPaint(canvas);
        drawBaseLine(canvas);
        drawLabels(canvas);
        drawLevelMarkers(canvas);
    }

    private void drawLevelMarkers(Canvas canvas) {


        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9021, new Class[]{Canvas.class}, Void.TYPE).isSupported
                || levelA <= 0 || levelB <= 0) {
            // 等级未配置或值非正时不绘制标记
            return;
        }


        mPaint.setColor(markerColor);
        // Integer arithmetic: a stroke width of 10 gives a 7-pixel dot, slightly thinner than the
        // bar. The style stays FILL from drawLabels, and the round cap from initPaint makes each
        // point a round dot.
        mPaint.setStrokeWidth(7 * strokeWidth / 10);

        float bX = levelB >= 1 ? width : getLevelPixelX(levelB); // 限制最大可视区域
        float aX = levelA >= 1 ? width : getLevelPixelX(levelA); // 限制最大可视区域

        // Shifted left by half the bar stroke to match the bar's inset end, and centered
        // vertically on the bar.
        canvas.drawPoint(bX - strokeWidth / 2, height / 2, mPaint);
        canvas.drawPoint(aX - strokeWidth / 2, height / 2, mPaint);
    }


    /**
     * Maps a level fraction to an x position with a floor for tiny values: with width 400 and
     * strokeWidth 10, level 0.01 gives 4, below 5 (integer half of 10), so 10 is returned to keep
     * the dot off the left edge.
     */
    private float getLevelPixelX(float levelValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{levelValue}, this, changeQuickRedirect, false, 9022, new Class[]{float.class}, float.class);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }

        float pixelX = toPixelX(levelValue);


        if (pixelX < strokeWidth / 2) {
            return strokeWidth;
        }

        return toPixelX(levelValue);
    }

    /**
     * 控制绘制文案
     */
    private void drawLabels(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9023, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // 绘制文字数据
        mPaint.setStrokeWidth(textStrokeWidth);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);

        // 绘制主文案 --
        float progressCenterX = toPixelX(progress);

        // An empty value skips measuring and counts as zero width.
        float textWidth = mValue.length() == 0 ? 0f : mPaint.measureText(mValue, 0, mValue.length());

        // Centers the text on the progress end but keeps it in view: with width 400 and text width
        // 60, progress 0.5 centers at 200 and starts at 170; 0.9 gives 360 + 60 > 400, so it
        // right-aligns at 340; 0.05 gives 20 < 30, so it starts at 0.
        float mainTextStartX = progressCenterX + textWidth > width
                ? width - textWidth : clampStartX(progressCenterX, textWidth);
        float fontHeight = getFontHeight(mPaint);
        // Baseline sits one font height plus the text stroke below the bar's center line, so the
        // value is drawn under the bar.
        canvas.drawText(mValue, mainTextStartX, fontHeight + (height / 2 + textStrokeWidth), mPaint);

        // Level labels follow the same rule as the markers and need both levels positive.
        if (levelA <= 0 || levelB <= 0) {
            return;
        }
        // 绘制LevelA--
        if (levelA > 0) {
            String displayA;
            float textWidthA;
            setupLabelPaint();
            // Equal levels draw one combined label here, and the B branch below is skipped.
            if (levelA == levelB) {
                displayA = "A/B";
                textWidthA = mPaint.measureText(displayA, 0, displayA.length());
            } else {
                displayA = labelA;
                textWidthA = mPaint.measureText(displayA, 0, displayA.length());
            }

            float pixelX = toPixelX(levelA);
            // A level of 1 or more right-aligns the label; otherwise clampEndX places it around
            // the level's x.
            float aTextStartX = levelA >= 1 ? width - textWidthA : clampEndX(pixelX, textWidthA); // 限制最大可视区域
            // A baseline one stroke width above the center line puts labels above the bar,
            // opposite the value text.
            float aTextBaselineY = height / 2 - strokeWidth;
            canvas.drawText(displayA, aTextStartX - strokeWidth / 2, aTextBaselineY, mPaint);
        }


        // 绘制LevelB--
        // LevelA==LevelB 时 不绘制
        if (levelB > 0 && levelB != levelA) {
            setupLabelPaint();
            float bTextWidth = mPaint.measureText(labelB, 0, labelB.length());
            float pixelX = toPixelX(levelB);
            float bTextStartX = levelB >= 1 ? width - bTextWidth : clampEndX(pixelX, bTextWidth); // 限制最大可视区域
            float bTextBaselineY = height / 2 - strokeWidth;
            canvas.drawText(labelB, bTextStartX - strokeWidth / 2, bTextBaselineY, mPaint);
        }


    }

    /**
     * Start x that centers text on centerX, or 0 when half the text would cross the left edge.
     */
    private float clampStartX(float centerX, float textWidth) {
        return centerX < textWidth / 2f ? 0f : centerX - textWidth / 2f;
    }

    /**
     * Start x for a level label: with text width 40, pixelX 200 gives 180 (centered), while pixelX
     * 30 is not above 40 and gives the fixed 20.
     */
    private float clampEndX(float pixelX, float textWidth) {
        return pixelX > textWidth ? pixelX - textWidth / 2f : textWidth / 2f;
    }

    /**
     * Sets up the shared paint for level labels; it differs from the value text's setup only in
     * using levelTextSize.
     */
    private void setupLabelPaint() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9024, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mPaint.setColor(textColor);
        mPaint.setTextSize(levelTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(textStrokeWidth);
    }

    /**
     * 控制绘画条
     */
    private void drawBaseLine(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9025, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }


        // Full-length track in the base color set by initPaint; both ends are inset by half the
        // stroke so the round caps stay inside the view.
        canvas.drawLine(0 + strokeWidth / 2, height / 2, width - strokeWidth / 2, height / 2, mPaint);

        if (progress > 0) {

            mPaint.setColor(progressColor);

            // Filled length in pixels: progress 0.25 of width 400 is 100, and anything above 1 is
            // capped at the full width.
            float progPixel = (progress > 1) ? width : (progress * width);
            canvas.drawLine(0 + strokeWidth / 2, height / 2, progPixel - strokeWidth / 2, height / 2, mPaint);
        }
    }

    /**
     * Resets the shared paint to the bar's base style; the canvas argument only decides whether
     * the cached size is refreshed from the view.
     */
    private void initPaint(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9026, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }


        mPaint.setAntiAlias(true);
        mPaint.setColor(baseColor);

        if (canvas != null) {
            width = getWidth();
            height = getHeight();
            canvas.drawColor(Color.TRANSPARENT);
        }

        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Converts a fraction to pixels from the left edge using the cached width, so it returns 0
     * before the first draw.
     */
    private float toPixelX(float percent) {
        return width * percent;
    }

    /**
     * Sets the value text at once, then animates progress toward ratio over 2000 ms; each call
     * restarts progress from 0, not from its current value.
     */
    public void setValueAnimated(final float ratio, String mainValue) {
        if (PatchProxy.proxy(new Object[]{new Float(ratio), mainValue}, this, changeQuickRedirect, false, 9027, new Class[]{float.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mValue = mainValue;

        final float targetProgress = ratio;
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 9030, new Class[]{float.class, Transformation.class}, Void.TYPE).isSupported) {
                    return;
                }


                // Scales the target by the interpolated time, so ratio 0.8 at time 0.5 gives 0.4;
                // postInvalidate schedules a redraw that reads it.
                progress = targetProgress * interpolatedTime;
                postInvalidate();
            }
        };
        animation.setDuration(2000);
        // Keeps the animation's last frame applied once it ends.
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * Stores level A and schedules a redraw; 0 or below hides both markers and both level labels.
     */
    public void setLevelA(float val) {
        if (PatchProxy.proxy(new Object[]{new Float(val)}, this, changeQuickRedirect, false, 9028, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        this.levelA = val;
        postInvalidate();
    }

    /**
     * Stores level B and schedules a redraw, with the same rule as level A.
     */
    public void setLevelB(float val) {
        if (PatchProxy.proxy(new Object[]{new Float(val)}, this, changeQuickRedirect, false, 9029, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        this.levelB = val;
        postInvalidate();
    }
}
