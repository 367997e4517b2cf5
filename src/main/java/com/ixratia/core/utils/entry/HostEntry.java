/*
 * Keeps switchable host addresses (push, interact, monitor, mapi, dwap) in a preferences file
 * chosen per API and APK environment. One shared instance comes from get(). Its getters read a key
 * through PrefsUtil with a ZCConfig default, and its setters write the same key, so a set value
 * then takes the place of the config default. The file name is built lazily by getPrefName and
 * cached in prefKey, and most instance methods synchronize on the instance so reads and writes do
 * not interleave. It also records a semicolon-separated history of app versions.
 */
package com.ixratia.core.utils.entry;

import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Random;

import unnamed.IpUtils;
import unnamed.PrefsUtil;

/**
 * 存储可切换环境的全局变量
 */
public class HostEntry extends BaseEntry {
    private static final long serialVersionUID = 141642390872053485L;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_PUSH_URL = "default_push_url";
    private static final String KEY_INTERACT_URL = "default_interact_url";
    private static final String KEY_MONITOR_URL = "default_monitor_url";
    private static final String KEY_HOST_URL = "default_host_url";

    private static final String KEY_PREF_NAME = "host_pref";

    /**
     * Zero-length array used only as the monitor while the singleton is created in get().
     */
    private static final byte[] M_LOCK = new byte[0];

    /**
     * Null until getPrefName first runs, then reused for the life of the instance, so an
     * environment change after that point keeps using the same file.
     */
    private String prefKey = null;

    private static HostEntry mInstance = null;

    /**
     * Creates the instance lazily under M_LOCK, so concurrent first calls share one object; later
     * calls still take the lock.
     */
    public static final HostEntry get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2146, new Class[0], HostEntry.class);
        if (proxyResult.isSupported) {
            return (HostEntry) proxyResult.result;
        }
        synchronized (M_LOCK) {
            if (mInstance == null) {
                mInstance = new HostEntry();

            }
            return mInstance;
        }
    }

    /**
     * 获取推送Host
     */
    public final synchronized String getPush() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The ZCConfig host is only a fallback for when KEY_PUSH_URL holds nothing. getCustomPush
        // uses a different key with the same fallback, so setPush does not change what
        // getCustomPush returns.
        String defaultHostUrl = ZCConfig.getPushHost();
        String url = PrefsUtil.getStringFromFile(getPrefName(), KEY_PUSH_URL, defaultHostUrl);
        return url;
    }

    /**
     * 设置推送Host
     */
    public synchronized void setPush(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2148, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written to the environment-specific file, so a push host set under one API environment
        // is not seen under another.
        PrefsUtil.putStringInFile(getPrefName(), KEY_PUSH_URL, url);
    }

    /**
     * 获取交互Host
     */
    public final synchronized String getInteract() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same lookup as getPush, using the interact key and the interact host default.
        String defaultHostUrl = ZCConfig.getInteractHost();
        String url = PrefsUtil.getStringFromFile(getPrefName(), KEY_INTERACT_URL, defaultHostUrl);
        return url;
    }

    /**
     * 设置交互Host
     */
    public synchronized void setInteract(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_INTERACT_URL, url);
    }

    /**
     * 获取监控Host
     */
    public final synchronized String getMonitor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String defaultHostUrl = ZCConfig.getMonitorHost();
        String url = PrefsUtil.getStringFromFile(getPrefName(), KEY_MONITOR_URL, defaultHostUrl);
        return url;
    }

    /**
     * 设置监控Host
     */
    public synchronized void setMonitor(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2152, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_MONITOR_URL, url);
    }

    /**
     * 从ip中随机找到一个合法域名如
     * "203.0.113.5,203.0.113.5" => "203.0.113.5"<br>
     * 不合法的IP如0.0.0.0，将忽略
     */
    private String getRandomIp(String ips) {
        // Splits on commas, tries one entry at random, and if IpUtils.isValidIp rejects it, scans
        // from the start for the first valid entry. It returns null for empty input, when no entry
        // is valid, or on any exception. For "a,b" where the random pick lands on a rejected a,
        // the scan returns b if it is valid.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ips}, this, changeQuickRedirect, false, 2153, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(ips)) {
                String[] ipList = ips.split(",");
                // A string of only commas, such as ",,", splits to an empty array, which this
                // check sends to the final null return.
                if (ipList != null && ipList.length > 0) {
                    int index = new Random().nextInt(ipList.length);
                    String host = ipList[index];
                    if (IpUtils.isValidIp(host)) {
                        return host;
                    } else {
                        // The scan goes in order, so after a failed random pick the earliest valid
                        // entry is chosen, not another random one.
                        for (int i = 0; i < ipList.length; i++) {
                            host = ipList[i];
                            if (IpUtils.isValidIp(host)) {
                                return host;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds "host_pref_" plus the API environment's toString, plus "_pt" in the parttime APK
     * environment. For example, an environment printing as "dev" in a parttime build gives
     * "host_pref_dev_pt". Every getter and setter here goes through this name.
     */
    private synchronized String getPrefName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(prefKey)) {

            StringBuilder builder = new StringBuilder();
            builder.append(KEY_PREF_NAME).append("_").append(ZCConfig.getApiEnv().toString());
            if (ZCConfig.getApkEnv() == ZCConfig.ApkEnvironment.parttime) {
                builder.append("_pt");
            }
            prefKey = builder.toString();
        }
        return prefKey;
    }

    /**
     * Checks only the in-memory mapi and dwap fields, which are assigned only by setCustomMapi and
     * setCustomDwap. Stored values are not loaded into them, so a new instance reports true until
     * both setters have run with non-empty values.
     */
    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2155, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(mapi) || TextUtils.isEmpty(dwap)) {
            return true;
        } else {
            return false;
        }
    }

    private static final String KEY_CUSTOM_MAPI = "custom_mapi";
    // 自定义mapi host
    private String mapi = null;

    public final synchronized String getCustomMapi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2156, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Falls back to the API proxy host from ZCConfig when nothing is stored; the mapi field is
        // not read here.
        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_MAPI, ZCConfig.getApiProxyHost());
    }

    public final synchronized void setCustomMapi(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2157, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_MAPI, url);
        // Kept in memory as well, which is what isEmpty checks.
        mapi = url;
    }

    private static final String KEY_CUSTOM_PUSH = "custom_push";

    public final synchronized String getCustomPush() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_PUSH, ZCConfig.getPushHost());
    }

    public final synchronized void setCustomPush(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the file is written; no field mirrors the push hosts, so isEmpty ignores them.
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_PUSH, url);
    }

    private static final String KEY_CUSTOM_PUSH_N = "custom_push_n";

    public final synchronized String getCustomPushN() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Unlike getCustomPush, this falls back to the net manager host.
        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_PUSH_N, ZCConfig.getNetManagerHost());
    }

    public final synchronized void setCustomPushN(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2161, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_PUSH_N, url);
    }

    private static final String KEY_CUSTOM_INTERACT = "custom_interact";

    public final synchronized String getCustomInteract() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_INTERACT, ZCConfig.getInteractHost());
    }

    public final synchronized void setCustomInteract(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_INTERACT, url);
    }

    private static final String KEY_CUSTOM_MONITOR = "custom_monitor";

    public final synchronized String getCustomMonitor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_MONITOR, ZCConfig.getMonitorHost());
    }

    public final synchronized void setCustomMonitor(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2165, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_MONITOR, url);
    }

    private static final String KEY_CUSTOM_DWAP = "custom_dwap";
    // 自定义dwap host
    private String dwap = null;

    public final synchronized String getCustomDwap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2166, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CUSTOM_DWAP, ZCConfig.getDwapHost());
    }

    public final synchronized void setCustomDwap(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PrefsUtil.putStringInFile(getPrefName(), KEY_CUSTOM_DWAP, url);
        // Mirrored in memory for isEmpty, like mapi.
        dwap = url;
    }

    /**
     * Stored in the environment-specific file like the hosts, so each environment keeps its own
     * version history.
     */
    private static final String KEY_CURRENT_APP_VERSION = "key_current_app_version_szzc_pt";

    /**
     * Keeps a semicolon-separated list with the newest version first and adds version only if it
     * is absent. Wrapping both sides in semicolons matches whole entries: with "2.1;2.0" stored,
     * "2.2" gives "2.2;2.1;2.0", and "1" is still added because ";2.1;2.0;" does not contain
     * ";1;". A version already present is not moved to the front.
     */
    public final synchronized void syncCurrentAppVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 2168, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        String values = PrefsUtil.getStringFromFile(getPrefName(), KEY_CURRENT_APP_VERSION, "");
        if (TextUtils.isEmpty(values)) {
            PrefsUtil.putStringInFile(getPrefName(), KEY_CURRENT_APP_VERSION, version);
        } else if (!(";" + values + ";").contains(";" + version + ";")) {
            values = new StringBuilder().append(version).append(";").append(values).toString();
            PrefsUtil.putStringInFile(getPrefName(), KEY_CURRENT_APP_VERSION, values);
        }
    }

    public final synchronized String getCurrentAppVersions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // With no history stored this returns the running app's version from ZCConfig, whereas
        // syncCurrentAppVersion treats the same missing value as empty.
        return PrefsUtil.getStringFromFile(getPrefName(), KEY_CURRENT_APP_VERSION, ZCConfig.getAppVersion());
    }

}
