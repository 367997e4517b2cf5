package unnamed;

import com.ixratia.ucar.R;

/**
 * Styleable ids of the swipe-refresh layout; each equals the R id of the same name.
 */
public final class SwipeRefreshResourceIds {

    public static final class SwipeRefreshLayoutStyleable {
        public static final int[] KSwipeRefreshLayout = R.styleable.KSwipeRefreshLayout;
        public static final int KSwipeRefreshLayout_loadView = R.styleable.KSwipeRefreshLayout_loadView;
        public static final int KSwipeRefreshLayout_refreshMode = R.styleable.KSwipeRefreshLayout_refreshMode;
        public static final int KSwipeRefreshLayout_refreshView = R.styleable.KSwipeRefreshLayout_refreshView;
    }
}
