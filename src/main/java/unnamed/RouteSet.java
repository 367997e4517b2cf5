/*
 * Plain holder for a main route, a backup route and a list of routes, each replaceable through its
 * setter.
 */
package unnamed;

import com.ixratia.ucar.common.nav.NaviRoute;

import java.util.LinkedList;

public class RouteSet {
    protected NaviRoute mainRoute;
    protected NaviRoute backupRoute;
    /**
     * The list starts empty, not null. getRouteList hands out this same list, so a caller's
     * changes show up here until setRouteList swaps it.
     */
    protected LinkedList<NaviRoute> routeList = new LinkedList<>();

    public RouteSet() {
    }

    public NaviRoute getMainRoute() {
        return mainRoute;
    }

    public void setMainRoute(NaviRoute mainRoute) {
        this.mainRoute = mainRoute;
    }

    public NaviRoute getBackupRoute() {
        return backupRoute;
    }

    public void setBackupRoute(NaviRoute backupRoute) {
        this.backupRoute = backupRoute;
    }

    public LinkedList<NaviRoute> getRouteList() {
        return routeList;
    }

    public void setRouteList(LinkedList<NaviRoute> routeList) {
        this.routeList = routeList;
    }
}
