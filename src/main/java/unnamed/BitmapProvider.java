/*
 * Declares a single method that renders an ImageItem2 into a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider {


    Bitmap renderBitmap(ImageItem2 item);
}
