/*
 * Provides the AMap service base URL plus an on/off switch and a key for Olympus log upload, both
 * stored through PrefsUtil in the preferences file named by spName and cached in companion fields.
 * Getters load from the file on first use, and setters write the file and then the cache so later
 * reads agree. Every method first calls PatchProxy.proxy and returns its result when isSupported.
 * isOpenOlympusUpload turns the switch off while the key is still the default "apiKey".
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.ixratia.core.application.ZCConfig
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

class AMapConfig {
    companion object {
        private var spName = "amap_olympus"

        private var keyIsOpenOlympusUpload = "key_amap_is_open_olympus_upload"

        private var keyOlympusUploadKey = "key_olympus_upload_key"

        /**
         * An empty value means the key has not been loaded yet, and getOlympusUploadKey fills it
         * from the file.
         */
        private var apiKey = ""

        /**
         * Null means the flag has not yet been read from the file, so the first
         * isOpenOlympusUpload call reads it.
         */
        private var isOpenOlympusUpload: Boolean? = null

        fun getBaseUrl(): String {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6344, arrayOf(), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
            // Every environment except product, including unknown ones, uses the testing host; the
            // custom environment asks its API host.
            return when (ZCConfig.getApiEnv()) {
                ZCConfig.ApiEnvironment.test -> "http://tsapi.testing.amap.com/"
                ZCConfig.ApiEnvironment.custom -> ZCConfig.getBaseUrl() + "/"
                ZCConfig.ApiEnvironment.product -> "http://tsapi.amap.com/"
                else -> "http://tsapi.testing.amap.com/"
            }
        }

        fun isOpenOlympusUpload(): Boolean {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6345, arrayOf(), Boolean::class.java)
            if (redirect.isSupported) {
                return redirect.result as Boolean
            }
            if (isOpenOlympusUpload == null) {
                isOpenOlympusUpload = PrefsUtil.getBooleanFromFile(spName, keyIsOpenOlympusUpload, false)
            }
            // "apiKey" is what getOlympusUploadKey returns when no key is stored. Only the cached
            // flag is cleared, not the file, so it stays false even after setOlympusUploadKey
            // stores a real key, until setIsOpenOlympusUpload(true) runs or the process restarts.
            if (isOpenOlympusUpload == true && getOlympusUploadKey() == "apiKey") {
                Log.w("AMap", "Api key not updated, ignore olympus")
                isOpenOlympusUpload = false
            }
            return isOpenOlympusUpload ?: false
        }

        /**
         * 是否开启奥林匹斯日志上报
         */
        @JvmStatic
        fun setIsOpenOlympusUpload(isOpenOlympusUpload: Boolean) {
            // The boolean goes into the proxy argument array as byte 1 or 0.
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(if (isOpenOlympusUpload) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6346, arrayOf(java.lang.Boolean.TYPE), Void.TYPE)
            if (redirect.isSupported) {
                return
            }
            PrefsUtil.putBooleanInFile(spName, keyIsOpenOlympusUpload, isOpenOlympusUpload)
            this.isOpenOlympusUpload = isOpenOlympusUpload
        }

        fun getOlympusUploadKey(): String {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6347, arrayOf(), String::class.java)
            if (redirect.isSupported) {
                return redirect.result as String
            }
            // The key is reloaded whenever the cache is empty, and the literal "apiKey" is used
            // when the file holds no key.
            if (TextUtils.isEmpty(apiKey)) {
                val key = PrefsUtil.getStringFromFile(spName, keyOlympusUploadKey, "apiKey")
                apiKey = key
            }
            return apiKey
        }

        @JvmStatic
        fun setOlympusUploadKey(key: String) {
            val redirect: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 6348, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            if (redirect.isSupported) {
                return
            }
            // The file is written before the cache, so a later load in a new process sees the same
            // key.
            PrefsUtil.putStringInFile(spName, keyOlympusUploadKey, key)
            apiKey = key
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
