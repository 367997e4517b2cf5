/*
 * Keeps one developer switch, whether the floating logger is on, as a boolean under
 * KEY_FLOATING_LOGGER in the preference file named by sharePreferenceFile. Each accessor first
 * asks PatchProxy; when its result reports isSupported, that result is used and the stored value
 * is neither written nor read.
 */
package com.ixratia.ucar.activity.env

import unnamed.MultiSPCache
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

class DeveloperEntry : MultiSPCache {
    override val sharePreferenceFile: String = "sp_developer_entry"

    fun setFloatingLogger(open: Boolean) {
        // The flag is handed to the proxy as a byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(arrayOf<Any>((if (open) 1 else 0).toByte()), this, changeQuickRedirect, false, 3652, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            putBoolean(KEY_FLOATING_LOGGER, open)
        }
    }

    fun getFloatingLogger(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3653, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            return getBoolean(KEY_FLOATING_LOGGER)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val KEY_FLOATING_LOGGER = "dev_floating_logger"
    }
}
