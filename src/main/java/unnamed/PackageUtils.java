/*
 * Reads facts about the running app and other installed packages through the Android
 * PackageManager: version name and code, label, manifest meta-data values, launcher icon id, MD5
 * digests of signing certificates, and a list of non-system apps. Most methods first hand their
 * arguments, the shared changeQuickRedirect field and their own integer id to PatchProxy.proxy,
 * and return the proxied result whenever isSupported is set, so the body below runs only when no
 * replacement answers. Version and signature helpers share getPackageInfo2 and the private
 * signature and hex helpers. The meta-data, icon and installed-app readers use the HostApplication
 * instance rather than a passed Context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.entry.AppInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; the single field is the shared redirect, so no per-instance state
 * exists.
 */
public class PackageUtils extends ProcessUtils {
    /**
     * Passed to each PatchProxy.proxy call in this class; being static, one value is seen by all
     * of those methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        // The proxy check comes before any lookup; when isSupported is true its result is cast and
        // returned as is, and the PackageManager is never queried.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1962, new Class[]{Context.class}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // The flags value 16384 is passed through unchanged. A NameNotFoundException is only
            // printed, so callers receive null and must handle it, as getVersionName and
            // getVersionCode do.
            packageInfo = packageManager.getPackageInfo(packageName, 16384);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 获取当前版本的VersionName
     */
    public static String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1963, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageInfo packageInfo = getPackageInfo2(context);
        // A failed lookup yields "" rather than null, so callers can concatenate the result
        // without a null check for that case.
        String versionName = packageInfo == null ? "" : packageInfo.versionName;
        return versionName;
    }

    /**
     * 获取当前版本的VersionCode
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1964, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        PackageInfo packageInfo = getPackageInfo2(context);
        // 0 stands for a failed lookup, so a caller cannot tell that apart from an app whose
        // declared versionCode is 0.
        int versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
        return versionCode;
    }

    /**
     * 获取当前应用的名称
     */
    public static String getAppName(Context context) {
        ApplicationInfo ai = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1965, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = (String) pm.getApplicationLabel(ai);
        return appName;
    }

    /**
     * Requests wait for a key agreed with the server while the app encrypts with dynamic keys.
     */
    public static boolean requiresDynamicKey(Context context) {
        return ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic;
    }

    /**
     * 获取配置的全局变量的值 String
     */
    public static String getMetaDataString(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1966, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // value starts as "" and stays so when metaData is absent or the lookup fails; if the
        // bundle exists but lacks the key or holds a non-String under it, Bundle.getString gives
        // null. Callers may therefore see either "" or null for a missing entry.
        String value = "";
        try {
            Context context = HostApplication.getInstance();
            // GET_META_DATA is needed here; without it ApplicationInfo.metaData is not filled in
            // and every read would fall back to the default.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                value = bundle.getString(name);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取配置的全局变量的值 boolean
     */
    public static boolean getMetaDataBoolean(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1967, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean value = false;
        try {
            Context context = HostApplication.getInstance();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                // Bundle.getBoolean returns false for a missing key, so an absent entry and an
                // explicit false look the same to callers.
                value = bundle.getBoolean(name);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取配置的全局变量的值 int
     */
    public static int getMetaDataInt(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1968, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            Context context = HostApplication.getInstance();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The containsKey guard lets an absent key map to -1 instead of getInt's default of 0.
            // A stored -1 is indistinguishable from absence, and a value of another type under the
            // key reads as 0.
            if (appInfo.metaData != null && appInfo.metaData.containsKey(name)) {
                return appInfo.metaData.getInt(name);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 校验apk md5（与当前应用签名的md5比较）
     */
    public static boolean isApkMd5Valid(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1969, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The stored "apkMd5" value is compared case-sensitively with getApkMd5's output, so it
        // must use the same uppercase, colon-separated form, e.g. "0A:F3:..." for digest bytes
        // 0x0A, 0xF3.
        String newMd5 = PrefsUtil.getString("apkMd5");
        if (TextUtils.isEmpty(newMd5)) {
            // With nothing stored there is nothing to compare against, so the check passes.
            return true;
        }
        String localMd5 = getApkMd5(context);
        if (TextUtils.isEmpty(localMd5)) {
            // An unavailable local digest also passes; the method returns false only when both
            // strings are present and differ.
            return true;
        }
        if (newMd5.equals(localMd5)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前应用签名的md5（冒号分隔）
     */
    public static String getApkMd5(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1970, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String md5 = null;
        PackageInfo packageInfo = getPackageInfo2(context);
        // When getPackageInfo2 fails the name becomes "", for which getSignatures returns an empty
        // array.
        Signature[] signature = getSignatures(context, packageInfo == null ? "" : packageInfo.packageName);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Only the first signature's bytes are hashed; any further entries in the array play
            // no part in the digest.
            digest.update(signature[0].toByteArray());
            byte[] rawRepresentation = digest.digest();
            // For a 16-byte MD5 this gives 32 uppercase hex digits joined by 15 colons, 47
            // characters in all.
            md5 = toHexString(rawRepresentation);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 获取当前应用签名的md5（十六进制，无分隔符）
     */
    public static String getApkMd5Hex(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1971, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String md5 = null;
        PackageInfo packageInfo = getPackageInfo2(context);
        Signature[] signature = getSignatures(context, packageInfo == null ? "" : packageInfo.packageName);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signature[0].toByteArray());
            byte[] digestByte = digest.digest();
            // Signum 1 keeps the digest positive. %032x gives lowercase with no separators and
            // keeps leading zero digits, so a digest starting 0x0A gives "0a..." and the result
            // is always 32 chars. It never matches the getApkMd5 format.
            BigInteger bigInt = new BigInteger(1, digestByte);

            return String.format("%032x", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // md5 is still null here, so null is returned only when the MD5 algorithm is unavailable.
        return md5;
    }

    /**
     * Reads signatures through the older GET_SIGNATURES flag. Returns an empty array, not null,
     * for a null or empty name, an unknown package or a null PackageInfo; otherwise it returns
     * packageInfo.signatures as the PackageManager supplied it.
     */
    private static Signature[] getSignatures(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1973, new Class[]{Context.class, String.class}, Signature[].class);
        if (!proxyResult.isSupported) {
            Signature[] signature = new Signature[0];
            if (packageName == null || packageName.length() == 0) {
                return signature;
            }
            PackageManager pm = context.getPackageManager();

            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return signature;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return signature;
            }

            signature = packageInfo.signatures;
            return signature;
        } else {
            return (Signature[]) proxyResult.result;
        }
    }

    /**
     * The byte is promoted to a sign-extended int; masking with 240 keeps only bits 4 to 7, so the
     * shifted index stays in 0..15 even for negative bytes. Example: (byte)0xF3 is -13; -13 & 240
     * = 240, shifted right by 4 gives 15, i.e. 'F'; -13 & 15 = 3 gives '3', appending "F3".
     */
    private static void byte2hex(byte b, StringBuilder sb) {
        if (!PatchProxy.proxy(new Object[]{new Byte(b), sb}, null, changeQuickRedirect, true, 1974, new Class[]{Byte.TYPE, StringBuilder.class}, Void.TYPE).isSupported) {
            char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            sb.append(hexChars[(b & 240) >> 4]);
            sb.append(hexChars[b & 15]);
        }
    }

    /**
     * Colons go only between bytes, never after the last, so {0x0A, 0xF3} becomes "0A:F3" and an
     * empty array becomes "".
     */
    private static String toHexString(byte[] b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 1975, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        int len = b.length;

        for (int i = 0; i < len; ++i) {
            byte2hex(b[i], sb);
            if (i < len - 1) {
                sb.append(":");
            }
        }

        return sb.toString();
    }

    /**
     * Builds a fresh list of AppInfo records, each with label, package name, version name and code
     * and first install time, for packages whose FLAG_SYSTEM bit is clear, taken first from
     * getInstalledPackages(0).
     */
    public static ArrayList<AppInfo> getInstalledApps() {
        List<PackageInfo> packages = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1976, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<AppInfo> installedApps = new ArrayList<>();
        // If the PackageManager is null, packages stays null, the loop is skipped and the empty
        // list makes the UID scan below run.
        if (HostApplication.getInstance().getPackageManager() != null)
            packages = HostApplication.getInstance().getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.appName = packageInfo.applicationInfo.loadLabel(HostApplication.getInstance().getPackageManager()).toString();
                    appInfo.packageName = packageInfo.packageName;
                    appInfo.versionName = packageInfo.versionName;
                    appInfo.versionCode = packageInfo.versionCode;
                    appInfo.firstInstallTime = packageInfo.firstInstallTime;
                    installedApps.add(appInfo);
                }
            }
        }
        // When the first listing yields fewer than 5 non-system apps, a UID scan is appended;
        // packages already in the list are skipped.
        if (installedApps.size() < 5) {
            List<PackageInfo> packages2 = getNonSystemPackages(HostApplication.getInstance());
            if (packages2.size() > 0) {
                for (PackageInfo packageInfo : packages2) {
                    // containsPackage checks against the list as it grows, so a package is added
                    // once whether it came from the first listing or earlier in this loop.
                    // Example: 3 apps from the listing and a scan finding 4, three of them already
                    // listed, leave 4 entries.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !containsPackage(installedApps, packageInfo.packageName)) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.appName = packageInfo.applicationInfo.loadLabel(HostApplication.getInstance().getPackageManager()).toString();
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.versionName = packageInfo.versionName;
                        appInfo.versionCode = packageInfo.versionCode;
                        appInfo.firstInstallTime = packageInfo.firstInstallTime;
                        installedApps.add(appInfo);
                    }
                }
            }
        }
        return installedApps;
    }

    /**
     * Linear search over the list using TextUtils.equals, which also treats two null names as
     * equal.
     */
    private static boolean containsPackage(List<AppInfo> apps, String packageName) {
        for (AppInfo app : apps) {
            if (TextUtils.equals(app.packageName, packageName)) {
                return true;
            }
        }
        return false;
    }


    //get installed apps
    public static List<PackageInfo> getNonSystemPackages(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1977, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> retval = new ArrayList<PackageInfo>();
        // Probes every UID from 1000 to 19999 inclusive, 19000 getPackagesForUid queries in all,
        // plus one package lookup per name found. UIDs with no package return null and are
        // skipped; a UID shared by several packages yields each of them.
        for (int i = 1000; i <= 19999; i++) {

            String[] ps = null;
            try {
                ps = pm.getPackagesForUid(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ps != null) {
                for (String s : ps) {
                    try {
                        // Flags 0 request no extra details; the per-package catch lets one unknown
                        // name be skipped without losing the rest of that UID's packages.
                        PackageInfo pi = pm.getPackageInfo(s, 0);
                        if (pi != null) {
                            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                retval.add(pi);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return retval;
    }


    /**
     * 获取app icon资源id
     */
    public static int getAppIconResId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1979, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getIdentifier looks up a drawable named "ic_launcher" in the app's own package and
        // returns 0 when none exists, so an icon that lives only under mipmap is not found.
        return HostApplication.getInstance().getResources().getIdentifier("ic_launcher", "drawable", HostApplication.getInstance().getPackageName());
    }


    /**
     * 获取apk 签名信息
     */
    private static Signature[] getPackageSignatures(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1980, new Class[]{Context.class, String.class}, Signature[].class);
        if (proxyResult.isSupported) {
            return (Signature[]) proxyResult.result;
        }
        // Unlike getSignatures, this returns null rather than an empty array for an empty or null
        // name.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // API 28 and later request GET_SIGNING_CERTIFICATES and read the APK content signers
            // from SigningInfo; earlier levels fall back to the GET_SIGNATURES field.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signs = signingInfo.getApkContentsSigners();
                return signs;
            } else {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] signs = packageInfo.signatures;
                return signs;
            }
        } catch (Exception e) {
            // Any exception, including an unknown package, is printed and ends in the null return
            // below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取packageName签名md5
     */
    public static String getPackageMd5(Context context, String packageName) {
        String md5 = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1981, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Signature[] signature = getPackageSignatures(context, packageName);
            // A null signature array leaves md5 null; otherwise the result uses the same
            // uppercase, colon-separated form as getApkMd5, built from the first signer only.
            if (signature != null) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(signature[0].toByteArray());
                byte[] rawRepresentation = digest.digest();
                md5 = toHexString(rawRepresentation);
            }
        } catch (Exception e) {
            // The broad catch covers both a missing digest algorithm and any failure while
            // hashing, leaving md5 as null.
            e.printStackTrace();
        }
        return md5;
    }
}
