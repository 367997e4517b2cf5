package unnamed;

import android.view.View;

/**
 * A list inside a pull-to-refresh view that takes its empty view from the outer view.
 */
public interface EmptyViewSetter {
    void setEmptyViewInternal(View emptyView);
}
