package unnamed;

import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Accepts a TLS session when its certificate is valid for one of the given domains, whatever
 * host was dialled, so a domain reached through its mapped IP address still verifies.
 */
public class DomainHostnameVerifier implements HostnameVerifier {
    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

    private final List<String> domains;

    public DomainHostnameVerifier(List<String> domains) {
        this.domains = domains;
    }

    public static boolean isIPv4Address(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        for (String domain : domains) {
            if (OkHostnameVerifier.INSTANCE.verify(domain, session)) {
                return true;
            }
        }
        return false;
    }
}
