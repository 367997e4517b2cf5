/*
 * Compares the device's brand and model with the names from getWindowsSubsystemNames and reports
 * suspected on the first match; an empty brand, model or list, or any exception, reports
 * unsuspected.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheatDetectManager;

public final class CheatBrandDetector extends BaseDetector {
    @Override
    public void detect(int hashCode) {
        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
                List<String> wsBrands = CheatDetectManager.getInstance().getWindowsSubsystemNames();
                if (wsBrands != null && !wsBrands.isEmpty()) {
                    String target = brand + "-" + model;
                    // 处理掉空白字符（空格、\t、\n 等）所造成的影响
                    String pattern = target.replaceAll("\\s+", "");
                    List<String> details = new ArrayList<>();
                    for (String b : wsBrands) {
                        if (b.equalsIgnoreCase(pattern)) {
                            // 统一以 brand_model 形式返回
                            details.add(brand + "_" + model);
                            break;
                        }
                    }
                    reportResult(hashCode, details.size() > 0, details.size() > 0 ? details : null);
                    return;
                }
            }
        } catch (Exception e) {
            // 出错时按不可疑上报
        }
        reportResult(hashCode, false, null);
    }
}
