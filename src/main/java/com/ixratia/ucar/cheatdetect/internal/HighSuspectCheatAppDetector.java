/*
 * Checks installed non-system apps against a blocked list from CheatDetectManager and reports
 * whether the device is suspect. Each blocked entry is split on "-" and must have exactly two
 * parts. One part must equal an app's package name and the other must equal that app's MD5
 * signature string from AppIntegrityChecker. Each match adds one
 * "#appName=...;packageName=...;apkMd5=...;firstInstallTime=...;lastUpdateTime=..." line to the
 * details passed to reportResult. An empty blocked list, no match, or any exception gives not
 * suspect with no details, while having no user-installed app at all gives suspect.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;

/**
 * 高疑作弊应用检测
 */
public final class HighSuspectCheatAppDetector extends BaseDetector {
    /**
     * Patch hook read by PatchProxy.proxy; when the proxy reports a call as supported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6103,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        try {
            List<String> cheatPackages = CheatDetectManager.getInstance().getBlockedPackages();
            // With no blocked entries nothing can match, so packages are not scanned; a null list
            // throws here and ends in the catch as not suspect.
            if (cheatPackages.isEmpty()) {
                reportResult(detectType, false, null);
                return;
            }

            // 非系统应用为空，返回风险设备
            boolean hasNonSystemApp = AppIntegrityChecker.hasUserInstalledApp(this);
            if (!hasNonSystemApp) {
                reportResult(detectType, true, null);
                return;
            }

            List<String> dumpInfoList = new ArrayList<>();
            List<PackageInfo> hasSignPkgList = AppIntegrityChecker.getNonSystemPackagesByUid(HighSuspectCheatAppDetector.this);
            if (hasSignPkgList != null && !hasSignPkgList.isEmpty()) {
                for (PackageInfo info : hasSignPkgList) {
                    // A missing signature becomes "", which fails the isEmpty test below, so that
                    // package can never match.
                    String apkMd5 = nullToEmpty(AppIntegrityChecker.getMd5Signature(HighSuspectCheatAppDetector.this, info.packageName));
                    for (String item : cheatPackages) {
                        if (TextUtils.isEmpty(item)) {
                            continue;
                        }

                        // Example: the entry "com.example.tool-ab12cd" splits into two parts and
                        // matches only package com.example.tool whose MD5 string is ab12cd.
                        // Because contains is used, the order of the two parts does not matter. An
                        // entry with more than one "-" gives more than two parts and is skipped.
                        // Duplicate entries add the same line twice.
                        List<String> devInfoList = Arrays.asList(item.split("-"));
                        if (devInfoList.size() == 2
                                && !TextUtils.isEmpty(apkMd5)
                                && devInfoList.contains(info.packageName)
                                && devInfoList.contains(apkMd5)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("#appName=").append(info.applicationInfo.loadLabel(getPackageManager()))
                                    .append(";packageName=").append(info.packageName)
                                    .append(";apkMd5=").append(apkMd5)
                                    .append(";firstInstallTime=").append(info.firstInstallTime)
                                    .append(";lastUpdateTime=").append(info.lastUpdateTime);

                            dumpInfoList.add(stringBuilder.toString());
                        }
                    }
                }
            }

            if (dumpInfoList.isEmpty()) {
                reportResult(detectType, false, null);
                return;
            } else {
                reportResult(detectType, true, dumpInfoList);
                return;
            }

        } catch (Exception e) {
            // Any exception, including a null list from either lookup, is treated as not suspect
            // with no details.
            reportResult(detectType, false, null);
            return;
        }
    }

    /**
     * Keeps apkMd5 non-null so it can be appended and compared without a null check.
     */
    private String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
