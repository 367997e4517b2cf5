/*
 * Classifies the device's active network as "wifi", a mobile generation label or "default", and
 * logs the chosen label whenever a context is given.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 获取网络类型
 * <p>
 */

public class NetworkTypes {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return 网络类型名称
     */
    public static String getNetworkType(Context context) {
        // networkType holds the result and stays "default" when context is null.
        String typeName;
        String networkType = "default";
        // A supported patch result is returned before the context is examined.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7105, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null) {
            FileLogger.debug("DCarFramework", "网络类型：context is null");
        } else {
            // Having no active network yields "default". So does any network type other than Wi-Fi
            // or mobile.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                typeName = "default";
            } else {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    typeName = "wifi";
                } else {
                    if (type != ConnectivityManager.TYPE_MOBILE) {
                        typeName = "default";
                    } else {
                        // Mobile subtypes map by number: 1 or 4 give GPRS, 2 gives EDGE, 3, 5, 6,
                        // 8 or 12 give 3G, and 13 gives 4G. Any other value, such as 7, falls back
                        // to "default".
                        int subtype = activeNetworkInfo.getSubtype();
                        if (subtype == 4 || subtype == 1) {
                            typeName = "GPRS";
                        } else if (subtype == 2) {
                            typeName = "EDGE";
                        } else if (subtype == 3 || subtype == 8 || subtype == 6 || subtype == 5 || subtype == 12) {
                            typeName = "3G";
                        } else if (subtype == 13) {
                            typeName = "4G";
                        } else {
                            typeName = "default";
                        }
                    }
                }
            }
            // The label is logged only in this branch, so a null context produces just the earlier
            // message.
            networkType = typeName;
            FileLogger.debug("DCarFramework", "网络类型：" + networkType);
        }
        return networkType;
    }
}
