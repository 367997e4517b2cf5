/*
 * Keeps the app's environment settings in process-wide static state: build flags read from
 * manifest meta-data, the chosen APK flavour and API environment, and the host names, ports and
 * URL prefixes derived from them. Loading the class reads the meta-data, then replaces both
 * environments with the values SettingEntry has stored, then runs init(). init() picks one fixed
 * host set per API environment and then applies host overrides kept in HostEntry. Getters return
 * whatever init() or a host setter last wrote. Setters persist environment changes through
 * SettingEntry.
 */
package com.ixratia.core.application;

import android.text.TextUtils;

import com.ixratia.core.utils.entry.HostEntry;
import com.ixratia.core.utils.entry.SettingEntry;

import unnamed.PackageUtils;

/**
 * @desc 环境配置
 */
public class ZCConfig {
    // 加密方式
    public enum Encrypt {
        none,
        statickey,
        dynamic
    }

    public enum ApkEnvironment {
        driver,
        parttime
    }

    //接口环境
    public enum ApiEnvironment {
        /**
         * getValue() codes are not contiguous (nothing between 4 and 8), so a code differs from
         * ordinal() from pre onward; for example, pre has ordinal 5 but value 8.
         */
        test(0),
        test02(1),
        test03(2),
        func(3),
        func02(4),
        pre(8),
        product(9),
        custom(10);

        private int value;

        ApiEnvironment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // For each constant this returns the same text as name(), so valueOf(env.toString())
            // yields env again; no constant reaches the default branch.
            switch (value) {
                case 0:
                    return "test";
                case 1:
                    return "test02";
                case 2:
                    return "test03";
                case 3:
                    return "func";
                case 4:
                    return "func02";
                case 8:
                    return "pre";
                case 9:
                    return "product";
                case 10:
                    return "custom";
                default:
                    return "test";
            }
        }
    }

    /**
     * Never reassigned in this class, so getEncrypt() always returns dynamic.
     */
    private static Encrypt encrypt = Encrypt.dynamic;

    /**
     * valueOf needs the meta-data string to match a constant name exactly, case included, such as
     * "driver". Any other string throws IllegalArgumentException, and null throws
     * NullPointerException, either of which fails class initialization. A value read here lasts
     * only until the static block replaces it with the stored setting.
     */
    private static ApkEnvironment apkEnv = ApkEnvironment.valueOf(PackageUtils.getMetaDataString("APK_ENV"));
    private static ApiEnvironment apiEnv = ApiEnvironment.valueOf(PackageUtils.getMetaDataString("API_ENV"));

    /**
     * Read once at class load; being final, it cannot change at runtime, unlike the flags below.
     */
    public final static int buildVersion = PackageUtils.getMetaDataInt("BUILD_VERSION");
    /**
     * setDebug() changes this flag and storeLog together, so after that call they are always
     * equal.
     */
    public static boolean debug = PackageUtils.getMetaDataBoolean("IS_DEBUG");
    public static boolean storeLog = PackageUtils.getMetaDataBoolean("IS_STORELOG");
    public static boolean showMemory = PackageUtils.getMetaDataBoolean("IS_SHOWMEMEORY");
    public static boolean strictMode = false;
    /**
     * Whether the foreground service shows its notification.
     */
    public static boolean notificationEnabled = true;

    //加密
    public static Encrypt getEncrypt() {
        return encrypt;
    }

    //app环境
    public static ApkEnvironment getApkEnv() {
        return apkEnv;
    }

    //api环境
    public static ApiEnvironment getApiEnv() {
        return apiEnv;
    }


    /**
     * init() overwrites both prefixes on every run. URL_PREFIX feeds getBaseUrl() and the custom
     * patch URL, while httpsPrefix feeds only getDwapUrl().
     */
    private static String URL_PREFIX = "http://";
    private static String httpsPrefix = "https://";
    private static String ipHost = null;
    private static String backupHost = null;
    private static String mapiProxyHost = null; // mAPI请求使用此
    private static String apiProxyHost = null; // 请求使用此

    private static String pushHost = null;
    private static String netManagerHost = null;
    private static String interactHost = null;
    private static String monitorHost = null;
    private static String dwapHost = null;
    private static String recruitHost = null;
    private static String kefuHost = null;
    private static String faceIdHost = null;
    private static String driverNewsHost = null;
    /**
     * Ports stay 0 until init() runs. Every switch branch then assigns them, and the host setters
     * replace them when given a "host:port" value.
     */
    private static int pushPort = 0;
    private static int interactPort = 0;
    private static int monitorPort = 0;
    private static boolean featureEnabled = false;
    private static String redirectHost = null;
    private static String imMessageUrl = null;
    private static String uteamHost = null;
    /**
     * Only the custom branch of init() reassigns this field. Every other environment keeps this
     * initial value, or a custom value left by an earlier init() in the same process.
     */
    private static String patchUrl = "https://download.cdn.example"; // 补丁下载地址

    // 须在上面的字段初始化之后执行, 否则init()设置的值会被覆盖
    static {
        // init() switches on apiEnv, so both stored environments must be assigned before it runs.
        // Otherwise the meta-data values would decide the hosts.
        apiEnv = SettingEntry.getApiEnv();
        apkEnv = SettingEntry.getApkEnv();
        init();
    }

    public static String getUrlPrefix() {
        return URL_PREFIX;
    }
    // 接口基础地址
    public static String getBaseUrl() {
        return getUrlPrefix() + getApiProxyHost();
    }

    // dwap接口地址
    public static String getDwapUrl() {
        // Uses the DWap prefix, not URL_PREFIX. The two can differ because init() sets them from
        // separate settings.
        return httpsPrefix + getDwapHost();
    }

    public static String getBackupHost() {
        return backupHost;
    }

    public static String getApiProxyHost() {
        return apiProxyHost;
    }

    public static String getPushHost() {
        return pushHost;
    }

    public static void setPushHost(String url) {
        // A null or empty value is ignored, which leaves the host and port from the switch in
        // init() in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Splits at the first colon: "push.example:9222" gives host "push.example" and port 9222.
        // Anything after the colon that is not a plain integer, such as an empty string, makes
        // parseInt throw NumberFormatException after pushHost has already been replaced.
        if (url.contains(":")) {
            int index = url.indexOf(':');
            pushHost = url.substring(0, index);
            pushPort = Integer.parseInt(url.substring(index + 1));
        } else {
            // Without a port, only the host changes and pushPort keeps its earlier value.
            pushHost = url;
        }
    }

    public static String getNetManagerHost() {
        return netManagerHost;
    }

    public static String getInteractHost() {
        return interactHost;
    }

    /**
     * Same parsing as setPushHost(), applied to the interact host and port.
     */
    public static void setInteractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.contains(":")) {
            int index = url.indexOf(':');
            interactHost = url.substring(0, index);
            interactPort = Integer.parseInt(url.substring(index + 1));
        } else {
            interactHost = url;
        }
    }

    public static String getMonitorHost() {
        return monitorHost;
    }

    /**
     * Same parsing as setPushHost(), applied to the monitor host and port.
     */
    public static void setMonitorHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.contains(":")) {
            int index = url.indexOf(':');
            monitorHost = url.substring(0, index);
            monitorPort = Integer.parseInt(url.substring(index + 1));
        } else {
            monitorHost = url;
        }
    }

    public static String getDwapHost() {
        return dwapHost;
    }

    public static String getRecruitUrl() {
        // Always uses https, whatever the HTTPS settings that drive getBaseUrl() and getDwapUrl().
        return "https://" + recruitHost;
    }

    public static String getFaceIdHost() {
        return faceIdHost;
    }


    /**
     * 互动服务端口
     */
    public static int getInteractPort() {
        return interactPort;
    }

    public static int getMonitorPort() {
        return monitorPort;
    }

    public static void setApkEnv(ZCConfig.ApkEnvironment env) {
        apkEnv = env;
        // Persisted before the callback, so code reacting to onApkEnvChanged() that reads
        // SettingEntry already sees the new flavour.
        SettingEntry.setApkEnv(env);
        HostApplication.getInstance().getAppConfig().onApkEnvChanged();
    }

    public static void setApiEnv(ApiEnvironment env) {
        // Does not rerun init(): the hosts still belong to the previous environment until init()
        // runs again. Because the value is persisted, the static block restores it on the next
        // class load.
        apiEnv = env;
        SettingEntry.setApiEnv(env);
    }

    //是否为兼职版本
    public static boolean isParttimeApk() {
        return ZCConfig.getApkEnv() == ZCConfig.ApkEnvironment.parttime;
    }

    public static String getAppId() {
        return "810290";
    }

    /**
     * Version of the build's request protocol, from the BUILD_VERSION meta-data.
     */
    public static String getMapiVersion() {
        // Converts the meta-data integer to text; a BUILD_VERSION of 123 gives "123".
        return String.valueOf(buildVersion);
    }

    public static String getAppVersion() {
        return "900529";
    }

    public static String getChannel() {
        return "";
    }

    public static void setDebug(boolean debugFlag) {
        ZCConfig.debug = debugFlag;
        // Log storing follows the debug flag rather than keeping its own meta-data value.
        ZCConfig.storeLog = debugFlag;
    }

    public static void setShowMemory(boolean show) {
        ZCConfig.showMemory = show;
    }

    public static void setStrictMode(boolean strict) {
        strictMode = strict;
    }

    /** Where the hot-fix patches are downloaded from: scheme and host, no trailing slash. */
    public static String getPatchUrl() {
        return patchUrl;
    }

    public static String getImMessageUrl() {
        return imMessageUrl;
    }

    static void init() {
        // These two settings set the default prefixes. The three test environments override them
        // below, and the custom branch also uses httpsEnabled to pick its default hosts.
        boolean httpsEnabled = SettingEntry.getHttpsEnabled();
        boolean isDWapHttpsEnabled = SettingEntry.getDWapHttpsEnabled();
        URL_PREFIX = httpsEnabled ? "https://" : "http://";
        httpsPrefix = isDWapHttpsEnabled ? "https://" : "http://";
        // product has no case of its own and takes the default branch, which holds the production
        // hosts.
        switch (apiEnv) {
            case test:
                // test, test02 and test03 force the API prefix to http and the DWap prefix to
                // https, whatever the stored settings. func, func02, pre, custom and default keep
                // the prefixes derived from the settings.
                URL_PREFIX = "http://";
                httpsPrefix = "https://";
                interactHost = "interacttest.driverapp.example";
                interactPort = 9333;

                pushHost = "pushtest.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitortest.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanagertest.driverapp.example";
                // This mapi host carries its own port, unlike the func, pre and default mapi
                // hosts.
                mapiProxyHost = "mapiproxytest.driverapp.example:8000";
                apiProxyHost = "apiproxytest.gateway.example";
                ipHost = "203.0.113.10:8000";
                dwapHost = "udwaptest.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest.driverapp.example";
                redirectHost = "msdev.fuelpartner.example";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest.driverapp.example";
                break;
            // test02 and test03 use the same recruit host as test.
            case test02:
                URL_PREFIX = "http://";
                httpsPrefix = "https://";
                interactHost = "interacttest02.driverapp.example";
                interactPort = 9333;

                pushHost = "pushtest02.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitortest02.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanagertest02.driverapp.example";
                mapiProxyHost = "mapiproxytest02.driverapp.example:9080";
                apiProxyHost = "apiproxytest02.gateway.example";
                ipHost = "203.0.113.11:9080";
                dwapHost = "udwaptest02.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest02.driverapp.example";
                redirectHost = "msdev.fuelpartner.example";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest02.driverapp.example";
                break;
            case test03:
                URL_PREFIX = "http://";
                httpsPrefix = "https://";
                interactHost = "interacttest03.driverapp.example";
                interactPort = 9333;

                pushHost = "pushtest03.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitortest03.driverapp.example";
                monitorPort = 9333;


                netManagerHost = "netmanagertest03.driverapp.example";
                mapiProxyHost = "mapiproxytest03.driverapp.example:80";
                apiProxyHost = "apiproxytest03.gateway.example";
                ipHost = "203.0.113.11:80";
                dwapHost = "udwaptest03.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest03.driverapp.example";
                redirectHost = "msdev.fuelpartner.example";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest03.driverapp.example";
                break;
            case func:
                // func uses port 9000 for interact and 9222 for push, where the other environments
                // use 9333. It shares its monitor, DWap and API proxy hosts with test.
                interactHost = "interactxn.driverapp.example";
                interactPort = 9000;

                pushHost = "pushxn.driverapp.example";
                pushPort = 9222;

                monitorHost = "dmonitortest.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanagerxn.driverapp.example";
                mapiProxyHost = "mapiproxyxn.driverapp.example";
                apiProxyHost = "apiproxytest.gateway.example";
                ipHost = "10.204.40.13";
                dwapHost = "udwaptest.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest.driverapp.example";
                redirectHost = "msdev.fuelpartner.example";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest.driverapp.example";
                break;
            case func02:
                interactHost = "interactxn02.driverapp.example";
                interactPort = 9333;

                pushHost = "pushxn02.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitortest.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanagerxn02.driverapp.example";
                mapiProxyHost = "mapiproxyxn02.driverapp.example";
                apiProxyHost = "apiproxytest02.gateway.example";
                ipHost = "10.204.40.13";
                dwapHost = "udwaptest.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest.driverapp.example";
                redirectHost = "msdev.fuelpartner.example";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest.driverapp.example";
                break;
            case pre:
                interactHost = "interactpre.driverapp.example";
                interactPort = 9333;

                pushHost = "pushpre.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitorpre.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanagerpre.driverapp.example";
                mapiProxyHost = "mapiproxypre.driverapp.example";
                apiProxyHost = "apiproxypre.gateway.example";
                ipHost = "203.0.113.20";
                // backupHost is assigned only here, in the custom branch and in the default
                // branch. Every other environment keeps the value from an earlier init(), which is
                // null on the first run.
                backupHost = "203.0.113.21";
                dwapHost = "udwappre.driverapp.example";
                recruitHost = "recruitpre.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewspre.driverapp.example";
                redirectHost = "open.fuelpartner.example/redirection/todo";
                featureEnabled = false;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteampre.driverapp.example";
                break;
            case custom:// 用于动态输入Host调试
                interactHost = "interacttest.driverapp.example";
                interactPort = 9333;

                pushHost = "pushtest.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitortest.driverapp.example";
                monitorPort = 9333;

                // Only ipHost keeps the value chosen here. The net-manager, mapi and API proxy
                // hosts are replaced by HostEntry values a few lines below.
                if (httpsEnabled) {
                    netManagerHost = "netmanagertest.driverapp.example";
                    mapiProxyHost = "mapiproxytest.driverapp.example";
                    apiProxyHost = "apiproxytest.gateway.example";
                    ipHost = "203.0.113.10";
                } else {
                    netManagerHost = "netmanagertest.driverapp.example";
                    mapiProxyHost = "mapiproxytest.driverapp.example:9080";
                    apiProxyHost = "apiproxytest.gateway.example";
                    ipHost = "203.0.113.10:9080";
                }

                dwapHost = "udwaptest.driverapp.example";
                recruitHost = "recruittest.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernewstest.driverapp.example";
                featureEnabled = false;
                // These HostEntry values overwrite the defaults assigned just above; the custom
                // mapi host serves the API requests and is the backup host too. The three ports
                // keep those defaults, and redirectHost is not assigned in this branch.
                interactHost = HostEntry.get().getCustomInteract();
                pushHost = HostEntry.get().getCustomPush();
                monitorHost = HostEntry.get().getCustomMonitor();
                netManagerHost = HostEntry.get().getCustomPushN();
                mapiProxyHost = HostEntry.get().getCustomMapi();
                apiProxyHost = mapiProxyHost;
                backupHost = mapiProxyHost;

                dwapHost = HostEntry.get().getCustomDwap();
                // Hot-fix patches come from the custom API host too.
                patchUrl = URL_PREFIX + mapiProxyHost;
                imMessageUrl = "imppre.gateway.example/im/message";
                uteamHost = "uteamtest.driverapp.example";
                break;
            default:
                // Reached by product, the only constant without its own case.
                interactHost = "interact.driverapp.example";
                interactPort = 9333;

                pushHost = "push.driverapp.example";
                pushPort = 9333;

                monitorHost = "dmonitor.driverapp.example";
                monitorPort = 9333;

                netManagerHost = "netmanager.driverapp.example";
                mapiProxyHost = "mapiproxy.driverapp.example";
                apiProxyHost = "apiproxy.gateway.example";
                ipHost = "203.0.113.30";
                backupHost = "203.0.113.31";
                dwapHost = "udwap.driverapp.example";
                recruitHost = "recruit.driverapp.example";
                kefuHost = "kefu.easemob.com";
                faceIdHost = "api.faceid.verify.example";
                driverNewsHost = "drivernews.driverapp.example";
                redirectHost = "open.fuelpartner.example/redirection/todo";
                featureEnabled = false;
                imMessageUrl = "imp.gateway.example/im/message";
                uteamHost = "uteam.driverapp.example";
                break;
        }

        // 用HostEntry中保存的地址覆盖推送、互动、监控的Host和Port
        setPushHost(HostEntry.get().getPush());
        // When the setting says to use the domain, the interact host from the switch is kept and
        // any stored override is skipped. The monitor host below follows the same rule.
        if (!SettingEntry.getInteractHostUseDomain()) {
            setInteractHost(HostEntry.get().getInteract());
        }
        if (!SettingEntry.getMonitorHostUseDomain()) {
            setMonitorHost(HostEntry.get().getMonitor());
        }
        // Runs at the end of every init(), passing the fixed version string from getAppVersion().
        HostEntry.get().syncCurrentAppVersion(getAppVersion());
    }
}
