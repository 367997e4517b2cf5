/*
 * Scans this process's own /proc/<pid>/maps for lines matching any configured mock keyword. The
 * keywords are combined into one alternation Pattern, and each non-empty maps line is tested
 * against it and separately checked for "/data/app". Keyword hits report suspect with those lines.
 * Failing that, the /data/app lines are attached as details while the result stays not suspect.
 * With neither, nothing is attached.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;

public final class ProcessHookDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6105,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        List<String> mockFeatures = CheatDetectManager.getInstance().getMockKeywords();
        // Without keywords no pattern can be built, so the file is not read and the result is not
        // suspect.
        if (mockFeatures == null || mockFeatures.isEmpty()) {
            reportResult(detectType, false, null);
            return;
        }

        BufferedReader reader = null;
        ArrayList<String> matchedPathLineList = new ArrayList<>();
        ArrayList<String> ambiguousPathLineList = new ArrayList<>();
        try {
            Pattern mockFeaturePattern = AppIntegrityChecker.buildAlternationPattern(mockFeatures);
            // myPid makes the path point at the current process; for example, pid 4321 reads
            // /proc/4321/maps.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                if (mockFeaturePattern.matcher(line).find()) {
                    matchedPathLineList.add(line);
                }

                // A line can land in both lists; the /data/app list only matters when no keyword
                // matched, because keyword hits are reported first.
                if (line.contains("/data/app")) {
                    ambiguousPathLineList.add(line);
                }
            }

            if (matchedPathLineList.size() > 0) {
                reportResult(detectType, true, matchedPathLineList);
                return;
            }

            if (ambiguousPathLineList.size() > 0) {
                // These lines go out as details alongside a not suspect flag, so app-installed
                // mappings reach the caller without a positive verdict.
                reportResult(detectType, false, ambiguousPathLineList);
                return;
            }

            reportResult(detectType, false, null);

        } catch (Exception e) {
            // On an exception the catch prints it and reports a not suspect result with no details.
            e.printStackTrace();
            reportResult(detectType, false, null);
        } finally {
            // Closing in finally releases the file handle on both the normal and the exception
            // path; a failure to close is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
