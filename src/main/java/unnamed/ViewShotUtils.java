package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view into a new bitmap, e.g. a page or card to share as a picture.
 */
public class ViewShotUtils {

    /**
     * The view as laid out now, on white; null when it has no size yet.
     */
    public static Bitmap captureView(View view) {
        return captureView(view, view.getWidth(), view.getHeight());
    }

    /**
     * The view drawn at the given size, on white; a view that was only measured is laid out at
     * that size first. Null for an empty size.
     */
    public static Bitmap captureView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
