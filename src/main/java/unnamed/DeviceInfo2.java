/*
 * Gathers device facts: the mobile operator from the subscriber ID, the device ID, whether an
 * executable su binary is present, and a screen-size string. Every method first asks PatchProxy
 * for a replacement result and runs its own body only when isSupported is false. Root detection
 * flows from isRoot or checkRoot through one or both directory scans, and each scan confirms a
 * candidate file with isSuExecutable, which runs "ls -l" on it. Telephony and file-check failures
 * are mostly swallowed and become null or false.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class DeviceInfo2 {
    /**
     * Shared static hook passed to every PatchProxy.proxy call in this class; the proxied result
     * is used only when it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取运营商名<br>
     * 需要权限：
     * permission.READ_PHONE_STATE ;
     *
     * @return 运营商名："联通"、"电信"、"移动"
     */
    public static String getOperator(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7135, new Class[]{Context.class}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // Stays null when the subscriber ID is null or empty, when no prefix matches, or when the
        // telephony call throws, for example without the permission.
        String operator = null;
        try {
            String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (subscriberId != null && !subscriberId.equals("")) {
                // Prefixes are tested in this order, so an ID beginning "46001" fails this test
                // and takes the 46001 branch below.
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                    operator = "\u79fb\u52a8";
                } else if (subscriberId.startsWith("46001")) {
                    operator = "\u8054\u901a";
                } else if (subscriberId.startsWith("46003")) {
                    operator = "\u7535\u4fe1";
                }
            }
        } catch (Exception unused) {
        }
        return operator;
    }

    public static String getImei(Context context) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7136, new Class[]{Context.class}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // Any exception from the service lookup or getDeviceId, including a missing permission,
        // yields null rather than propagating.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean isRoot() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7137, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Passes false, so only the fixed system directories are checked and PATH is never read.
        return checkRoot(false);
    }

    public static boolean checkRoot(boolean searchPath) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Byte(searchPath ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7138, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        } else if (searchPath) {
            // With searchPath true, PATH is searched only when no fixed directory yields an executable su.
            return hasSuInSystemPaths() || hasSuInPathEnv();
        } else {
            return hasSuInSystemPaths();
        }
    }

    private static boolean hasSuInSystemPaths() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7139, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Candidates are checked in this order, and the loop returns true at the first su that
        // exists and is executable; if none qualifies, or any check throws, the result is false.
        String[] systemDirs = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < systemDirs.length; i++) {
                String suPath = systemDirs[i] + "su";
                File file = new File(suPath);
                if (file != null && file.exists() && isSuExecutable(suPath)) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    private static boolean hasSuInPathEnv() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7140, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // PATH is read and split outside the try block. Each entry gets "su" appended, with a
        // separator added only when missing, so "/system/bin" and "/system/bin/" both become
        // "/system/bin/su".
        List pathDirs = Arrays.asList(System.getenv("PATH").split(":"));
        try {
            for (int i = 0; i < pathDirs.size(); i++) {
                String dir = (String) pathDirs.get(i);
                String suPath = dir.endsWith(File.separator) ? dir + "su" : dir + File.separator + "su";
                File file = new File(suPath);
                if (file != null && file.exists() && isSuExecutable(suPath)) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    // Checks the owner execute bit ('x' or setuid 's') in the "ls -l" output
    private static boolean isSuExecutable(String path) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 7141, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        Process process = null;
        try {
            // Only the first output line is read. In a mode string like "-rwsr-xr-x", index 3 is
            // the owner execute slot, here 's', so the result is true; "-rw-r--r--" has '-' there
            // and gives false.
            process = Runtime.getRuntime().exec("ls -l " + path);
            String readLine = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (readLine == null) {
                return false;
            }
            // No output, or a line shorter than four characters, cannot hold that slot and counts
            // as not executable.
            if (readLine.length() < 4) {
                return false;
            }
            char charAt = readLine.charAt(3);
            if (charAt == 's') {
                return true;
            }
            if (charAt != 'x') {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The ls process is destroyed on every exit path, including the early returns.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static String getScreenSizeInfo() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7142, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // Reads the dimensions from the DisplayInfo singleton and formats them; for example, 1080
        // by 1920 gives "width = 1080; height = 1920".
        DisplayInfo instance = DisplayInfo.getInstance();
        int screenWidth = instance.getScreenWidth();
        int screenHeight = instance.getScreenHeight();
        return "width = " + String.valueOf(screenWidth) + "; height = " + String.valueOf(screenHeight);
    }
}
