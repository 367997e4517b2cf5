/*
 * Declares a string-keyed object cache with optional per-entry expiry, implemented here by
 * MemoryCache and by CacheManager, which delegates to it.
 */
package unnamed;

public interface KeyValueCache {

    public void put(String key, Object value);

    public void putWithExpiry(String key, Object value, long expiryTime);

    public void remove(String key);

    public boolean isExpired(String key);

    public Object get(String key);

    public void clearCache();
}
