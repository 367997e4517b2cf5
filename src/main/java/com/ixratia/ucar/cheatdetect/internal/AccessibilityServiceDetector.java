/*
 * Lists the device's accessibility services, records each one's app label, package, class name and
 * MD5, SHA1 and SHA256 signature strings as JSON, and flags records by the strategy number from
 * CheatDetectManager. detect builds the records, then addIfInList or addIfNotInList decides
 * whether a record goes into the flagged array, and reportResult hands both arrays to the listener
 * stored under the given key. On a normal run the device is reported suspected when at least one
 * service was flagged.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppIntegrityChecker;
import unnamed.CheatDetectManager;

/**
 * 检测可疑的无障碍服务
 */
public final class AccessibilityServiceDetector extends BaseDetector {
    @Override
    public void detect(int hasCode) {
        // Any exception, including a JSONException from put or getString, drops the whole run to
        // an unsuspected report with null details.
        try {
            List<String> details = new ArrayList<>();
            JSONArray deviceArr = new JSONArray();
            JSONArray whiteArr = new JSONArray();
            // A null or empty list skips the loop, so both arrays stay empty and the report is
            // unsuspected with two "[]" strings.
            List<AccessibilityServiceInfo> accessibilityServices = AppIntegrityChecker.getAccessibilityServices(getBaseContext(), "");
            if (accessibilityServices != null && !accessibilityServices.isEmpty()) {
                for (AccessibilityServiceInfo info : accessibilityServices) {
                    ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
                    JSONObject obj = new JSONObject();
                    obj.put("appName", nullToEmpty(AppIntegrityChecker.getAppLabel(getBaseContext(), serviceInfo.packageName)));
                    obj.put("packageName", nullToEmpty(serviceInfo.packageName));
                    obj.put("serviceName", nullToEmpty(serviceInfo.name));
                    // A signature string is empty when the checker gives null; both matchers rely
                    // on an empty apkMD5 to choose their package-and-class-only branches.
                    obj.put("apkMD5", nullToEmpty(AppIntegrityChecker.getMd5Signature(getBaseContext(), serviceInfo.packageName)));
                    obj.put("apkSHA1", nullToEmpty(AppIntegrityChecker.getSha1Signature(getBaseContext(), serviceInfo.packageName)));
                    obj.put("apkSHA256", nullToEmpty(AppIntegrityChecker.getSha256Signature(getBaseContext(), serviceInfo.packageName)));
                    deviceArr.put(obj);
                    // black or white list
                    final int accessibilityServiceStrategy = CheatDetectManager.getInstance().getAccessibilityServiceStrategy();
                    if (accessibilityServiceStrategy == 1) {
                        addIfInList(serviceInfo, whiteArr, obj);
                    } else if (accessibilityServiceStrategy == 2) {
                        addIfNotInList(serviceInfo, whiteArr, obj);
                    }
                }
            }
            // details always holds two entries, all services first and flagged ones second, so
            // BaseDetector passes it on rather than replacing it with null.
            details.add(deviceArr.toString());
            details.add(whiteArr.toString());

            // whiteArr记录的是非法的无障碍服务，如果为空，则合法
            boolean result = whiteArr.length() != 0 ;
            reportResult(hasCode, result, details);
        } catch (Exception e) {
            reportResult(hasCode, false, null);
        }
    }

    /**
     * Puts obj into the flagged array when any entry of getAllowedPackages matches; the break
     * after each put adds a service at most once. Entries containing "-" are split into parts
     * compared by exact equality in any order, while entries without "-" match the MD5 ignoring
     * case or the class name exactly.
     */
    private void addIfInList(ServiceInfo serviceInfo, JSONArray whiteArr, JSONObject obj) throws Exception {
        List<String> whiteList = CheatDetectManager.getInstance().getAllowedPackages();
        String apkMD5 = obj.getString("apkMD5");
        if (whiteList != null && !whiteList.isEmpty()) {
            for (String one : whiteList) {
                if (one.contains("-")) {
                    // split drops trailing empty parts, so "abc-" gives one part and takes the
                    // MD5-only rule, "-abc" gives ["", "abc"] and takes the two-part rule, and
                    // four or more parts match nothing.
                    List<String> items = Arrays.asList(one.split("-"));
                    int length = items.size();
                    // 三种可能的规则
                    if (length == 1) {
                        if (!TextUtils.isEmpty(apkMD5) && items.contains(apkMD5)) {
                            whiteArr.put(obj);
                            break;
                        }
                    } else if (length == 2) {
                        if (items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name)) {
                            whiteArr.put(obj);
                            break;
                        }
                    } else if (length == 3) {
                        // With three parts the MD5 must be among them too; when the signature
                        // could not be read, package and class name alone are enough.
                        if (!TextUtils.isEmpty(apkMD5) && items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name) && items.contains(apkMD5)) {
                            whiteArr.put(obj);
                            break;
                        } else if (TextUtils.isEmpty(apkMD5) && items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name)) {
                            whiteArr.put(obj);
                            break;
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(apkMD5) && one.equalsIgnoreCase(apkMD5)) {
                        whiteArr.put(obj);
                        break;
                    } else if (!TextUtils.isEmpty(serviceInfo.name) && one.equals(serviceInfo.name)) {
                        whiteArr.put(obj);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Flags obj when no entry of getAllowedNames matches it. Only entries with two or three
     * "-"-separated parts count, using the same rules as addIfInList; entries without "-" are
     * ignored, and a null or empty list leaves isInBlack false, so every service gets flagged.
     */
    private void addIfNotInList(ServiceInfo serviceInfo, JSONArray whiteArr, JSONObject obj) throws Exception {
        boolean isInBlack = false;
        List<String> blackList = CheatDetectManager.getInstance().getAllowedNames();
        String apkMD5 = obj.getString("apkMD5");
        if (blackList != null && !blackList.isEmpty()) {
            for (String one : blackList) {
                if (one.contains("-")) {
                    List<String> items = Arrays.asList(one.split("-"));
                    int length = items.size();
                    // 两种可能的规则
                    if (length == 2) {
                        if (items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name)) {
                            isInBlack = true;
                            break;
                        }
                    } else if (length == 3) {
                        if (!TextUtils.isEmpty(apkMD5) && items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name) && items.contains(apkMD5)) {
                            isInBlack = true;
                            break;
                        } else if (TextUtils.isEmpty(apkMD5) && items.contains(serviceInfo.packageName) && items.contains(serviceInfo.name)) {
                            isInBlack = true;
                            break;
                        }
                    }

                }
            }
        }
        if (!isInBlack) {
            whiteArr.put(obj);
        }
    }

    /**
     * JSONObject.put with a null value drops the key, so this keeps "apkMD5" present for the
     * getString calls in the matchers.
     */
    private String nullToEmpty(String target) {
        return target != null ? target : "";
    }
}
