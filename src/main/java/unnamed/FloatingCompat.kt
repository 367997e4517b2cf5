package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Float window compat for Android M
 * Use reflect to call Settings.canDrawOverlays method to check permission
 */
internal class FloatingCompat : FloatingPmsChecker {
  override fun checkFloating(context: Context): Boolean {
    // From API 23 use `Settings.canDrawOverlays` to check permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        // The reflective call throws if the method is missing. Any exception lands in the catch
        // and falls through to the app-op check below.
        return Settings::class.java
            .getDeclaredMethod("canDrawOverlays", Context::class.java)
            .invoke(Settings::class.java, context) as Boolean
      } catch (e: Exception) {
        e.printStackTrace()
      }

    }
    // On older platforms or when the reflective call fails, fall back to the compat check
    return checkFloatingCompat(context)
  }

  /**
   * request floating window permission
   *
   * the result arrives in onActivityResult with requestCode
   */
  override fun requestFloating(activity: Activity) {
    // Uses the shared request path, so the result returns to onActivityResult under
    // getRequestCode().
    requestFloatingCompat(activity)
  }
}
