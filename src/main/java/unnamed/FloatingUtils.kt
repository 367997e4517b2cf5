/*
 * Static entry points that log, then pass permission checks and requests to a checker chosen from
 * the SDK level and RomUtil checks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log

class FloatingUtils {

  companion object {

    /**
     * Floating window permission check
     */
    @JvmStatic
    fun checkPermission(context: Context): Boolean {
      val havePermission = checker.checkFloating(context)
      Log.d("UCarFloating", "App has floating window permission >> $havePermission")
      return havePermission
    }

    /**
     * Floating window permission request.
     */
    @JvmStatic
    fun requestPermission(activity: Activity) {
      Log.d("UCarFloating", "Requesting permission...")
      checker.requestFloating(activity)
    }

    /**
     * Get checker of particular platform
     */
    private val checker: FloatingPmsChecker
      get() =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
          // A new checker is built on every access. Above API 23 only one RomUtil check matters;
          // at 23 and below the checks run in order and the first match wins, so API 23 with no
          // match gives FloatingCompat.
          if (RomUtil.isMEIZURom()) MEIZUCompat() else FloatingCompat()
        } else if (RomUtil.isHuaWeiRom()) {
          HuaWeiCompat()
        } else if (RomUtil.isOPPORom()) {
          OPPOCompat()
        } else if (RomUtil.isMIUIRom()) {
          MIUICompat()
        } else if (RomUtil.isMEIZURom()) {
          MEIZUCompat()
        } else if (RomUtil.is360Rom()) {
          X360Compat()
        } else FloatingCompat()
  }

}
