/*
 * Reads the app's declared activities from the package manager and passes each class carrying a
 * Route annotation to H5Router.register. Its module and path go along with it, and H5Router.init
 * calls it right after creating the route table.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log

class NavigatorInjector {
    companion object {
        // registers every declared activity that carries a route annotation
        fun inject(context: Activity) {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            // Any exception, such as a class that fails to load or a null activities array hitting
            // the !!, is printed and ends the scan. Routes registered before the failure stay in
            // the table.
            try {
                val activities = packageInfo.activities!!
                val flag = activities.size
                for (i in 0 until flag) {
                    val c = Class.forName(activities[i].name)
                    val annotation = c.getAnnotation(Route::class.java)
                    if (annotation != null) {
                        Log.d("Navigator", "reflect>> " + c.simpleName + ":" + annotation.path)
                        H5Router.register(annotation.module, annotation.path, c)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
