/*
 * Reports an image load's start, the loaded bitmap, or its failure.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoadStarted();
    
    void onBitmapLoaded(Bitmap resource);
    
    void onLoadFailed();
}
