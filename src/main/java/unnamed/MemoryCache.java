/*
 * Keeps values in memory with optional per-key expiry, using two maps with the same keys. One map
 * holds the values, and the other holds Entry records with the time a key was last put and its
 * timeout in milliseconds. put, putWithExpiry, remove and clearCache change both maps together.
 * isExpired reads only the entries map and get reads only the values map, so expiry never removes
 * or hides a value by itself.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache implements KeyValueCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * HashMap allows a null key and null values, so a null from get does not tell an absent key
     * from a stored null.
     */
    private final Map<String, Object> cache = new HashMap<String, Object>();
    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    @Override
    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5778, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A timeout of 0 is the never-expires marker that Entry.isTimeout checks.
        putWithExpiry(key, value, 0L);
    }

    @Override
    public void putWithExpiry(String key, Object value, long expiryTime) {
        if (PatchProxy.proxy(new Object[]{key, value, new Long(expiryTime)}, this, changeQuickRedirect, false, 5779, new Class[]{String.class, Object.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Re-putting a key refreshes its timestamp and replaces its timeout. Example:
        // putWithExpiry(k, v, 1000) then put(k, v2) never expires.
        if (!entries.containsKey(key)) {
            entries.put(key, new Entry(System.currentTimeMillis(), expiryTime));
        } else {
            Entry entry = entries.get(key);
            entry.timestamp = System.currentTimeMillis();
            entry.timeout = expiryTime;
        }
        cache.put(key, value);
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both maps drop the key, so a later isExpired reports true and get returns null.
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
        if (entries.containsKey(key)) {
            entries.remove(key);
        }
    }

    @Override
    public boolean isExpired(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5781, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A key that was never put, or was removed or cleared, counts as expired.
        if (entries.containsKey(key)) {
            return entries.get(key).isTimeout();
        }
        return true;
    }

    @Override
    public Object get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5782, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return cache.get(key);
    }

    @Override
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cache.clear();
        entries.clear();
    }

    /**
     * A static nested class, so an Entry holds no reference to its MemoryCache.
     */
    public static class Entry {
        public static ChangeQuickRedirect changeQuickRedirect;
        long timestamp;
        /**
         * Milliseconds after timestamp before the entry counts as timed out; 0 means it never
         * does.
         */
        long timeout;

        public Entry(long timestamp, long timeout) {
            this.timestamp = timestamp;
            this.timeout = timeout;
        }

        public boolean isTimeout() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (timeout == 0) return false;
            // The comparison is strict: with timestamp 1000 and timeout 500, the entry is live at
            // 1500 and timed out from 1501.
            if (System.currentTimeMillis() - timestamp > timeout) {
                return true;
            }
            return false;
        }
    }
}
