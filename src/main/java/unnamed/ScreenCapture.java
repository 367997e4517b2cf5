/*
 * Takes one screenshot through a MediaProjection. The constructor builds the projection from the
 * permission result and an ImageReader sized to the full display. startCapture mirrors the screen
 * into the reader's surface, and a second later an ImageTask copies the newest frame into a Bitmap
 * on a background thread. When the task finishes on the main thread, it releases the virtual
 * display, stops the projection and closes the reader before handing the Bitmap to the callback,
 * so an instance captures once. Most methods first call PatchProxy.proxy and use its result
 * instead of their own body when isSupported is true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

public class ScreenCapture {
    /**
     * Handed to each PatchProxy.proxy call of the outer class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the context softly, so get() can return null once it is cleared; getProjectionManager,
     * its only reader, runs inside the constructor while the caller still holds the context.
     */
    private final SoftReference<Context> contextRef;
    private ImageReader imageReader;
    private ScreenshotCallback callback;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;

    /**
     * resultCode and data must come from the screen-capture permission request, as
     * MediaProjectionManager.getMediaProjection requires. The projection is created here, before
     * any capture starts.
     */
    public ScreenCapture(Context context, int resultCode, Intent data, ScreenshotCallback screenshotCallback) {
        this.callback = screenshotCallback;
        this.contextRef = new SoftReference<>(context);
        this.mediaProjection = getProjectionManager().getMediaProjection(resultCode, data);
        // Format 1 is PixelFormat.RGBA_8888, four bytes per pixel, which is why imageToBitmap
        // copies into an ARGB_8888 bitmap; with maxImages 1 the reader keeps only the newest
        // frame.
        this.imageReader = ImageReader.newInstance(getScreenWidth(), getScreenHeight(), 1, 1);
    }

    /**
     * Called on the main thread from onPostExecute, after the display, projection and reader have
     * been released.
     */
    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the delayed Runnable runs on that thread and starts the ImageTask from there.
     */
    public void startCapture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], Void.TYPE).isSupported) {
            createVirtualDisplay();
            // give the virtual display time to render a frame before grabbing it
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], Void.TYPE).isSupported) {
                        // An empty array is passed because the body of imageToBitmap reads from
                        // imageReader, not from its arguments.
                        new ImageTask().execute(new Image[0]);
                    }
                }
            }, 1000L);
        }
    }

    private MediaProjectionManager getProjectionManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2090, new Class[0], MediaProjectionManager.class);
        // "media_projection" is the value of Context.MEDIA_PROJECTION_SERVICE.
        return proxy.isSupported ? (MediaProjectionManager) proxy.result : (MediaProjectionManager) getContext().getSystemService("media_projection");
    }

    private void createVirtualDisplay() {
        // The display is kept in a field so onPostExecute can release it; its size matches the
        // reader's so that each frame fills the whole image.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2091, new Class[0], Void.TYPE).isSupported) {
            // VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR mirrors the default screen into the reader's surface
            // at the system density.
            this.virtualDisplay = this.mediaProjection.createVirtualDisplay("screen-mirror", getScreenWidth(), getScreenHeight(), Resources.getSystem().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, this.imageReader.getSurface(), null, null);
        }
    }

    private Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], Context.class);
        return proxy.isSupported ? (Context) proxy.result : this.contextRef.get();
    }

    /**
     * Uses the system Resources rather than the held context, so the size is the physical display
     * in pixels; the same width and height size both the reader and the virtual display.
     */
    public static int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2093, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2094, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Inner, non-static class, so it reaches the outer instance's reader, display, projection and
     * callback; doInBackground runs on a worker thread and onPostExecute runs on the main thread.
     */
    public class ImageTask extends AsyncTask<Image, Void, Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Bitmap doInBackground(Image... images) {
            return imageToBitmap(images);
        }

        /**
         * Worked example: width 1080, pixelStride 4, rowStride 4352 gives (4352 - 4320) / 4 = 8
         * padding pixels. The bitmap is 1088 wide, so each buffer row maps onto exactly one bitmap
         * row, and the crop then keeps the left 1080 columns.
         */
        public Bitmap imageToBitmap(Image... images) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 2096, new Class[]{Image[].class}, Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
            // acquireLatestImage returns the newest queued frame and drops any older ones.
            Image image = ScreenCapture.this.imageReader.acquireLatestImage();
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            // row padding makes the buffer wider than the image, so copy into a padded bitmap and crop
            Bitmap paddedBitmap = Bitmap.createBitmap(((planes[0].getRowStride() - (pixelStride * width)) / pixelStride) + width, height, Bitmap.Config.ARGB_8888);
            paddedBitmap.copyPixelsFromBuffer(buffer);
            // Creates a new width by height bitmap from the top-left corner, leaving out the
            // padding columns on the right.
            Bitmap croppedBitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, width, height);
            // The image is closed only after its buffer has been copied, because the buffer
            // belongs to the image and the reader reuses it.
            image.close();
            return croppedBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2097, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                super.onPostExecute(bitmap);
                // Releasing the display first stops frames going into the reader's surface. The
                // projection that created the display is stopped next, and the reader is closed
                // last.
                ScreenCapture.this.virtualDisplay.release();
                ScreenCapture.this.mediaProjection.stop();
                ScreenCapture.this.imageReader.close();
                // With no callback, the bitmap is simply dropped after cleanup.
                if (ScreenCapture.this.callback != null) {
                    ScreenCapture.this.callback.onCaptured(bitmap);
                }
            }
        }
    }
}
