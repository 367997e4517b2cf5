/*
 * Runs a fixed series of RootDetector probes and merges every string they return into one list, in
 * probe order and without removing duplicates. Any entry at all reports suspect with the full
 * list; otherwise the result is not suspect with no details. Nothing here catches exceptions, so a
 * probe that throws ends detect before any report.
 */
package com.ixratia.ucar.cheatdetect.internal;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.RootDetector;

/**
 * 高疑Root检测
 */
public final class HighSuspectRootDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6104,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        List<String> matchedRootCheckList = new ArrayList<>();
        matchedRootCheckList.addAll(RootDetector.findSuBinaries());
        matchedRootCheckList.addAll(RootDetector.findSuViaWhich());
        matchedRootCheckList.addAll(RootDetector.findRootPackages(this));
        matchedRootCheckList.addAll(RootDetector.getInsecureSystemProps());
        matchedRootCheckList.addAll(RootDetector.getWritableSystemMounts());
        matchedRootCheckList.addAll(RootDetector.getTestKeyBuildTags());
        matchedRootCheckList.addAll(RootDetector.findMagiskBinaries());

        if (matchedRootCheckList != null && matchedRootCheckList.size() > 0) {
            reportResult(detectType, true, matchedRootCheckList);
        } else {
            reportResult(detectType, false, null);
        }
    }
}
