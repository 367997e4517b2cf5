/*
 * Draws a square star-rating gauge: a star bitmap chosen from starLevel and type, a score arc that
 * opens at the bottom, an optional dot at the arc's end, up to three threshold labels, the score
 * and star text, and an inner border arc. setScoreData stores the data and calls invalidate, and
 * onDraw then repaints. drawStarIcon must run first because it sets arcSize and arcRect.
 * drawProgressArc must come next because it sets centerX, centerY and sweepAngle, which every
 * later step reads. The start angle, sweep and offsets are static, so all instances share them.
 * type 1 adds the dot and labels, type 2 only the dot, and type 3 only the labels, with a full
 * arc.
 */
package com.ixratia.ucar.rank.servicestar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CircleView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    // data used to draw
    private float starLevel;     // 星级 2
    /**
     * Sets how much of the sweep is filled and where the dot sits; setScoreData stores it without
     * range checks.
     */
    private float percent = 0;              // 当前星级得分的百分比 0~1
    private int type;                     // 1：非规则 2：规则 3：积分
    /**
     * Canvas angles run clockwise from the positive x axis with y pointing down, so 133 degrees is
     * at the lower left.
     */
    private static float startAngle = 180 - 47; // 133度
    /**
     * drawProgressArc sets this to 180 + 2*(180-133) = 274 degrees, which ends at 407 (47 degrees,
     * lower right) and leaves an 86 degree gap centred at the bottom.
     */
    private static float sweepAngle;            // 扫过的角度
    private Context mContext;
    /**
     * drawScaleLabels parses indexes 0 to 2 as numbers, so it needs at least three numeric
     * entries.
     */
    private String[] scaleLabels;       // 刻度文字

    private String starText = "星级";
    /**
     * An empty or null value means no score: the progress arc and dot are skipped and only
     * starText is centred. When labels are drawn, a non-empty value must parse as a float.
     */
    private String scoreValue;          // 得分
    private RectF arcRect = new RectF();// arc的区域
    private RectF borderRect = new RectF(); // 边框arc的区域
    private Paint mPaint = new Paint();
    /**
     * init sets both to dotRadius, so the arc sits that far in from the top-left edge and the dot
     * at either end stays inside the view. Because they are static, the value from the last
     * initialised instance applies to all.
     */
    private static float X_OFFSET = 0;
    private static float Y_OFFSET = 0;

    /**
     * The diameter of the score arc, recomputed in drawStarIcon as the bitmap width minus
     * strokeWidth.
     */
    private float arcSize;               // 圆弧的size

    // 星级 图标
    Bitmap starBitmap;
    // 描边边框
    float strokeWidth;
    // 边框宽度
    float borderWidth;
    private float  labelOffset;       // 内圈边框的直径
    private float   dotRadius;         // 顶点的大圆点半径
    private float centerX, centerY;

    public CircleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public static float getStartAngle() {
        return startAngle;
    }

    /**
     * onMeasure uses the default bitmap loaded here, because drawStarIcon swaps bitmaps only once
     * drawing starts.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231227);
        strokeWidth = mContext.getResources().getDimension(2131165380);
        borderWidth = mContext.getResources().getDimension(2131166824);

        labelOffset = mContext.getResources().getDimension(2131166460);
        dotRadius = mContext.getResources().getDimension(2131165602);  // 顶点的大圆点
        X_OFFSET = dotRadius; // 圆心x轴偏移
        Y_OFFSET = dotRadius;
    }

    /**
     * perScore is the filled fraction of the arc, and cvalues are the label thresholds.
     */
    public void setScoreData(int type, float srarLevel, String score, float perScore, String[] cvalues) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(srarLevel), score, new Float(perScore), cvalues}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Float.TYPE, String.class, Float.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        this.starLevel = srarLevel;
        this.scaleLabels = cvalues;
        this.percent = perScore;
        this.scoreValue = score;
        invalidate();
    }

    // 测量 大小
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9714, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap is drawn dotRadius - strokeWidth/2 in from the left and top, and the same
        // margin is added on the far side to leave room for the dot. For example, width 200,
        // dotRadius 10 and strokeWidth 6 give 200 + 7*2 = 214. The measure specs are ignored and
        // the view is square.
        int target = (int) (starBitmap.getWidth() + Math.ceil(dotRadius - strokeWidth / 2) * 2);
        setMeasuredDimension(target, target);
        System.out.println("onMeasure");
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9715, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // This must run first: it sets arcSize and arcRect, which drawProgressArc turns into the
        // centre used by every later step.
        drawStarIcon(canvas);
        drawProgressArc(canvas);    // 画得分走过的路

        if (type == 1) {      // 非规则 type == 1
            drawDot(canvas);     // 进度端点的圆点
            drawScaleLabels(canvas);
        } else if (type == 3) { // 积分 type == 3
            drawScaleLabels(canvas);
        } else if (type == 2) {
            drawDot(canvas);     // 进度端点的圆点

        }

        drawScoreText(canvas);
        drawBorderArc(canvas);  // 画边框
    }

    private void drawStarIcon(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9716, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // These are exact float comparisons, so any level other than 2, 3 or 4 (for example 0, 5
        // or 2.5) takes the five-star branch. The bitmap is decoded again on every draw.
        if (starLevel == 2.0f) {
            starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231227);
            starText = "二星级";
        } else if (starLevel == 3.0f) {
            starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231228);
            starText = "三星级";
        } else if (starLevel == 4.0f) {
            starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231229);
            starText = "四星级";
        } else {
            starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231230);
            starText = "五星级";
        }


        // type 3 swaps in its own bitmap but keeps the starText chosen from starLevel.
        if (type == 3) {
            starBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231231);
        }

        // The arc's stroke is centred on arcRect's edge, so its outer edge lands at X_OFFSET -
        // strokeWidth/2, which is exactly where the bitmap is drawn. The arc and the bitmap
        // therefore line up.
        arcSize = starBitmap.getWidth() - strokeWidth;

        arcRect.left = X_OFFSET;
        arcRect.top = Y_OFFSET;

        arcRect.right = arcRect.left + arcSize;
        arcRect.bottom = arcRect.top + arcSize;

        // 绘制星级图标
        canvas.drawBitmap(starBitmap, X_OFFSET - strokeWidth / 2, Y_OFFSET - strokeWidth / 2, null);
    }

    //组建刻度，添加文字
    private void drawScaleLabels(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9717, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first three entries are parsed. Any entries past the third stay 0 in cvs and
        // draw nothing.
        double[] cvs = new double[scaleLabels.length];
        cvs[0] = Double.parseDouble(scaleLabels[0]);
        cvs[1] = Double.parseDouble(scaleLabels[1]);
        cvs[2] = Double.parseDouble(scaleLabels[2]);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(mContext.getResources().getDimension(2131166435));
        textPaint.setColor(getResources().getColor(2131099829));
        textPaint.setFakeBoldText(true);

        // interval is the radial gap between the border circle (radius labelOffset/2) and the
        // score arc (radius arcSize/2). Each label sits a quarter of that gap outside the border.
        float interval = (arcSize - labelOffset) / 2;
        for (int i = 0; i < cvs.length; i++) {
            // A label is highlighted once the score reaches its threshold. For example, score 85
            // with labels 60, 80 and 90 highlights the first two.
            if (!TextUtils.isEmpty(scoreValue) && Float.parseFloat(scoreValue) >= cvs[i]) { // 高亮
                textPaint.setColor(getResources().getColor(2131099829));
            } else {
                textPaint.setColor(getResources().getColor(2131099820));
            }
            if (i == 0) {
                float v = centerX - labelOffset / 2 - interval / 4;
                float v1 = centerY;
                // The left label is turned -90 degrees about its own anchor to follow the arc. The
                // canvas is then turned back so that later drawing is unrotated.
                canvas.rotate(-90, v, v1);
                canvas.drawText(scaleLabels[i], v, v1, textPaint);
                canvas.rotate(90, v, v1);
            } else if (i == 1) {
                float v1 = centerY - labelOffset / 2 - interval / 4;
                // The top label sits upright at the 270 degree point, directly above the centre.
                canvas.drawText(scaleLabels[i], centerX ,v1, textPaint);

            } else if (i == 2) {
                float v = centerX + labelOffset / 2 + interval / 4;
                float v1 = centerY;

                // The right label is turned 90 degrees, mirroring the left one, and the canvas is
                // then restored.
                canvas.rotate(90, v, v1);
                canvas.drawText(scaleLabels[i], v, v1, textPaint);
                canvas.rotate(-90, v, v1);
            }
        }

    }

    private void drawScoreText(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9718, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = starText;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(mContext.getResources().getDimension(2131166724));
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        // With a score, the score (or, for type 3, a string resource) takes the centre baseline,
        // and starText goes one text height plus a spacing dimension below it. Without a score,
        // starText alone is centred.
        if (!TextUtils.isEmpty(scoreValue)) {
            String s = scoreValue + "";
            if (type == 3) {
                s = mContext.getResources().getString(2131690070);
            }
            canvas.drawText(s, centerX, centerY, textPaint);
            textPaint.setTextSize(mContext.getResources().getDimension(2131166524));
            float v = mContext.getResources().getDimension(2131166502);
            float v1 = centerY + textPaint.getTextSize();
            canvas.drawText(text, centerX, v + v1, textPaint);
        } else {
            canvas.drawText(text, centerX, centerY, textPaint);
        }
    }

    //画进度端点的圆点
    private void drawDot(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9719, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // mPaint's colour, anti-aliasing and stroke width come from drawProgressArc, which runs
        // earlier and returns early on the same empty-score condition. The dot therefore has the
        // same colour as the progress arc.
        if (TextUtils.isEmpty(scoreValue)) return;
        mPaint.setStyle(Paint.Style.FILL);
        // The dot sits at the end of the filled arc, so its position follows percent.
        canvas.drawCircle(getPointOnArc(percent)[0], getPointOnArc(percent)[1], dotRadius, mPaint);
    }

    //画得分走过的路
    private void drawProgressArc(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9720, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // centerX, centerY and sweepAngle are set even with no score, which draws no arc.
        centerX = arcRect.centerX();
        centerY = arcRect.centerY();
        sweepAngle = 180 + 2 * (180 - CircleView.startAngle); // 扫过的总角度
        if (TextUtils.isEmpty(scoreValue)) return;
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(strokeWidth); // 线宽

        float startAngle = CircleView.startAngle;
        // 133度
        // type 3 always fills the whole arc. Other types fill sweepAngle*percent; for example, 0.5
        // gives 137 degrees.
        if (type == 3) {
            mPaint.setColor(getResources().getColor(2131099802));
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, mPaint);
        } else {
            mPaint.setColor(getResources().getColor(2131099829));
            canvas.drawArc(arcRect, startAngle, sweepAngle * percent, false, mPaint);
        }

    }

    //画背景边框
    private void drawBorderArc(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9721, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // This local Paint hides the field, so the border's width and colour leave mPaint
        // untouched for later draws.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(2131099829));
        mPaint.setStrokeWidth(borderWidth); // 线宽
        // Insetting by borderWidth/2 puts the stroke's outer edge on the circle of diameter
        // labelOffset around the centre.
        borderRect.left = centerX - labelOffset / 2 + borderWidth / 2;
        borderRect.top = centerY - labelOffset / 2 + borderWidth / 2;
        borderRect.right = centerX + labelOffset / 2 - borderWidth / 2;
        borderRect.bottom = centerY + labelOffset / 2 - borderWidth / 2;
        // The border uses the same 133 degree start and 274 degree sweep as a full score arc, so
        // it follows the gauge's opening.
        canvas.drawArc(borderRect, startAngle, sweepAngle, false, mPaint);
    }

    //根据百分比计算小点横纵坐标
    private float[] getPointOnArc(float per) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(per)}, this, changeQuickRedirect, false, 9723, new Class[]{Float.TYPE}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        // Maps the fraction to a canvas angle: 0 gives 133, 0.5 gives 270 (the top) and 1 gives
        // 407, which is handled as 47 past 360.
        float sliceA = startAngle + sweepAngle * per;
        float radius = arcSize / 2;
        float cx = centerX;
        float cy = centerY;
        //区域一：由x轴负半轴向y轴正半轴转动，sweepAngle都是钝角，
        float[] xy = new float[2];
        // Each branch measures the angle from the nearest horizontal axis and picks signs for its
        // quadrant, with y growing downward. For example, per 0 gives 47 degrees from the left
        // axis, so x = cx - r·cos47 ≈ cx - 0.68r and y = cy + r·sin47 ≈ cy + 0.73r. At a shared
        // boundary such as 180, the earlier branch runs and both give the same point.
        if (sliceA >= startAngle && sliceA <= 180) {
            float startAngle2 = 180 - sliceA;
            xy[0] = (float) (cx - radius * Math.cos(startAngle2 * Math.PI / 180));
            xy[1] = (float) (cy + radius * Math.sin(startAngle2 * Math.PI / 180));
        } else if (sliceA >= 180 && sliceA <= 270) {
            //区域二：由y轴正半轴向x轴正半轴转动，sweepAngle都是锐角
            float startAngle2 = sliceA - 180;
            xy[0] = (float) (cx - radius * Math.cos(startAngle2 * Math.PI / 180));
            xy[1] = (float) (cy - radius * Math.sin(startAngle2 * Math.PI / 180));
        } else if (sliceA >= 270 && sliceA <= 360) {
            //区域三：由X轴正半轴向y轴负半轴转动，sweepAngle都是钝角
            float startAngle2 = 360 - sliceA;
            xy[0] = (float) (cx + radius * Math.cos(startAngle2 * Math.PI / 180));
            xy[1] = (float) (cy - radius * Math.sin(startAngle2 * Math.PI / 180));
        } else if (sliceA >= 360) {
            //区域四：由X轴负半轴向y轴负半轴转动，sweepAngle都是锐角
            float startAngle2 = sliceA - 360;
            xy[0] = (float) (cx + radius * Math.cos(startAngle2 * Math.PI / 180));
            xy[1] = (float) (cy + radius * Math.sin(startAngle2 * Math.PI / 180));
        }
        // An angle below 133, which comes from a negative fraction, matches no branch and leaves
        // xy at (0, 0).
        return xy;
    }

}
