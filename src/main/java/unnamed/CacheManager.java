/*
 * Provides one process-wide KeyValueCache that forwards every call to an in-memory MemoryCache
 * delegate. getInstance builds the instance under a lock on first use. Each forwarding method
 * first lets PatchProxy.proxy supply the result when it reports isSupported. When no delegate is
 * set, a method does nothing, returns false or returns null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CacheManager implements KeyValueCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CacheManager instance = null;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];
    private KeyValueCache delegate = null;

    /**
     * The context argument is not stored, and the delegate is always a new MemoryCache, so each
     * CacheManager built here has its own separate store.
     */
    public CacheManager(Context context) {
        delegate = new MemoryCache();
    }

    public static final CacheManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5771, new Class[0], CacheManager.class);
        if (result.isSupported) {
            return (CacheManager) result.result;
        }
        // The check-and-create runs inside the lock on every call, so two threads arriving on
        // first use cannot both build an instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new CacheManager(DriverApp.getInstance2());
            }
        }
        return instance;
    }

    @Override
    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5772, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || delegate == null) {
            return;
        }
        delegate.put(key, value);
    }

    @Override
    public void putWithExpiry(String key, Object value, long timeout) {
        if (PatchProxy.proxy(new Object[]{key, value, new Long(timeout)}, this, changeQuickRedirect, false, 5773, new Class[]{String.class, Object.class, Long.TYPE}, Void.TYPE).isSupported || delegate == null) {
            return;
        }
        delegate.putWithExpiry(key, value, timeout);
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5774, new Class[]{String.class}, Void.TYPE).isSupported || delegate == null) {
            return;
        }
        delegate.remove(key);
    }

    @Override
    public boolean isExpired(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5775, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // With no delegate a key reads as not expired, the opposite of MemoryCache, which reports
        // an unknown key as expired.
        if (delegate == null) {
            return false;
        }
        result = delegate.isExpired(key);
        return result;
    }

    @Override
    public Object get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5776, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (delegate == null) {
            return null;
        }
        // This returns the stored value even when isExpired would report the key expired, because
        // the delegate's get does not check expiry.
        return delegate.get(key);
    }

    @Override
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5777, new Class[0], Void.TYPE).isSupported || delegate == null) {
            return;
        }
        delegate.clearCache();
    }
}
