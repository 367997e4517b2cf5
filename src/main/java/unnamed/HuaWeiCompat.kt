/*
 * Opens Huawei's system-manager screens so the user can grant the floating-window permission, and
 * reads Huawei-specific brand and OS version values. The permission check is delegated to the
 * shared checkFloatingCompat helper. requestFloating chooses a screen from the EMUI version, then
 * falls back to other screens depending on which exception the launch throws.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

/**
 * Floating window permission checker and brand getter for Huawei devices.
 */

class HuaWeiCompat : BrandGetter,
        FloatingPmsChecker {

    /**
     * Has floating permission?
     */
    override fun checkFloating(context: Context): Boolean {
        return checkFloatingCompat(context)
    }

    /**
     * Require floating permission.
     */
    override fun requestFloating(activity: Activity) {
        try {
            val intent = Intent()
            intent.component = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity")
            // Only an EMUI version of exactly 3.1 keeps the add-view monitor screen; every other
            // value switches the component to the notification manager screen before launching.
            if (RomUtil.getEmuiVersion() == 3.1) {
                activity.startActivityForResult(intent, getRequestCode())
            } else {
                intent.component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity")
                activity.startActivityForResult(intent, getRequestCode())
            }
        } catch (e: SecurityException) {
            // A SecurityException from either launch falls back to the permission manager's main
            // screen, and the exception is logged after this second launch.
            val intent = Intent()
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity")
            activity.startActivityForResult(intent, getRequestCode())
            Log.e(getTag(), Log.getStackTraceString(e))
        } catch (e: ActivityNotFoundException) {
            val intent = Intent()
            // When the chosen component is not installed, the generic settings component is tried
            // instead with the same request code.
            intent.component = ComponentName("com.android.settings", "com.android.settings.permission.TabItem")
            activity.startActivityForResult(intent, getRequestCode())
            e.printStackTrace()
            Log.e(getTag(), Log.getStackTraceString(e))
        } catch (e: Exception) {
            // Any other failure opens no screen; the user gets a long toast and the stack trace is
            // logged.
            Toast.makeText(activity, "进入设置页面失败，请手动设置", Toast.LENGTH_LONG).show()
            Log.e(getTag(), Log.getStackTraceString(e))
        }

    }

    override fun getBrandName(): String {
        // The brand comes from reflection on a Huawei system class, invoking getOsBrand with the
        // class object as receiver; any throwable, such as the class being absent, leaves this
        // empty string as the result.
        var ret = ""
        try {
            val MyBuildEx = Class.forName("com.huawei.system.BuildEx")
            val getOsBrand = MyBuildEx.getMethod("getOsBrand")
            ret = getOsBrand.invoke(MyBuildEx) as String
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return ret
    }

    override fun getBuildOSVersion(): String {
        // A missing system property becomes an empty string rather than null.
        return RomUtil.getSystemProperty("hw_sc.build.platform.version") ?: ""
    }
}
