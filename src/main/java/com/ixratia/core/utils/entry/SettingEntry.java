/*
 * Stores app and driver settings as static getters and setters over PrefsUtil, each bound to one
 * string key with a fallback used when the key is absent. Every method first calls
 * PatchProxy.proxy with its arguments, a method-specific integer and its return type; when the
 * result reports isSupported, that result is returned (or, for void methods, the body is skipped)
 * and the preference store is not touched. Many navigation and order keys are per user: the prefix
 * is joined with HostApplication's current user id at call time, so the same call reads a
 * different value after the id changes. A few values are reshaped on read: ints multiplied by
 * 1000, comma lists parsed into float arrays, JSON parsed with fastjson, and some strings passed
 * through SensitiveCryptoUtils with the app id. The nested DriverSetting holds a settings payload
 * as public fields, and its saveSettings pushes them into the per-user keys through the static
 * setters.
 */
package com.ixratia.core.utils.entry;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

import unnamed.SensitiveCryptoUtils;
import unnamed.LocalConfigStore;
import unnamed.PrefsUtil;


/**
 * Declares no instance fields of its own, and callers use the static accessors directly; the
 * nested DriverSetting is the type here that declares instance fields.
 */
public class SettingEntry extends BaseEntry {
    /**
     * EXTERNAL_NAVITYPE_* are the values kept under the per-user navitype_setting_external key by
     * getExternalNavType and setExternalNavType. The getter's fallback 0 equals
     * EXTERNAL_NAVITYPE_DEFAULT, and the setter does not check that its argument is one of these
     * three.
     */
    public static final int EXTERNAL_NAVITYPE_AMAP = 1;
    public static final int EXTERNAL_NAVITYPE_BAIDU = 2;
    public static final int EXTERNAL_NAVITYPE_DEFAULT = 0;
    /**
     * NAVITYPE_* are the values kept under the per-user navitype_setting_ key; getNavigatorType
     * falls back to 0, which is NAVITYPE_INAPP, and DriverSetting.saveSettings writes its
     * useGaodeapp field into that key unchanged.
     */
    public static final int NAVITYPE_EXTERNAL = 1;
    public static final int NAVITYPE_INAPP = 0;
    /**
     * Handed to each PatchProxy.proxy call in SettingEntry's static methods. DriverSetting
     * declares its own field of the same name, which shadows this one inside saveSettings, and
     * neither field is assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8253704663732762991L;

    /**
     * Global flag: the key carries no user id, so every account on the device shares it, and it
     * reads true until setUseNewArithmetic stores false. It is a separate key from
     * dispatch_new_arithmetic and key_use_new_mileage_arithmetic_open.
     */
    public static boolean getUseNewArithmetic() {
        // The proxy call comes first in every method here: an empty argument array, a null
        // receiver and true mark a static call, and the Class arguments describe the signature.
        // When isSupported is true, result.result is cast, unboxed where needed, and returned in
        // place of the stored value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2204, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("use_new_arithmetic", true);
    }

    /**
     * Writes the key getUseNewArithmetic reads; a supported proxy result skips the write entirely,
     * so the stored value stays as it was.
     */
    public static void setUseNewArithmetic(boolean useNewArithmetic) {
        // Booleans reach the proxy boxed as Byte 1 or 0, not as Boolean, while the declared
        // parameter type stays boolean.class. Every boolean setter in this class uses the same
        // encoding.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(useNewArithmetic ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2205, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("use_new_arithmetic", useNewArithmetic);
    }

    /**
     * Global flag, true until setIsFilterSameLBS writes it. No other method in this class consults
     * it, so changing it affects only callers that read it.
     */
    public static boolean getIsFilterSameLBS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2206, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_filter_same_lbs", true);
    }

    /**
     * Stores under the same global key getIsFilterSameLBS reads, shared by every account on the
     * device.
     */
    public static void setIsFilterSameLBS(boolean isFilterSameLBS) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFilterSameLBS ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2207, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_filter_same_lbs", isFilterSameLBS);
    }

    /**
     * The key is spelled calc_lbc_percent in both this getter and setCalcLBSPercent, so the pair
     * stays consistent; renaming it means changing both, or stored values are lost. An unset key
     * reads 1.0f.
     */
    public static float getCalcLBSPercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2208, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return PrefsUtil.getFloat("calc_lbc_percent", 1.0f);
    }

    /**
     * Takes a double but the store holds a float, so precision is lost on the way in.
     */
    public static void setCalcLBSPercent(double percent) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(percent)}, null, changeQuickRedirect, true, 2209, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        // The narrowing cast keeps about seven significant digits: 0.333333333 is stored as
        // 0.33333334f, which is what getCalcLBSPercent returns afterwards. A double beyond float
        // range becomes infinity.
        PrefsUtil.putFloat("calc_lbc_percent", (float) percent);
    }

    /**
     * Per-user: the key is navimode_setting_ followed by the current user id, e.g.
     * navimode_setting_42 for id 42, and the stored int is turned into a boolean.
     */
    public static boolean getAutoStartNavigator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2210, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stored 0 means true and any other int means false, so a missing key (fallback 0) reads
        // true, while a stored 1 or a stray 7 both read false.
        return PrefsUtil.getInt("navimode_setting_" + HostApplication.getInstance().getAppConfig().getUserId(), 0) == 0;
    }

    /**
     * Writes the inverted encoding getAutoStartNavigator expects: true stores 0 and false stores
     * 1. DriverSetting.saveSettings calls this with autoNavigation == 1.
     */
    public static void setAutoStartNavigator(boolean autoStartNavigator) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoStartNavigator ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2211, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("navimode_setting_");
        // The user id is read at call time, so the value lands under the account current at that
        // moment and stays invisible to other accounts on the device.
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), autoStartNavigator ? 0 : 1);
    }

    /**
     * Per-user int under navitype_setting_ plus the user id; 0 (NAVITYPE_INAPP) when nothing is
     * stored for this user.
     */
    public static int getNavigatorType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2212, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("navitype_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString(), 0);
    }

    /**
     * Stores navigatorType as given, with no check against NAVITYPE_INAPP or NAVITYPE_EXTERNAL, so
     * any int round-trips through getNavigatorType.
     */
    public static void setNavigatorType(int navigatorType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(navigatorType)}, null, changeQuickRedirect, true, 2213, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("navitype_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), navigatorType);
    }

    /**
     * Per-user, but the prefix has no trailing separator: id 42 reads navitype_setting_external42.
     * That key differs from getNavigatorType's navitype_setting_42, so the two settings are stored
     * apart.
     */
    public static int getExternalNavType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2214, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("navitype_setting_external");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString(), 0);
    }

    /**
     * Writes the key getExternalNavType reads; any int is accepted, not only the
     * EXTERNAL_NAVITYPE_* values.
     */
    public static void setExternalNavType(int externalNavType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(externalNavType)}, null, changeQuickRedirect, true, 2215, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("navitype_setting_external");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), externalNavType);
    }

    /**
     * Effective auto-against-order flag for the current user, combining two forcing flags with the
     * user's own choice, in that order.
     */
    public static boolean getAutoAgainstOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2216, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (getForceAutoAgainstOrder() || getSingleForceAutoAgainstOrder()) {
            return true;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("autoagainstorder_setting_");
            sb.append(HostApplication.getInstance().getAppConfig().getUserId());
            // Reached only when both forcing flags are false; falls back to false when this user
            // has never chosen.
            return PrefsUtil.getBoolean(sb.toString(), false);
        }
    }

    /**
     * Writes only the user's own choice. While getForceAutoAgainstOrder or
     * getSingleForceAutoAgainstOrder is true, getAutoAgainstOrder keeps returning true whatever is
     * stored here, and the stored value shows again once both are cleared.
     */
    public static void setAutoAgainstOrder(boolean autoAgainstOrder) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoAgainstOrder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2217, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("autoagainstorder_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), autoAgainstOrder);
    }

    /**
     * Per-user forcing flag consulted first by getAutoAgainstOrder; false when unset for the
     * current user.
     */
    public static boolean getForceAutoAgainstOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2218, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("force_autoagainstorder_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), false);
    }

    /**
     * Storing true makes getAutoAgainstOrder return true for this user regardless of
     * setAutoAgainstOrder; storing false hands control back to the single forcing flag and then
     * the user's choice.
     */
    public static void setForceAutoAgainstOrder(boolean forceAutoAgainstOrder) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(forceAutoAgainstOrder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2219, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("force_autoagainstorder_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), forceAutoAgainstOrder);
    }

    /**
     * Second per-user forcing flag; getAutoAgainstOrder checks it only after
     * getForceAutoAgainstOrder returned false.
     */
    public static boolean getSingleForceAutoAgainstOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2220, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        // The prefix ends in SINGLE, so user 42 reads force_autoagainstorder_setting_SINGLE42,
        // separate from the other forcing flag's force_autoagainstorder_setting_42.
        sb.append("force_autoagainstorder_setting_SINGLE");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), false);
    }

    /**
     * Either this flag or setForceAutoAgainstOrder(true) is enough to force getAutoAgainstOrder to
     * true; clearing one leaves the other in effect.
     */
    public static void setSingleForceAutoAgainstOrder(boolean singleForceAutoAgainstOrder) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(singleForceAutoAgainstOrder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2221, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("force_autoagainstorder_setting_SINGLE");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), singleForceAutoAgainstOrder);
    }

    /**
     * Per-user flag, true until this user stores otherwise; DriverSetting.saveSettings sets it
     * from isAcceptBluePush == 1.
     */
    public static boolean getBlueOrderPush() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2222, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpush_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), true);
    }

    /**
     * Writes the per-user key getBlueOrderPush reads, under the user id current at call time.
     */
    public static void setBlueOrderPush(boolean blueOrderPush) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(blueOrderPush ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2223, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpush_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), blueOrderPush);
    }

    /**
     * Per-user int that pairs with getBlueOrderPushStop; with nothing stored for the user the pair
     * reads 0 and 24.
     */
    public static int getBlueOrderPushStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2224, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpushstart_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString(), 0);
    }

    /**
     * Stores the value unchecked; nothing here keeps it below the stop value, so a start of 20
     * with a stop of 6 is stored as given and interpreting that pair is left to callers.
     */
    public static void setBlueOrderPushStart(int blueOrderPushStart) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(blueOrderPushStart)}, null, changeQuickRedirect, true, 2225, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpushstart_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), blueOrderPushStart);
    }

    /**
     * Per-user counterpart of getBlueOrderPushStart, 24 when unset; both are read independently,
     * never as one record.
     */
    public static int getBlueOrderPushStop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2226, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpushstop_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString(), 24);
    }

    /**
     * DriverSetting.saveSettings calls this with acceptBlueEndTime, right after setting the start
     * from acceptBlueStartTime.
     */
    public static void setBlueOrderPushStop(int blueOrderPushStop) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(blueOrderPushStop)}, null, changeQuickRedirect, true, 2227, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("blueorderpushstop_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), blueOrderPushStop);
    }

    /**
     * The key prefix is officalcarorder_setting_ while the method name speaks of degrade orders;
     * setDegredeOrder uses the same prefix, so reads and writes match. False when unset.
     */
    public static boolean getDegredeOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2228, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("officalcarorder_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), false);
    }

    /**
     * DriverSetting.saveSettings reaches here with true only when its isAcceptDegrade field is
     * exactly 1.
     */
    public static void setDegredeOrder(boolean degradeOrder) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(degradeOrder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2229, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("officalcarorder_setting_");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), degradeOrder);
    }

    /**
     * Per-user int under settings_degredtype plus the id with no separator, e.g.
     * settings_degredtype42. The one-argument PrefsUtil.getInt supplies the unset value, which
     * this class does not choose.
     */
    public static int getDegredeType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2230, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("settings_degredtype");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString());
    }

    /**
     * Receives degradeOrderType from DriverSetting.saveSettings unchanged; no range check.
     */
    public static void setDegredeType(int degradeType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(degradeType)}, null, changeQuickRedirect, true, 2231, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("settings_degredtype");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), degradeType);
    }

    /**
     * Per-user boolean under is_comfort_level_a plus the id; the one-argument getBoolean decides
     * what an unset key reads as.
     */
    public static boolean getIsComfortLevelA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2232, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("is_comfort_level_a");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString());
    }

    /**
     * Written from the boolean isComfortLevelA field by DriverSetting.saveSettings, the only field
     * there that is passed without a 1-means-true mapping.
     */
    public static void setIsComfortLevelA(boolean isComfortLevelA) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isComfortLevelA ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2233, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("is_comfort_level_a");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), isComfortLevelA);
    }

    /**
     * Per-user int under settings_traffic_control plus the id; an unset key reads whatever the
     * one-argument getInt returns.
     */
    public static int getTrafficControl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2234, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("settings_traffic_control");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString());
    }

    /**
     * DriverSetting.saveSettings passes its trafficControl field here for the current user.
     */
    public static void setTrafficControl(int trafficControl) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(trafficControl)}, null, changeQuickRedirect, true, 2235, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("settings_traffic_control");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), trafficControl);
    }

    /**
     * Global threshold returned boxed. On the proxy path result.result is cast straight to Integer
     * without unboxing, so whatever Integer the result holds is returned.
     */
    public static Integer getSpeedThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2236, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(PrefsUtil.getInt("speed_threshold", 150));
    }

    /**
     * Drift logging switch shared by all accounts, true until written; this class has no setter
     * for it.
     */
    public static boolean getDriftLogOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2237, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driftLogOpen", true);
    }

    /**
     * Global int read as 20 when unset and returned as stored, with none of the ×1000 scaling the
     * density intervals get.
     */
    public static int getDriftLogPercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2238, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftLogPercent", 20);
    }

    /**
     * Global flag; the three driftRS getters that follow return their values whether or not this
     * flag is on, so callers must check it themselves.
     */
    public static boolean getDriftRSEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2239, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driftRSEnabled", true);
    }

    /**
     * Global int, 300 when unset, returned unscaled.
     */
    public static int getDriftRSTimeThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2240, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftRSTimeThreshold", 300);
    }

    /**
     * Global int, 1000 when unset; separate from driftAddSEDistance and driftBaseDistance even
     * where their fallbacks match.
     */
    public static int getDriftRSDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2241, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftRSDistance", 1000);
    }

    /**
     * Global count, 3 when unset; a stored 0 or negative value is returned as is, since nothing
     * here clamps it.
     */
    public static int getDriftRSRetry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2242, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftRSRetry", 3);
    }

    /**
     * Reads driftAddSETime, a shortened form of the method name; 60 when unset.
     */
    public static int getDriftAddStartEndPointTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2243, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftAddSETime", 60);
    }

    /**
     * Reads driftAddSETimePerc as a float, 0.25f when unset; no setter in this class.
     */
    public static float getDriftAddStartEndPointTimePercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2244, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return PrefsUtil.getFloat("driftAddSETimePerc", 0.25f);
    }

    /**
     * Reads driftAddSEDistance, 1000 when unset.
     */
    public static int getDriftAddStartEndPointDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2245, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftAddSEDistance", 1000);
    }

    /**
     * Global int, 30 when unset; isHotSpotOpen reads a separate key and this getter does not check
     * it.
     */
    public static int getHotSpotRefreshInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2246, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("hot_spot_refresh_interval", 30);
    }

    /**
     * Global int, 60 when unset; the per-user getFaceRecognitionFlag below uses a separate key.
     */
    public static int getFaceRecognitionInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2247, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("face_recognition_interval", 60);
    }

    /**
     * Per-user flag with no separator before the id, e.g. face_recognition_flag42; false when
     * unset.
     */
    public static boolean getFaceRecognitionFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2248, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("face_recognition_flag");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), false);
    }

    /**
     * Writes the per-user key getFaceRecognitionFlag reads, under the user id current at call
     * time.
     */
    public static void setFaceRecognitionFlag(boolean faceRecognitionFlag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(faceRecognitionFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2249, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("face_recognition_flag");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), faceRecognitionFlag);
    }

    /**
     * Global switch, true when unset; no setter in this class.
     */
    public static boolean isHotSpotOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2250, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("is_hot_spot_open", true);
    }

    /**
     * Returned exactly as stored with no ×1000 scaling, unlike getDensitityOrderInterval and
     * getDensitityPerformanceInterval, so values written to these keys are in different scales.
     */
    public static int getDriverDensitityInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2251, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driverdensitity_interval", 30000);
    }

    /**
     * Unscaled global int, 180000 when unset; setDriverDensitityPriceInterval writes back in the
     * same scale, so a value round-trips unchanged.
     */
    public static int getDriverDensitityPriceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2252, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driverdensitity_price_interval", 180000);
    }

    /**
     * Stores interval as given, in the scale getDriverDensitityPriceInterval returns.
     */
    public static void setDriverDensitityPriceInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(interval)}, null, changeQuickRedirect, true, 2253, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("driverdensitity_price_interval", interval);
    }

    /**
     * Global flag under driverdensitity_isprice, true when unset.
     */
    public static boolean getIsDriverDensitityPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2254, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driverdensitity_isprice", true);
    }

    /**
     * Writes the key getIsDriverDensitityPrice reads; shared by every account on the device.
     */
    public static void setIsDriverDensitityPrice(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2255, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("driverdensitity_isprice", enabled);
    }

    /**
     * Global flag under driverdensitity_isorder, true when unset; getDensitityOrderInterval
     * returns its interval whatever this flag holds.
     */
    public static boolean getIsDensitityOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2256, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driverdensitity_isorder", true);
    }

    /**
     * Writes the key getIsDensitityOrder reads.
     */
    public static void setIsDensitityOrder(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2257, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("driverdensitity_isorder", enabled);
    }

    /**
     * Returns the stored value multiplied by 1000, while setDensitityOrderInterval stores its
     * argument unmultiplied.
     */
    public static int getDensitityOrderInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2258, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Nothing stored gives 1800 * 1000 = 1800000; after setDensitityOrderInterval(600) this
        // returns 600000. The int product stays in range only while the stored value is at most
        // 2147483.
        return PrefsUtil.getInt("driverdensitity_order_interval", 1800) * 1000;
    }

    /**
     * Pass the unscaled figure: storing an already multiplied 600000 would read back as 600000000.
     */
    public static void setDensitityOrderInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(interval)}, null, changeQuickRedirect, true, 2259, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("driverdensitity_order_interval", interval);
    }

    /**
     * Global flag under driver_density_is_wait, true when unset.
     */
    public static boolean getIsDensityWait() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2260, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driver_density_is_wait", true);
    }

    /**
     * Writes the key getIsDensityWait reads.
     */
    public static void setIsDensityWait(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2261, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("driver_density_is_wait", enabled);
    }

    /**
     * The key is spelled isperfornamce; setIsDensitityPerformance uses the same spelling, so the
     * pair matches. False when unset.
     */
    public static boolean getIsDensitityPerformance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2262, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driverdensitity_isperfornamce", false);
    }

    /**
     * Writes the key getIsDensitityPerformance reads; changing the spelling in only one place
     * would split them.
     */
    public static void setIsDensitityPerformance(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2263, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("driverdensitity_isperfornamce", enabled);
    }

    /**
     * Same ×1000 rule as getDensitityOrderInterval: unset gives 180 * 1000 = 180000, and a stored
     * 60 gives 60000.
     */
    public static int getDensitityPerformanceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2264, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driverdensitity_performance_interval", 180) * 1000;
    }

    /**
     * Store the unscaled figure; getDensitityPerformanceInterval multiplies by 1000 on read.
     */
    public static void setDensitityPerformanceInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(interval)}, null, changeQuickRedirect, true, 2265, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("driverdensitity_performance_interval", interval);
    }

    /**
     * Global flag, false when unset; paired with setIsDensityHistoryOpen.
     */
    public static boolean isDensityHistoryOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2266, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driver_density_is_history_open", false);
    }

    /**
     * Writes the key isDensityHistoryOpen reads.
     */
    public static void setIsDensityHistoryOpen(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2267, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("driver_density_is_history_open", isOpen);
    }

    /**
     * Global int, 2 when unset.
     */
    public static int getDensitityMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2268, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driverdensitity_mode", 2);
    }

    /**
     * Stores any int without range checking; getDensitityMode returns it unchanged.
     */
    public static void setDensitityMode(int mode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(mode)}, null, changeQuickRedirect, true, 2269, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("driverdensitity_mode", mode);
    }

    /**
     * Global int, 10000 when unset, returned as stored with no scaling.
     */
    public static int getDriveRoutTimeInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2270, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driveroute_time_interval", 10000);
    }

    /**
     * Returned boxed like getSpeedThreshold; 100 when unset.
     */
    public static Integer getDriveRoutDistanceInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2271, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Integer.valueOf(PrefsUtil.getInt("driveroute_distance_interval", 100));
    }

    /**
     * Global int, 60 when unset; no setter in this class.
     */
    public static int getOnserviceToFrontInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2272, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("onservice_tofront_interval", 60);
    }

    /**
     * Global flag, false when unset; read-only in this class.
     */
    public static boolean getOnserviceToFrontBright() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2273, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("onservice_tofront_bright", false);
    }

    /**
     * Boxed Boolean from the key open_maa2.0; the proxy path returns result.result cast without
     * unboxing, and the store path wraps the primitive with Boolean.valueOf.
     */
    public static Boolean getIsMaa() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2274, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Boolean.valueOf(PrefsUtil.getBoolean("open_maa2.0", false));
    }

    /**
     * Non-positive stored values are replaced by the same 12 used for a missing key.
     */
    public static int getPushMessageValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2275, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int pushMessageValid = PrefsUtil.getInt("push_message_valid", 12);
        // Stored 24 returns 24; stored 0 or -3 returns 12. Any positive value, however large,
        // passes through.
        return pushMessageValid <= 0 ? 12 : pushMessageValid;
    }

    /**
     * The fallback literal applies both when the key is missing and when the stored string is
     * empty.
     */
    public static String getHotLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2276, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hootLine = PrefsUtil.getString("hot_line", "4001234567");
        // TextUtils.isEmpty also treats null as empty, so a null from getString yields the
        // fallback too.
        return TextUtils.isEmpty(hootLine) ? "4001234567" : hootLine;
    }

    /**
     * Parses a comma-separated string of at least two numbers into a float[2]; this and the
     * similar getters below share the same parse-or-fallback shape.
     */
    public static float[] getDayOrderPersentColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2277, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            // split(",") drops trailing empty strings, so "70," yields one element and the
            // arrayRet[1] access below throws.
            String[] arrayRet = PrefsUtil.getString("dayOrderPersentColor", "70,80").split(",");
            // Only the first two entries are read: "60,75,90" gives {60, 75}. A non-numeric entry
            // throws NumberFormatException.
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1])};
        } catch (Exception e) {
            // Any failure (too few entries, unparsable text, or a null string making split throw)
            // returns the built-in pair instead of propagating.
            e.printStackTrace();
            return new float[]{70.0f, 80.0f};
        }
    }

    /**
     * Same parsing as getDayOrderPersentColor but for exactly four leading values; fewer than four
     * throws inside the try and returns the default array.
     */
    public static float[] getDayWorkTimeColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2278, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            // "6,10,7,9" gives {6, 10, 7, 9}; "6,10,7" fails at arrayRet[3] and returns {8, 11, 8,
            // 8}.
            String[] arrayRet = PrefsUtil.getString("dayWorkTimeColor", "8,11,8,8").split(",");
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1]), Float.parseFloat(arrayRet[2]), Float.parseFloat(arrayRet[3])};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{8.0f, 11.0f, 8.0f, 8.0f};
        }
    }

    /**
     * Six-value form of the same parser; the fallback string and the catch array hold the same
     * numbers, so a missing key and a malformed value give the same result.
     */
    public static float[] getDayTurnOverColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2279, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            // Entries past the sixth are ignored; "1,2,3,4,5,6,7" gives {1, 2, 3, 4, 5, 6}.
            String[] arrayRet = PrefsUtil.getString("dayTurnOverColor", "500,1000,1500,400,1000,1500").split(",");
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1]), Float.parseFloat(arrayRet[2]), Float.parseFloat(arrayRet[3]), Float.parseFloat(arrayRet[4]), Float.parseFloat(arrayRet[5])};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{500.0f, 1000.0f, 1500.0f, 400.0f, 1000.0f, 1500.0f};
        }
    }

    /**
     * Same four-value parse as getDayWorkTimeColor with identical defaults, but under its own key
     * monthInstantWorkTime, so the day and month values can differ.
     */
    public static float[] getMonthInstantWorkTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2280, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            String[] arrayRet = PrefsUtil.getString("monthInstantWorkTime", "8,11,8,8").split(",");
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1]), Float.parseFloat(arrayRet[2]), Float.parseFloat(arrayRet[3])};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{8.0f, 11.0f, 8.0f, 8.0f};
        }
    }

    /**
     * Two-value parse under monthOrderPersentColor, independent of the dayOrderPersentColor key
     * though the defaults match.
     */
    public static float[] getMonthOrderPersentColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2281, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            String[] arrayRet = PrefsUtil.getString("monthOrderPersentColor", "70,80").split(",");
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1])};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{70.0f, 80.0f};
        }
    }

    /**
     * Two-value parse whose entries may carry decimals: "4.2,4.8" gives {4.2f, 4.8f}.
     */
    public static float[] getMonthServiceGradeColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2282, new Class[0], float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        try {
            String[] arrayRet = PrefsUtil.getString("monthServiceGradeColor", "4.5,4.7").split(",");
            return new float[]{Float.parseFloat(arrayRet[0]), Float.parseFloat(arrayRet[1])};
        } catch (Exception e) {
            e.printStackTrace();
            return new float[]{4.5f, 4.7f};
        }
    }

    /**
     * The number is stored as a string, not a float, and parsed on every call; a missing key
     * parses the literal fallback.
     */
    public static float getMaxTodayTurnover() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2283, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        try {
            // Float.parseFloat on "abc" or on null throws, and the catch turns that into 2000.0f.
            return Float.parseFloat(PrefsUtil.getString("todayTurnoverColor", "2000"));
        } catch (Exception e) {
            e.printStackTrace();
            return 2000.0f;
        }
    }

    /**
     * Integer form of the same string-stored pattern; a stored "20.5" is not an integer and falls
     * back to 20.
     */
    public static int getMaxTodayOrderAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2284, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return Integer.parseInt(PrefsUtil.getString("todayOrderAmountColor", "20"));
        } catch (Exception e) {
            e.printStackTrace();
            return 20;
        }
    }

    /**
     * Global int read through a try so that an exception from PrefsUtil.getInt still yields a
     * value.
     */
    public static int getAmapGpsLocationMaxError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2285, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Assigned before the try, so it is what the method returns when getInt throws.
        int maxLocationError = 6;
        try {
            maxLocationError = PrefsUtil.getInt("LocationMaxError", 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLocationError;
    }

    /**
     * Same guarded read; both the getInt fallback and the catch path give 2000.
     */
    public static int getGPSInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2286, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int interval = 2000;
        try {
            interval = PrefsUtil.getInt("gpsInterval", 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interval;
    }

    /**
     * Same guarded read for the idle interval, 10000 on either fallback path.
     */
    public static int getGPSIdleInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2287, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int idleInterval = 10000;
        try {
            idleInterval = PrefsUtil.getInt("gpsIdleInterval", 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idleInterval;
    }

    /**
     * Same guarded read, 550 on either fallback path.
     */
    public static int getGPSLbsAccuracy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2288, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int lbsAccuracy = 550;
        try {
            lbsAccuracy = PrefsUtil.getInt("gpsLbsAccuracy", 550);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lbsAccuracy;
    }

    /**
     * Stored as the enum constant's name. When unset, the fallback is the name of
     * ZCConfig.getApkEnv(), so this getter mirrors ZCConfig until setApkEnv stores something.
     */
    public static ZCConfig.ApkEnvironment getApkEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2289, new Class[0], ZCConfig.ApkEnvironment.class);
        if (result.isSupported) {
            return (ZCConfig.ApkEnvironment) result.result;
        }
        // valueOf is outside any try: a stored name that matches no ApkEnvironment constant throws
        // IllegalArgumentException to the caller.
        return ZCConfig.ApkEnvironment.valueOf(PrefsUtil.getString("apk_environment", ZCConfig.getApkEnv().name()));
    }

    /**
     * Stores environment.name(); a null argument throws NullPointerException before anything is
     * written.
     */
    public static void setApkEnv(ZCConfig.ApkEnvironment environment) {
        if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 2290, new Class[]{ZCConfig.ApkEnvironment.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("apk_environment", environment.name());
    }

    /**
     * Same name-based storage as getApkEnv, with ZCConfig.getApiEnv() supplying the fallback and
     * an unknown stored name throwing from valueOf.
     */
    public static ZCConfig.ApiEnvironment getApiEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2291, new Class[0], ZCConfig.ApiEnvironment.class);
        if (result.isSupported) {
            return (ZCConfig.ApiEnvironment) result.result;
        }
        return ZCConfig.ApiEnvironment.valueOf(PrefsUtil.getString("api_environment", ZCConfig.getApiEnv().name()));
    }

    /**
     * Stores environment.name(); null throws NullPointerException, and getApiEnv turns the stored
     * name back into the constant.
     */
    public static void setApiEnv(ZCConfig.ApiEnvironment environment) {
        if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 2292, new Class[]{ZCConfig.ApiEnvironment.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("api_environment", environment.name());
    }

    /**
     * Global flag, true when unset; no setter in this class.
     */
    public static boolean getShowVipBanner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2293, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("showVipBanner", true);
    }

    /**
     * Reads show_dynamicprice; isDefaultShowDynamicPrice reads a separate key, and neither method
     * consults the other.
     */
    public static boolean isShowDynamicPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2294, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("show_dynamicprice", false);
    }

    /**
     * Reads default_show_dynamicprice, false when unset, independent of isShowDynamicPrice.
     */
    public static boolean isDefaultShowDynamicPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2295, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("default_show_dynamicprice", false);
    }

    /**
     * Global int, 5 when unset; paired with setPoiRange.
     */
    public static int getPoiRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2296, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("poi_range", 5);
    }

    /**
     * Stores poiRange unchecked; a 0 or negative value is returned as is by getPoiRange.
     */
    public static void setPoiRange(int poiRange) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(poiRange)}, null, changeQuickRedirect, true, 2297, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("poi_range", poiRange);
    }

    /**
     * Reads key_temp_workend_delaytime, 290 when unset; no setter in this class.
     */
    public static int getTempWorkEndTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2298, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_temp_workend_delaytime", 290);
    }

    /**
     * Kept as a string, not a number or boolean; the fallback is the text "0".
     */
    public static String getApkCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2299, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("apkcollect", "0");
    }

    /**
     * Stores the string as given under the key getApkCollect reads.
     */
    public static void setApkCollect(String apkCollect) {
        if (PatchProxy.proxy(new Object[]{apkCollect}, null, changeQuickRedirect, true, 2300, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("apkcollect", apkCollect);
    }

    /**
     * The key is apkinterval while the method name says Internal; setApkInternal uses the same
     * key, so the pair matches. 24 when unset.
     */
    public static int getApkInternal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2301, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("apkinterval", 24);
    }

    /**
     * Writes the apkinterval key getApkInternal reads.
     */
    public static void setApkInternal(int internal) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(internal)}, null, changeQuickRedirect, true, 2302, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("apkinterval", internal);
    }

    /**
     * Per-user flag under key_navi_traffic_line plus the id with no separator, e.g.
     * key_navi_traffic_line42; true when unset.
     */
    public static boolean getNaviTrafficLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2303, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_traffic_line");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), true);
    }

    /**
     * Writes the per-user key getNaviTrafficLine reads, under the user id current at call time.
     */
    public static void setNaviTrafficLine(boolean dto) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(dto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2304, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_traffic_line");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), dto);
    }

    /**
     * Per-user flag under key_navi_2d plus the id; true when unset.
     */
    public static boolean getNavi2D() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2305, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_2d");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), true);
    }

    /**
     * Writes the per-user key getNavi2D reads.
     */
    public static void setNavi2D(boolean dto) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(dto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2306, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_2d");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), dto);
    }

    /**
     * Per-user flag under key_navi_north plus the id; false when unset.
     */
    public static boolean getNaviNorthUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2307, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_north");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getBoolean(sb.toString(), false);
    }

    /**
     * Writes the per-user key getNaviNorthUp reads.
     */
    public static void setNaviNorthUp(boolean dto) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(dto ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2308, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_north");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putBoolean(sb.toString(), dto);
    }

    /**
     * Per-user int under key_navi_night plus the id; 2 when unset.
     */
    public static int getNaviNightMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2309, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_night");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        return PrefsUtil.getInt(sb.toString(), 2);
    }

    /**
     * Stores mode unchecked for the current user; getNaviNightMode returns it unchanged.
     */
    public static void setNaviNightMode(int mode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(mode)}, null, changeQuickRedirect, true, 2310, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("key_navi_night");
        sb.append(HostApplication.getInstance().getAppConfig().getUserId());
        PrefsUtil.putInt(sb.toString(), mode);
    }

    /**
     * Returned as raw text under the key recharege_visiable_type; no parsing or validation happens
     * here.
     */
    public static String getRechargeVisiableType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2311, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("recharege_visiable_type", "111");
    }

    /**
     * Global int, 3 when unset; no setter in this class.
     */
    public static int getDriftRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2312, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftRatio", 3);
    }

    /**
     * Global int, 130 when unset.
     */
    public static int getDriftSpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2313, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftSpeed", 130);
    }

    /**
     * Global int, 10000 when unset; separate from driftBaseDistance and driftRSDistance.
     */
    public static int getDriftDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2314, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftDistance", 10000);
    }

    /**
     * Global int, 1000 when unset.
     */
    public static int getDriftBaseDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2315, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("driftBaseDistance", 1000);
    }

    /**
     * Despite the Distance in its name this is a boolean flag under driftNearestDistance, true
     * when unset.
     */
    public static boolean getDriftNearestDistance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2316, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("driftNearestDistance", true);
    }

    /**
     * Global flag, true when unset; paired with setIsPerformancePushEnabled.
     */
    public static boolean getIsPerformancePushEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2317, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("performance_push_enabled", true);
    }

    /**
     * Writes the key getIsPerformancePushEnabled reads.
     */
    public static void setIsPerformancePushEnabled(boolean performancePushEnabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(performancePushEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2318, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("performance_push_enabled", performancePushEnabled);
    }

    /**
     * Mileage change counts as disabled unless a stored value decrypts to "true". This class has
     * no setter for the key, so the stored text must already be encrypted with the same app id
     * that is passed to SensitiveCryptoUtils.decrypt here.
     */
    public static boolean getMileageChangeDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2319, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Starts true, so an absent or empty stored string, or a decrypt that throws, reports
        // true.
        boolean disaled = true;
        try {
            // The stored value is encrypted with the app id.
            String disaledString = PrefsUtil.getString("mileage_change_disabled");
            if (!TextUtils.isEmpty(disaledString)) {
                // Boolean.parseBoolean returns true only for "true" in any letter case and never
                // throws; decrypted text such as "false", "1" or "yes" yields false.
                disaled = Boolean.parseBoolean(SensitiveCryptoUtils.decrypt(disaledString, HostApplication.getInstance().getAppId()));
            }
        } catch (Exception e) {
        }
        return disaled;
    }

    /**
     * Encrypted int stored as text: the string is decrypted with the app id, as in
     * getMileageChangeDisabled, then parsed.
     */
    public static int getMileageChangeThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2320, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 2000 survives when the key is absent or empty, when decrypting throws, or when the plain
        // text is not an int.
        int value = 2000;
        try {
            String valueString = PrefsUtil.getString("mileage_change_threshold");
            if (!TextUtils.isEmpty(valueString)) {
                // A value that decrypts to "1500" returns 1500; one that decrypts to "1.5k" throws
                // NumberFormatException, which the empty catch discards.
                value = Integer.parseInt(SensitiveCryptoUtils.decrypt(valueString, HostApplication.getInstance().getAppId()));
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Unlike the two mileage getters above, this one is a plain unencrypted int; Integer.MAX_VALUE
     * when unset means no int compared against it can exceed it.
     */
    public static int getMileageServerThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2321, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("mileage_server_threshold", Integer.MAX_VALUE);
    }

    /**
     * Raw string, empty when unset; setGPSApkList replaces it whole, so adding one entry means
     * reading, editing and writing back.
     */
    public static String getGPSApkList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2322, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("gpsApkList", "");
    }

    /**
     * Overwrites the whole gpsApkList value with the given string.
     */
    public static void setGPSApkList(String gpsApkList) {
        if (PatchProxy.proxy(new Object[]{gpsApkList}, null, changeQuickRedirect, true, 2323, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("gpsApkList", gpsApkList);
    }

    /**
     * Stored under mobileBrand, not a key matching the method name; setBrandList writes the same
     * key.
     */
    public static String getBrandList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2324, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("mobileBrand", "");
    }

    /**
     * Overwrites the mobileBrand value whole.
     */
    public static void setBrandList(String brandList) {
        if (PatchProxy.proxy(new Object[]{brandList}, null, changeQuickRedirect, true, 2325, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("mobileBrand", brandList);
    }

    /**
     * Raw string under key_check_emulator_item_list, empty when unset; no parsing here.
     */
    public static String getCheckEmulatorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2326, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_check_emulator_item_list", "");
    }

    /**
     * Overwrites the whole list string under the key getCheckEmulatorList reads.
     */
    public static void setCheckEmulatorList(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 2327, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_check_emulator_item_list", text);
    }

    /**
     * Raw string, empty when unset; paired with setHookKeyWord.
     */
    public static String getHookKeyWord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2328, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("hookKeyWord", "");
    }

    /**
     * Overwrites the hookKeyWord value whole.
     */
    public static void setHookKeyWord(String hookKeyWord) {
        if (PatchProxy.proxy(new Object[]{hookKeyWord}, null, changeQuickRedirect, true, 2329, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("hookKeyWord", hookKeyWord);
    }

    /**
     * Global flag, true when unset; no setter in this class.
     */
    public static boolean getEmptyApkListExit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2330, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("emptyApkListExit", true);
    }

    /**
     * Long value, 30 when unset; setTiredPeriod writes it with putLong to match this long read.
     */
    public static long getTiredPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2331, new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong("tired_period", 30L);
    }

    /**
     * Stores period as a long under the key getTiredPeriod reads.
     */
    public static void setTiredPeriod(long period) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(period)}, null, changeQuickRedirect, true, 2332, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putLong("tired_period", period);
    }

    /**
     * Returned as the raw comma-separated text; the three-number fallback is never split here.
     */
    public static String getTiredTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2333, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("tired_timeout", "120,120,300");
    }

    /**
     * Stores the text unvalidated; getTiredTimeout returns it as given.
     */
    public static void setTiredTimeout(String tiredTimeout) {
        if (PatchProxy.proxy(new Object[]{tiredTimeout}, null, changeQuickRedirect, true, 2334, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("tired_timeout", tiredTimeout);
    }

    /**
     * Global flag, true when unset; paired with setIsTiredEnabled.
     */
    public static boolean getIsTiredEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2335, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("is_tired_enabled", true);
    }

    /**
     * Writes the key getIsTiredEnabled reads.
     */
    public static void setIsTiredEnabled(boolean isTiredEnabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isTiredEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2336, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("is_tired_enabled", isTiredEnabled);
    }

    /**
     * Global flag, true when unset; paired with setIsWeekFinance.
     */
    public static boolean getIsWeekFinance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2337, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("is_week_finance", true);
    }

    /**
     * Writes the key getIsWeekFinance reads.
     */
    public static void setIsWeekFinance(boolean isWeekFinance) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isWeekFinance ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2338, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("is_week_finance", isWeekFinance);
    }

    /**
     * Long, 0 when unset; setWeekCaclSqlUpdateDate overwrites it with any long.
     */
    public static long getWeekCaclSqlUpdateDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2339, new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong("week_cacl_sql_update_date", 0L);
    }

    /**
     * Stores the long as given; the parameter name says period but the key is the update-date one.
     */
    public static void setWeekCaclSqlUpdateDate(long weekCaclSqlPeriod) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(weekCaclSqlPeriod)}, null, changeQuickRedirect, true, 2340, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putLong("week_cacl_sql_update_date", weekCaclSqlPeriod);
    }

    /**
     * Key week_cacl_period, shorter than the method name; 0 when unset.
     */
    public static int getWeekCaclSqlPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2341, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("week_cacl_period", 0);
    }

    /**
     * The parameter is named second, but the value is stored as given with no conversion.
     */
    public static void setWeekCaclSqlPeriod(int second) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(second)}, null, changeQuickRedirect, true, 2342, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("week_cacl_period", second);
    }

    /**
     * Global flag, true when unset; paired with setIsOilMileage.
     */
    public static boolean getIsOilMileage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2343, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("is_oil_mileage", true);
    }

    /**
     * Writes the key getIsOilMileage reads.
     */
    public static void setIsOilMileage(boolean isOilMileage) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOilMileage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2344, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("is_oil_mileage", isOilMileage);
    }

    /**
     * Global int, 3 when unset; paired with setEmptyDispatchArrivedThreshold.
     */
    public static int getEmptyDispatchArrivedThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2345, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("empty_dispatch_arrived_threshold", 3);
    }

    /**
     * Stores threshold unchecked.
     */
    public static void setEmptyDispatchArrivedThreshold(int threshold) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(threshold)}, null, changeQuickRedirect, true, 2346, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("empty_dispatch_arrived_threshold", threshold);
    }

    /**
     * Global int, 3000 when unset; paired with setExtraFeeLimit.
     */
    public static int getExtraFeeLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2347, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("extra_fee_limit", 3000);
    }

    /**
     * Stores limit unchecked; getExtraFeeLimit returns it unchanged.
     */
    public static void setExtraFeeLimit(int limit) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(limit)}, null, changeQuickRedirect, true, 2348, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("extra_fee_limit", limit);
    }

    /**
     * Named put rather than set, but writes the key getJoinUcarUrl reads.
     */
    public static void putJoinUcarUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2349, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_join_ucar_url", url);
    }

    /**
     * Unlike getHotLine, no TextUtils.isEmpty check follows the read, so whatever getString
     * returns is passed through.
     */
    public static String getJoinUcarUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2350, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When nothing is stored, the default is LocalConfigStore.recruitBaseUrl.
        return PrefsUtil.getString("key_join_ucar_url", LocalConfigStore.recruitBaseUrl);
    }

    /**
     * Each recharge flag has its own global key; only getSupportAlipayRecharge falls back to true,
     * so with nothing stored just that method reports support.
     */
    public static boolean getSupportBankRecharge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2351, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("ptdriver_support_bank_recharge", false);
    }

    /**
     * False when unset; no setter in this class.
     */
    public static boolean getSupportWechatRecharge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2352, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("ptdriver_support_wechat_recharge", false);
    }

    /**
     * True when unset; read-only in this class like the other two recharge flags.
     */
    public static boolean getSupportAlipayRecharge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2353, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("ptdriver_support_alipay_recharge", true);
    }

    /**
     * setIsModifyMile and isModifyMile share is_modify_mile, which reads false until this stores
     * true.
     */
    public static void setIsModifyMile(boolean isModifyMile) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isModifyMile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2354, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("is_modify_mile", isModifyMile);
    }

    /**
     * Reads is_modify_mile, false until setIsModifyMile writes it.
     */
    public static boolean isModifyMile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2355, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("is_modify_mile", false);
    }

    /**
     * Global flag, true when unset; separate from dwap_https_enabled.
     */
    public static boolean getHttpsEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2356, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("https_enabled", true);
    }

    /**
     * Global flag, true when unset, independent of getHttpsEnabled.
     */
    public static boolean getDWapHttpsEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2357, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("dwap_https_enabled", true);
    }

    /**
     * Reads http_plugin_enabled, false when unset; getConfigCenterHttpPluginEnabled reads a
     * different key.
     */
    public static boolean getHttpPluginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2358, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("http_plugin_enabled", false);
    }

    /**
     * Reads key_httpplugin_enabled_config_center, false when unset.
     */
    public static boolean getConfigCenterHttpPluginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2359, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_httpplugin_enabled_config_center", false);
    }

    /**
     * Writes only the config-center key; http_plugin_enabled read by getHttpPluginEnabled is
     * untouched.
     */
    public static void setConfigCenterHttpPluginEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2360, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_httpplugin_enabled_config_center", enabled);
    }

    /**
     * Global flag, false when unset; no setter in this class.
     */
    public static boolean getHttpPluginMonitor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2361, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("http_plugin_monitor_enabled", false);
    }

    /**
     * Global flag, false when unset; no setter in this class.
     */
    public static boolean getRootCheckEnvPATH() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2362, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("root_check_env_path", false);
    }

    /**
     * Global flag under service_alive_watcher, true when unset.
     */
    public static boolean getServiceAliveEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2363, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("service_alive_watcher", true);
    }

    /**
     * Global flag, true when unset; paired with setIsRealTimePriceTips.
     */
    public static boolean getIsRealTimePriceTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2364, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("realtime_price_tips", true);
    }

    /**
     * Writes the key getIsRealTimePriceTips reads.
     */
    public static void setIsRealTimePriceTips(boolean realTimePriceTips) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(realTimePriceTips ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2365, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("realtime_price_tips", realTimePriceTips);
    }

    /**
     * Global flag, false when unset; the two guardian getters below read their own keys and do not
     * check it.
     */
    public static boolean getGuardianSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2366, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_guardian_switch", false);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getGuardianUseTimelimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2367, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_guardian_use_timelimit", false);
    }

    /**
     * Global int, 24 when unset; returned whether or not getGuardianUseTimelimit is true.
     */
    public static int getGuardianTimeLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2368, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_guardian_time_limit", 24);
    }

    /**
     * Writes false, not true: the stored flag means the alert is still required, so after this
     * call getRootRequireAlert returns false.
     */
    public static void saveRootRequireAlertShown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2369, new Class[0], void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_root_require_alert", false);
    }

    /**
     * True until saveRootRequireAlertShown runs; nothing in this class writes true back.
     */
    public static boolean getRootRequireAlert() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2370, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_root_require_alert", true);
    }

    /**
     * Reads key_new_service_calc, true when unset.
     */
    public static boolean getIsNewServiceArthmetic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2371, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_new_service_calc", true);
    }

    /**
     * Writes key_new_service_calc, the key getIsNewServiceArthmetic reads.
     */
    public static void setIsNewServiceArthmetic(boolean isNewServiceArthmetic) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNewServiceArthmetic ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2372, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_new_service_calc", isNewServiceArthmetic);
    }

    /**
     * Reads dispatch_new_arithmetic, separate from use_new_arithmetic read by getUseNewArithmetic;
     * true when unset.
     */
    public static boolean getNewDispatchArthmetic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2373, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("dispatch_new_arithmetic", true);
    }

    /**
     * Writes dispatch_new_arithmetic only.
     */
    public static void setNewDispatchArthmetic(boolean dispatchArthmetic) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(dispatchArthmetic ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2374, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("dispatch_new_arithmetic", dispatchArthmetic);
    }

    /**
     * Global float, 0.9f when unset.
     */
    public static float getPointPercent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2375, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return PrefsUtil.getFloat("point_percent", 0.9f);
    }

    /**
     * Same double-to-float narrowing as setCalcLBSPercent: 0.95 is stored as 0.95f and read back
     * as that float.
     */
    public static void setPointPercent(double percent) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(percent)}, null, changeQuickRedirect, true, 2376, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putFloat("point_percent", (float) percent);
    }

    /**
     * Reads point_enabled, true when unset.
     */
    public static boolean getPointDependEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2377, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("point_enabled", true);
    }

    /**
     * Writes point_enabled, the key getPointDependEnabled reads.
     */
    public static void setPointDependEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2378, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("point_enabled", enabled);
    }

    /**
     * Global int, 3 when unset; no setter in this class.
     */
    public static int getAutoAgainstAlertCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2379, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_auto_against_count_config", 3);
    }

    /**
     * Global flag, false when unset; paired with setDisplayEvaluate.
     */
    public static boolean isDisplayEvaluate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2380, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("display_evaluate", false);
    }

    /**
     * Writes the key isDisplayEvaluate reads.
     */
    public static void setDisplayEvaluate(boolean displayEvaluate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(displayEvaluate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2381, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("display_evaluate", displayEvaluate);
    }

    /**
     * Global int, 3 when unset; paired with setDisableGrabOrderTime.
     */
    public static int getDisableGrabOrderTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2382, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("disable_grab_order_time", 3);
    }

    /**
     * Stores the value unchecked.
     */
    public static void setDisableGrabOrderTime(int disableGrabOrderTime) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(disableGrabOrderTime)}, null, changeQuickRedirect, true, 2383, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("disable_grab_order_time", disableGrabOrderTime);
    }

    /**
     * Global int, 3 when unset; getNotOnlineFaceLevel reads a separate key with the same fallback.
     */
    public static int getOnlineFaceLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2384, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("onlineFaceLevel", 3);
    }

    /**
     * Key spelled notonlineFaceLevel; 3 when unset, independent of onlineFaceLevel.
     */
    public static int getNotOnlineFaceLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2385, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("notonlineFaceLevel", 3);
    }

    /**
     * Key spelled hign_suspect_root; false when unset.
     */
    public static boolean getHighSuspectRootDetectEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2386, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("hign_suspect_root", false);
    }

    /**
     * Global flag, true when unset; no setter in this class.
     */
    public static boolean getFullDiagnoseEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2387, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("full_diagnose_enable", true);
    }

    /**
     * Reads isShowSZSchool, true when unset.
     */
    public static boolean getSZSchoolEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2388, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isShowSZSchool", true);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getHideCZB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2389, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("hide_czb", false);
    }

    /**
     * Returns the hide_invite flag as stored, true when unset, with no negation.
     */
    public static boolean getInviteEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2390, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("hide_invite", true);
    }

    /**
     * Raw string, empty when unset; no setter in this class.
     */
    public static String getInviteIconUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2391, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_invite_icon", "");
    }

    /**
     * Raw string, empty when unset; no setter in this class.
     */
    public static String getSelectCarIconUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2392, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_select_car_icon", "");
    }

    /**
     * One-argument getBoolean, so the unset value is PrefsUtil's own default.
     */
    public static boolean getIsOpenStarService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2393, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_is_open_star_service");
    }

    /**
     * Global flag, true when unset; it is separate from the per-user navitype keys.
     */
    public static boolean getIsUseExternalNavi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2394, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isUseExternalNavi", true);
    }

    /**
     * Writes the isUseExternalNavi key only; getNavigatorType and getExternalNavType are
     * unaffected.
     */
    public static void setIsUseExternalNavi(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2395, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isUseExternalNavi", mode);
    }

    /**
     * The fallback is a fixed comma-separated list of package names; setCompetitorApkList replaces
     * the entire list rather than merging.
     */
    public static String getCompetitorApkList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2396, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("competitorApkList", "com.sdu.didi.gsui,com.yongche,com.preference.driver,com.jryg.driver,com.duoduo.vip.taxi,com.ichinait.gbdriver,com.meituan.qcs.r.android,com.huoli.driver,com.tangren.driver");
    }

    /**
     * Stores the string whole; once written, the built-in fallback list no longer applies.
     */
    public static void setCompetitorApkList(String filterApkList) {
        if (PatchProxy.proxy(new Object[]{filterApkList}, null, changeQuickRedirect, true, 2397, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("competitorApkList", filterApkList);
    }

    /**
     * Parallel name list under competitorApkName; nothing here keeps its entries aligned with
     * getCompetitorApkList.
     */
    public static String getCompetitorName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2398, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("competitorApkName", "滴滴,易道,去哪,阳光,一号,首汽,美团,伙力,携程");
    }

    /**
     * Overwrites competitorApkName whole, independently of setCompetitorApkList.
     */
    public static void setCompetitorName(String filterApkName) {
        if (PatchProxy.proxy(new Object[]{filterApkName}, null, changeQuickRedirect, true, 2399, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("competitorApkName", filterApkName);
    }

    /**
     * An unset key yields the fallback text; unlike getHotLine, an empty or null stored string
     * yields "" rather than the fallback.
     */
    public static String getInvoicePrintCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2400, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String citys = PrefsUtil.getString("invoicePrintCity", "5");
        // Stored "" or null returns ""; stored "3,7" returns "3,7"; unset returns "5".
        return TextUtils.isEmpty(citys) ? "" : citys;
    }

    public static void setInvoicePrintCity(String citys) {
        if (PatchProxy.proxy(new Object[]{citys}, null, changeQuickRedirect, true, 2401, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("invoicePrintCity", citys);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsOpenBlueTooth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2402, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isOpenBlueTooth", true);
    }

    /**
     * Writes the key getIsOpenBlueTooth reads.
     */
    public static void setIsOpenBlueTooth(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2403, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isOpenBlueTooth", mode);
    }

    /**
     * Writes isNaviByPoiid, which getisNaviByPoiid reads further down.
     */
    public static void setisNaviByPoiid(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2404, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isNaviByPoiid", mode);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getUploadToAmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2405, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isUploadToAmap", true);
    }

    /**
     * Writes the key getUploadToAmap reads.
     */
    public static void setUploadToAmap(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2406, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isUploadToAmap", mode);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsUseSCTX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2407, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isUseSCTX", true);
    }

    /**
     * Writes the key getIsUseSCTX reads.
     */
    public static void setIsUseSCTX(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2408, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isUseSCTX", mode);
    }

    /**
     * Reads the key setisNaviByPoiid writes; true when unset.
     */
    public static boolean getisNaviByPoiid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2409, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isNaviByPoiid", true);
    }

    /**
     * Stored as an int and widened to double on return: unset gives 300.0, and
     * setArriveDistanceLimit cannot store fractions.
     */
    public static double getArriveDistanceLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2410, new Class[0], double.class);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        return (double) PrefsUtil.getInt("key_Arrive_Distance_Limit", 300);
    }

    /**
     * Takes an int, so getArriveDistanceLimit always returns a whole number.
     */
    public static void setArriveDistanceLimit(int arriveDistanceLimit) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(arriveDistanceLimit)}, null, changeQuickRedirect, true, 2411, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("key_Arrive_Distance_Limit", arriveDistanceLimit);
    }

    /**
     * Parses the string stored by setHotFix into a fastjson JSONObject; the result may be null.
     */
    public static JSONObject getHotFix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2412, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            String hotfix = PrefsUtil.getString("key_hotfix");
            // Empty or null text returns null without parsing.
            if (!TextUtils.isEmpty(hotfix)) {
                // JSON.parseObject throws on text that is not a JSON object, e.g. "[1,2]" or
                // "abc"; the catch maps that to null as well, so callers cannot tell malformed
                // from absent.
                return JSON.parseObject(hotfix);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Separate on/off flag read with the one-argument getBoolean; getHotFix does not check it, so
     * the JSON comes back whether or not this is true.
     */
    public static boolean isHotFix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2413, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_hotfix_open");
    }

    /**
     * Stores the text unvalidated; malformed JSON only shows up as a null from getHotFix.
     */
    public static void setHotFix(String hotfix) {
        if (PatchProxy.proxy(new Object[]{hotfix}, null, changeQuickRedirect, true, 2414, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_hotfix", hotfix);
    }

    /**
     * Writes key_hotfix_open, leaving the stored JSON untouched.
     */
    public static void setHotFixOpen(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2415, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_hotfix_open", isOpen);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean isKeepLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2416, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_keep_live", true);
    }

    /**
     * Writes the key isKeepLive reads.
     */
    public static void setKeepLive(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2417, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_keep_live", isOpen);
    }

    /**
     * Global int, 3 when unset.
     */
    public static int getSplashAdCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2418, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_splash_ad_count", 3);
    }

    /**
     * Stores the count unchecked.
     */
    public static void setSplashAdCount(int splashAdCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(splashAdCount)}, null, changeQuickRedirect, true, 2419, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("key_splash_ad_count", splashAdCount);
    }

    /**
     * Global int, 3 when unset; separate from the splash ad count key.
     */
    public static int getSplashAdTimer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2420, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_splash_timer", 3);
    }

    /**
     * Stores the value unchecked.
     */
    public static void setSplashAdTimer(int splashAdTimer) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(splashAdTimer)}, null, changeQuickRedirect, true, 2421, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("key_splash_timer", splashAdTimer);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsFilterEndPositionEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2422, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("filter_end_position", true);
    }

    /**
     * Writes the key getIsFilterEndPositionEnabled reads.
     */
    public static void setIsFilterEndPositionEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2423, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("filter_end_position", enabled);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsUseMultMile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2424, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isUseMultMile", true);
    }

    /**
     * Writes the key getIsUseMultMile reads.
     */
    public static void setIsUseMultMile(boolean isUseMultMile) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isUseMultMile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2425, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isUseMultMile", isUseMultMile);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getIsCallPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2426, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("iscallphone", false);
    }

    /**
     * Writes the key getIsCallPhone reads.
     */
    public static void setIsCallPhone(boolean mode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(mode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2427, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("iscallphone", mode);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getIsStartNavi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2428, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isstartnavi", false);
    }

    /**
     * Writes the key getIsStartNavi reads.
     */
    public static void setIsStartNavi(boolean isstartnavi) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isstartnavi ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2429, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isstartnavi", isstartnavi);
    }

    /**
     * Reverse of setMileSql: decrypts the stored text with the app id.
     */
    public static String getMileSql() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2430, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String res = PrefsUtil.getString("milesql");
            if (!TextUtils.isEmpty(res)) {
                // Decrypt must use the same getAppId() value setMileSql encrypted with; text
                // encrypted under another id fails here.
                return SensitiveCryptoUtils.decrypt(res, HostApplication.getInstance().getAppId());
            }
            return "";
        } catch (Exception e) {
            // Any decrypt failure returns "", the same as an absent value, so callers see one
            // result for both.
            return "";
        }
    }

    /**
     * Encrypts with the app id before storing, the form getMileSql expects. An exception from
     * encrypt is not caught here and nothing is written.
     */
    public static void setMileSql(String sql) {
        if (PatchProxy.proxy(new Object[]{sql}, null, changeQuickRedirect, true, 2431, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("milesql", SensitiveCryptoUtils.encrypt(sql, HostApplication.getInstance().getAppId()));
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsDetectHijack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2432, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isdetecthijack", true);
    }

    /**
     * Writes the key getIsDetectHijack reads.
     */
    public static void setIsDetectHijack(boolean isdetecthijack) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isdetecthijack ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2433, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isdetecthijack", isdetecthijack);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getIsSelectRoute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2434, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("isSelectRoute", true);
    }

    /**
     * Writes the key getIsSelectRoute reads.
     */
    public static void setIsSelectRoute(boolean isSelectRoute) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSelectRoute ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2435, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("isSelectRoute", isSelectRoute);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getScoreShopIsOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2436, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("scoreShopIsOpen", true);
    }

    /**
     * Writes the key getScoreShopIsOpen reads.
     */
    public static void setScoreShopIsOpen(boolean scoreShopIsOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(scoreShopIsOpen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2437, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("scoreShopIsOpen", scoreShopIsOpen);
    }

    /**
     * Global int, 5 when unset; no setter in this class.
     */
    public static int getMaxAudioSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2438, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("max_audio_size", 5);
    }

    /**
     * History is a JSON array of strings; the "[]" fallback makes a fresh install return an empty
     * list.
     */
    public static List<String> getTeamSearchHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2439, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The anonymous TypeReference subclass carries List<String> to fastjson so the elements
        // come back as String.
        return JSON.parseObject(PrefsUtil.getString("team_search_history", "[]"), new TypeReference<List<String>>() {
        });
    }

    /**
     * Moves key to the front of the history, capped at six entries, and writes the whole list
     * back.
     */
    public static void addTeamSearchHistory(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2440, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Works on the list parsed from storage, so that list must be mutable.
        List<String> historyList = getTeamSearchHistory();
        // List.remove(Object) drops only the first equal entry; since every add removes before
        // inserting, the list holds no duplicates.
        historyList.remove(key);
        historyList.add(0, key);
        // One removal is enough: these three methods never leave more than six, so at most seven
        // exist after the insert. [a,b,c,d,e,f] plus g becomes [g,a,b,c,d,e]; re-adding c gives
        // [c,a,b,d,e,f] with nothing dropped.
        if (historyList.size() > 6) {
            historyList.remove(historyList.size() - 1);
        }
        PrefsUtil.putString("team_search_history", JSON.toJSONString(historyList));
    }

    /**
     * Removes the first entry equal to key; an absent key leaves the list unchanged, but it is
     * still written back.
     */
    public static void delTeamSearchHistory(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2441, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        List<String> historyList = getTeamSearchHistory();
        historyList.remove(key);
        PrefsUtil.putString("team_search_history", JSON.toJSONString(historyList));
    }

    /**
     * Writes back the JSON of an empty list, "[]", the same text getTeamSearchHistory uses as its
     * fallback.
     */
    public static void clearTeamSearchHistory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2442, new Class[0], void.class).isSupported) {
            return;
        }
        List<String> historyList = getTeamSearchHistory();
        historyList.clear();
        PrefsUtil.putString("team_search_history", JSON.toJSONString(historyList));
    }

    /**
     * The key comes from LocalConfigStore.uploadLogByHttpKey, so getter and setter follow any
     * change to that constant together. False when unset.
     */
    public static boolean getIsUploadByHttp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2443, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean(LocalConfigStore.uploadLogByHttpKey, false);
    }

    /**
     * Writes under the same LocalConfigStore key getIsUploadByHttp reads.
     */
    public static void setIsUploadByHttp(boolean value) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2444, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean(LocalConfigStore.uploadLogByHttpKey, value);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isNewVerifyFace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2445, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_new_verifyface", false);
    }

    /**
     * Writes the key isNewVerifyFace reads.
     */
    public static void setNewVerifyFace(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2446, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_new_verifyface", flag);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getYoujiaShanghaiMileageOptOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2447, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_shanghai_mileage_opt_open", false);
    }

    /**
     * Writes the key getYoujiaShanghaiMileageOptOpen reads.
     */
    public static void setYoujiaShanghaiMileageOptOpen(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2448, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_shanghai_mileage_opt_open", flag);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getSegmentOptArithmetic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2449, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_segment_optimize_arithmetic_open", true);
    }

    /**
     * Writes the key getSegmentOptArithmetic reads.
     */
    public static void setSegmentOptArithmetic(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2450, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_segment_optimize_arithmetic_open", flag);
    }

    /**
     * Global flag, true when unset; separate from use_new_arithmetic.
     */
    public static boolean getNewMileageArithmetic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2451, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_use_new_mileage_arithmetic_open", true);
    }

    /**
     * Writes the key getNewMileageArithmetic reads.
     */
    public static void setNewMileageArithmetic(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2452, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_use_new_mileage_arithmetic_open", flag);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getOpenUploadRouteSuccessToHw() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2453, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_open_upload_route_success_tohw", false);
    }

    /**
     * Writes the key getOpenUploadRouteSuccessToHw reads.
     */
    public static void setOpenUploadRouteSuccessToHw(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2454, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_open_upload_route_success_tohw", flag);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getAutoCloseAmapRouterAct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2455, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_auto_close_amap_router_act", false);
    }

    /**
     * Writes the key getAutoCloseAmapRouterAct reads.
     */
    public static void setAutoCloseAmapRouterAct(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2456, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_auto_close_amap_router_act", flag);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getOpenWayPointFunc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2457, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_open_way_point_func", true);
    }

    /**
     * Writes the key getOpenWayPointFunc reads.
     */
    public static void setOpenWayPointFunc(boolean flag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2458, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_open_way_point_func", flag);
    }

    /**
     * Raw string, empty when unset; no parsing here.
     */
    public static String getPrivacyConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2459, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("privacy_config", "");
    }

    /**
     * Stores the text whole under privacy_config.
     */
    public static void setPrivacyConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 2460, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("privacy_config", config);
    }

    /**
     * Raw string, empty when unset.
     */
    public static String getAudioRecordConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2461, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("audio_record_config", "");
    }

    /**
     * Stores the text whole under audio_record_config.
     */
    public static void setAudioRecordConfig(String audioRecordConfig) {
        if (PatchProxy.proxy(new Object[]{audioRecordConfig}, null, changeQuickRedirect, true, 2462, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("audio_record_config", audioRecordConfig);
    }

    /**
     * Global flag, false when unset; each of the three amap flags has its own key.
     */
    public static boolean isAMapEmulatorEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2463, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("amap_emulator_enable", false);
    }

    /**
     * Writes amap_emulator_enable only.
     */
    public static void setAMapEmulatorEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2464, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("amap_emulator_enable", enable);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isAMapLoggerEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2465, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("amap_logger_enable", false);
    }

    /**
     * Writes amap_logger_enable only.
     */
    public static void setAMapLoggerEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2466, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("amap_logger_enable", enable);
    }

    /**
     * Global flag, false when unset; independent of isAMapLoggerEnable.
     */
    public static boolean isAMapSaveLogEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2467, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("amap_save_log_enable", false);
    }

    /**
     * Writes amap_save_log_enable only.
     */
    public static void setAMapSaveLogEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2468, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("amap_save_log_enable", enable);
    }

    /**
     * Global flag, false when unset; the recorder flags each use their own key.
     */
    public static boolean isRecorderCloseScan() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2469, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("record_close_scan", false);
    }

    /**
     * Writes record_close_scan only.
     */
    public static void setRecorderCloseScan(boolean close) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(close ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2470, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("record_close_scan", close);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isRecorderKeepTmp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2471, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("record_keep_tmp", false);
    }

    /**
     * Writes record_keep_tmp only.
     */
    public static void setRecorderKeepTmp(boolean keep) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(keep ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2472, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("record_keep_tmp", keep);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isRecorderKeepOnUpload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2473, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("record_keep_on_upload", false);
    }

    /**
     * Writes record_keep_on_upload only.
     */
    public static void setRecorderKeepOnUpload(boolean keep) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(keep ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2474, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("record_keep_on_upload", keep);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isRecorderShowDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2475, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("record_show_dir", false);
    }

    /**
     * Writes record_show_dir only.
     */
    public static void setRecorderShowDir(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2476, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("record_show_dir", show);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean isRecorderLogToFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2477, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("record_log_to_file", false);
    }

    /**
     * Writes record_log_to_file only.
     */
    public static void setRecorderLogToFile(boolean logToFile) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(logToFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2478, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("record_log_to_file", logToFile);
    }

    /**
     * Key comes from LocalConfigStore.driverServiceTipsKey, shared with isDriverServiceTips.
     */
    public static void setDriverServiceTips(boolean isDriverServiceTips) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDriverServiceTips ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2479, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean(LocalConfigStore.driverServiceTipsKey, isDriverServiceTips);
    }

    /**
     * True when unset; reads the LocalConfigStore key the setter writes.
     */
    public static boolean isDriverServiceTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2480, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean(LocalConfigStore.driverServiceTipsKey, true);
    }

    /**
     * Key comes from LocalConfigStore.floatWindowSwitchKey, shared with getFloatWindowSwitch.
     */
    public static void setFloatWindowSwitch(boolean floatWindowSwitch) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(floatWindowSwitch ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2481, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean(LocalConfigStore.floatWindowSwitchKey, floatWindowSwitch);
    }

    /**
     * True when unset.
     */
    public static boolean getFloatWindowSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2482, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean(LocalConfigStore.floatWindowSwitchKey, true);
    }

    /**
     * Key comes from LocalConfigStore.needAlertFloatingKey, shared with getNeedAlertFloating.
     */
    public static void setNeedAlertFloating(boolean needAlertFloating) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needAlertFloating ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2483, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean(LocalConfigStore.needAlertFloatingKey, needAlertFloating);
    }

    /**
     * True when unset; separate from the float window switch key.
     */
    public static boolean getNeedAlertFloating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2484, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean(LocalConfigStore.needAlertFloatingKey, true);
    }

    /**
     * Stores the long under LocalConfigStore.laterUpgradeTimestampKey.
     */
    public static void setLaterUpgradeTimestamp(long laterUpgradeTimestamp) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(laterUpgradeTimestamp)}, null, changeQuickRedirect, true, 2485, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putLong(LocalConfigStore.laterUpgradeTimestampKey, laterUpgradeTimestamp);
    }

    /**
     * Uses the one-argument getLong, so the unset value is PrefsUtil's own fallback.
     */
    public static long getLaterUpgradeTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2486, new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong(LocalConfigStore.laterUpgradeTimestampKey);
    }

    /**
     * The getter and setUploadCancelMileageFlag have different name patterns but share
     * uploadCancelMileage; false when unset.
     */
    public static boolean isUploadCancelMileageOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2487, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("uploadCancelMileage", false);
    }

    /**
     * Writes uploadCancelMileage, the key isUploadCancelMileageOpen reads.
     */
    public static void setUploadCancelMileageFlag(boolean enable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2488, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("uploadCancelMileage", enable);
    }

    /**
     * Raw string under a LocalConfigStore key, empty when unset.
     */
    public static String getStartServiceAddVoiceCityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2489, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString(LocalConfigStore.startServiceAddVoiceCityKey, "");
    }

    /**
     * Stores the text whole under the same LocalConfigStore key.
     */
    public static void setStartServiceAddVoiceCityConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 2490, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString(LocalConfigStore.startServiceAddVoiceCityKey, config);
    }

    /**
     * -1 when unset, so a caller can tell unset from any strategy value it stores other than -1.
     */
    public static int getAccessibilityServiceStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2491, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_accessibility_service_strategy", -1);
    }

    /**
     * Stores strategy unchecked.
     */
    public static void setAccessibilityServiceStrategy(int strategy) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(strategy)}, null, changeQuickRedirect, true, 2492, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("key_accessibility_service_strategy", strategy);
    }

    /**
     * Raw string, empty when unset; no parsing here.
     */
    public static String getAccessibilityServiceBlackList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2493, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_accessibility_service_black_list", "");
    }

    /**
     * Overwrites the black list whole.
     */
    public static void setAccessibilityServiceBlackList(String blackList) {
        if (PatchProxy.proxy(new Object[]{blackList}, null, changeQuickRedirect, true, 2494, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_accessibility_service_black_list", blackList);
    }

    /**
     * Raw string, empty when unset; separate from the black list key.
     */
    public static String getAccessibilityServiceWhiteList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2495, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_accessibility_service_white_list", "");
    }

    /**
     * Overwrites the white list whole.
     */
    public static void setAccessibilityServiceWhiteList(String whiteList) {
        if (PatchProxy.proxy(new Object[]{whiteList}, null, changeQuickRedirect, true, 2496, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_accessibility_service_white_list", whiteList);
    }

    /**
     * Global int, 24 when unset.
     */
    public static int getAccessibilityServiceCollectInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2497, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("key_accessibility_service_collect_interval", 24);
    }

    /**
     * Stores the value unchecked.
     */
    public static void setAccessibilityServiceCollectInterval(int collectInterval) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(collectInterval)}, null, changeQuickRedirect, true, 2498, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("key_accessibility_service_collect_interval", collectInterval);
    }

    /**
     * Raw string under key_cheat_reveal_all_list, empty when unset.
     */
    public static String getRevealAllList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2499, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_cheat_reveal_all_list", "");
    }

    /**
     * Overwrites the value whole.
     */
    public static void setRevealAllList(String revealAllList) {
        if (PatchProxy.proxy(new Object[]{revealAllList}, null, changeQuickRedirect, true, 2500, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_cheat_reveal_all_list", revealAllList);
    }

    /**
     * Raw string, empty when unset.
     */
    public static String getIncludeRevealAllEcList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2501, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_include_reveal_all_ec_list", "");
    }

    /**
     * Overwrites the value whole.
     */
    public static void setIncludeRevealAllEcList(String revealAllEcList) {
        if (PatchProxy.proxy(new Object[]{revealAllEcList}, null, changeQuickRedirect, true, 2502, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_include_reveal_all_ec_list", revealAllEcList);
    }

    /**
     * Raw string, empty when unset.
     */
    public static String getHighSuspectCheatAppList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2503, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_high_suspect_cheat_app_list", "");
    }

    /**
     * Overwrites the value whole.
     */
    public static void setHighSuspectCheatAppList(String highSuspectCheatAppList) {
        if (PatchProxy.proxy(new Object[]{highSuspectCheatAppList}, null, changeQuickRedirect, true, 2504, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_high_suspect_cheat_app_list", highSuspectCheatAppList);
    }

    /**
     * Global flag, false when unset.
     */
    public static boolean getAmapMultipleRouteNaviMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2505, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_amap_multiple_route_navi_mode", false);
    }

    /**
     * Writes the key getAmapMultipleRouteNaviMode reads.
     */
    public static void setAmapMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(multipleRouteNaviMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2506, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_amap_multiple_route_navi_mode", multipleRouteNaviMode);
    }

    /**
     * Raw string, empty when unset; separate from the captcha city key.
     */
    public static String getDialogFilterCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2507, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_dialog_filter_city", "");
    }

    /**
     * Overwrites key_dialog_filter_city whole.
     */
    public static void setDialogFilterCity(String dialogFilterCity) {
        if (PatchProxy.proxy(new Object[]{dialogFilterCity}, null, changeQuickRedirect, true, 2508, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_dialog_filter_city", dialogFilterCity);
    }

    /**
     * Raw string, empty when unset.
     */
    public static String getCaptchaFilterCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2509, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("key_captcha_filter_city", "");
    }

    /**
     * Overwrites key_captcha_filter_city whole.
     */
    public static void setCaptchaFilterCity(String captchaFilterCity) {
        if (PatchProxy.proxy(new Object[]{captchaFilterCity}, null, changeQuickRedirect, true, 2510, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("key_captcha_filter_city", captchaFilterCity);
    }

    /**
     * Global flag, true when unset; the monitor host has its own flag.
     */
    public static boolean getInteractHostUseDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2511, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_interact_host_use_domain", true);
    }

    /**
     * Writes key_interact_host_use_domain only.
     */
    public static void setInteractHostUseDomain(boolean interactHostUseDomain) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(interactHostUseDomain ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2512, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_interact_host_use_domain", interactHostUseDomain);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getMonitorHostUseDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2513, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("key_monitor_host_use_domain", true);
    }

    /**
     * Writes key_monitor_host_use_domain only.
     */
    public static void setMonitorHostUseDomain(boolean monitorHostUseDomain) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(monitorHostUseDomain ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2514, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("key_monitor_host_use_domain", monitorHostUseDomain);
    }

    /**
     * Long under key_start_navi_for_pick_up_delay_time, 1200 when unset; the start-service
     * counterpart's key lacks the key_ prefix.
     */
    public static long getStartNaviForPickUpDelayTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2515, new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong("key_start_navi_for_pick_up_delay_time", 1200L);
    }

    /**
     * Stores the long unchecked.
     */
    public static void setStartNaviForPickUpDelayTime(long delayTime) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(delayTime)}, null, changeQuickRedirect, true, 2516, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putLong("key_start_navi_for_pick_up_delay_time", delayTime);
    }

    /**
     * Long under start_navi_for_start_service_delay_time, 1500 when unset.
     */
    public static long getStartNaviForStartServiceDelayTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2517, new Class[0], long.class);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PrefsUtil.getLong("start_navi_for_start_service_delay_time", 1500L);
    }

    /**
     * Stores the long unchecked.
     */
    public static void setStartNaviForStartServiceDelayTime(long delayTime) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(delayTime)}, null, changeQuickRedirect, true, 2518, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putLong("start_navi_for_start_service_delay_time", delayTime);
    }

    /**
     * Raw string, empty when unset.
     */
    public static String getEmergencyHelpTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2519, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrefsUtil.getString("emergency_help_tips", "");
    }

    /**
     * Overwrites emergency_help_tips whole.
     */
    public static void setEmergencyHelpTips(String emergencyHelpTips) {
        if (PatchProxy.proxy(new Object[]{emergencyHelpTips}, null, changeQuickRedirect, true, 2520, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putString("emergency_help_tips", emergencyHelpTips);
    }

    /**
     * Global int, 1 when unset.
     */
    public static int getFaceLivenessDetectionType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2521, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PrefsUtil.getInt("face_liveness_detection_type", 1);
    }

    /**
     * Stores type unchecked.
     */
    public static void setFaceLivenessDetectionType(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, null, changeQuickRedirect, true, 2522, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putInt("face_liveness_detection_type", type);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getShowPersonalAffiliationCompany() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2523, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("show_personal_affiliation_company", true);
    }

    /**
     * Writes the key getShowPersonalAffiliationCompany reads.
     */
    public static void setShowPersonalAffiliationCompany(boolean showPersonalAffiliationCompany) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showPersonalAffiliationCompany ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2524, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("show_personal_affiliation_company", showPersonalAffiliationCompany);
    }

    /**
     * Global flag, true when unset.
     */
    public static boolean getCheckAmapPoiNameIsEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2525, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PrefsUtil.getBoolean("check_amap_poi_name_is_empty", true);
    }

    /**
     * Writes the key getCheckAmapPoiNameIsEmpty reads.
     */
    public static void setCheckAmapPoiNameIsEmpty(boolean checkAmapPoiNameIsEmpty) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(checkAmapPoiNameIsEmpty ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2526, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        PrefsUtil.putBoolean("check_amap_poi_name_is_empty", checkAmapPoiNameIsEmpty);
    }

    /**
     * Carries a settings payload in public fields; saveSettings maps them into SettingEntry's
     * keys, turning int flags into booleans with the rule that 1 means true.
     */
    public static class DriverSetting extends BaseEntry {
        /**
         * Separate from SettingEntry.changeQuickRedirect and used by the proxy call in
         * saveSettings.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Passed to setBlueOrderPushStop unchanged.
         */
        public int acceptBlueEndTime;
        /**
         * Passed to setBlueOrderPushStart unchanged.
         */
        public int acceptBlueStartTime;
        public int alertTime;
        /**
         * Becomes setAutoStartNavigator(autoNavigation == 1), which stores 0 for 1 and 1 for any
         * other value.
         */
        public int autoNavigation;
        public String degradeOrderTip;
        /**
         * Passed to setDegredeType unchanged.
         */
        public int degradeOrderType;
        public int hasAcceptFarawayDistanceOrder;
        /**
         * Becomes setBlueOrderPush(isAcceptBluePush == 1).
         */
        public int isAcceptBluePush;
        public int isAcceptBusinessCar;
        /**
         * Mapped to setDegredeOrder through the acceptDegrade local in saveSettings.
         */
        public int isAcceptDegrade;
        /**
         * The one boolean field, passed straight to setIsComfortLevelA.
         */
        public boolean isComfortLevelA;
        public int orangeAutoReceive;
        public double subsidyDispatchDistance;
        /**
         * Passed to setTrafficControl unchanged.
         */
        public int trafficControl;
        /**
         * Written by saveSettings to the global trafficFenceId key, not a per-user one.
         */
        public int trafficFenceId;
        public String trafficFenceTip;
        public int trafficRestrict;
        /**
         * Passed to setNavigatorType unchanged, so 0 and 1 match NAVITYPE_INAPP and
         * NAVITYPE_EXTERNAL.
         */
        public int useGaodeapp;

        /**
         * Writes the payload into preferences one setter at a time; a supported proxy result skips
         * every write.
         */
        public void saveSettings() {
            // Instance form of the proxy call: this as receiver and false for the static flag.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2527, new Class[0], void.class).isSupported) {
                // Starts true and is cleared below when isAcceptDegrade is not 1.
                boolean acceptDegrade = true;
                // The per-user setters below read the user id at call time, so the values land
                // under whichever account is current when this runs.
                SettingEntry.setAutoStartNavigator(this.autoNavigation == 1);
                SettingEntry.setNavigatorType(this.useGaodeapp);
                SettingEntry.setBlueOrderPush(this.isAcceptBluePush == 1);
                SettingEntry.setBlueOrderPushStart(this.acceptBlueStartTime);
                SettingEntry.setBlueOrderPushStop(this.acceptBlueEndTime);
                // Same 1-means-true mapping as the other flags, spelled out through acceptDegrade, so 2 and -1
                // both give false.
                if (this.isAcceptDegrade != 1) {
                    acceptDegrade = false;
                }
                SettingEntry.setDegredeOrder(acceptDegrade);
                SettingEntry.setDegredeType(this.degradeOrderType);
                SettingEntry.setIsComfortLevelA(this.isComfortLevelA);
                SettingEntry.setTrafficControl(this.trafficControl);
                // Goes straight to PrefsUtil under a fixed key with no user id, unlike the
                // settings written above.
                PrefsUtil.putInt("trafficFenceId", this.trafficFenceId);
            }
        }
    }
}
