/*
 * Reads the wlan0 hardware address and returns it with colons removed, or returns an empty string.
 * It first tries the sysfs file through a cat process and, if that yields nothing, falls back to
 * WifiManager's connection info.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class MacAddressUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMac(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2143, new Class[]{Context.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String mac = "";
        try {
            // An IOException from starting or reading the process is printed and leaves mac empty,
            // so control falls through to the WifiManager path.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader input = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            try {
                // Only the first line holds the address
                String line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                }
            } finally {
                // The process is destroyed and the reader closed even when readLine throws.
                process.destroy();
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mac)) {
            String wifiMac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            // A null address, or exactly 02:00:00:00:00:00, from WifiManager counts as none and
            // gives "".
            mac = (wifiMac == null || TextUtils.equals(wifiMac, "02:00:00:00:00:00")) ? "" : wifiMac;
        }
        // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; an empty result is returned unchanged.
        return mac.length() > 0 ? mac.replaceAll(":", "") : mac;
    }
}
