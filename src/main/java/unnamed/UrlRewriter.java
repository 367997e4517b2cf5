/*
 * Turns a request URL into a string whose authority is replaced by the host and port mapped for it
 * in MappingManager, and returns null whenever no rewrite applies.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.httpplugin.common.HostEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * url重写:类似于url转发
 */
public class UrlRewriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String rewriteUrl(URL url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7253, new Class[]{URL.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url == null) {
            return null;
        }
        try {
            // A URL that is not a valid URI gives null, which means no rewrite.
            return rewriteUri(url.toURI());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String rewriteUri(URI uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 7254, new Class[]{URI.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (uri == null) {
            return null;
        }
        String urlString = uri.toString();
        // A whitelisted URL is left alone, which is signalled by null.
        if (MappingManager.getInstance().isInWhitelist(urlString)) {
            return null;
        }
        // The whole authority, including any port, is what gets wrapped and looked up.
        String originHost = uri.getAuthority();
        HostEntry rewriteHostEntry = MappingManager.getInstance().findHostEntry(new HostEntry(originHost));
        if (rewriteHostEntry != null) {
            return urlString.replaceFirst(originHost, rewriteHostEntry.getHost() + (!TextUtils.isEmpty(rewriteHostEntry.getPort()) ? ":" + rewriteHostEntry.getPort() : ""));
        }
        return null;
    }
}
