/*
 * Collects root indicators as string lists, where an empty list means nothing was found. The
 * checks cover su or magisk files in fixed directories, the path which reports for su, installed
 * packages from three fixed name lists, getprop lines with debuggable or insecure values, system
 * mount points carrying the rw option, and test-keys build tags. Shell-based checks start a
 * process, read its standard output and destroy it in a finally block. Package presence is
 * delegated to AppIntegrityChecker.filterInstalledPackages. The checks are independent and share
 * only the constant arrays.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootDetector {
    /**
     * Package names tested for presence; findRootPackages merges this array with the next two
     * before a single lookup pass.
     */
    private final static String[] suPackages = new String[]{
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk"
    };

    private final static String[] patcherPackages = new String[]{
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"
    };

    private final static String[] rootHidingPackages = new String[]{
            "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus",
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "com.zachspong.temprootremovejb",
            "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree",
            "com.formyhm.hiderootPremium",
            "com.formyhm.hideroot"
    };

    /**
     * Directories probed by findBinaries. The file tested is built with File(parent, child), which
     * supplies the separator whether or not an entry ends in '/'.
     */
    private final static String[] suSearchDirs = new String[]{
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache",
            "/data",
            "/dev"};

    /**
     * Mount points that getWritableSystemMounts compares exactly, ignoring case, against the
     * second field of each mount line.
     */
    private final static String[] systemMountPaths = new String[]{
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };

    public static ArrayList<String> findSuBinaries() {
        return findBinaries("su");
    }

    public static ArrayList<String> findMagiskBinaries() {
        return findBinaries("magisk");
    }

    /**
     * Tests existence only; no permission or executability check is made. A found path is reported
     * as the directory string concatenated with the name.
     */
    private static ArrayList<String> findBinaries(String binaryName) {
        String[] places = suSearchDirs;
        ArrayList<String> foundPaths = new ArrayList<String>();
        for (String where : places) {
            String binary = where + binaryName;
            File file = new File(where, binaryName);
            boolean exists = file.exists();
            if (exists) {
                foundPaths.add(binary);
            }
        }
        return foundPaths;
    }

    /**
     * Reads only the first line of which's output. Any failure, including a missing which command,
     * yields an empty list. destroy in the finally block ends the process even when reading
     * throws.
     */
    public static ArrayList<String> findSuViaWhich() {
        ArrayList<String> paths = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            if (!TextUtils.isEmpty(line)) {
                paths.add(line);
            }
        } catch (Throwable t) {
            /* ignore */
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return paths;
    }

    /**
     * The merged list keeps array order, so the result lists su managers, then patchers, then
     * hiding tools.
     */
    public static ArrayList<String> findRootPackages(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        packages.addAll(Arrays.asList(suPackages));
        packages.addAll(Arrays.asList(patcherPackages));
        packages.addAll(Arrays.asList(rootHidingPackages));
        return AppIntegrityChecker.filterInstalledPackages(context, packages);
    }

    /**
     * getprop lines look like "[key]: [value]". A line is reported when it contains both the key
     * text and the bracketed flagged value, so "[ro.secure]: [0]" yields "ro.secure-[0]". Matching
     * is by substring, so a longer property name containing the key also counts.
     */
    public static List<String> getInsecureSystemProps() {
        List<String> result = new ArrayList<>();
        Map<String, String> secure = new HashMap<>();
        secure.put("ro.debuggable", "1");
        secure.put("ro.secure", "0");
        String[] systemProperties = getSystemProperties();
        if (systemProperties == null) return result;

        for (String prop : systemProperties) {
            for (String key : secure.keySet()) {
                if (prop.contains(key)) {
                    String value = String.format("[%s]", secure.get(key));
                    if (prop.contains(value)) {
                        result.add(key + "-" + value);
                    }
                }
            }
        }
        return result;
    }

    private static String[] getSystemProperties() {
        String[] result = null;
        Process getprop = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            getprop = runtime.exec("getprop");
            InputStream propIs = getprop.getInputStream();
            if (propIs != null) {
                // The \A delimiter makes next() return the whole stream as one token. Empty output
                // throws NoSuchElementException, which is caught, so the method returns null.
                String propVal = new Scanner(propIs).useDelimiter("\\A").next();
                result = propVal.split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (getprop != null) {
                getprop.destroy();
            }
        }
        return result;
    }

    /**
     * Splits each mount line on single spaces and reads field 1 as the mount point and field 3 as
     * comma-separated options. For example, "dev /system ext4 rw,seclabel 0 0" adds "/system".
     * Lines with fewer than four fields are skipped.
     */
    public static ArrayList<String> getWritableSystemMounts() {
        ArrayList<String> writableMounts = new ArrayList<>();
        String[] mountData = getMountOutput();
        if (mountData != null) {
            for (String line : mountData) {
                String[] lineElements = line.split(" ");
                if (lineElements.length >= 4) {
                    String mountPoint = lineElements[1];
                    String mountOptions = lineElements[3];
                    for (String p : systemMountPaths) {
                        if (mountPoint.equalsIgnoreCase(p)) {
                            String[] split = mountOptions.split(",");
                            for (String option : split) {
                                if (option.equalsIgnoreCase("rw")) {
                                    writableMounts.add(p);
                                }
                            }
                        }
                    }
                }
            }
        }
        return writableMounts;
    }

    private static String[] getMountOutput() {
        String[] result = null;
        Process getprop = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            getprop = runtime.exec("mount");
            InputStream input = getprop.getInputStream();
            if (input != null) {
                // Same whole-stream read as getSystemProperties; empty mount output leaves the
                // result null.
                String propVal = new Scanner(input).useDelimiter("\\A").next();
                result = propVal.split("\n");
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (getprop != null) {
                getprop.destroy();
            }
        }
        return result;
    }

    /**
     * Returns at most one entry, "ro.build.tags:" followed by the full tag string, when Build.TAGS
     * contains test-keys.
     */
    public static ArrayList<String> getTestKeyBuildTags() {
        ArrayList<String> tags = new ArrayList<>();
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) tags.add("ro.build.tags:" + buildTags);
        return tags;
    }
}
