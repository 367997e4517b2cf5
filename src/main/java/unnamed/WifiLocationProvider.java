package unnamed;

/**
 * Locator on the network (Wi-Fi and cell) fixes of Android's LocationManager, used with the Baidu
 * map when GPS mode is off.
 */
public class WifiLocationProvider extends GpsLocationProvider {

    public WifiLocationProvider(int interval) {
        super(interval, android.location.LocationManager.NETWORK_PROVIDER);
    }
}
