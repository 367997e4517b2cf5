/*
 * Declares one method returning an integer real display height for a context.
 */
package unnamed

import android.content.Context

interface OnDisplayHeight {
  fun getDisplayRealHeight(context: Context): Int
}
