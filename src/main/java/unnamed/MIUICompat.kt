package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Floating window permission checker for Xiaomi (MIUI) devices: the permission page of MIUI's
 * security center, else the generic way.
 */
class MIUICompat : FloatingPmsChecker {

    /**
     * Has floating permission?
     */
    override fun checkFloating(context: Context): Boolean {
        return checkFloatingCompat(context)
    }

    override fun requestFloating(activity: Activity) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.putExtra("extra_pkgname", activity.packageName)
            activity.startActivityForResult(intent, getRequestCode())
        } catch (e: Exception) {
            try {
                Log.e(getTag(), "获取悬浮窗权限, 打开MIUI权限页失败, " + Log.getStackTraceString(e))
                requestFloatingCompat(activity)
            } catch (e2: Exception) {
                Log.e(getTag(), "获取悬浮窗权限失败, 通用获取方法失败, " + Log.getStackTraceString(e2))
            }
        }
    }
}
