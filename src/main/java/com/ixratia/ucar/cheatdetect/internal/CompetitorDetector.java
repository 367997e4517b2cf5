/*
 * Checks the package names from getUserPackages first against installed packages, then, as one
 * alternation pattern, against packages from getMatchingProviderPackages, and reports suspected
 * with the first non-empty hit list. A null or empty name list, or no hits, reports unsuspected
 * with null details. No try/catch surrounds the calls, so an exception leaves detect without
 * posting a result.
 */
package com.ixratia.ucar.cheatdetect.internal;

import java.util.regex.Pattern;
import java.util.List;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;

/**
 * 通过竞品包名检测
 */
public final class CompetitorDetector extends BaseDetector {
    @Override
    public void detect(int hashCode) {
        List<String> competitorPkgs = CheatDetectManager.getInstance().getUserPackages();
        if (competitorPkgs != null && !competitorPkgs.isEmpty()) {
            // 1. 按包名检测
            List<String> detectedMatchedPackages = AppIntegrityChecker.filterInstalledPackages(this, competitorPkgs);
            if (detectedMatchedPackages != null && !detectedMatchedPackages.isEmpty()) {
                reportResult(hashCode, true, detectedMatchedPackages);
                return;
            }
            // 2. 按正则匹配检测
            Pattern pattern = AppIntegrityChecker.buildAlternationPattern(competitorPkgs);
            List<String> detectedByProviderPackages = AppIntegrityChecker.getMatchingProviderPackages(this, pattern);
            if (detectedByProviderPackages != null && !detectedByProviderPackages.isEmpty()) {
                reportResult(hashCode, true, detectedByProviderPackages);
                return;
            }
            // default
            reportResult(hashCode, false, null);
            return;
        }
        reportResult(hashCode, false, null);
    }

}
