/*
 * Defines the contract for checking and requesting the overlay permission, with a default request
 * code and log tag plus shared fallbacks. checkFloatingCompat asks the app-ops service by
 * reflection, and requestFloatingCompat opens the overlay settings screen for a result, or the app
 * details screen if that fails.
 */
package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.util.Log

/**
 * Floating permission check function
 *
 */
internal interface FloatingPmsChecker {

  /**
   * Callers match this value in onActivityResult.
   */
  fun getRequestCode(): Int {
    return 10089
  }

  fun getTag(): String {
    return "FloatingPmsChecker"
  }

  /**
   * Check permission
   */
  fun checkFloating(context: Context): Boolean

  /**
   * request float window permission
   *
   * the result arrives in onActivityResult with requestCode
   */
  fun requestFloating(activity: Activity)

  /**
   * Returns true only when the reflective checkOp call succeeds and reports MODE_ALLOWED; a
   * reflection error, any other mode, or an API below 19 gives false.
   */
  fun checkFloatingCompat(context: Context): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
      try {
        val method = AppOpsManager::class.java.getDeclaredMethod("checkOp", Int::class.java,
            Int::class.java, String::class.java)
        // Outside an incoming binder call this is the process's own uid.
        val uid = Binder.getCallingUid()
        // 24 is the app op for drawing system alert windows
        val result = method.invoke(manager, 24, uid, context.packageName) as Int

        return result == AppOpsManager.MODE_ALLOWED
      } catch (e: Exception) {
        Log.e(getTag(), Log.getStackTraceString(e))
      }

    } else {
      Log.e(getTag(), "Below API 19 cannot invoke!")
    }
    return false
  }

  fun requestFloatingCompat(activity: Activity) {
    try {
      val clazz = Settings::class.java
      // Reading the constant by reflection means a missing field throws, which sends control to
      // the app details fallback.
      val field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")

      val intent = Intent(field.get(null).toString())
      intent.data = Uri.parse("package:" + activity.packageName)
      activity.startActivityForResult(intent, getRequestCode())
    } catch (e: Exception) {
      Log.e(getTag(), e.toString())
      // This path uses startActivity, so no result with the request code comes back.
      val uri = Uri.parse("package:" + activity.packageName)
      activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

  }
}
