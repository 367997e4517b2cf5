/*
 * Builds holders for one row type and tells which items use it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewTypeDelegate<T> {
    BaseViewHolder createViewHolder(Context context, ViewGroup viewGroup);

    boolean isForViewType(T t, int i);
}
