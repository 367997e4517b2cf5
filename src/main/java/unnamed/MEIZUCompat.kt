/*
 * Requests the floating-window permission on Meizu devices by opening the security app's per-app
 * screen with this package's name, falling back to the shared generic request. The check itself
 * delegates to checkFloatingCompat.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Floating window permission checker for Meizu devices.
 */

class MEIZUCompat : FloatingPmsChecker {

    /**
     * Has floating permission?
     */
    override fun checkFloating(context: Context): Boolean {
        return checkFloatingCompat(context)
    }

    override fun requestFloating(activity: Activity) {
        try {
            val localIntent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            localIntent.putExtra("packageName", activity.packageName)
            activity.startActivityForResult(localIntent, getRequestCode())
        } catch (localActivityNotFoundException: Exception) {
            try {
                // Any exception from the first launch, not only a missing activity, is logged and
                // leads to the generic request; a failure there is also caught and only logged.
                Log.e(getTag(), "获取悬浮窗权限, 打开AppSecActivity失败, " + Log.getStackTraceString(localActivityNotFoundException))
                requestFloatingCompat(activity)
            } catch (e: Exception) {
                Log.e(getTag(), "获取悬浮窗权限失败, 通用获取方法失败, " + Log.getStackTraceString(e))
            }
        }

    }
}
