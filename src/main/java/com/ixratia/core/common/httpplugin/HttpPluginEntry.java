/*
 * A single shared instance that stores a root IP pair and a root domain pair, one value for HTTP
 * and one for HTTPS, in a named preferences file. When nothing is stored, reads fall back to
 * config: the backup host for IPs and the API proxy host for domains. The instance methods are
 * synchronized, so a setter writes both of its keys before another call on this object can run.
 */
package com.ixratia.core.common.httpplugin;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;

import unnamed.PrefsUtil;

public class HttpPluginEntry extends BaseEntry {
    /**
     * Zero-length array used only as the lock object for lazy creation in get.
     */
    private static final byte[] M_LOCK = new byte[0];
    private static final long serialVersionUID = -1590088382822259616L;
    private static final String KEY_PREF_NAME = "http_plugin_pref";
    private static final String KEY_ROOT_IP_HTTP = "default_host_ip_http";
    private static final String KEY_ROOT_IP_HTTPS = "default_host_ip_https";
    private static final String KEY_ROOT_DOMAIN_HTTP = "default_host_domain_http";
    private static final String KEY_ROOT_DOMAIN_HTTPS = "default_host_domain_https";
    private static HttpPluginEntry mInstance = null;

    public static final HttpPluginEntry get() {
        // Holding the lock makes the null check and the creation one step, so concurrent first
        // calls get the same instance.
        synchronized (M_LOCK) {
            if (mInstance == null) {
                mInstance = new HttpPluginEntry();
            }
            return mInstance;
        }
    }

    public final synchronized String getRootIP(boolean isHttps) {
        // isHttps picks the key. For example, true reads default_host_ip_https and falls back to
        // the backup host.
        return PrefsUtil.getStringFromFile(KEY_PREF_NAME, isHttps ? KEY_ROOT_IP_HTTPS : KEY_ROOT_IP_HTTP, ZCConfig.getBackupHost());
    }

    public final synchronized String getRootDomain(boolean isHttps) {
        return PrefsUtil.getStringFromFile(KEY_PREF_NAME, isHttps ? KEY_ROOT_DOMAIN_HTTPS : KEY_ROOT_DOMAIN_HTTP, ZCConfig.getApiProxyHost());
    }

    public final synchronized void setRootIP(String http, String https) {
        // Both values are written as given, with no checks, under the HTTP and HTTPS IP keys.
        PrefsUtil.putStringInFile(KEY_PREF_NAME, KEY_ROOT_IP_HTTP, http);
        PrefsUtil.putStringInFile(KEY_PREF_NAME, KEY_ROOT_IP_HTTPS, https);
    }

    public final synchronized void setRootDomain(String http, String https) {
        // Same pattern as setRootIP but with the domain keys, which getRootDomain and retries of
        // HostRootOperate read back.
        PrefsUtil.putStringInFile(KEY_PREF_NAME, KEY_ROOT_DOMAIN_HTTP, http);
        PrefsUtil.putStringInFile(KEY_PREF_NAME, KEY_ROOT_DOMAIN_HTTPS, https);
    }
}
