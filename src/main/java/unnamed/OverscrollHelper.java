package unnamed;

import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshBase;

/**
 * Lets a list's fling run on past its end into the pull-to-refresh strip, then springs back.
 */
public class OverscrollHelper {

    /**
     * Called from the list's overScrollBy. A fling (not a touch) that overshoots the start or end
     * while the view is at rest shows the overshoot in the strip and scrolls back to rest.
     */
    public static void handleScroll(AbstractPullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        if (isTouchEvent || view.isRefreshing() || view.getState() != AbstractPullToRefreshBase.State.RESET) {
            return;
        }
        int overshoot = scrollY + deltaY;
        if (overshoot != 0) {
            view.setHeaderScroll(overshoot / 2);
            view.smoothScrollTo(0);
        }
    }
}
