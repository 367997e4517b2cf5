/*
 * Draws a camera scanning overlay: a dimmed mask around a centred frame, a white border with
 * thicker corner marks, a hint or error text under the frame, an animated scan line and,
 * optionally, candidate points. The frame rectangle is computed once on the first onDraw from the
 * screen size, the configured rates and the static offsets, and every drawing helper then works
 * relative to it. While no result bitmap is set, each onDraw schedules a delayed redraw of the
 * frame area, so the scan line offset, alphaIndex and the candidate point sets advance once per
 * frame. Every method except the two setters first calls PatchProxy.proxy with its own id and
 * returns at once when the result reports isSupported.
 */
package com.ixratia.core.qrscan.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Collection;
import java.util.HashSet;

import unnamed.ResourceIds;
import unnamed.CameraManager;

/**
 * 二维码扫描取景框：绘制遮罩、扫描框四角、扫描线与提示文本
 */
public final class ViewfinderView extends View {

    /**
     * Static, so the offsets read by the most recently constructed view apply to every instance;
     * they shift the frame from the screen centre.
     */
    public static int offsetX;
    public static int offsetY;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eight alpha steps that rise to 255 and fall back; alphaIndex walks through them with a
     * modulo so the pulsing line loops.
     */
    private static final int[] scanAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Static delay in milliseconds between redraws; constructing a view with showPossiblePoint set
     * raises it to 100 for all instances.
     */
    private static long invalidateDelay = 10L;
    private float scanLineOffset = 5f;  //扫瞄线的偏移量，每次重画增加偏移量
    private int maskColor;              //遮罩区的颜色
    private int resultColor;            //识别结果的颜色
    private int frameColor;             //边框的颜色
    private int laserColor;             //线形条条的颜色
    private int possibleResultColor;    //可能的点的颜色
    private int angleColor;             //外部传来的扫描区域的四个角线颜色

    private int width;          //扫描区域的宽度
    private int height;         //扫描区域的高度


    private int textHintColor;      //提示文本的颜色
    private int textErrorHintColor; //错误提示文本的颜色

    private String hint;        //扫描区域下方的提示文本
    private String errorHint;   //摄像头不可用时的提示文本

    /**
     * Selects the pulsing centre line plus point markers instead of the moving line bitmap.
     */
    private boolean showPossiblePoint;

    /**
     * 每刷新界面时，alphaIndex就会加1，这样不断的造成有节奏的闪烁效果
     */
    private int alphaIndex;

    private Paint paint;
    private Bitmap resultBitmap;
    private int statusCode = -1; //摄像头状态，0 表示正常打开，默认 -1
    /**
     * Points gathered since the last frame; drawPossiblePoints swaps this set out each frame.
     */
    private Collection<ResultPoint> possiblePoints;
    /**
     * Points shown in the previous frame, drawn smaller and fainter; null when that frame had
     * none.
     */
    private Collection<ResultPoint> lastPossiblePoints;
    /**
     * Built lazily on the first onDraw and reused afterwards, so later changes to the rates or
     * offsets do not move it.
     */
    Rect frameRect = null;

    // 用来画线的图片
    private Bitmap lineBitmap;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        // Reads colours, texts and size rates from the layout attributes, substituting defaults
        // for missing or empty values.
        super(context, attrs);

        //这里获得布局文件中定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleable.qr_ViewfinderView);
        angleColor = ta.getColor(ResourceIds.styleable.qr_ViewfinderView_qr_angleColor, Color.WHITE);
        hint = ta.getString(ResourceIds.styleable.qr_ViewfinderView_qr_hint);
        if (TextUtils.isEmpty(hint)) {
            hint = "请将二维码放入框内，即可自动扫描识别";
        }
        textHintColor = ta.getColor(ResourceIds.styleable.qr_ViewfinderView_qr_textHintColor, Color.GRAY);
        errorHint = ta.getString(ResourceIds.styleable.qr_ViewfinderView_qr_errorHint);
        if (TextUtils.isEmpty(errorHint)) {
            errorHint = "请允许访问摄像头后重试";
        }
        textErrorHintColor = ta.getColor(ResourceIds.styleable.qr_ViewfinderView_qr_textErrorHintColor, Color.WHITE);
        showPossiblePoint = ta.getBoolean(ResourceIds.styleable.qr_ViewfinderView_qr_showPossiblePoint, false);
        // Rates are fractions of the screen width; a value above 1, for example 1.2, falls back to
        // 0.7, while values at or below 1 are kept unchanged.
        float widthRate = ta.getFloat(ResourceIds.styleable.qr_ViewfinderView_scan_width, 0.7f);
        float heightRate = ta.getFloat(ResourceIds.styleable.qr_ViewfinderView_scan_height, 0.7f);
        if (widthRate > 1) {//保证宽事按比取值
            widthRate = 0.7f;
        }
        if (heightRate > 1) {
            heightRate = 0.7f;
        }

        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        width = (int) (widthRate * windowWidth);
        // Height is also scaled from the screen width, so with both default rates on a 1080 pixel
        // wide screen the frame is 756 by 756.
        height = (int) (heightRate * windowWidth);

        // Written to the static fields, shared by all instances.
        offsetX = ta.getInt(ResourceIds.styleable.qr_ViewfinderView_qr_offsetX, 0);
        offsetY = ta.getInt(ResourceIds.styleable.qr_ViewfinderView_qr_offsetY, 0);


        // Point mode uses the slower 100 ms refresh instead of 10 ms.
        if (showPossiblePoint) {
            invalidateDelay = 100l;
        }
        paint = new Paint();
        Resources resources = getResources();

        //默认自取的颜色值
        maskColor = resources.getColor(ResourceIds.color.viewfinder_mask);
        resultColor = resources.getColor(ResourceIds.color.result_view);
        frameColor = resources.getColor(ResourceIds.color.viewfinder_frame);
        laserColor = resources.getColor(ResourceIds.color.viewfinder_laser);
        possibleResultColor = resources.getColor(ResourceIds.color.possible_result_points);


        alphaIndex = 0;
        // The initial capacity of 5 is only a sizing hint; the set grows as points arrive.
        possiblePoints = new HashSet<ResultPoint>(5);

        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // A supported proxy result skips all drawing for this frame.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1418, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        //中间的扫描框，按屏幕居中并加上偏移量计算
        if (frameRect == null) {

            // Because this sits inside the frameRect null check, the camera status is queried only
            // on the first draw.
            if (statusCode != 0) {
                statusCode = CameraManager.getInstance().getOpenStatus();
            }

            int rectW = getResources().getDisplayMetrics().widthPixels;
            int rectH = getResources().getDisplayMetrics().heightPixels;

            // Centres the frame using display metrics rather than the view size, for example a
            // 1080 by 1920 screen with a 756 square frame gives left 162 and top 582, so the
            // rectangle is 162, 582, 918, 1338 before offsets.
            int padding_left = (rectW - width) / 2;
            int padding_top = (rectH - height) / 2;

            frameRect = new Rect(padding_left + offsetX, padding_top + offsetY, padding_left + width + offsetX, padding_top + height + offsetY);

        }

        // These locals shadow the frame size fields and hold the canvas size, which the mask bands
        // stretch to.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        //扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The top and bottom bands span the full width, while the side strips cover only the
        // frame's height, so the four mask rectangles do not overlap.
        canvas.drawRect(0, 0, width, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, paint);
        canvas.drawRect(0, frameRect.bottom, width, height, paint);


        // The text is drawn before the branch, so it appears in both the result and the scanning
        // state.
        drawText(canvas, frameRect);


        // A result bitmap is drawn at the frame's top-left corner, and no further redraw is
        // scheduled, so the animation stops until clearResult is called.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frameRect.left, frameRect.top, paint);
        } else {

            paint.setColor(getResources().getColor(ResourceIds.color.white));
            //扫描框的四条白色边线
            canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.top + 3, paint);
            // Each border edge is a 3 pixel bar drawn inside the frame rectangle.
            canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + 3, frameRect.bottom, paint);
            canvas.drawRect(frameRect.right - 3, frameRect.top, frameRect.right, frameRect.bottom, paint);
            canvas.drawRect(frameRect.left, frameRect.bottom - 3, frameRect.right, frameRect.bottom, paint);

            // 画扫描框边上的角
            drawAngles(canvas, frameRect);
            //画扫描线
            drawLaser(canvas, frameRect);

            // The delayed invalidate below only covers the frame rectangle, which is what drives
            // the scan animation loop.
            if (showPossiblePoint) {
                drawPossiblePoints(canvas, frameRect);
            }

            // Request another update at the animation interval(放慢刷新帧率), but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(invalidateDelay, frameRect.left, frameRect.top,
                    frameRect.right, frameRect.bottom);
        }
    }


    /**
     * 绘制扫描区域的上下左右四个角，这里最注意边界性处理
     *
     * @param canvas    画布
     * @param cropRect  画布要处理的作用域
     */
    private void drawAngles(Canvas canvas, Rect cropRect) {

        if (PatchProxy.proxy(new Object[]{canvas, cropRect}, this, changeQuickRedirect, false, 1422, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each corner is an L of two 10 pixel bars, each 60 pixels long (angle plus line width),
        // measured from the frame corner and drawn inside the frame over the white border.
        int angleWidth = 50;      //扫描区域的四个角的宽长
        int angleHeight = 50;
        int lineWidth = 10;     //边线宽长
        int lineHeight = 10;

        final int top = cropRect.top;
        final int bottom = cropRect.bottom;
        final int left = cropRect.left;
        final int right = cropRect.right;

        //改变扫描区域的线颜色， 框线的外边方向
        paint.setColor(angleColor);

        //左上角横线
        canvas.drawRect(left, top, left + angleWidth + lineWidth, top + lineHeight, paint);
        //左上角竖线
        canvas.drawRect(left, top, left + lineWidth, top + angleHeight + lineHeight, paint);

        //左下角横线
        canvas.drawRect(left, bottom - lineHeight, left + angleWidth + lineWidth, bottom, paint);
        //左下角竖线
        canvas.drawRect(left, bottom - lineHeight - angleHeight, left + lineWidth, bottom, paint);

        //右上角横线
        canvas.drawRect(right - angleWidth - lineWidth, top, right, top + lineHeight, paint);
        //右上角竖线
        canvas.drawRect(right - lineWidth, top, right, top + angleHeight + lineHeight, paint);

        //右下角横线
        canvas.drawRect(right - angleWidth - lineWidth, bottom - lineHeight, right, bottom, paint);
        //右下角竖线
        canvas.drawRect(right - lineWidth, bottom - lineHeight - angleHeight, right, bottom, paint);
    }

    /**
     * Dropping the result bitmap and invalidating sends the next onDraw back into the scanning
     * branch, which resumes the delayed redraws.
     */
    public void clearResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1419, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        resultBitmap = null;
        invalidate();
    }

    public void addPossiblePoint(ResultPoint point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 1421, new Class[]{ResultPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates collapse in the HashSet, and points only appear once drawPossiblePoints runs
        // in the next frame.
        possiblePoints.add(point);
    }


    /**
     * 画提示的文本
     *
     * @param canvas
     * @param cropRect
     */
    private void drawText(Canvas canvas, Rect cropRect) {

        if (PatchProxy.proxy(new Object[]{canvas, cropRect}, this, changeQuickRedirect, false, 1423, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        // Text is placed 150 pixels below the frame; an error hint is used for any status other
        // than 0, including the initial -1.
        if (statusCode == 0) {
            paint.setColor(textHintColor);
            float size = getResources().getDimension(ResourceIds.dimen.dd_dimen_30px);
            paint.setTextSize(size);
            // The x position estimates the text width as size times character count, for example
            // size 30 and 10 characters give centerX minus 150, plus 20 for the normal hint.
            canvas.drawText(hint, cropRect.centerX() - size * hint.length() / 2f + 20, cropRect.bottom + 150, paint);
        } else {
            paint.setColor(textErrorHintColor);
            float size = getResources().getDimension(ResourceIds.dimen.dd_dimen_30px);
            paint.setTextSize(size);
            canvas.drawText(errorHint, cropRect.centerX() - size * errorHint.length() / 2f, cropRect.bottom + 150, paint);
        }

    }

    /**
     * 绘制移动扫描线
     *
     * @param canvas
     * @param rect
     */
    private void drawLaser(Canvas canvas, Rect rect) {

        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 1424, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        // Point mode draws a static 3 pixel line across the frame's middle and pulses its alpha;
        // otherwise a bitmap slides downward.
        if (showPossiblePoint) {
            paint.setColor(laserColor);
            paint.setAlpha(scanAlphas[alphaIndex]);
            // Wraps from index 7 back to 0.
            alphaIndex = (alphaIndex + 1) % scanAlphas.length;
            int middle = rect.height() / 2 + rect.top;
            canvas.drawRect(rect.left + 2, middle - 1, rect.right - 1, middle + 2, paint);
        } else {
            paint.setColor(Color.parseColor("#f8b42f"));

            // Advanced here as well, although this branch does not use the alpha table.
            alphaIndex = (alphaIndex + 1) % scanAlphas.length;
            // The canvas is shifted down by the current offset before the line is drawn, which
            // makes it slide from the frame top.
            canvas.translate(0, scanLineOffset);
            // The target is 40 pixels tall, centred on the frame top and inset 50 pixels on each
            // side, and the bitmap is stretched to fit it.
            Rect nRect = new Rect(rect.left + 50, rect.top - 20, rect.right - 50, rect.top + 20);
            // 画线的时候放大一点（一个矩形让线显示的更粗）

            if (lineBitmap == null) {
                // Loaded once and cached unless setLineBitmap supplied one first.
                lineBitmap = drawableToBitmap(getResources().getDrawable(ResourceIds.drawable.scan_line));
            }

            canvas.drawBitmap(lineBitmap, null, nRect, paint);
            // Offset grows 5 per frame; if the dimension resolves to 500, it goes 5, 10 and so on,
            // reaches 500 after 99 steps and resets to 5.
            scanLineOffset += 5;
            final int step = (int) getContext().getResources().getDimension(ResourceIds.dimen.dd_dimen_500px);
            if (scanLineOffset >= step) {
                scanLineOffset = 5f;
            }
        }

    }

    /**
     * The drawable must report a positive intrinsic width and height, otherwise
     * Bitmap.createBitmap throws.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1425, new Class[]{Drawable.class}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set to the bitmap size, or the drawable draws into its old or empty
        // bounds.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Current points are drawn at radius 6 with full alpha and last frame's at radius 3 with half
     * alpha, both offset by the frame's top-left corner, so point coordinates are relative to the
     * frame.
     */
    private void drawPossiblePoints(Canvas canvas, Rect rect) {

        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 1426, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both sets are captured before the fields are replaced, so this frame draws from stable
        // references.
        Collection<ResultPoint> currentPossible = possiblePoints;
        Collection<ResultPoint> currentLast = lastPossiblePoints;
        // With no new points, the previous set is cleared, so old markers fade after one more
        // frame.
        if (currentPossible.isEmpty()) {
            lastPossiblePoints = null;
        } else {
            // A fresh set receives new points while the captured one becomes the previous set.
            possiblePoints = new HashSet<ResultPoint>(5);
            lastPossiblePoints = currentPossible;
            paint.setAlpha(255);
            paint.setColor(possibleResultColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(rect.left + point.getX(), rect.top
                        + point.getY(), 6.0f, paint);
            }
        }
        if (currentLast != null) {
            paint.setAlpha(127);
            paint.setColor(possibleResultColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(rect.left + point.getX(), rect.top
                        + point.getY(), 3.0f, paint);
            }
        }
    }


    /**
     * 设置从外部传入二维码扫描区域的四个角线颜色
     *
     * @param angleColor
     */
    public void setAngleColor(int angleColor) {
        // Takes effect on the next corner draw; no redraw is requested here.
        this.angleColor = angleColor;
    }

    /**
     * Replaces the cached line image used by the sliding scan line; passing null makes drawLaser
     * reload the default drawable.
     */
    public void setLineBitmap(Bitmap bitmap) {
        this.lineBitmap = bitmap;
    }
}
