package unnamed;

/**
 * Checks host texts of the host lists.
 */
public class IpUtils {

    private IpUtils() {}

    /**
     * An IPv4 address, optionally with ":port"; 0.0.0.0 is not valid.
     */
    public static boolean isValidIp(String host) {
        if (host == null) {
            return false;
        }
        String ip = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        return DomainHostnameVerifier.isIPv4Address(ip) && !"0.0.0.0".equals(ip);
    }
}
