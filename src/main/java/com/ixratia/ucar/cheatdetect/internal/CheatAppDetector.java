/*
 * Looks for packages named in the mock-app list from CheatDetectManager through a chain of checks,
 * reporting on the first one that finds something and skipping the rest. A null or empty list, any
 * exception, or no hit in every check reports unsuspected with null details.
 */
package com.ixratia.ucar.cheatdetect.internal;

import java.util.regex.Pattern;
import android.content.pm.PackageInfo;

import java.util.List;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;

/**
 * 检测作弊应用
 */
public final class CheatAppDetector extends BaseDetector {
    @Override
    public void detect(int hashCode) {
        try {
            List<String> mockPkgs = CheatDetectManager.getInstance().getMockAppPackages();
            if (mockPkgs != null && !mockPkgs.isEmpty()) {
                // When hasUserInstalledApp returns false the device is reported suspected at once,
                // with null details.
                if (!AppIntegrityChecker.hasUserInstalledApp(this)) {
                    reportResult(hashCode, true, null);
                    return;
                }

                // 1. 按包名检测
                List<String> detectedByPackage = AppIntegrityChecker.filterInstalledPackages(this, mockPkgs);
                if (detectedByPackage != null && detectedByPackage.size() > 0) {
                    reportResult(hashCode, true, detectedByPackage);
                    return;
                }

                // 2. 应用列表数量过少时的兜底检测
                List<PackageInfo> pkgs = AppIntegrityChecker.getUserInstalledPackages(this);
                // The uid-based scan runs only when fewer than five user-installed packages come
                // back, e.g. four; with five or more, or a null list, it goes straight to the
                // pattern check. Hits are appended to the list from the first check, which reached
                // here with no entries.
                if (pkgs != null && pkgs.size() < 5) {
                    List<PackageInfo> hiddenPackages = AppIntegrityChecker.getNonSystemPackagesByUid(this);
                    if (hiddenPackages != null && hiddenPackages.size() > 0) {
                        for (PackageInfo info : hiddenPackages) {
                            String hiddenName = info.packageName;
                            if (mockPkgs.contains(hiddenName)) {
                                detectedByPackage.add(hiddenName);
                            }
                        }
                        if (detectedByPackage.size() > 0) {
                            reportResult(hashCode, true, detectedByPackage);
                            return;
                        }
                    }
                }

                // 3. 按正则匹配检测
                Pattern pattern = AppIntegrityChecker.buildAlternationPattern(mockPkgs);
                List<String> detectedByProviderPackages = AppIntegrityChecker.getMatchingProviderPackages(this, pattern);
                if (detectedByProviderPackages != null && detectedByProviderPackages.size() > 0) {
                    reportResult(hashCode, true, detectedByProviderPackages);
                    return;
                }
    
                // 默认认为不可疑
                reportResult(hashCode, false, null);
                // Each return after a report keeps the final report below from posting a second
                // verdict for the same key.
                return;
            }
        } catch (Exception e) {
            // 出错时按不可疑上报
        }
        reportResult(hashCode, false, null);
    }
   
}
