/*
 * Requests the floating-window permission on OPPO devices by launching the safe-center
 * floating-window list with the shared request code, while the check delegates to
 * checkFloatingCompat.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Floating window permission checker for OPPO devices.
 */

class OPPOCompat : FloatingPmsChecker {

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
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")
            val requestCode = getRequestCode()
            // The outcome comes back to the activity's result callback under this code; a launch
            // failure is only printed, so the user sees no screen and no message.
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
