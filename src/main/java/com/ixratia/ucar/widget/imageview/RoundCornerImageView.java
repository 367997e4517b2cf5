/*
 * Draws its image clipped to a rounded rectangle and then strokes a rounded border over it. onDraw
 * turns the drawable into a bitmap, fills a round rect the size of the view with a BitmapShader
 * scaled to cover the view, and falls back to the normal ImageView drawing when there is no
 * drawable or no usable bitmap. Corner radius, border color and border width come from attributes
 * with defaults, and the setters keep borderPaint in step and redraw.
 */
package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

/**
 * 圆角ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    Paint borderPaint = new Paint();
    private Paint mPaint = new Paint();
    private int cornerRadius;
    private int borderWidth;
    private int borderColor;

    /**
     * Multiplies by densityDpi / 160 and adds 0.5 to round; at 480 dpi, 10 dip gives 3 * 10 + 0.5
     * = 30.5, which truncates to 30 px.
     */
    public static int dipToPx(Context context, float dipValue){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 14140, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * dipValue + 0.5f);
    }

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setAntiAlias(true); // 设置画笔抗锯齿

        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.RoundCornerImageView);
        // The radius defaults to 10 dip in pixels, while the border width default of 6 is already
        // in pixels.
        cornerRadius = (int) a.getDimension(0, dipToPx(context, 10));
        borderColor = a.getColor(1, 0xddffffff);
        borderWidth = a.getDimensionPixelOffset(2, 6);
        a.recycle();

        // borderPaint is set up once here from the attributes; setBorderColor and setBorderWidth
        // later update the same paint.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);// 设置画笔抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14141, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                // The border is drawn after the image so the stroke lies on top of the bitmap's
                // edge.
                drawRoundedDrawable(canvas, drawable);
                drawBorder(canvas);
            } else {
                super.onDraw(canvas);
            }
        }
    }

    private void drawRoundedDrawable(Canvas canvas, Drawable drawable) {
        if(!PatchProxy.proxy(new Object[]{canvas, drawable}, this, changeQuickRedirect, false, 14142, new Class[]{Canvas.class, Drawable.class}, Void.TYPE).isSupported) {
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();

            Bitmap bitmap = drawableToBitmap(drawable);
            // A missing or zero-sized bitmap falls back to the normal ImageView drawing with no
            // rounding and no border.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                super.onDraw(canvas);
                return;
            }

            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // 缩放的比例：ScaleX = dWidth * 1.0f / bitmap.getWidth(), ScaleY = dHeight * 1.0f /
            // bitmap.getHeight()
            float scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());

            // The larger ratio makes the bitmap cover the whole view: a 200x100 view with a
            // 100x100 bitmap gives ratios 2 and 1, so scale 2 makes a 200x200 image whose lower
            // half is cut off, since no translation is applied.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bitmapShader.setLocalMatrix(matrix);

            mPaint.setShader(bitmapShader);
            canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), cornerRadius, cornerRadius, mPaint);
            // Clearing the shader keeps mPaint from holding the bitmap between draws.
            mPaint.setShader(null);
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is drawn into a new
     * ARGB_8888 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 14143, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // 取 drawable 的长宽
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        // Intrinsic sizes are -1 for drawables without one, such as a ColorDrawable, so both sides
        // are raised to at least 2 and createBitmap gets a valid size, here 2x2.
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure null is returned, and drawRoundedDrawable then falls back to
            // super.onDraw.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas) {
        // A border width of 0 or less skips the stroke completely.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14144, new Class[]{Canvas.class}, Void.TYPE).isSupported && borderWidth > 0) {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, borderPaint);
        }
    }

    public void setBorderColor(int borderColor) {
        if (!PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, false, 14145, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.borderColor = borderColor;
            borderPaint.setColor(borderColor);
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        // Setting 0 removes the border on the next draw, because drawBorder only strokes widths
        // above 0.
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }
}
