/*
 * Counts how many display targets and caches hold the drawable and calls recycleIfUnused after
 * every change. The counters change inside synchronized(this). The base recycleIfUnused does
 * nothing, so only subclasses act on the counts.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class RefCountedBitmapDrawable extends BitmapDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int cacheRefCount = 0;
    protected int targetRefCount = 0;
    /**
     * Set on the first setTargetInUse(true) and never cleared here; it marks a drawable that has
     * been displayed.
     */
    protected boolean hasTargetRef;

    public RefCountedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Notify the drawable that the display/bitmap is in use.
     */
    public void setTargetInUse(boolean inUse) {
        if (PatchProxy.proxy(new Object[]{new Byte(inUse ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2540, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (inUse) {
                targetRefCount++;
                hasTargetRef = true;
            } else {
                targetRefCount--;
            }
        }
        // Called after leaving the synchronized block; a synchronized override takes the same
        // monitor itself.
        recycleIfUnused();
    }

    /**
     * Notify the drawable that the cache is in use.
     */
    public void setCacheInUse(boolean inUse) {
        if (PatchProxy.proxy(new Object[]{new Byte(inUse ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2541, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (inUse) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        recycleIfUnused();
    }

    public boolean isInUse() {
        // The counts are not clamped, so more releases than acquisitions push them below zero and
        // this then reports false.
        return targetRefCount > 0 || cacheRefCount > 0;
    }

    public synchronized void recycleIfUnused() {
    }
}
