/*
 * Gives any implementer a small typed key-value store over one named preference file. The
 * implementer supplies only sharePreferenceFile; each default method forwards to a static helper
 * in MultiSPCacheDefaults. That helper first offers the call to PatchProxy and, unless the proxy
 * reports isSupported, calls the matching PrefsUtil file operation with that name. Getters without
 * a fallback re-enter the interface with 0, 0L or false, so an implementer's override of the
 * two-argument getter still takes effect.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

interface MultiSPCache {
    /**
     * Name of the preference file every operation targets; two caches that return the same name
     * read and write the same entries.
     */
    val sharePreferenceFile: String

    /**
     * Prepares the cache; the preference file opens on first use, so by default there is nothing to do.
     */
    fun init(context: Context) {}

    /**
     * In the two-argument getters, the second argument is the fallback value handed on to
     * PrefsUtil together with the file name and key.
     */
    fun getInt(key: String, value: Int): Int = MultiSPCacheDefaults.getInt(this, key, value)

    fun getLong(key: String, value: Long): Long = MultiSPCacheDefaults.getLong(this, key, value)

    fun getBoolean(key: String, value: Boolean): Boolean = MultiSPCacheDefaults.getBoolean(this, key, value)

    fun getInt(key: String): Int = MultiSPCacheDefaults.getInt(this, key)

    fun getLong(key: String): Long = MultiSPCacheDefaults.getLong(this, key)

    fun getBoolean(key: String): Boolean = MultiSPCacheDefaults.getBoolean(this, key)

    fun putInt(key: String, value: Int) = MultiSPCacheDefaults.putInt(this, key, value)

    fun putLong(key: String, value: Long) = MultiSPCacheDefaults.putLong(this, key, value)

    fun putBoolean(key: String, value: Boolean) = MultiSPCacheDefaults.putBoolean(this, key, value)

    fun remove(key: String) = MultiSPCacheDefaults.remove(this, key)

    fun clearAll(context: Context) = MultiSPCacheDefaults.clearAll(this, context)

    // Default implementations backed by the preference file named by sharePreferenceFile.
    class MultiSPCacheDefaults {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Puts write only when the proxy declines; a proxied put returns without touching the
             * file.
             */
            @JvmStatic
            fun putInt(cache: MultiSPCache, key: String, value: Int) {
                if (!PatchProxy.proxy(
                        arrayOf(cache, key, value),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        5758,
                        arrayOf(MultiSPCache::class.java, String::class.java, Int::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    PrefsUtil.putIntInFile(cache.sharePreferenceFile, key, value)
                }
            }

            /**
             * A proxied result is cast straight to Int, so when the proxy reports isSupported it
             * must supply a non-null Int, or the cast throws.
             */
            @JvmStatic
            fun getInt(cache: MultiSPCache, key: String, value: Int): Int {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key, value),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5759,
                    arrayOf(MultiSPCache::class.java, String::class.java, Int::class.java),
                    Int::class.java
                )
                return if (result.isSupported) result.result as Int else PrefsUtil.getIntFromFile(
                    cache.sharePreferenceFile,
                    key,
                    value
                )
            }

            @JvmStatic
            fun getInt(cache: MultiSPCache, key: String): Int {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5760,
                    arrayOf(MultiSPCache::class.java, String::class.java),
                    Int::class.java
                )
                // Example: getInt("count") on a cache whose file is named "a" becomes
                // cache.getInt("count", 0), which reaches PrefsUtil.getIntFromFile("a", "count",
                // 0). If an implementer overrides getInt(key, value), that override is what runs
                // here.
                return if (result.isSupported) result.result as Int else cache.getInt(key, 0)
            }

            @JvmStatic
            fun putLong(cache: MultiSPCache, key: String, value: Long) {
                if (!PatchProxy.proxy(
                        arrayOf(cache, key, value),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        5761,
                        arrayOf(MultiSPCache::class.java, String::class.java, Long::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    PrefsUtil.putLongInFile(cache.sharePreferenceFile, key, value)
                }
            }

            @JvmStatic
            fun getLong(cache: MultiSPCache, key: String, value: Long): Long {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key, value),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5762,
                    arrayOf(MultiSPCache::class.java, String::class.java, Long::class.java),
                    Long::class.java
                )
                // Same shape as getInt with a fallback: a proxied value must be a non-null Long,
                // otherwise the read goes to PrefsUtil.getLongFromFile with the given fallback.
                return if (result.isSupported) result.result as Long else PrefsUtil.getLongFromFile(
                    cache.sharePreferenceFile,
                    key,
                    value
                )
            }

            @JvmStatic
            fun getLong(cache: MultiSPCache, key: String): Long {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5763,
                    arrayOf(MultiSPCache::class.java, String::class.java),
                    Long::class.java
                )
                // The fallback here is 0L, and the call goes through the cache instance, so an
                // overridden two-argument getLong is used.
                return if (result.isSupported) result.result as Long else cache.getLong(key, 0L)
            }

            /**
             * The Boolean travels in the proxy's argument array as a byte, 1 for true and 0 for
             * false, while the declared parameter type stays Boolean; getBoolean with a fallback
             * encodes its value the same way.
             */
            @JvmStatic
            fun putBoolean(cache: MultiSPCache, key: String, value: Boolean) {
                if (!PatchProxy.proxy(
                        arrayOf(cache, key, (if (value) 1 else 0).toByte()),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        5764,
                        arrayOf(MultiSPCache::class.java, String::class.java, Boolean::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    PrefsUtil.putBooleanInFile(cache.sharePreferenceFile, key, value)
                }
            }

            @JvmStatic
            fun getBoolean(cache: MultiSPCache, key: String, value: Boolean): Boolean {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key, (if (value) 1 else 0).toByte()),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5765,
                    arrayOf(MultiSPCache::class.java, String::class.java, Boolean::class.java),
                    Boolean::class.java
                )
                return if (result.isSupported) result.result as Boolean else PrefsUtil.getBooleanFromFile(
                    cache.sharePreferenceFile,
                    key,
                    value
                )
            }

            @JvmStatic
            fun getBoolean(cache: MultiSPCache, key: String): Boolean {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(cache, key),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    5766,
                    arrayOf(MultiSPCache::class.java, String::class.java),
                    Boolean::class.java
                )
                // Goes through cache.getBoolean with false as the fallback, so an overridden
                // two-argument getBoolean is used.
                return if (result.isSupported) result.result as Boolean else cache.getBoolean(key, false)
            }

            @JvmStatic
            fun remove(cache: MultiSPCache, key: String) {
                if (!PatchProxy.proxy(
                        arrayOf(cache, key),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        5767,
                        arrayOf(MultiSPCache::class.java, String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    PrefsUtil.removeFromFile(cache.sharePreferenceFile, key)
                }
            }

            /**
             * Logs the file name under tag SPCaches before PrefsUtil.clearFile, so each unproxied
             * clear leaves a line in logcat naming the file it cleared.
             */
            @JvmStatic
            fun clearAll(cache: MultiSPCache, context: Context) {
                if (!PatchProxy.proxy(
                        arrayOf(cache, context),
                        null as Any?,
                        changeQuickRedirect,
                        true,
                        5768,
                        arrayOf(MultiSPCache::class.java, Context::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    Log.d(
                        "SPCaches",
                        "clear all sharedPreference of " + cache.sharePreferenceFile
                    )
                    PrefsUtil.clearFile(cache.sharePreferenceFile)
                }
            }
        }
    }
}
