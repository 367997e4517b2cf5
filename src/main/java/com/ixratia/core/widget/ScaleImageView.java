/*
 * An ImageView that shows its drawable fitted and centered. The user can pan with one finger,
 * pinch to zoom, and double-tap to switch between the fitted view and twice the fitted scale.
 * Every measure pass records the view and drawable sizes and calls fitToView, so any zoom or pan
 * resets on layout. All placement goes through one Matrix: setImageScale replaces it with a pure
 * scale and updates imageSize, then setImageTranslation adds an offset and reads the running
 * offset back into translation.
 */
package com.ixratia.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int touchMode = 0;        // 0 - no, 1 - drag, 2 - zoom
    // fit to view
    private int fitMode = 0;        // the flag for stable Image

    /** ImageView Information */
    private PointF viewSize;            // ImageView Size without drawable
    private PointF drawableSize;        // bitmap size
    private PointF baseScale;        // scale ratio fit to view
    /**
     * Zoom factor a pinch multiplies from; fitToView sets it, and it is recomputed from imageSize
     * when a second finger lifts.
     */
    private float currentScale = 0;        //scale ratio


    /** element in Matrix of ImageView */
    private Matrix matrix;

    /** mouse Information */
    private PointF lastPoint;            // store last point temporarily
    private float lastSpacing = 0;    // store last spacing between two fingers
    /**
     * Tap or pinch-center position as a fraction of the image size, so (0.5, 0.5) is its center;
     * this lets the same image point be put back under the finger after scaling.
     */
    private PointF pivot;            // zoom center in Image
    private PointF midPoint;            // the middle point of two fingers

    /** Bitmap Information */
    long doubleTapTimeout = 280;        // double Tap Timeout Threshold
    long lastTapTime = 0;            // last tap Time
    int maxScaleRatio = 2;            // max scale ratio
    private PointF imageSize;                // store Image temp Size
    /**
     * Running offset read back from the matrix: where the drawable's top-left corner sits in view
     * pixels.
     */
    private PointF translation;            // last translation

    public ScaleImageView(Context context) {
        super(context);
        initView();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStype) {
        super(context, attrs, defStype);
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setOnTouchListener(this);
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        baseScale = new PointF();
        imageSize = new PointF();
        lastPoint = new PointF();
        midPoint = new PointF();
        translation = new PointF();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,
                false, 2549, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewSize = new PointF(width, height);

        // store the size of bitmap
        Drawable drawable = getDrawable();
        if (drawable == null) {
            Log.e("no drawable", "drawable is nullPtr");
            // Without a drawable, the fit works against a placeholder as wide as the view and half
            // as tall.
            drawableSize = new PointF(width, height / 2);
        } else {
            drawableSize = new PointF(
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        fitToView();
    }

    /**
     * fit to view
     * */
    public void fitToView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scale Ratio fit to view
        float heightScale = viewSize.y / drawableSize.y;
        float widthScale = viewSize.x / drawableSize.x;
        // The smaller ratio wins so the whole image fits. Example: a 1080x1920 view and a 540x1440
        // drawable give a height ratio of 1.333 and a width ratio of 2.0, so the scale is 1.333
        // and imageSize is 720x1920.
        float scale = heightScale < widthScale ? heightScale : widthScale;
        setImageScale(new PointF(scale, scale));
        baseScale.set(scale, scale);

        // setImageScale has just cleared the offset, so this translation is absolute; in the
        // example, x = 540 - 360 = 180 centers the 720-wide image.
        if (heightScale < widthScale) {
            setImageTranslation(new PointF(viewSize.x / 2 - imageSize.x / 2, 0));
            fitMode = 1;
        } else {
            fitMode = 0;
            setImageTranslation(new PointF(0, viewSize.y / 2 - imageSize.y / 2));
        }

        currentScale = baseScale.x;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 2551, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY()); // save last point
                if (event.getPointerCount() != 1)        // only deal with the 1st finger
                    break;
                // check double tap
                if (event.getEventTime() - lastTapTime <= doubleTapTimeout) {
                    Log.e("TouchEvent", "DoubleClick");
                    if (touchMode == 0) {
                        touchMode = 1;
                        pivot = new PointF();
                        // Example: with the image 720 wide at offset 180, a tap at x = 540 gives
                        // pivot.x = 0.5. After doubling to 1440 the offset becomes 540 - 0.5 *
                        // 1440 = -180, so the tapped point stays under the finger.
                        pivot.set((lastPoint.x - translation.x) / imageSize.x,
                                (lastPoint.y - translation.y) / imageSize.y);
                        setImageScale(new PointF(baseScale.x * maxScaleRatio,
                                baseScale.y * maxScaleRatio));
                        setImageTranslation(new PointF(lastPoint.x - pivot.x * imageSize.x,
                                lastPoint.y - pivot.y * imageSize.y));
                    } else {
                        touchMode = 0;
                        fitToView();
                    }
                } else {
                    lastTapTime = event.getEventTime(); //update time
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);    // get spacing of the 2 points
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 1;
                // The finger that stays down becomes lastPoint, so panning carries on from it
                // without a jump.
                int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastPoint.set(event.getX(remainingIndex), event.getY(remainingIndex));
                // Saving the current zoom here lets the next pinch start from it instead of from
                // the fitted scale.
                currentScale = imageSize.x / drawableSize.x;
                if (imageSize.x < viewSize.x && imageSize.y < viewSize.y) {
                    touchMode = 0;
                    fitToView();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {    // only deal with the 1st finger
                    if (touchMode == 1) {
                        // Single-finger panning moves by the change since the last event. The
                        // offset adds onto the matrix because no scale reset comes before it.
                        setImageTranslation(new PointF(event.getX() - lastPoint.x, event
                                .getY() - lastPoint.y));
                        lastPoint.set(event.getX(), event.getY());
                    }
                    break;
                }
                float currentSpacing = spacing(event); // 移动判断距离为50
                // A pinch starts only once the finger spacing differs by more than 50 px from the
                // spacing at second-finger down, so small jitter does not zoom. The midpoint at
                // that moment stays the anchor for the whole pinch.
                if (Math.abs(currentSpacing - lastSpacing) > 50
                        && touchMode != 2) {
                    midPoint.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    lastPoint.set(midPoint);   //store the midPoint of two points
                    touchMode = 2;
                    // Resetting lastSpacing makes the ratio below start at 1, so zooming begins
                    // from currentScale without a jump.
                    lastSpacing = spacing(event);
                    pivot = new PointF();
                    pivot.set((lastPoint.x - translation.x) / imageSize.x,
                            (lastPoint.y - translation.y) / imageSize.y);
                }
                if (touchMode == 2) {    // scale
                    // Example: currentScale 1.333 and spacing growing from 300 to 450 px gives
                    // 1.333 * 450 / 300 = 2.0.
                    float scale = currentScale * spacing(event) / lastSpacing;
                    setImageScale(new PointF(scale, scale));
                    setImageTranslation(new PointF(lastPoint.x - pivot.x * imageSize.x,
                            lastPoint.y - pivot.y * imageSize.y));
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return true;
    }

    /**
     * 设置图片缩放比例
     *
     * @param scale 缩放比例
     */
    public void setImageScale(PointF scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 2552, new Class[]{PointF.class}, Void.TYPE).isSupported) {
            return;
        }
        // setScale replaces the whole matrix and drops any earlier offset, so callers follow with
        // setImageTranslation to place the image.
        matrix.setScale(scale.x, scale.y);
        imageSize.set(scale.x * drawableSize.x, scale.y * drawableSize.y);
        setImageMatrix(matrix);
    }

    /**
     * 平移图片
     *
     * @param translation 平移距离
     */
    public void setImageTranslation(PointF translation) {
        if (PatchProxy.proxy(new Object[]{translation}, this, changeQuickRedirect, false, 2553, new Class[]{PointF.class}, Void.TYPE).isSupported) {
            return;
        }
        // postTranslate adds to the current offset, so the argument is a change, and it acts as an
        // absolute position only right after setImageScale.
        matrix.postTranslate(translation.x, translation.y);
        // Holds the running total offset on the matrix.
        float[] values = new float[9];
        matrix.getValues(values);
        this.translation.set(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        setImageMatrix(matrix);
    }

    // calculate the spacing of the two points of the finger
    public static float spacing(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 2554, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Needs at least two pointers because it reads index 1; the result is the straight-line
        // distance, e.g. gaps of 300 and 400 give 500.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);

    }

}
