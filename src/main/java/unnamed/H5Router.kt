/*
 * Routes a path string to an activity class and starts it from the top activity with any collected
 * extras. A companion SparseArray keyed by the path's hashCode is shared by all routers. init
 * creates it and fills it, and register throws until init has run. Each getInstance call returns a
 * fresh router whose path and extras are set with build and withInt before navigate.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseArray

class H5Router {

    private val tag = "H5Router"

    private val mBundle: Bundle = lazy { Bundle() }.value
    private var mPath: String? = null
    private var mUri: String? = null

    fun build(path: String): H5Router {
        this.mPath = path
        return this
    }

    fun withInt(key: String, value: Int): H5Router {
        mBundle.putInt(key, value)

        return this
    }

    private fun noMatched(): Int {
        return Log.d(tag, "There is no route matched:path=$mPath")
    }

    fun navigate(): Boolean {
        var result = false
        if (mPath != null) {
            // The empty module matches how register stores keys, so path "a" is looked up as
            // "a".hashCode().
            val key = hash("", mPath!!)
            val clazz = mPathArray?.get(key)
            if (clazz != null) {
                result = start(clazz)
            } else {
                noMatched()
            }
        }
        if (!result) {
            noMatched()
            if (mUri != null) {
                val intent = Intent(Intent.ACTION_VIEW).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                intent.data = Uri.parse(mUri)
                result = start(intent)
            }
        }
        return result
    }

    private fun start(c: Class<*>): Boolean {
        return Intent().apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }.run { start(this, c) }
    }

    /**
     * Returns true only when startActivity returns without ActivityNotFoundException; with no top
     * activity nothing is started and false is returned.
     */
    private fun start(intent: Intent, clazz: Class<*>? = null): Boolean {
        var result = false
        val activity = ActivityStack.getInstance().topActivity
        if (activity != null) {
            if (clazz != null) intent.component = ComponentName(activity, clazz)
            try {
                // Extras are attached only after withInt has put at least one value in the bundle.
                if (mBundle.isEmpty) activity.startActivity(intent)
                else {
                    intent.putExtras(mBundle)
                    activity.startActivity(intent)
                }
                result = true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        return result
    }

    companion object {
        /**
         * Null until init runs.
         */
        private var mPathArray: SparseArray<Class<*>>? = null

        @JvmStatic
        fun getInstance(): H5Router {
            return H5Router()
        }

        @JvmStatic
        fun init(activity: Activity) {
            // Replaces any earlier table, then scans the manifest's activities to fill it.
            mPathArray = SparseArray(5)
            NavigatorInjector.inject(activity)
        }

        /**
         * With a non-empty module, the key is the hash of "module/path".
         */
        fun hash(module: String, path: String): Int {
            return if (module.isEmpty()) path.hashCode()
            else "$module/$path".hashCode()
        }

        fun register(module: String, path: String, clazz: Class<*>) {
            if (mPathArray == null) {
                throw IllegalArgumentException("call init before register")
            } else {
                // only routes without a module are stored; navigate() looks them up with an empty module
                if (module.isEmpty()) mPathArray?.put(hash(module, path), clazz)
            }
        }

        @JvmStatic
        fun destroy() {
            // Empties the table but leaves it non-null, so register still works afterwards without
            // another init.
            mPathArray?.clear()
        }
    }
}
