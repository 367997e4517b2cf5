/*
 * Checks the overlay permission with the shared app-ops fallback. Requests it by trying a settings
 * overlay activity, then a second vendor activity, and starts the first that resolves or logs an
 * error.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

internal class X360Compat : FloatingPmsChecker {
  override fun checkFloating(context: Context) = checkFloatingCompat(context)

  /**
   * True when at least one activity matches under MATCH_DEFAULT_ONLY.
   */
  private fun isIntentAvailable(intent: Intent, context: Context) =
      context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
          .size > 0

  override fun requestFloating(activity: Activity) {
    val intent = Intent()
    intent.setClassName("com.android.settings", "com.android.settings" +
        ".Settings\$OverlaySettingsActivity")
    if (isIntentAvailable(intent, activity)) {
      activity.startActivityForResult(intent, getRequestCode())
    } else {
      // setClassName replaces the component on the same intent, so only this second target is
      // checked here.
      intent.setClassName("com.qihoo360.mobilesafe",
          "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
      if (isIntentAvailable(intent, activity)) {
        activity.startActivityForResult(intent, getRequestCode())
      } else {
        Log.e(getTag(), "can't open permission page with particular name, please use " +
            "\"adb shell dumpsys activity\" command and tell me the name of the float window " +
            "permission page")
      }
    }
  }
}
