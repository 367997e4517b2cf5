/*
 * Recycles its bitmap once neither a cache nor a display target holds it, but only if it has been
 * displayed at least once.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class RecyclingBitmapDrawable extends RefCountedBitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public synchronized void recycleIfUnused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hasTargetRef keeps a bitmap that was only ever cached from being recycled. Example:
        // setTargetInUse(true) then setTargetInUse(false) brings targetRefCount to 0, so with
        // cacheRefCount 0 and a live bitmap the bitmap is recycled.
        if (cacheRefCount <= 0 && targetRefCount <= 0 && hasTargetRef && isBitmapValid()) {
            if (ZCConfig.debug) {
                FileLogger.debug("MBitmapDrawable", "No longer being used or cached so recycling. " + toString());
            }
            final Bitmap bitmap = getBitmap();
            bitmap.recycle();
        }
    }

    /**
     * 线程安全的判断bitmap是否有效
     */
    private synchronized boolean isBitmapValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2543, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            final Bitmap bitmap = getBitmap();
            // A null or already recycled bitmap counts as invalid, which keeps this method from
            // recycling it a second time.
            return bitmap != null && !bitmap.isRecycled();
        }
    }
}
