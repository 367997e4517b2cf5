/*
 * All detection happens in AppIntegrityChecker.getHookDetections; this class only turns its result
 * into a report. Any returned entries report suspect with those entries as details. A null or
 * empty list reports not suspect with no details.
 */
package com.ixratia.ucar.cheatdetect.internal;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.List;

import unnamed.AppIntegrityChecker;

public final class XposedDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6122,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        List<String> matchedXposedItemList = AppIntegrityChecker.getHookDetections();
        boolean hasXposedWeaponMatched = matchedXposedItemList != null && matchedXposedItemList.size() > 0;
        reportResult(detectType, hasXposedWeaponMatched, matchedXposedItemList == null || matchedXposedItemList.size() == 0 ? null : matchedXposedItemList);
    }
}
