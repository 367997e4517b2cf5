package unnamed;

import com.ixratia.ucar.widget.pulltorefresh.AbstractLoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The loading strips of a pull-to-refresh view, to be set up together.
 */
public class LoadingLayoutProxy {

    private final Set<AbstractLoadingLayout> layouts = new LinkedHashSet<>();

    public void addLayout(AbstractLoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }
}
