/*
 * Gathers package and runtime facts for device-integrity checks: installed packages without the
 * system flag, which named packages are present, which content-provider owners match a regex,
 * runtime-hook markers, installed accessibility services, and digests of a package's signing
 * certificate. All methods are static and no state is kept between calls; most public ones are
 * synchronized on the class, so those calls run one at a time. buildAlternationPattern produces
 * the Pattern that getMatchingProviderPackages consumes. getSigningSignatures feeds the three
 * digest methods, which format their bytes through toHexString and byte2hex.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppIntegrityChecker {
    /**
     * Tests bit 0 of each package's flags and ORs the result, so the answer is true once any
     * package lacks that bit. The loop does not break early. A null manager or a null package list
     * yields false.
     */
    public static synchronized boolean hasUserInstalledApp(Context context) {
        boolean found = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            if (packages != null)
                for (PackageInfo packageInfo : packages) {
                    // FLAG_SYSTEM not set
                    found |= (packageInfo.applicationInfo.flags & (1 << 0)) == 0;
                }
        }
        return found;
    }

    /**
     * Applies the same bit-0 test as hasUserInstalledApp but collects the matching PackageInfo
     * objects, in the order getInstalledPackages returned them. A null manager yields an empty
     * list.
     */
    public static synchronized List<PackageInfo> getUserInstalledPackages(Context context) {
        List<PackageInfo> ret = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                if ((packageInfo.applicationInfo.flags & (1 << 0)) == 0)
                    ret.add(packageInfo);
            }
        }
        return ret;
    }

    /**
     * Keeps each name whose getPackageInfo lookup succeeds, in input order. NameNotFoundException
     * marks a name as absent and is swallowed, so a duplicate name in the input appears twice in
     * the result. The raw list holds only Strings.
     */
    public static synchronized ArrayList filterInstalledPackages(Context context, List<String> packages) {
        ArrayList ret = new ArrayList();
        PackageManager pm = context.getPackageManager();
        for (String suPackage : packages) {
            try {
                pm.getPackageInfo(suPackage, 0);
                ret.add(suPackage);
            } catch (PackageManager.NameNotFoundException ignored) {/* ignore */}
        }
        return ret;
    }

    /**
     * Queries providers with a null process name, which lists providers across apps. Each owning
     * package name is lowercased and kept when find() matches anywhere in it, not only as a full
     * match. A package with several providers appears once per provider. A failed query is logged
     * and yields an empty list.
     */
    public static synchronized List<String> getMatchingProviderPackages(Context context, Pattern alternationPattern) {
        PackageManager pm = context.getPackageManager();
        List<String> result = new ArrayList<>();
        List<ProviderInfo> providers = null;
        try {
            providers = pm.queryContentProviders(null, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (providers != null && !providers.isEmpty()) {
            for (ProviderInfo pi : providers) {
                String packageName = pi.applicationInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    packageName = packageName.toLowerCase();
                    Matcher matcher = alternationPattern.matcher(packageName);
                    if (matcher.find()) {
                        result.add(packageName);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins the names with '|', so ["a.b","c.d"] becomes "a.b|c.d". The subSequence call cuts the
     * final separator, and the while loop strips any further trailing '|' left when the last names
     * were empty strings. Names are not quoted, so each '.' acts as a regex wildcard. A null or
     * empty list compiles the empty pattern, which find() matches in every input.
     */
    public static synchronized Pattern buildAlternationPattern(List<String> packages) {
        StringBuilder b = new StringBuilder();
        CharSequence pattern = "";
        if (packages != null && packages.size() > 0) {
            for (String p : packages) {
                b.append(p).append("|");
            }
            pattern = b.subSequence(0, b.length() - 1);
        }
        while (!TextUtils.isEmpty(pattern) && pattern.charAt(pattern.length() - 1) == '|') {
            pattern = pattern.subSequence(0, pattern.length() - 1);
        }
        return Pattern.compile(pattern.toString(), Pattern.CASE_INSENSITIVE);
    }

    /**
     * Runs the checks in a fixed order and stops at the first that reports true, so the list holds
     * at most one message. The class-load check comes first; when it fires, none of the others
     * run. An empty list means no check fired.
     */
    public static synchronized List<String> getHookDetections() {
        ArrayList results = new ArrayList();
        if (isXposedHelpersLoaded()) {
            String detection = "de.robv.android.xposed.XposedHelpers was Detected";
            results.add(detection);
        } else {
            if (isXposedBridgeOnStack()) {
                String detection = "de.robv.android.xposed.XposedBridge was Detected";
                results.add(detection);
            } else if (isLoadedApkHooked()) {
                String detection = "isLoadedApkHooked was Detected";
                results.add(detection);
            } else if (isHandleBindApplicationHooked()) {
                String detection = "isAtHandleBindApplicationHooked was Detected";
                results.add(detection);
            } else if (isSystemMainHooked()) {
                String detection = "isAtSystemMainHooked was Detected";
                results.add(detection);
            } else if (isInitAndLoopHooked()) {
                String detection = "isStInitAndLoopHooked was Detected";
                results.add(detection);
            }
        }
        return results;
    }

    /**
     * loadClass either returns a class or throws, so ClassNotFoundException is the only way this
     * returns false.
     */
    private static boolean isXposedHelpersLoaded() {
        try {
            return ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers") != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports true when any frame on the current thread's stack belongs to the named bridge class,
     * meaning that class is somewhere in the call chain leading here.
     */
    private static boolean isXposedBridgeOnStack() {
        StackTraceElement[] transforms = Thread.currentThread().getStackTrace();
        for (StackTraceElement transform : transforms) {
            if ("de.robv.android.xposed.XposedBridge".equals(transform.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Returns true when at least one declared constructor of LoadedApk carries the native
     * modifier. getHookDetections reports this as hooked. A missing class gives false.
     */
    private static boolean isLoadedApkHooked() {
        boolean result = false;
        try {
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Constructor[] methods = loadedApkClass.getDeclaredConstructors();
            for (Constructor method : methods)
                result |= Modifier.isNative(method.getModifiers());
        } catch (ClassNotFoundException e) {/* ignore */}
        return result;
    }

    /**
     * Resolves handleBindApplication(AppBindData) reflectively and returns whether it is declared
     * native. A missing class or method yields false instead of propagating an exception.
     */
    private static boolean isHandleBindApplicationHooked() {
        boolean result = false;
        try {
            Method o = Class.forName("android.app.ActivityThread").
                    getDeclaredMethod("handleBindApplication", Class.forName("android.app.ActivityThread$AppBindData"));
            result = Modifier.isNative(o.getModifiers());
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {}
        return result;
    }

    /**
     * Same native-modifier test as isHandleBindApplicationHooked, applied to the parameterless
     * systemMain.
     */
    private static boolean isSystemMainHooked() {
        boolean result = false;
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("systemMain");
            result = Modifier.isNative(m.getModifiers());
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {}
        return result;
    }

    /**
     * Same native-modifier test, applied to initAndLoop on the server thread class. It is false
     * whenever that class cannot be loaded.
     */
    private static boolean isInitAndLoopHooked() {
        boolean result = false;
        try {
            Method m = Class.forName("com.android.server.ServerThread").getDeclaredMethod("initAndLoop");
            result = Modifier.isNative(m.getModifiers());
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {}
        return result;
    }

    /**
     * Probes every uid from 1000 through 19999 inclusive, which is 19000 getPackagesForUid calls,
     * instead of listing packages directly. It keeps packages whose flags lack bit 0. Lookup
     * failures are logged and skipped, so one bad uid or package does not stop the scan.
     */
    public static synchronized List<PackageInfo> getNonSystemPackagesByUid(Context ctxt) {
        PackageManager pm = ctxt.getPackageManager();
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (int uid = 1000; uid <= 19999; uid++) {
            String[] ps = null;
            try {
                ps = pm.getPackagesForUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ps != null && ps.length > 0) {
                for (String p : ps) {
                    try {
                        PackageInfo pi = pm.getPackageInfo(p, 0);
                        if (pi != null) {
                            if ((pi.applicationInfo.flags & (1 << 0)) == 0)
                                packages.add(pi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return packages;
    }

    /**
     * A service whose packageNames is null is added once. Otherwise the service is added once per
     * listed package equal to packageName, or once per entry when packageName is empty, so one
     * service can appear several times. For example, packageNames {"a","b"} with an empty
     * packageName adds the info twice.
     */
    public static synchronized List<AccessibilityServiceInfo> getAccessibilityServices(Context context, String packageName) {
        List<AccessibilityServiceInfo> result = new ArrayList<>();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> accessibilityServiceInfos = accessibilityManager.getInstalledAccessibilityServiceList();
            if (accessibilityServiceInfos != null && accessibilityServiceInfos.size() != 0) {
                for (AccessibilityServiceInfo info : accessibilityServiceInfos) {
                    if (info.packageNames == null) {
                        result.add(info);
                    } else {
                        for (String pkg : info.packageNames) {
                            if (TextUtils.isEmpty(packageName) || packageName.equals(pkg)) {
                                result.add(info);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty string rather than null when the package is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            name = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException ignored) {}
        return name;
    }

    /**
     * On API 28 and above, reads the APK content signers from SigningInfo; older releases read the
     * signatures field. An empty name returns null immediately. Any lookup failure is logged and
     * also returns null.
     */
    private static Signature[] getSigningSignatures(Context context, String packageName) {
        Signature[] signatures = null;
        if (TextUtils.isEmpty(packageName)) return signatures;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                SigningInfo signingInfo = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                signatures = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatures;
    }

    /**
     * Hashes only the first signer's certificate bytes. Null signatures, an empty array, or an
     * unavailable algorithm all end in a logged exception or a null return.
     */
    public static String getSha1Signature(Context context, String packageName) {
        String sha1 = null;
        try {
            Signature[] signatures = getSigningSignatures(context, packageName);
            if (signatures != null) {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(signatures[0].toByteArray());
                sha1 = toHexString(md.digest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * Same flow as getSha1Signature with the SHA256 digest; the local variable holds the SHA-256
     * text.
     */
    public static String getSha256Signature(Context context, String packageName) {
        String sha1 = null;
        try {
            Signature[] signatures = getSigningSignatures(context, packageName);
            if (signatures != null) {
                MessageDigest md = MessageDigest.getInstance("SHA256");
                md.update(signatures[0].toByteArray());
                sha1 = toHexString(md.digest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * Same flow as getSha1Signature with an MD5 digest.
     */
    public static String getMd5Signature(Context context, String packageName) {
        String sha1 = null;
        try {
            Signature[] signatures = getSigningSignatures(context, packageName);
            if (signatures != null) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(signatures[0].toByteArray());
                sha1 = toHexString(md.digest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * Produces uppercase hex pairs joined by colons, so {0x0A, (byte)0xFF} becomes "0A:FF". An
     * empty array gives "".
     */
    private static String toHexString(byte[] array) {
        StringBuilder sb = new StringBuilder();
        int len = array.length;
        for (int i = 0; i < len; i++) {
            byte2hex(array[i], sb);
            if (i < len - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    private static void byte2hex(byte b, StringBuilder sb) {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Masking with 0xf0 before the shift drops sign extension for negative bytes. For example,
        // (byte)0xAB gives 0xA0, shifted by 4 gives 10, which maps to 'A'.
        char high = HEX_DIGITS[(b & 0xf0) >> 4];
        char low = HEX_DIGITS[b & 0x0f];
        sb.append(high);
        sb.append(low);
    }
}
