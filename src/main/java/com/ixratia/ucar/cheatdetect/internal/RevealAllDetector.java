/*
 * Looks up the device info string from CheatDetectManager in the list returned by
 * getTrustedPackages. When that string is non-empty and present in the list, the result is false
 * with two details: the whole list joined by ";" and the device info itself. Every other case
 * reports true with no details, including an exception such as a null list.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheatDetectManager;

/**
 * 原厂检测
 */
public final class RevealAllDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void detect(int detectType) {
        if (PatchProxy.proxy(new Object[]{new Integer(detectType)}, this, changeQuickRedirect, false, 6106,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        try {
            List<String> packages = CheatDetectManager.getInstance().getTrustedPackages();
            String uuid = CheatDetectManager.getInstance().getDeviceInfo();

            boolean isPureDevice = true;

            // Example: device info "A1" with list ["A1","B2"] clears isPureDevice; an empty string
            // or an empty list leaves it true.
            if (!TextUtils.isEmpty(uuid) && !packages.isEmpty() && packages.contains(uuid)) {
                isPureDevice = false;
            }

            if (isPureDevice) {
                reportResult(detectType, true, null);
                return;
            }

            List<String> dumpPackages = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (String pkg : packages) {
                stringBuilder.append(";").append(pkg);
            }

            // Every element gets a leading ";", so replaceFirst removes only the first one:
            // ["A1","B2"] builds ";A1;B2" and becomes "A1;B2".
            dumpPackages.add(stringBuilder.toString().replaceFirst(";", ""));
            dumpPackages.add(uuid);
            reportResult(detectType, false, dumpPackages);
            return;

        } catch (Exception e) {
            // An exception gets the same true, no-details result as a device whose info is not in
            // the list.
            reportResult(detectType, true, null);
            return;
        }
    }
}
