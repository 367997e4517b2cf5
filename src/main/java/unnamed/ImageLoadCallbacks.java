package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Callbacks of ImageLoadManager.
 */
public class ImageLoadCallbacks {

    /**
     * The stages of one picture's load. loadLocalBitmap and processBitmap run on a worker thread,
     * the others on the main thread; each does nothing unless overridden.
     */
    public static class LoadCallback {
        /** A copy already on the device, or null to download the picture. */
        public Bitmap loadLocalBitmap(String url) {
            return null;
        }

        /** Changes a downloaded picture before it is shown. */
        public Bitmap processBitmap(String url, Bitmap bitmap) {
            return bitmap;
        }

        public void onLoadStart(String url) {
        }

        public void onDownloadStart(String url) {
        }

        /** A downloaded picture is shown. */
        public void onLoadSuccess(String url, Drawable drawable) {
        }

        /** The local copy is shown. */
        public void onLoadFinish(String url, Drawable drawable) {
        }

        public void onLoadFailed(String url) {
        }
    }
}
