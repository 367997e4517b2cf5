/*
 * Resolves a color resource against the context's current theme through the support library's
 * ResourcesCompat helper.
 */
package unnamed

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.res.ResourcesCompat

/**
 * Resources compat.
 */
class ResCompat {
    companion object {

        @JvmStatic
        fun getColor(context: Context, @ColorRes id: Int): Int {
            return ResourcesCompat.getColor(context.resources, id, context.theme)
        }

    }
}
