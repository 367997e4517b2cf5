/*
 * Detects which vendor Android build the device runs and reads the EMUI version number. It uses
 * Build.MANUFACTURER or system properties read by running the getprop command. Every method first
 * calls PatchProxy.proxy with the shared changeQuickRedirect field, returns the proxied result
 * when it reports isSupported, and runs its own body only otherwise. The MIUI, Meizu and EMUI
 * checks all go through getSystemProperty, which starts a new process on each call.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomUtil{
    /**
     * Shared by every PatchProxy.proxy call in this object; the static methods pass null as the
     * receiver and true as the static flag, the others pass this and false.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
     fun isHuaWeiRom(): Boolean {
         val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11693, arrayOf<Class<*>>(), Boolean::class.java)
         if (result.isSupported) {
             return result.result as Boolean
         }
        // Case-sensitive match, so a manufacturer string such as "Huawei" gives false, unlike the
        // ignoreCase checks used for 360 and OPPO.
        return Build.MANUFACTURER.contains("HUAWEI")
    }


     @JvmStatic
     fun isHarmonyRom(brand:String):Boolean{
         val result = PatchProxy.proxy(arrayOf(brand), null, changeQuickRedirect, true, 11694, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
         if (result.isSupported) {
             return result.result as Boolean
         }
         // Exact, case-sensitive equality, so "Harmony" or "harmony " give false.
         return "harmony" == brand
     }


    fun isMIUIRom(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11695, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val miui = getSystemProperty("ro.miui.ui.version.name")
        // An empty value and a null one from a failed getprop both mean not MIUI.
        return !TextUtils.isEmpty(miui)
    }

    fun isMEIZURom(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11696, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val meizu = getSystemProperty("ro.build.display.id")
        // A null or empty display id returns false before the !! below could throw; otherwise
        // "flyme" in any letter case anywhere in it matches.
        return if (TextUtils.isEmpty(meizu)) {
            false
        } else meizu!!.contains("flyme", ignoreCase = true)
    }

    fun is360Rom(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11697, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return Build.MANUFACTURER.contains("QiKU", ignoreCase = true)
    }

    fun isOPPORom(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 11698, emptyArray<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return Build.MANUFACTURER.contains("OPPO", ignoreCase = true)
    }

    @JvmStatic
    fun getEmuiVersion(): Double {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 11700, arrayOfNulls<Class<*>>(0), Double::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Double
        }
        try {
            val emuiVersion = getSystemProperty("ro.build.version.emui")
            // With "EmotionUI_9.1" the first underscore is at index 8, so start is 9 and 9.1 is
            // parsed; with no underscore indexOf gives -1, start becomes 0 and the whole string is
            // parsed.
            val start = emuiVersion!!.indexOf("_", 0) + 1
            return java.lang.Double.parseDouble(emuiVersion.substring(start))
        } catch (e: Exception) {
            e.printStackTrace()
            // A null property (the !! throws), text that is not a number, or any other exception
            // all fall back to 4.0.
            return 4.0
        }
    }
    @JvmStatic
    fun getSystemProperty(propName: String): String? {
        val result = PatchProxy.proxy(arrayOf(propName), null, RomUtil.changeQuickRedirect, true, 11701, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        val line: String
        var input: BufferedReader? = null
        try {
            // Only the first line of the command's output is read; any exception while starting
            // the process or reading is logged and null is returned.
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: Exception) {
            Log.e("RomUtil", "Unable to read sysprop $propName", ex)
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("RomUtil", "Exception while closing InputStream", e)
                }

            }
        }
        return line
    }


}
