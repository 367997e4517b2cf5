package unnamed;

/**
 * The route last planned by the navigation singleton; NaviSingleton clears it on release.
 */
public class RouteCache {
}
