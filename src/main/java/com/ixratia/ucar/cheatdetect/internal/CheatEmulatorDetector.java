/*
 * Computes six emulator indicators, packs them into a JSON flag object, and judges the device by
 * the semicolon-separated rules string from CheatDetectManager.getEmulatorCheckResults: it is
 * suspected only when every enabled indicator is true. Each private check first calls PatchProxy
 * with the static changeQuickRedirect and returns that result instead of running its own body when
 * it is reported as supported. The flag object and a build-info snapshot are always sent as
 * details, whatever the verdict.
 */
package com.ixratia.ucar.cheatdetect.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.snail.antifake.jni.PropertiesGet;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CheatDetectManager;

/**
 * 多种策略检测模拟器
 */
public final class CheatEmulatorDetector extends BaseDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept across intents handled by the same service instance; each run writes the same keys
     * again.
     */
    private JSONObject deviceInfo;
    
    public CheatEmulatorDetector() {
        deviceInfo = new JSONObject();
    }
    
    
    @Override
    public
    void detect(int hasCode) {
        try {
            List<String> details = new ArrayList<>();
            JSONObject deviceInfoArr = new JSONObject();
            // 判断原生拨号程序是否缺失
            boolean hasNoDialPermission = hasNoDialer();
            boolean isOperatorAndroid = isOperatorAndroid();
            boolean isQemu = isQemu();
            boolean hasX86Abi = hasX86Abi();
            boolean isGenericBuild = isGenericBuild();
            boolean isGenericProduct = isGenericProduct();
            // These keys are the indicator names the rules string refers to; a rule naming any
            // other key makes getBoolean throw, which ends in an unsuspected report with null
            // details.
            deviceInfoArr.put("dial", hasNoDialPermission);
            deviceInfoArr.put("operaName", isOperatorAndroid);
            deviceInfoArr.put("qemu", isQemu);
            deviceInfoArr.put("abi", hasX86Abi);
            deviceInfoArr.put("build1", isGenericBuild);
            deviceInfoArr.put("build2", isGenericProduct);
            details.add(deviceInfoArr.toString());
            details.add(collectBuildInfo());
            
            
            boolean suspectedResult = false;
            CheatDetectManager.getInstance();
            String checkResultStr = CheatDetectManager.getEmulatorCheckResults();
            // An empty or missing rules string means no emulator judgement, so the result is
            // unsuspected.
            if (TextUtils.isEmpty(checkResultStr)) {
                suspectedResult = false; // 默认为合法
            } else {
               List<String> checked = new ArrayList<>();
                // Each rule has the form key-flag, and only rules whose flag reads as true,
                // ignoring case, are kept. A rule without "-" has no second part and throws,
                // ending in an unsuspected report with null details.
                String[] strArr = checkResultStr.split(";");
                if(strArr.length > 0) {
                for (String s : strArr) {
                // 格式：特征名-true
                    String check_target = s.split("-")[1];
                    boolean ENABLE_CHECK = Boolean.valueOf(check_target);
                    if (ENABLE_CHECK) {
                        // 记录要校验的特征
                        checked.add(s);
                        }
                    }
                }
                
                // 是否传统模拟器
                boolean isCheated = false;
                
                // All kept indicators must be true: with "qemu-true;abi-false;dial-true" abi is
                // ignored, qemu true with dial false gives false at the break, and both true give
                // true. With no kept rules the result stays false.
                if (!checked.isEmpty()) {
                    for (String check : checked) {
                    String char_target = check.split("-")[0];
                    boolean isFake = deviceInfoArr.getBoolean(char_target);
                    // 模拟器特征
                    if (isFake) {
                        isCheated = true;
                    } else {
                    // 只要有一项为 false，整体即判断为 false
                    isCheated = false;
                    break;
                    } 
                 }     
               }
              suspectedResult = isCheated;
             }
             reportResult(hasCode, suspectedResult, details);
 
       } catch (Exception e) {
           reportResult(hasCode, false, null);
        }
        
    }

    /**
     * True when no activity resolves an ACTION_DIAL intent for a tel: URI, so no dialer is
     * installed.
     */
    private boolean hasNoDialer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6071, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isNoDial = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        if (intent.resolveActivity(getApplication().getPackageManager()) == null) {
            isNoDial = true;
        }
        return isNoDial;
    }

    /**
     * True when the network operator name equals "android" ignoring case; a missing
     * TelephonyManager or null name counts as "". The name is also stored in deviceInfo, and a
     * JSONException from that put propagates to detect.
     */
    private boolean isOperatorAndroid() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6072, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        TelephonyManager phoneMgr = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String opera = phoneMgr != null ? phoneMgr.getNetworkOperatorName() : "";
        if (opera == null) {
            opera = "";
        }
        this.deviceInfo.put("operaName", opera);
        return opera.toLowerCase().equals("android");
    }

    /**
     * True when any fingerprint, model, manufacturer, brand/device or product marker matches. The
     * first fingerprint test and the brand/device test are case-sensitive prefix checks, while the
     * other fingerprint tests lower-case first; brand and device must both start with "generic" to
     * count.
     */
    private boolean isGenericBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6073, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.FINGERPRINT.toLowerCase().contains("windows_x86_64")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * True only when the property ro.kernel.qemu is exactly "1"; a missing property does not
     * match.
     */
    private boolean isQemu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6074, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(PropertiesGet.getString("ro.kernel.qemu"));
    }

    /**
     * Checks the lower-cased model, manufacturer and device properties for "sdk", "unknown" and
     * "generic" respectively; an empty property skips its test, and the first hit returns true.
     */
    private boolean isGenericProduct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6075, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!TextUtils.isEmpty(PropertiesGet.getString("ro.product.model")) && PropertiesGet.getString("ro.product.model").toLowerCase().contains("sdk")) {
            return true;
        }
        if (!TextUtils.isEmpty(PropertiesGet.getString("ro.product.manufacturer")) && PropertiesGet.getString("ro.product.manufacturer").toLowerCase().contains("unknown")) {
            return true;
        }
        if (!TextUtils.isEmpty(PropertiesGet.getString("ro.product.device"))
                && PropertiesGet.getString("ro.product.device").toLowerCase().contains("generic")) {
            return true;
        }
        return false;
    }

    /**
     * Any ABI string containing "x86", such as "x86" or "x86_64", counts.
     */
    private boolean hasX86Abi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6076, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String abi = PropertiesGet.getString("ro.product.cpu.abi");
        return !TextUtils.isEmpty(abi) && abi.contains("x86");
    }

    /**
     * 收集设备基础信息
     *
     * @return 设备信息
     */
    private String collectBuildInfo() throws Exception {
        // Writes Build constants next to the matching system properties, the "2" keys coming from
        // PropertiesGet, into the shared deviceInfo and returns its JSON text; a null property
        // leaves its key out, since put with null drops the mapping.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6077, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        this.deviceInfo.put("fingerprint", Build.FINGERPRINT);
        this.deviceInfo.put("model", Build.MODEL);
        this.deviceInfo.put("manufacturer", Build.MANUFACTURER);
        this.deviceInfo.put("brand", Build.BRAND);
        this.deviceInfo.put("device", Build.DEVICE);
        this.deviceInfo.put("product", Build.PRODUCT);
        this.deviceInfo.put("fingerprint2", PropertiesGet.getString("ro.build.fingerprint"));
        this.deviceInfo.put("brand2", PropertiesGet.getString("ro.product.brand"));
        this.deviceInfo.put("device2", PropertiesGet.getString("ro.product.device"));
        this.deviceInfo.put("manufacturer2", PropertiesGet.getString("ro.product.manufacturer"));
        this.deviceInfo.put("model2", PropertiesGet.getString("ro.product.model"));
        this.deviceInfo.put("qemu2", PropertiesGet.getString("ro.kernel.qemu"));
        this.deviceInfo.put("abi2", PropertiesGet.getString("ro.product.cpu.abi"));
        this.deviceInfo.put("hardware2", PropertiesGet.getString("ro.hardware"));
        this.deviceInfo.put("board2", PropertiesGet.getString("ro.product.board"));
        this.deviceInfo.put("user2", PropertiesGet.getString("ro.build.user"));
        this.deviceInfo.put("time2", PropertiesGet.getString("ro.build.date.utc"));
        this.deviceInfo.put("tags2", PropertiesGet.getString("ro.build.tags"));
        this.deviceInfo.put("type2", PropertiesGet.getString("ro.build.type"));
        this.deviceInfo.put("sdk_version_code2", PropertiesGet.getString("ro.build.version.sdk"));
        this.deviceInfo.put("release2", PropertiesGet.getString("ro.build.version.release"));

        return deviceInfo.toString();
    }
}
