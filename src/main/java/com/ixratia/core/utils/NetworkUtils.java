/*
 * Answers three questions about the device's connectivity: whether Android reports Wi-Fi or mobile
 * as connected, whether an outside host answers a ping within a time limit, and which NetType the
 * current connection maps to. Each of the three checks first asks PatchProxy, passing
 * changeQuickRedirect and its own numeric id. When the returned result is marked supported, that
 * result replaces the method body. The availability check gets its ConnectivityManager from
 * HostApplication, while getNetType uses the Context it is given and may fall back to the
 * preferred-APN content provider. Failures are logged or printed and turned into a default result
 * rather than thrown.
 */
package com.ixratia.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.FileLogger;

/**
 * 网络相关工具类
 */
public class NetworkUtils {
    /**
     * Consulted by PatchProxy.proxy at the top of each check; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carrier network kinds with fixed int codes 0 to 9, which match the declaration order;
     * getNetType picks one by matching substrings of the mobile APN name.
     */
    public static enum NetType {
        UNKNOWN(0), WIFI(1), // 手机使用WIFI上网
        CM_NET(2), CM_WAP(3), // 手机使用移动网上网
        UN_NET(4), UN_WAP(5), // 手机使用联通GPRS网上网
        CT_NET(6), CT_WAP(7), // 手机使用电信GPRS网上网
        G_3_WAP(8), G_3_NET(9); // 3G

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value = 0;

        private NetType(int value) {
            this.value = value;
        }

        /**
         * Maps an int code back to its constant; any code outside 0 to 9, such as -1 or 10, yields
         * UNKNOWN instead of throwing.
         */
        public static NetType valueOf(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return WIFI;
                case 2:
                    return CM_NET;
                case 3:
                    return CM_WAP;
                case 4:
                    return UN_NET;
                case 5:
                    return UN_WAP;
                case 6:
                    return CT_NET;
                case 7:
                    return CT_WAP;
                case 8:
                    return G_3_WAP;
                case 9:
                    return G_3_NET;
                default:
                    return UNKNOWN;
            }
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Reports false only when there is no ConnectivityManager, or when neither Wi-Fi nor mobile is
     * connected or connecting and there is also no active network; an exception is logged and the
     * method still returns true.
     */
    public static boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1941,
                new Class[0], boolean.class);
        // A supported patch result short-circuits the real check; the same pattern opens every
        // method below.
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) HostApplication.getInstance().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Counts as available when either Wi-Fi or mobile info is present and
            // connected/connecting.
            if ((wifiInfo != null && wifiInfo.isConnectedOrConnecting())
                    || (mobileInfo != null && mobileInfo.isConnectedOrConnecting())) {
                return true;
            }
            // Reached only when neither Wi-Fi nor mobile is connected or connecting; an active
            // network of any other kind still counts as available through the final return.
            if (connectivity.getActiveNetworkInfo() == null) {
                return false;
            }
        } catch (Exception e) {
            FileLogger.errorWithException("HttpUtils", e);
        }
        // Also reached after an exception, so a failed lookup reports the network as available.
        return true;
    }

    /**
     * 检测某ip地址的状态
     *
     * @return <code>true</code> 可以ping通,<code>false</code> ping不通.
     */
    public static boolean isInternetReachable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1942,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Wraps the ping in a Callable so invokeAll below can bound it with a timeout.
            Callable<Boolean> pingBaiduTask = new Callable<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean call() throws Exception {
                    return pingBaidu();
                }

                public Boolean pingBaidu() throws Exception {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            1947, new Class[0], Boolean.class);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    try {
                        Process process = null;
                        // -c 3 sends three echo requests and -w 100 gives ping a 100-second
                        // deadline, so the 5-second limit below usually ends a slow run first.
                        String command = "ping -c 3 -w 100 www.baidu.com";
                        process = Runtime.getRuntime().exec(command);
                        int exitCode;
                        try {
                            exitCode = process.waitFor();
                        } finally {
                            // Destroying in finally ends the ping child process even when waitFor
                            // is interrupted, for example by cancellation at the timeout.
                            process.destroy();
                        }
                        // A zero exit status from ping is the only outcome reported as reachable.
                        if (exitCode == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reached after an IOException from exec or an interrupted waitFor; both are
                    // printed and reported as unreachable.
                    return false;
                }
            };

            List<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
            tasks.add(pingBaiduTask);

            // A new single-thread executor is built on every call, and shutdown right after
            // invokeAll lets its worker thread end.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // invokeAll blocks until the task finishes or 5 seconds pass; a task still running at
            // the deadline is cancelled, which interrupts its thread.
            List<Future<Boolean>> futures = executorService.invokeAll(tasks, 5, TimeUnit.SECONDS);
            executorService.shutdown();
            Future<Boolean> f = futures.get(0);
            // A cancelled future means the 5-second limit was hit and counts as unreachable.
            // Otherwise get returns the finished result without waiting, and an ExecutionException
            // falls to the catch below and yields false.
            boolean isNetOk = f.isCancelled() ? false : f.get();
            return isNetOk;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prefers Wi-Fi when it is connected or connecting. Otherwise it classifies a connected mobile
     * network from its lower-cased extra info, the APN string. It returns UNKNOWN when nothing
     * matches or any step throws.
     */
    public static NetType getNetType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1943,
                new Class[]{Context.class}, NetType.class);
        if (proxyResult.isSupported) {
            return (NetType) proxyResult.result;
        }
        NetType result = NetType.UNKNOWN;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo infoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (infoWifi != null && infoWifi.isConnectedOrConnecting()) {
                    result = NetType.WIFI;
                } else {
                    NetworkInfo infoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (infoMobile != null && infoMobile.isConnectedOrConnecting()) {
                        // A null extra info makes toLowerCase throw, which the catch below turns
                        // into UNKNOWN.
                        String extraInfo = infoMobile.getExtraInfo().toLowerCase();
                        // The preferred APN row is read only when the name contains neither "wap"
                        // nor "net"; for example "internet" contains "net", skips the query, then
                        // matches none of the patterns below and stays UNKNOWN.
                        if (!extraInfo.contains("wap") && !extraInfo.contains("net")) {
                            Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
                            Cursor c = context.getContentResolver()
                                    .query(PREFERRED_APN_URI, null, null, null, "name ASC");
                            // Only a non-empty cursor replaces extraInfo, using column index 5 of
                            // the first row sorted by name; a null cursor throws and is caught.
                            if (c.getCount() > 0) {
                                c.moveToFirst();
                                extraInfo = c.getString(5);
                            }
                            c.close();
                        }
                        // The tests run in this order and the first match wins, so a name
                        // containing both "cmnet" and "cmwap" yields CM_NET.
                        if (extraInfo.contains("cmnet")) {
                            result = NetType.CM_NET;
                        } else if (extraInfo.contains("cmwap")) {
                            result = NetType.CM_WAP;
                        } else if (extraInfo.contains("uninet")) {
                            result = NetType.UN_NET;
                        } else if (extraInfo.contains("uniwap")) {
                            result = NetType.UN_WAP;
                        } else if (extraInfo.contains("ctnet")) {
                            result = NetType.CT_NET;
                        } else if (extraInfo.contains("ctwap")) {
                            result = NetType.CT_WAP;
                        } else if (extraInfo.contains("3gnet")) {
                            result = NetType.G_3_NET;
                        } else if (extraInfo.contains("3gwap")) {
                            result = NetType.G_3_WAP;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every statement that can throw runs before result is assigned, so a caught exception
            // always leads to UNKNOWN.
            FileLogger.errorWithException("HttpUtils", e);
        }
        return result;
    }

}
