/*
 * Navigation screen contract: show a route or an order's route, toggle night mode, and finish.
 */
package unnamed;

import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.entry.OrderDetail;

public interface NaviView {
    void showRoute(NaviRoute naviRoute);
    void showOrderRoute(OrderDetail detail, NaviRoute naviRoute, int count);
    void setNightMode2(boolean nightMode);
    void finish();
    boolean isFinishing();
}
