package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Callbacks of {@link ImageLoadManager}.
 */
public class ImageLoadCallbacks {

    /**
     * The stages of one display; each method does nothing (or hands the bitmap back) unless
     * overridden.
     */
    public static class LoadCallback {

        /** A copy kept on this device, tried before the network; null for none. */
        public Bitmap loadLocalBitmap(String url) {
            return null;
        }

        /** Changes (or stores) a downloaded bitmap before it is shown. */
        public Bitmap processBitmap(String url, Bitmap bitmap) {
            return bitmap;
        }

        public void onLoadStart(String url) {
        }

        /** Neither memory nor a local copy had the image: it is downloaded now. */
        public void onDownloadStart(String url) {
        }

        public void onLoadSuccess(String url, Drawable drawable) {
        }

        public void onLoadFinish(String url, Drawable drawable) {
        }

        public void onLoadFailed(String url) {
        }
    }
}
