/*
 * Long-click counterpart; its return value becomes the return of the view's onLongClick.
 */
package unnamed;

import android.view.View;

public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(View view, T t, int i);
}
