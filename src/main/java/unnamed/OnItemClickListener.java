/*
 * Callback MultiTypeAdapter invokes with the clicked view, its item and the holder's adapter
 * position.
 */
package unnamed;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T t, int i);
}
