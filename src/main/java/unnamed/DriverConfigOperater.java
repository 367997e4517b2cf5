/*
 * Builds the request for the driver base-config endpoint and writes the response into local
 * settings. prepareParams asks the server for six named config groups plus the app version.
 * handleData then walks the response object key by key, sending most present values either to
 * PrefsUtil under a local preference name or to a setter on SettingEntry, AppConfigPrefs,
 * AMapConfig or CZBWebConfig. Nested objects for privacy, audio recording and the start-service
 * voice city are unpacked by private helpers, and the whole object is finally handed to
 * SecurityHelper and AccountPrefs. The JSON key names sit in final fields set by the constructor,
 * and five methods first offer their call to PatchProxy, skipping their own body when it reports
 * the call as supported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.audio.AudioRecordConfigEntry;
import com.ixratia.ucar.models.entry.privacy.PrivacyConfigEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the driver base config and stores each returned value locally.
 */
public class DriverConfigOperater extends BaseOperater {
    /**
     * Static hook passed to PatchProxy.proxy by each wrapped method, together with the call's
     * arguments and a per-method number. It is shared by all instances and is not assigned
     * anywhere in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of these final fields holds the name a value has in the server's JSON response.
     * handleData looks values up by these names and often stores them under a different local
     * name, so changing a field's string changes what is read from the server, not where the value
     * is saved.
     */
    private final String submitSpeedKey;
    private final String driftSpeedKey;
    private final String driftBaseDistanceKey;
    private final String driftNearestDistanceKey;
    private final String driftLogOpenKey;
    private final String driftLogPercentKey;
    private final String driftRSEnabled2Key;
    private final String driftRSDistanceKey;
    private final String driftRSTimeThresholdKey;
    private final String driftAddSETimeKey;
    private final String driftAddSETimePercKey;
    private final String driftAddSEDistanceKey;
    private final String driftRSRetryKey;
    private final String driveRouteTimeIntervalKey;
    private final String driveRouteDistanceIntervalKey;
    private final String onServiceToFrontIntervalKey;
    private final String onServiceToFrontBrightKey;
    private final String driverDensitityIntervalKey;
    /**
     * Holds "isMaa2.1", but handleData saves the flag under "open_maa2.0", so the server name and
     * the local name differ in their suffix.
     */
    private final String isMaa21Key;
    private final String pushValidKey;
    private final String pushModeKey;
    private final String hotlineKey;
    private final String dayOrderPersentColorKey;
    private final String dayWorkTimeColor2Key;
    private final String dayTurnOverColor2Key;
    private final String monthInstantWorkTime2Key;
    private final String monthOrderPersentColorKey;
    private final String monthServiceGradeColorKey;
    private final String workstateKey;
    private final String gpsMode2Key;
    private final String isBDMapKey;
    private final String gpsIntervalKey;
    private final String gpsIdleIntervalKey;
    private final String gpsMockIntervalKey;
    private final String gpsLbsAccuracyKey;
    private final String gpsMaxErrorKey;
    private final String gpsUploadModeKey;
    private final String apkMd5Key;
    private final String ifDynamicPriceKey;
    private final String dynamicPriceTimeKey;
    private final String tempWorkEndDelayTimeKey;
    private final String poiRangeKey;
    private final String showVipBannerKey;
    private final String ifDensitityOrderKey;
    private final String ifDensityWaitKey;
    private final String densitityOrderTimeKey;
    private final String ifDensitityPerformanceKey;
    private final String densitityPerformanceTimeKey;
    private final String openDensityHistoryKey;
    private final String densitityModeKey;
    private final String ifPushPerformanceKey;
    private final String apkcollectKey;
    private final String apkintervalKey;
    private final String rechargeVisiableTypeKey;
    private final String hotSpotIntervalKey;
    private final String faceRecognitionIntervalKey;
    private final String isHotSpotNewOpenKey;
    private final String appCheckFrequencyKey;
    private final String appCheckVoiceFrequencyKey;
    private final String appCheckMaxHttpKey;
    private final String mileageChangeDisabledKey;
    private final String mileageChangeThresholdKey;
    private final String mileageServerThresholdKey;
    private final String gpsApkListKey;
    private final String hookKeyWordKey;
    private final String mobileBrandKey;
    private final String emulatorDeviceDetectKey;
    private final String emptyApkListExitKey;
    private final String tiredPeriodKey;
    private final String tiredTimeoutKey;
    private final String isTiredEnabledKey;
    private final String isWeekCaclKey;
    private final String weekCaclPeriodKey;
    private final String dispatchTaskArrivedThresholdKey;
    private final String joinUcarUrlKey;
    private final String extraFeeLimitKey;
    private final String todayTurnoverColorKey;
    private final String todayOrderAmountColorKey;
    private final String isOilMileageKey;
    private final String supportBankRechargeKey;
    private final String supportWechatRechargeKey;
    private final String supportAlipayRechargeKey;
    private final String entModMileEnabledKey;
    private final String httpsEnabledKey;
    private final String dwapHttpsEnabledKey;
    private final String httpPluginEnabledKey;
    private final String configCenterHttpPluginEnabledKey;
    private final String httpPluginMonitorEnabledKey;
    private final String rootCheckEnvPATHKey;
    private final String serviceAliveWatcherKey;
    private final String isRealtimePriceTipsKey;
    private final String guardianKey;
    private final String guardianWithTLKey;
    private final String guardianTimeLimitKey;
    private final String hideModeMinsKey;
    private final String isNewServiceCalcKey;
    private final String autoAgainstAlertCountKey;
    private final String pointPercentKey;
    private final String pointDependEnabledKey;
    private final String evaluateEnabledKey;
    private final String hideCZBKey;
    private final String hideInviteKey;
    private final String inviteIconKey;
    private final String rentCarUrlKey;
    private final String isOpenStarServiceKey;
    private final String disableGrabOrderTimeKey;
    private final String onlineFaceLevelKey;
    private final String notOnlineFaceLevelKey;
    private final String highSuspectRootKey;
    private final String fullDiagnoseKey;
    private final String isShowSZSchoolKey;
    private final String competitorApkListKey;
    private final String competitorApkNameKey;
    private final String invoicePrintCityKey;
    private final String isOpenBluetoothKey;
    private final String isNaviByPoiidKey;
    private final String isUploadToAmapKey;
    private final String isUseSCTXKey;
    private final String isUseExternalNaviKey;
    private final String arriveDistanceLimitKey;
    private final String isFilterEndPositionKey;
    private final String isUseMultMileKey;
    private final String mileSqlKey;
    private final String isDetectHijackKey;
    private final String isSelectRouteKey;
    private final String scoreShopIsOpenKey;
    private final String uploadLogKey;
    private final String luaVersionKey;
    private final String hotfixKey;
    private final String hotfixOpenKey;
    private final String splashAdCountKey;
    private final String splashAdTimerKey;
    private final String isUpoadLogByHttpKey;
    private final String naviCountDownKey;
    private final String keepLiveKey;
    private final String waitTaskDelayKey;
    private final String isNewVerifyFaceKey;
    private final String youjiaShanghaiMileageOpenKey;
    private final String segmentOptimizeArithmeticOpenKey;
    private final String isOpenOlympusUploadKey;
    private final String olympusUploadKeyKey;
    private final String isUploadCancelMileageOpenKey;
    private final String webViewSchemasKey;
    private final String audioRecordConfigKey;
    private final String privacyConfigKey;
    private final String startServiceAddVoiceCityKey;
    private final String accessibilityServiceStrategyKey;
    private final String accessibilityServiceBlackListKey;
    private final String accessibilityServiceWhiteListKey;
    private final String accessibilityServiceCollectIntervalKey;
    private final String cheatRevealAllListKey;
    private final String includeRevealAllEcListKey;
    private final String highSuspectCheatAppListKey;
    private final String amapMultipleRouteNaviModeKey;

    /**
     * After the base operater is built from the context, sets each key field to its JSON name. The
     * strings are literals, so every instance reads the same response keys.
     */
    public DriverConfigOperater(Context context) {
        super(context);
        // Read from the response as "submitSpeed" but saved locally as "speed_threshold".
        this.submitSpeedKey = "submitSpeed";
        this.driftSpeedKey = "driftSpeed";
        this.driftBaseDistanceKey = "driftBaseDistance";
        this.driftNearestDistanceKey = "driftNearestDistance";
        this.driftLogOpenKey = "driftLogOpen";
        this.driftLogPercentKey = "driftLogPercent";
        // The JSON key carries a "2.0" suffix while handleData stores the value as
        // "driftRSEnabled". The same holds for dayWorkTimeColor2.0, dayTurnOverColor2.0 and
        // monthInstantWorkTime2.0 below, whereas gpsMode2.0 keeps its suffix locally.
        this.driftRSEnabled2Key = "driftRSEnabled2.0";
        this.driftRSDistanceKey = "driftRSDistance";
        this.driftRSTimeThresholdKey = "driftRSTimeThreshold";
        this.driftAddSETimeKey = "driftAddSETime";
        this.driftAddSETimePercKey = "driftAddSETimePerc";
        this.driftAddSEDistanceKey = "driftAddSEDistance";
        this.driftRSRetryKey = "driftRSRetry";
        this.driveRouteTimeIntervalKey = "driveRouteTimeInterval";
        this.driveRouteDistanceIntervalKey = "driveRouteDistanceInterval";
        this.onServiceToFrontIntervalKey = "onServiceToFrontInterval";
        this.onServiceToFrontBrightKey = "onServiceToFrontBright";
        this.driverDensitityIntervalKey = "driverDensitityInterval";
        // The dot is part of the key itself. JSONObject.has looks up the whole string "isMaa2.1"
        // and does no path splitting.
        this.isMaa21Key = "isMaa2.1";
        this.pushValidKey = "pushValid";
        this.pushModeKey = "pushMode";
        this.hotlineKey = "hotline";
        this.dayOrderPersentColorKey = "dayOrderPersentColor";
        this.dayWorkTimeColor2Key = "dayWorkTimeColor2.0";
        this.dayTurnOverColor2Key = "dayTurnOverColor2.0";
        this.monthInstantWorkTime2Key = "monthInstantWorkTime2.0";
        this.monthOrderPersentColorKey = "monthOrderPersentColor";
        this.monthServiceGradeColorKey = "monthServiceGradeColor";
        this.workstateKey = "workstate";
        this.gpsMode2Key = "gpsMode2.0";
        this.isBDMapKey = "isBDMap";
        this.gpsIntervalKey = "gpsInterval";
        this.gpsIdleIntervalKey = "gpsIdleInterval";
        this.gpsMockIntervalKey = "gpsMockInterval";
        this.gpsLbsAccuracyKey = "gpsLbsAccuracy";
        this.gpsMaxErrorKey = "gpsMaxError";
        this.gpsUploadModeKey = "gpsUploadMode";
        this.apkMd5Key = "apkMd5";
        this.ifDynamicPriceKey = "ifDynamicPrice";
        this.dynamicPriceTimeKey = "dynamicPriceTime";
        this.tempWorkEndDelayTimeKey = "tempWorkEndDelayTime";
        this.poiRangeKey = "poiRange";
        this.showVipBannerKey = "showVipBanner";
        this.ifDensitityOrderKey = "ifDensitityOrder";
        this.ifDensityWaitKey = "ifDensityWait";
        this.densitityOrderTimeKey = "densitityOrderTime";
        this.ifDensitityPerformanceKey = "ifDensitityPerformance";
        this.densitityPerformanceTimeKey = "densitityPerformanceTime";
        this.openDensityHistoryKey = "openDensityHistory";
        this.densitityModeKey = "densitityMode";
        this.ifPushPerformanceKey = "ifPushPerformance";
        this.apkcollectKey = "apkcollect";
        this.apkintervalKey = "apkinterval";
        this.rechargeVisiableTypeKey = "rechargeVisiableType";
        this.hotSpotIntervalKey = "hotSpotInterval";
        this.faceRecognitionIntervalKey = "faceRecognitionInterval";
        this.isHotSpotNewOpenKey = "isHotSpotNewOpen";
        this.appCheckFrequencyKey = "appCheckFrequency";
        this.appCheckVoiceFrequencyKey = "appCheckVoiceFrequency";
        this.appCheckMaxHttpKey = "appCheckMaxHttp";
        this.mileageChangeDisabledKey = "mileageChangeDisabled";
        this.mileageChangeThresholdKey = "mileageChangeThreshold";
        this.mileageServerThresholdKey = "mileageServerThreshold";
        this.gpsApkListKey = "gpsApkList";
        this.hookKeyWordKey = "hookKeyWord";
        this.mobileBrandKey = "mobileBrand";
        this.emulatorDeviceDetectKey = "emulatorDeviceDetect";
        this.emptyApkListExitKey = "emptyApkListExit";
        this.tiredPeriodKey = "tiredPeriod";
        this.tiredTimeoutKey = "tiredTimeout";
        this.isTiredEnabledKey = "isTiredEnabled";
        this.isWeekCaclKey = "isWeekCacl";
        this.weekCaclPeriodKey = "weekCaclPeriod";
        this.dispatchTaskArrivedThresholdKey = "dispatchTaskArrivedThreshold";
        this.joinUcarUrlKey = "joinUcarUrl";
        this.extraFeeLimitKey = "extraFeeLimit";
        this.todayTurnoverColorKey = "todayTurnoverColor";
        this.todayOrderAmountColorKey = "todayOrderAmountColor";
        this.isOilMileageKey = "isOilMileage";
        this.supportBankRechargeKey = "supportBankRecharge";
        this.supportWechatRechargeKey = "supportWechatRecharge";
        this.supportAlipayRechargeKey = "supportAlipayRecharge";
        this.entModMileEnabledKey = "entModMileEnabled";
        this.httpsEnabledKey = "httpsEnabled";
        this.dwapHttpsEnabledKey = "dwapHttpsEnabled";
        this.httpPluginEnabledKey = "httpPluginEnabled";
        this.configCenterHttpPluginEnabledKey = "configCenterHttpPluginEnabled";
        this.httpPluginMonitorEnabledKey = "httpPluginMonitorEnabled";
        this.rootCheckEnvPATHKey = "rootCheckEnvPATH";
        this.serviceAliveWatcherKey = "serviceAliveWatcher";
        this.isRealtimePriceTipsKey = "isRealtimePriceTips";
        this.guardianKey = "guardian";
        this.guardianWithTLKey = "guardianWithTL";
        this.guardianTimeLimitKey = "guardianTimeLimit";
        this.hideModeMinsKey = "hideModeMins";
        this.isNewServiceCalcKey = "isNewServiceCalc";
        this.autoAgainstAlertCountKey = "autoAgainstAlertCount";
        this.pointPercentKey = "pointPercent";
        this.pointDependEnabledKey = "pointDependEnabled";
        this.evaluateEnabledKey = "evaluateEnabled";
        this.hideCZBKey = "hideCZB";
        this.hideInviteKey = "hideInvite";
        this.inviteIconKey = "inviteIcon";
        this.rentCarUrlKey = "rentCarUrl";
        this.isOpenStarServiceKey = "isOpenStarService";
        this.disableGrabOrderTimeKey = "disableGrabOrderTime";
        this.onlineFaceLevelKey = "onlineFaceLevel";
        this.notOnlineFaceLevelKey = "notOnlineFaceLevel";
        this.highSuspectRootKey = "highSuspectRoot";
        this.fullDiagnoseKey = "fullDiagnose";
        this.isShowSZSchoolKey = "isShowSZSchool";
        this.competitorApkListKey = "competitorApkList";
        this.competitorApkNameKey = "competitorApkName";
        this.invoicePrintCityKey = "invoicePrintCity";
        this.isOpenBluetoothKey = "isOpenBluetooth";
        this.isNaviByPoiidKey = "isNaviByPoiid";
        this.isUploadToAmapKey = "isUploadToAmap";
        this.isUseSCTXKey = "isUseSCTX";
        this.isUseExternalNaviKey = "isUseExternalNavi";
        this.arriveDistanceLimitKey = "arriveDistanceLimit";
        this.isFilterEndPositionKey = "isFilterEndPosition";
        this.isUseMultMileKey = "isUseMultMile";
        this.mileSqlKey = "mileSql";
        this.isDetectHijackKey = "isDetectHijack";
        this.isSelectRouteKey = "isSelectRoute";
        this.scoreShopIsOpenKey = "scoreShopIsOpen";
        this.uploadLogKey = "uploadLog";
        this.luaVersionKey = "luaVersion";
        this.hotfixKey = "hotfix";
        this.hotfixOpenKey = "hotfixOpen";
        this.splashAdCountKey = "splashAdCount";
        this.splashAdTimerKey = "splashAdTimer";
        this.isUpoadLogByHttpKey = "isUpoadLogByHttp";
        this.naviCountDownKey = "naviCountDown";
        this.keepLiveKey = "keepLive";
        this.waitTaskDelayKey = "waitTaskDelay";
        this.isNewVerifyFaceKey = "isNewVerifyFace";
        this.youjiaShanghaiMileageOpenKey = "youjiaShanghaiMileageOpen";
        this.segmentOptimizeArithmeticOpenKey = "segmentOptimizeArithmeticOpen";
        this.isOpenOlympusUploadKey = "isOpenOlympusUpload";
        this.olympusUploadKeyKey = "olympusUploadKey";
        this.isUploadCancelMileageOpenKey = "isUploadCancelMileageOpen";
        this.webViewSchemasKey = "webViewSchemas";
        this.audioRecordConfigKey = "audioRecordConfig";
        this.privacyConfigKey = "privacyConfig";
        this.startServiceAddVoiceCityKey = "startServiceAddVoiceCity";
        this.accessibilityServiceStrategyKey = "accessibilityServiceStrategy";
        this.accessibilityServiceBlackListKey = "accessibilityServiceBlackList";
        this.accessibilityServiceWhiteListKey = "accessibilityServiceWhiteList";
        this.accessibilityServiceCollectIntervalKey = "accessibilityServiceCollectInterval";
        this.cheatRevealAllListKey = "cheatRevealAllList";
        this.includeRevealAllEcListKey = "includeRevealAllEcList";
        this.highSuspectCheatAppListKey = "highSuspectCheatAppList";
        this.amapMultipleRouteNaviModeKey = "amapMultipleRouteNaviMode";
    }

    /**
     * Relative path of the config request. Unlike the methods below, it does not consult
     * PatchProxy.
     */
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/config";
    }

    /**
     * Lets the base class fill its common parameters first. It then adds two entries to
     * this.params: configKeyList, a JSON array of the six config group names to fetch, and
     * appVersion taken from ZCConfig.
     */
    @Override
    public void prepareParams(HashMap<String, Object> map) {
        // When PatchProxy reports the call as supported, the whole body is skipped, so neither the
        // base parameters nor the config list are added here.
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 8075, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            // Called first, so if the base class also sets configKeyList or appVersion, the puts
            // below replace those values.
            super.prepareParams(map);
            try {
                // The array is sent in this order. The response handled in handleData is read by
                // key, not by this order.
                JSONArray jSONArray = new JSONArray();
                jSONArray.put("ucardapimain.android.baseConfig");
                jSONArray.put("ucardapimain.android.gpsApkListConfig");
                jSONArray.put("ucardapimain.android.gatekeeperConfig");
                jSONArray.put("ucardapimain.driver.privacy.config");
                jSONArray.put("ucarmonitordevice.driverRecordConfig");
                jSONArray.put("ucardapimain.gaode.key");
                // If either put throws, the catch below prints the trace and the request goes
                // ahead with whatever was added so far. For instance, a failure on configKeyList
                // also leaves appVersion unset, because that line is never reached.
                this.params.put("configKeyList", jSONArray);
                this.params.put("appVersion", ZCConfig.getAppVersion());
            } catch (Exception e) {
                // The error is swallowed rather than passed up, so callers get no signal that the
                // parameters are incomplete.
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one config response. For most keys a has() check guards the write, so a key missing
     * from the response leaves the earlier stored value untouched and a present key overwrites it.
     * hotfixOpen, hotfix and keepLive instead fall back to a default when missing, and isMaa2.1
     * and gatekeeperConfig also trigger further calls. The argument must be non-null, because a
     * null object would throw NullPointerException at the first has call.
     */
    @Override
    public void handleData(JSONObject jSONObject) {
        // A supported PatchProxy result skips every write below, including the final
        // SecurityHelper and AccountPrefs calls.
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8076, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (jSONObject.has(this.submitSpeedKey)) {
                // optInt converts numbers and numeric strings and returns 0 for anything else. A
                // present but unusable value such as "fast" therefore stores 0 rather than keeping
                // the old threshold, and the same holds for the has-guarded optInt writes below.
                PrefsUtil.putInt("speed_threshold", jSONObject.optInt(this.submitSpeedKey));
            }
            // From here to driftRSRetry, the preference name equals the JSON key except for
            // driftRSEnabled. The stored type follows the put method used: int, boolean or float.
            if (jSONObject.has(this.driftSpeedKey)) {
                PrefsUtil.putInt("driftSpeed", jSONObject.optInt(this.driftSpeedKey));
            }
            if (jSONObject.has(this.driftBaseDistanceKey)) {
                PrefsUtil.putInt("driftBaseDistance", jSONObject.optInt(this.driftBaseDistanceKey));
            }
            if (jSONObject.has(this.driftNearestDistanceKey)) {
                // Saved with putBoolean, so the value is read as a flag. optBoolean accepts
                // true/false or the strings "true"/"false" in any case and yields false for
                // everything else.
                PrefsUtil.putBoolean("driftNearestDistance", jSONObject.optBoolean(this.driftNearestDistanceKey));
            }
            if (jSONObject.has(this.driftLogOpenKey)) {
                PrefsUtil.putBoolean("driftLogOpen", jSONObject.optBoolean(this.driftLogOpenKey));
            }
            if (jSONObject.has(this.driftLogPercentKey)) {
                // optInt truncates fractions, so a percent sent as 12.9 is stored as 12.
                PrefsUtil.putInt("driftLogPercent", jSONObject.optInt(this.driftLogPercentKey));
            }
            if (jSONObject.has(this.driftRSEnabled2Key)) {
                PrefsUtil.putBoolean("driftRSEnabled", jSONObject.optBoolean(this.driftRSEnabled2Key));
            }
            if (jSONObject.has(this.driftRSDistanceKey)) {
                PrefsUtil.putInt("driftRSDistance", jSONObject.optInt(this.driftRSDistanceKey));
            }
            if (jSONObject.has(this.driftRSTimeThresholdKey)) {
                PrefsUtil.putInt("driftRSTimeThreshold", jSONObject.optInt(this.driftRSTimeThresholdKey));
            }
            if (jSONObject.has(this.driftAddSETimeKey)) {
                PrefsUtil.putInt("driftAddSETime", jSONObject.optInt(this.driftAddSETimeKey));
            }
            if (jSONObject.has(this.driftAddSETimePercKey)) {
                // optDouble returns NaN when the value cannot be read as a number, and the float
                // cast keeps NaN, so a value like "x" stores NaN. A value of 0.35 is stored as
                // 0.35f.
                PrefsUtil.putFloat("driftAddSETimePerc", (float) jSONObject.optDouble(this.driftAddSETimePercKey));
            }
            if (jSONObject.has(this.driftAddSEDistanceKey)) {
                PrefsUtil.putInt("driftAddSEDistance", jSONObject.optInt(this.driftAddSEDistanceKey));
            }
            if (jSONObject.has(this.driftRSRetryKey)) {
                // A retry count of 0 cannot be told apart from a non-numeric value, since both
                // store 0.
                PrefsUtil.putInt("driftRSRetry", jSONObject.optInt(this.driftRSRetryKey));
            }
            if (jSONObject.has(this.driveRouteTimeIntervalKey)) {
                // From here the local names switch to lower-case underscore style, such as
                // driveroute_time_interval, while the JSON keys stay camelCase. Readers of these
                // preferences need the local name.
                PrefsUtil.putInt("driveroute_time_interval", jSONObject.optInt(this.driveRouteTimeIntervalKey));
            }
            if (jSONObject.has(this.driveRouteDistanceIntervalKey)) {
                PrefsUtil.putInt("driveroute_distance_interval", jSONObject.optInt(this.driveRouteDistanceIntervalKey));
            }
            if (jSONObject.has(this.onServiceToFrontIntervalKey)) {
                // onServiceToFrontInterval is stored as "onservice_tofront_interval", and the
                // bright flag below it as "onservice_tofront_bright".
                PrefsUtil.putInt("onservice_tofront_interval", jSONObject.optInt(this.onServiceToFrontIntervalKey));
            }
            if (jSONObject.has(this.onServiceToFrontBrightKey)) {
                PrefsUtil.putBoolean("onservice_tofront_bright", jSONObject.optBoolean(this.onServiceToFrontBrightKey));
            }
            if (jSONObject.has(this.driverDensitityIntervalKey)) {
                // The JSON key driverDensitityInterval becomes the preference
                // "driverdensitity_interval".
                PrefsUtil.putInt("driverdensitity_interval", jSONObject.optInt(this.driverDensitityIntervalKey));
            }
            if (jSONObject.has(this.isMaa21Key)) {
                PrefsUtil.putBoolean("open_maa2.0", jSONObject.optBoolean(this.isMaa21Key));
                // Runs right after the flag is saved, and runs on every response that carries
                // isMaa2.1, whether the value is true or false. Moving it above the put would run
                // it before the new flag is written.
                DriverApp.getInstance2().initProxy();
            }
            if (jSONObject.has(this.pushValidKey)) {
                // pushValid is saved as "push_message_valid".
                PrefsUtil.putInt("push_message_valid", jSONObject.optInt(this.pushValidKey));
            }
            if (jSONObject.has(this.hotlineKey)) {
                // optString turns a non-string value into its text, so a number 123 is stored as
                // "123".
                PrefsUtil.putString("hot_line", jSONObject.optString(this.hotlineKey));
            }
            // The color and display values down to monthServiceGradeColor are kept as raw strings.
            // Nothing here parses or checks them, so a malformed value is saved exactly as sent.
            if (jSONObject.has(this.dayOrderPersentColorKey)) {
                PrefsUtil.putString("dayOrderPersentColor", jSONObject.optString(this.dayOrderPersentColorKey));
            }
            if (jSONObject.has(this.dayWorkTimeColor2Key)) {
                PrefsUtil.putString("dayWorkTimeColor", jSONObject.optString(this.dayWorkTimeColor2Key));
            }
            if (jSONObject.has(this.dayTurnOverColor2Key)) {
                PrefsUtil.putString("dayTurnOverColor", jSONObject.optString(this.dayTurnOverColor2Key));
            }
            if (jSONObject.has(this.monthInstantWorkTime2Key)) {
                PrefsUtil.putString("monthInstantWorkTime", jSONObject.optString(this.monthInstantWorkTime2Key));
            }
            if (jSONObject.has(this.monthOrderPersentColorKey)) {
                PrefsUtil.putString("monthOrderPersentColor", jSONObject.optString(this.monthOrderPersentColorKey));
            }
            if (jSONObject.has(this.monthServiceGradeColorKey)) {
                PrefsUtil.putString("monthServiceGradeColor", jSONObject.optString(this.monthServiceGradeColorKey));
            }
            if (jSONObject.has(this.workstateKey)) {
                // The server key workstate is saved as "default_workstate".
                PrefsUtil.putInt("default_workstate", jSONObject.optInt(this.workstateKey));
            }
            if (jSONObject.has(this.gpsMode2Key)) {
                // Unlike the "2.0" color keys above, this one keeps its suffix in the local name.
                PrefsUtil.putInt("gpsMode2.0", jSONObject.optInt(this.gpsMode2Key));
            }
            if (jSONObject.has(this.isBDMapKey)) {
                // isBDMap is saved in lower case as "isbdmap".
                PrefsUtil.putBoolean("isbdmap", jSONObject.optBoolean(this.isBDMapKey));
            }
            if (jSONObject.has(this.gpsIntervalKey)) {
                // The GPS intervals and modes keep their JSON names locally, except gpsMaxError
                // two blocks down.
                PrefsUtil.putInt("gpsInterval", jSONObject.optInt(this.gpsIntervalKey));
            }
            if (jSONObject.has(this.gpsIdleIntervalKey)) {
                PrefsUtil.putInt("gpsIdleInterval", jSONObject.optInt(this.gpsIdleIntervalKey));
            }
            if (jSONObject.has(this.gpsMockIntervalKey)) {
                PrefsUtil.putInt("gpsMockInterval", jSONObject.optInt(this.gpsMockIntervalKey));
            }
            if (jSONObject.has(this.gpsLbsAccuracyKey)) {
                PrefsUtil.putInt("gpsLbsAccuracy", jSONObject.optInt(this.gpsLbsAccuracyKey));
            }
            if (jSONObject.has(this.gpsMaxErrorKey)) {
                // The JSON key gpsMaxError is stored under "LocationMaxError".
                PrefsUtil.putInt("LocationMaxError", jSONObject.optInt(this.gpsMaxErrorKey));
            }
            if (jSONObject.has(this.gpsUploadModeKey)) {
                PrefsUtil.putInt("gpsUploadMode", jSONObject.optInt(this.gpsUploadModeKey));
            }
            // Guarded by emptiness instead of has. A missing key and an empty string both keep the
            // stored digest, so sending "" cannot clear it; a value "abc" replaces it.
            if (!TextUtils.isEmpty(jSONObject.optString(this.apkMd5Key))) {
                PrefsUtil.putString("apkMd5", jSONObject.optString(this.apkMd5Key));
            }
            if (jSONObject.has(this.ifDynamicPriceKey)) {
                // From here many values go to SettingEntry setters instead of PrefsUtil, so they
                // must be read back through SettingEntry rather than by these key strings.
                // ifDynamicPrice feeds setIsDriverDensitityPrice.
                SettingEntry.setIsDriverDensitityPrice(jSONObject.optBoolean(this.ifDynamicPriceKey));
            }
            if (jSONObject.has(this.dynamicPriceTimeKey)) {
                // dynamicPriceTime goes to setDriverDensitityPriceInterval. It pairs with the flag
                // above, but each value is written only when its own key is present.
                SettingEntry.setDriverDensitityPriceInterval(jSONObject.optInt(this.dynamicPriceTimeKey));
            }
            if (jSONObject.has(this.tempWorkEndDelayTimeKey)) {
                // Written under the preference "key_temp_workend_delaytime".
                PrefsUtil.putInt("key_temp_workend_delaytime", jSONObject.optInt(this.tempWorkEndDelayTimeKey));
            }
            if (jSONObject.has(this.poiRangeKey)) {
                SettingEntry.setPoiRange(jSONObject.optInt(this.poiRangeKey));
            }
            if (jSONObject.has(this.showVipBannerKey)) {
                PrefsUtil.putBoolean("showVipBanner", jSONObject.optBoolean(this.showVipBannerKey));
            }
            if (jSONObject.has(this.ifDensitityOrderKey)) {
                // The density flags and intervals below are independent writes. Sending
                // ifDensitityOrder without densitityOrderTime changes only the flag.
                SettingEntry.setIsDensitityOrder(jSONObject.optBoolean(this.ifDensitityOrderKey));
            }
            if (jSONObject.has(this.ifDensityWaitKey)) {
                SettingEntry.setIsDensityWait(jSONObject.optBoolean(this.ifDensityWaitKey));
            }
            if (jSONObject.has(this.densitityOrderTimeKey)) {
                SettingEntry.setDensitityOrderInterval(jSONObject.optInt(this.densitityOrderTimeKey));
            }
            if (jSONObject.has(this.ifDensitityPerformanceKey)) {
                SettingEntry.setIsDensitityPerformance(jSONObject.optBoolean(this.ifDensitityPerformanceKey));
            }
            if (jSONObject.has(this.densitityPerformanceTimeKey)) {
                SettingEntry.setDensitityPerformanceInterval(jSONObject.optInt(this.densitityPerformanceTimeKey));
            }
            if (jSONObject.has(this.openDensityHistoryKey)) {
                SettingEntry.setIsDensityHistoryOpen(jSONObject.optBoolean(this.openDensityHistoryKey));
            }
            if (jSONObject.has(this.densitityModeKey)) {
                // densitityMode is passed on as an int, and no range is checked here.
                SettingEntry.setDensitityMode(jSONObject.optInt(this.densitityModeKey));
            }
            if (jSONObject.has(this.ifPushPerformanceKey)) {
                SettingEntry.setIsPerformancePushEnabled(jSONObject.optBoolean(this.ifPushPerformanceKey));
            }
            if (jSONObject.has(this.apkcollectKey)) {
                // Passed as text. If the server sends an array, optString yields that array's JSON
                // text.
                SettingEntry.setApkCollect(jSONObject.optString(this.apkcollectKey));
            }
            if (jSONObject.has(this.apkintervalKey)) {
                // The JSON key apkinterval feeds setApkInternal.
                SettingEntry.setApkInternal(jSONObject.optInt(this.apkintervalKey));
            }
            if (jSONObject.has(this.rechargeVisiableTypeKey)) {
                // Stored under the preference "recharege_visiable_type", and readers must use that
                // exact string.
                PrefsUtil.putString("recharege_visiable_type", jSONObject.optString(this.rechargeVisiableTypeKey));
            }
            if (jSONObject.has(this.hotSpotIntervalKey)) {
                // hotSpotInterval is stored as "hot_spot_refresh_interval". The isHotSpotNewOpen
                // switch two blocks down becomes "is_hot_spot_open".
                PrefsUtil.putInt("hot_spot_refresh_interval", jSONObject.optInt(this.hotSpotIntervalKey));
            }
            if (jSONObject.has(this.faceRecognitionIntervalKey)) {
                // faceRecognitionInterval becomes "face_recognition_interval".
                PrefsUtil.putInt("face_recognition_interval", jSONObject.optInt(this.faceRecognitionIntervalKey));
            }
            if (jSONObject.has(this.isHotSpotNewOpenKey)) {
                PrefsUtil.putBoolean("is_hot_spot_open", jSONObject.optBoolean(this.isHotSpotNewOpenKey));
            }
            if (jSONObject.has(this.appCheckFrequencyKey)) {
                // The three app check values share the "app_check_" prefix locally, ending in
                // frequency, voice_frequency and maxhttp.
                PrefsUtil.putInt("app_check_frequency", jSONObject.optInt(this.appCheckFrequencyKey));
            }
            if (jSONObject.has(this.appCheckVoiceFrequencyKey)) {
                PrefsUtil.putInt("app_check_voice_frequency", jSONObject.optInt(this.appCheckVoiceFrequencyKey));
            }
            if (jSONObject.has(this.appCheckMaxHttpKey)) {
                PrefsUtil.putInt("app_check_maxhttp", jSONObject.optInt(this.appCheckMaxHttpKey));
            }
            // Stored as text passed through SensitiveCryptoUtils.encrypt with the app id, not as an int,
            // so it cannot be read back with a plain int lookup. The server sends a number and
            // only 1 maps to "true"; 0, 2 or a non-numeric value all give "false". Here 1 means
            // enabled, whereas the optBoolean keys would read a numeric 1 as false.
            if (jSONObject.has(this.mileageChangeDisabledKey)) {
                PrefsUtil.putString("mileage_change_disabled", SensitiveCryptoUtils.encrypt(String.valueOf(jSONObject.optInt(this.mileageChangeDisabledKey) == 1), DriverApp.getInstance2().getAppId()));
            }
            if (jSONObject.has(this.mileageChangeThresholdKey)) {
                // Uses the same encryption as the flag above, but applied to the number's text. A
                // threshold of 500 is encrypted from "500", and a non-numeric value first becomes
                // 0 and so "0".
                PrefsUtil.putString("mileage_change_threshold", SensitiveCryptoUtils.encrypt(String.valueOf(jSONObject.optInt(this.mileageChangeThresholdKey)), DriverApp.getInstance2().getAppId()));
            }
            if (jSONObject.has(this.mileageServerThresholdKey)) {
                // Unlike the two mileage values above, this threshold is kept as a plain int under
                // "mileage_server_threshold".
                PrefsUtil.putInt("mileage_server_threshold", jSONObject.optInt(this.mileageServerThresholdKey));
            }
            if (jSONObject.has(this.gpsApkListKey)) {
                // These lists, down to the emulator list, are saved exactly as the text the server
                // sends. Nothing here splits or validates them.
                SettingEntry.setGPSApkList(jSONObject.optString(this.gpsApkListKey));
            }
            if (jSONObject.has(this.hookKeyWordKey)) {
                SettingEntry.setHookKeyWord(jSONObject.optString(this.hookKeyWordKey));
            }
            if (jSONObject.has(this.mobileBrandKey)) {
                SettingEntry.setBrandList(jSONObject.optString(this.mobileBrandKey));
            }
            if (jSONObject.has(this.emulatorDeviceDetectKey)) {
                SettingEntry.setCheckEmulatorList(jSONObject.optString(this.emulatorDeviceDetectKey));
            }
            if (jSONObject.has(this.emptyApkListExitKey)) {
                // emptyApkListExit keeps its JSON name as the preference name.
                PrefsUtil.putBoolean("emptyApkListExit", jSONObject.optBoolean(this.emptyApkListExitKey));
            }
            if (jSONObject.has(this.tiredPeriodKey)) {
                // optLong keeps values beyond the int range; 3000000000 is stored intact, whereas
                // optInt would not hold it.
                SettingEntry.setTiredPeriod(jSONObject.optLong(this.tiredPeriodKey));
            }
            if (jSONObject.has(this.tiredTimeoutKey)) {
                // Read with optString even though it sits beside a numeric period, so 30 arrives
                // as the text "30".
                SettingEntry.setTiredTimeout(jSONObject.optString(this.tiredTimeoutKey));
            }
            if (jSONObject.has(this.isTiredEnabledKey)) {
                SettingEntry.setIsTiredEnabled(jSONObject.optBoolean(this.isTiredEnabledKey));
            }
            if (jSONObject.has(this.isWeekCaclKey)) {
                // The JSON key isWeekCacl feeds setIsWeekFinance.
                SettingEntry.setIsWeekFinance(jSONObject.optBoolean(this.isWeekCaclKey));
            }
            if (jSONObject.has(this.weekCaclPeriodKey)) {
                // weekCaclPeriod feeds setWeekCaclSqlPeriod as an int.
                SettingEntry.setWeekCaclSqlPeriod(jSONObject.optInt(this.weekCaclPeriodKey));
            }
            if (jSONObject.has(this.dispatchTaskArrivedThresholdKey)) {
                // dispatchTaskArrivedThreshold feeds setEmptyDispatchArrivedThreshold.
                SettingEntry.setEmptyDispatchArrivedThreshold(jSONObject.optInt(this.dispatchTaskArrivedThresholdKey));
            }
            if (jSONObject.has(this.joinUcarUrlKey)) {
                // Uses SettingEntry.putJoinUcarUrl rather than a set method, and stores the value
                // as text.
                SettingEntry.putJoinUcarUrl(jSONObject.optString(this.joinUcarUrlKey));
            }
            if (jSONObject.has(this.extraFeeLimitKey)) {
                SettingEntry.setExtraFeeLimit(jSONObject.optInt(this.extraFeeLimitKey));
            }
            if (jSONObject.has(this.todayTurnoverColorKey)) {
                // The two today colors keep their JSON names as preference names, unlike the day
                // colors above that drop their suffix.
                PrefsUtil.putString("todayTurnoverColor", jSONObject.optString(this.todayTurnoverColorKey));
            }
            if (jSONObject.has(this.todayOrderAmountColorKey)) {
                PrefsUtil.putString("todayOrderAmountColor", jSONObject.optString(this.todayOrderAmountColorKey));
            }
            if (jSONObject.has(this.isOilMileageKey)) {
                // isOilMileage goes to SettingEntry, not PrefsUtil.
                SettingEntry.setIsOilMileage(jSONObject.optBoolean(this.isOilMileageKey));
            }
            if (jSONObject.has(this.supportBankRechargeKey)) {
                // Each of the three recharge switches has its own preference. Sending only one
                // leaves the other two as they were.
                PrefsUtil.putBoolean("ptdriver_support_bank_recharge", jSONObject.optBoolean(this.supportBankRechargeKey));
            }
            if (jSONObject.has(this.supportWechatRechargeKey)) {
                PrefsUtil.putBoolean("ptdriver_support_wechat_recharge", jSONObject.optBoolean(this.supportWechatRechargeKey));
            }
            if (jSONObject.has(this.supportAlipayRechargeKey)) {
                PrefsUtil.putBoolean("ptdriver_support_alipay_recharge", jSONObject.optBoolean(this.supportAlipayRechargeKey));
            }
            if (jSONObject.has(this.entModMileEnabledKey)) {
                // entModMileEnabled feeds setIsModifyMile.
                SettingEntry.setIsModifyMile(jSONObject.optBoolean(this.entModMileEnabledKey));
            }
            if (jSONObject.has(this.httpsEnabledKey)) {
                // The HTTPS and HTTP plugin switches use underscore names such as "https_enabled"
                // and "dwap_https_enabled".
                PrefsUtil.putBoolean("https_enabled", jSONObject.optBoolean(this.httpsEnabledKey));
            }
            if (jSONObject.has(this.dwapHttpsEnabledKey)) {
                PrefsUtil.putBoolean("dwap_https_enabled", jSONObject.optBoolean(this.dwapHttpsEnabledKey));
            }
            if (jSONObject.has(this.httpPluginEnabledKey)) {
                PrefsUtil.putBoolean("http_plugin_enabled", jSONObject.optBoolean(this.httpPluginEnabledKey));
            }
            if (jSONObject.has(this.configCenterHttpPluginEnabledKey)) {
                // This switch goes to SettingEntry while its neighbours go to PrefsUtil, so it has
                // no PrefsUtil key of its own here.
                SettingEntry.setConfigCenterHttpPluginEnabled(jSONObject.optBoolean(this.configCenterHttpPluginEnabledKey));
            }
            if (jSONObject.has(this.httpPluginMonitorEnabledKey)) {
                PrefsUtil.putBoolean("http_plugin_monitor_enabled", jSONObject.optBoolean(this.httpPluginMonitorEnabledKey));
            }
            if (jSONObject.has(this.rootCheckEnvPATHKey)) {
                // rootCheckEnvPATH is saved as "root_check_env_path", and serviceAliveWatcher
                // below as "service_alive_watcher".
                PrefsUtil.putBoolean("root_check_env_path", jSONObject.optBoolean(this.rootCheckEnvPATHKey));
            }
            if (jSONObject.has(this.serviceAliveWatcherKey)) {
                PrefsUtil.putBoolean("service_alive_watcher", jSONObject.optBoolean(this.serviceAliveWatcherKey));
            }
            if (jSONObject.has(this.isRealtimePriceTipsKey)) {
                SettingEntry.setIsRealTimePriceTips(jSONObject.optBoolean(this.isRealtimePriceTipsKey));
            }
            if (jSONObject.has(this.guardianKey)) {
                // The guardian switch, its time-limit flag and the limit itself are stored as
                // key_guardian_switch, key_guardian_use_timelimit and key_guardian_time_limit, and
                // each one updates on its own.
                PrefsUtil.putBoolean("key_guardian_switch", jSONObject.optBoolean(this.guardianKey));
            }
            if (jSONObject.has(this.guardianWithTLKey)) {
                PrefsUtil.putBoolean("key_guardian_use_timelimit", jSONObject.optBoolean(this.guardianWithTLKey));
            }
            if (jSONObject.has(this.guardianTimeLimitKey)) {
                PrefsUtil.putInt("key_guardian_time_limit", jSONObject.optInt(this.guardianTimeLimitKey));
            }
            if (jSONObject.has(this.hideModeMinsKey)) {
                // hideModeMins becomes "key_hidemode_mins".
                PrefsUtil.putInt("key_hidemode_mins", jSONObject.optInt(this.hideModeMinsKey));
            }
            if (jSONObject.has(this.isNewServiceCalcKey)) {
                // isNewServiceCalc feeds setIsNewServiceArthmetic.
                SettingEntry.setIsNewServiceArthmetic(jSONObject.optBoolean(this.isNewServiceCalcKey));
            }
            if (jSONObject.has("dispatchNewArithmetic")) {
                // From here some JSON keys are used as literals instead of key fields. They follow
                // the same rule: a present key overwrites and a missing key leaves the old value.
                SettingEntry.setNewDispatchArthmetic(jSONObject.optBoolean("dispatchNewArithmetic"));
            }
            if (jSONObject.has("useNewArithmetic")) {
                SettingEntry.setUseNewArithmetic(jSONObject.optBoolean("useNewArithmetic"));
            }
            if (jSONObject.has("isFilterSameLbs")) {
                // The JSON key isFilterSameLbs goes to setIsFilterSameLBS.
                SettingEntry.setIsFilterSameLBS(jSONObject.optBoolean("isFilterSameLbs"));
            }
            if (jSONObject.has("calcWithLBSPercent")) {
                // optDouble yields NaN for a value that cannot be read as a number, and that NaN
                // is passed on to setCalcLBSPercent.
                SettingEntry.setCalcLBSPercent(jSONObject.optDouble("calcWithLBSPercent"));
            }
            if (jSONObject.has(this.autoAgainstAlertCountKey)) {
                // autoAgainstAlertCount becomes "key_auto_against_count_config".
                PrefsUtil.putInt("key_auto_against_count_config", jSONObject.optInt(this.autoAgainstAlertCountKey));
            }
            if (jSONObject.has(this.pointPercentKey)) {
                // Read with optDouble like calcWithLBSPercent above, so NaN can reach
                // setPointPercent in the same way.
                SettingEntry.setPointPercent(jSONObject.optDouble(this.pointPercentKey));
            }
            if (jSONObject.has(this.pointDependEnabledKey)) {
                SettingEntry.setPointDependEnabled(jSONObject.optBoolean(this.pointDependEnabledKey));
            }
            if (jSONObject.has(this.evaluateEnabledKey)) {
                // evaluateEnabled feeds setDisplayEvaluate.
                SettingEntry.setDisplayEvaluate(jSONObject.optBoolean(this.evaluateEnabledKey));
            }
            if (jSONObject.has(this.hideCZBKey)) {
                // hideCZB and hideInvite become "hide_czb" and "hide_invite".
                PrefsUtil.putBoolean("hide_czb", jSONObject.optBoolean(this.hideCZBKey));
            }
            if (jSONObject.has(this.hideInviteKey)) {
                PrefsUtil.putBoolean("hide_invite", jSONObject.optBoolean(this.hideInviteKey));
            }
            if (jSONObject.has(this.inviteIconKey)) {
                // The icon value is kept as text in "key_invite_icon".
                PrefsUtil.putString("key_invite_icon", jSONObject.optString(this.inviteIconKey));
            }
            if (jSONObject.has(this.rentCarUrlKey)) {
                // The rentCarUrl value is saved under "key_select_car_icon".
                PrefsUtil.putString("key_select_car_icon", jSONObject.optString(this.rentCarUrlKey));
            }
            if (jSONObject.has(this.isOpenStarServiceKey)) {
                // isOpenStarService becomes "key_is_open_star_service".
                PrefsUtil.putBoolean("key_is_open_star_service", jSONObject.optBoolean(this.isOpenStarServiceKey));
            }
            if (jSONObject.has(this.disableGrabOrderTimeKey)) {
                SettingEntry.setDisableGrabOrderTime(jSONObject.optInt(this.disableGrabOrderTimeKey));
            }
            if (jSONObject.has(this.onlineFaceLevelKey)) {
                // The online and not-online face levels are stored under separate preferences, so
                // one can change without the other.
                PrefsUtil.putInt("onlineFaceLevel", jSONObject.optInt(this.onlineFaceLevelKey));
            }
            if (jSONObject.has(this.notOnlineFaceLevelKey)) {
                // The local name lower-cases the o: "notonlineFaceLevel".
                PrefsUtil.putInt("notonlineFaceLevel", jSONObject.optInt(this.notOnlineFaceLevelKey));
            }
            if (jSONObject.has(this.highSuspectRootKey)) {
                // Saved under "hign_suspect_root", which differs from the JSON key
                // highSuspectRoot.
                PrefsUtil.putBoolean("hign_suspect_root", jSONObject.optBoolean(this.highSuspectRootKey));
            }
            if (jSONObject.has(this.fullDiagnoseKey)) {
                // fullDiagnose becomes "full_diagnose_enable".
                PrefsUtil.putBoolean("full_diagnose_enable", jSONObject.optBoolean(this.fullDiagnoseKey));
            }
            if (jSONObject.has(this.isShowSZSchoolKey)) {
                PrefsUtil.putBoolean("isShowSZSchool", jSONObject.optBoolean(this.isShowSZSchoolKey));
            }
            if (jSONObject.has(this.competitorApkListKey)) {
                // The competitor list and the competitor name are set separately, both as text.
                SettingEntry.setCompetitorApkList(jSONObject.optString(this.competitorApkListKey));
            }
            if (jSONObject.has(this.competitorApkNameKey)) {
                SettingEntry.setCompetitorName(jSONObject.optString(this.competitorApkNameKey));
            }
            if (jSONObject.has(this.invoicePrintCityKey)) {
                SettingEntry.setInvoicePrintCity(jSONObject.optString(this.invoicePrintCityKey));
            }
            if (jSONObject.has(this.isOpenBluetoothKey)) {
                // isOpenBluetooth feeds setIsOpenBlueTooth.
                SettingEntry.setIsOpenBlueTooth(jSONObject.optBoolean(this.isOpenBluetoothKey));
            }
            if (jSONObject.has(this.isNaviByPoiidKey)) {
                // isNaviByPoiid feeds setisNaviByPoiid. It and the navigation switches below are
                // plain booleans.
                SettingEntry.setisNaviByPoiid(jSONObject.optBoolean(this.isNaviByPoiidKey));
            }
            if (jSONObject.has(this.isUploadToAmapKey)) {
                SettingEntry.setUploadToAmap(jSONObject.optBoolean(this.isUploadToAmapKey));
            }
            if (jSONObject.has(this.isUseSCTXKey)) {
                SettingEntry.setIsUseSCTX(jSONObject.optBoolean(this.isUseSCTXKey));
            }
            if (jSONObject.has(this.isUseExternalNaviKey)) {
                SettingEntry.setIsUseExternalNavi(jSONObject.optBoolean(this.isUseExternalNaviKey));
            }
            if (jSONObject.has(this.arriveDistanceLimitKey)) {
                // arriveDistanceLimit is passed on as an int, with fractions truncated by optInt.
                SettingEntry.setArriveDistanceLimit(jSONObject.optInt(this.arriveDistanceLimitKey));
            }
            if (jSONObject.has(this.isFilterEndPositionKey)) {
                SettingEntry.setIsFilterEndPositionEnabled(jSONObject.optBoolean(this.isFilterEndPositionKey));
            }
            if (jSONObject.has(this.isUseMultMileKey)) {
                SettingEntry.setIsUseMultMile(jSONObject.optBoolean(this.isUseMultMileKey));
            }
            if (jSONObject.has(this.mileSqlKey)) {
                // The mileSql value is kept as text.
                SettingEntry.setMileSql(jSONObject.optString(this.mileSqlKey));
            }
            if (jSONObject.has(this.isDetectHijackKey)) {
                SettingEntry.setIsDetectHijack(jSONObject.optBoolean(this.isDetectHijackKey));
            }
            if (jSONObject.has(this.isSelectRouteKey)) {
                SettingEntry.setIsSelectRoute(jSONObject.optBoolean(this.isSelectRouteKey));
            }
            if (jSONObject.has(this.scoreShopIsOpenKey)) {
                SettingEntry.setScoreShopIsOpen(jSONObject.optBoolean(this.scoreShopIsOpenKey));
            }
            // Unlike most keys, a missing hotfixOpen resets the switch to false, so every response
            // that lacks it turns the switch off.
            if (jSONObject.has(this.hotfixOpenKey)) {
                SettingEntry.setHotFixOpen(jSONObject.optBoolean(this.hotfixOpenKey));
            } else {
                SettingEntry.setHotFixOpen(false);
            }
            // Only a JSON object counts here. A missing key, null or a string value all store "",
            // clearing any earlier hotfix text, while an object such as {"a":1} is stored as its
            // JSON text.
            if (jSONObject.optJSONObject(this.hotfixKey) != null) {
                SettingEntry.setHotFix(jSONObject.optJSONObject(this.hotfixKey).toString());
            } else {
                SettingEntry.setHotFix("");
            }
            if (jSONObject.has(this.splashAdCountKey)) {
                // The splash ad count and timer are ints, each written only when its own key is
                // present.
                SettingEntry.setSplashAdCount(jSONObject.optInt(this.splashAdCountKey));
            }
            if (jSONObject.has(this.splashAdTimerKey)) {
                SettingEntry.setSplashAdTimer(jSONObject.optInt(this.splashAdTimerKey));
            }
            if (jSONObject.has(this.isUpoadLogByHttpKey)) {
                // The JSON key isUpoadLogByHttp feeds setIsUploadByHttp.
                SettingEntry.setIsUploadByHttp(jSONObject.optBoolean(this.isUpoadLogByHttpKey));
            }
            if (jSONObject.has(this.naviCountDownKey)) {
                // The preference name comes from LocalConfigStore.naviCountDownKey rather than a
                // literal, so changing that constant moves where the value lands.
                PrefsUtil.putInt(LocalConfigStore.naviCountDownKey, jSONObject.optInt(this.naviCountDownKey));
            }
            if (jSONObject.has(this.keepLiveKey)) {
                // A missing keepLive defaults to true, the opposite of hotfixOpen, so a response
                // without it turns keep-alive on.
                SettingEntry.setKeepLive(jSONObject.optBoolean(this.keepLiveKey));
            } else {
                SettingEntry.setKeepLive(true);
            }
            if (jSONObject.has(this.waitTaskDelayKey)) {
                // waitTaskDelay keeps its JSON name as the preference name.
                PrefsUtil.putInt("waitTaskDelay", jSONObject.optInt(this.waitTaskDelayKey));
            }
            if (jSONObject.has(this.isNewVerifyFaceKey)) {
                SettingEntry.setNewVerifyFace(jSONObject.optBoolean(this.isNewVerifyFaceKey));
            }
            if (jSONObject.has(this.youjiaShanghaiMileageOpenKey)) {
                // The JSON key youjiaShanghaiMileageOpen feeds setYoujiaShanghaiMileageOptOpen.
                SettingEntry.setYoujiaShanghaiMileageOptOpen(jSONObject.optBoolean(this.youjiaShanghaiMileageOpenKey));
            }
            if (jSONObject.has(this.segmentOptimizeArithmeticOpenKey)) {
                SettingEntry.setSegmentOptArithmetic(jSONObject.optBoolean(this.segmentOptimizeArithmeticOpenKey));
            }
            if (jSONObject.has(this.isOpenOlympusUploadKey)) {
                // These two values go to AMapConfig, not SettingEntry. The upload key is stored as
                // text.
                AMapConfig.setIsOpenOlympusUpload(jSONObject.optBoolean(this.isOpenOlympusUploadKey));
            }
            if (jSONObject.has(this.olympusUploadKeyKey)) {
                AMapConfig.setOlympusUploadKey(jSONObject.optString(this.olympusUploadKeyKey));
            }
            if (jSONObject.has(this.isUploadCancelMileageOpenKey)) {
                // isUploadCancelMileageOpen feeds setUploadCancelMileageFlag.
                SettingEntry.setUploadCancelMileageFlag(jSONObject.optBoolean(this.isUploadCancelMileageOpenKey));
            }
            // Written only when the value is a JSON array, and stored as its JSON text: ["a","b"]
            // becomes "[\"a\",\"b\"]". Any other value, including a missing key, leaves the old
            // schemas in place.
            if (jSONObject.optJSONArray(this.webViewSchemasKey) != null) {
                CZBWebConfig.setInterceptorSchemas(jSONObject.optJSONArray(this.webViewSchemasKey).toString());
            }
            // Nested objects are unpacked by the helpers below. A missing or non-object value
            // skips the helper and keeps the earlier stored config.
            if (jSONObject.optJSONObject(this.privacyConfigKey) != null) {
                applyPrivacyConfig(jSONObject.optJSONObject(this.privacyConfigKey));
            }
            if (jSONObject.optJSONObject(this.audioRecordConfigKey) != null) {
                applyAudioRecordConfig(jSONObject.optJSONObject(this.audioRecordConfigKey));
            }
            // Only the presence of the key matters here; its value is never read.
            if (jSONObject.has("gatekeeperConfig")) {
                // The gatekeeper config (ucardapimain.android.gatekeeperConfig) turns the module
                // control on; the gatekeeper is asked for the driver's uid and city, and its answer
                // sets the HTTP plugin's switch.
                GatekeeperLoader.updateGatekeeper(DriverApp.getInstance2(), LocalConfigStore.getUuid(), Account.get().serviceCityId);
            }
            // Guarded by has but read with optJSONObject. A present key whose value is not an
            // object therefore hands null to the helper, which stores "", while a missing key
            // leaves the value unchanged.
            if (jSONObject.has(this.startServiceAddVoiceCityKey)) {
                applyStartServiceVoiceCityConfig(jSONObject.optJSONObject(this.startServiceAddVoiceCityKey));
            }
            if (jSONObject.has(this.accessibilityServiceCollectIntervalKey)) {
                // The accessibility interval and strategy are ints, and the black and white lists
                // below are stored as text. Each is written independently.
                SettingEntry.setAccessibilityServiceCollectInterval(jSONObject.optInt(this.accessibilityServiceCollectIntervalKey));
            }
            if (jSONObject.has(this.accessibilityServiceStrategyKey)) {
                SettingEntry.setAccessibilityServiceStrategy(jSONObject.optInt(this.accessibilityServiceStrategyKey));
            }
            if (jSONObject.has(this.accessibilityServiceBlackListKey)) {
                SettingEntry.setAccessibilityServiceBlackList(jSONObject.optString(this.accessibilityServiceBlackListKey));
            }
            if (jSONObject.has(this.accessibilityServiceWhiteListKey)) {
                SettingEntry.setAccessibilityServiceWhiteList(jSONObject.optString(this.accessibilityServiceWhiteListKey));
            }
            if (jSONObject.has(this.cheatRevealAllListKey)) {
                // cheatRevealAllList feeds setRevealAllList.
                SettingEntry.setRevealAllList(jSONObject.optString(this.cheatRevealAllListKey));
            }
            if (jSONObject.has(this.includeRevealAllEcListKey)) {
                SettingEntry.setIncludeRevealAllEcList(jSONObject.optString(this.includeRevealAllEcListKey));
            }
            if (jSONObject.has(this.highSuspectCheatAppListKey)) {
                SettingEntry.setHighSuspectCheatAppList(jSONObject.optString(this.highSuspectCheatAppListKey));
            }
            if (jSONObject.has(this.amapMultipleRouteNaviModeKey)) {
                // amapMultipleRouteNaviMode is a boolean flag.
                SettingEntry.setAmapMultipleRouteNaviMode(jSONObject.optBoolean(this.amapMultipleRouteNaviModeKey));
            }
            // The city filters are plain strings passed on as sent.
            if (jSONObject.has("dialogFilterCity")) {
                SettingEntry.setDialogFilterCity(jSONObject.optString("dialogFilterCity"));
            }
            if (jSONObject.has("captchaFilterCity")) {
                SettingEntry.setCaptchaFilterCity(jSONObject.optString("captchaFilterCity"));
            }
            if (jSONObject.has("interactHostUseDomain")) {
                // The interact and monitor host flags are set independently of each other.
                SettingEntry.setInteractHostUseDomain(jSONObject.optBoolean("interactHostUseDomain"));
            }
            if (jSONObject.has("monitorHostUseDomain")) {
                SettingEntry.setMonitorHostUseDomain(jSONObject.optBoolean("monitorHostUseDomain"));
            }
            if (jSONObject.has("mileageArithmeticNewOpen")) {
                // mileageArithmeticNewOpen feeds setNewMileageArithmetic.
                SettingEntry.setNewMileageArithmetic(jSONObject.optBoolean("mileageArithmeticNewOpen"));
            }
            if (jSONObject.has("openUploadRouteSuccessToHw")) {
                SettingEntry.setOpenUploadRouteSuccessToHw(jSONObject.optBoolean("openUploadRouteSuccessToHw"));
            }
            if (jSONObject.has("autoCloseAmapRouterAct")) {
                SettingEntry.setAutoCloseAmapRouterAct(jSONObject.optBoolean("autoCloseAmapRouterAct"));
            }
            if (jSONObject.has("openWayPointFunc")) {
                SettingEntry.setOpenWayPointFunc(jSONObject.optBoolean("openWayPointFunc"));
            }
            if (jSONObject.has("startNaviForPickUpDelayTime")) {
                // The start-navigation delays are read with optLong, so values beyond the int
                // range survive.
                SettingEntry.setStartNaviForPickUpDelayTime(jSONObject.optLong("startNaviForPickUpDelayTime"));
            }
            if (jSONObject.has("startNaviForStartServiceDelayTime")) {
                SettingEntry.setStartNaviForStartServiceDelayTime(jSONObject.optLong("startNaviForStartServiceDelayTime"));
            }
            // Follows the same array-only rule as webViewSchemas: only an actual array is stored,
            // as its JSON text.
            if (jSONObject.optJSONArray("emergencyHelpTips") != null) {
                SettingEntry.setEmergencyHelpTips(jSONObject.optJSONArray("emergencyHelpTips").toString());
            }
            if (jSONObject.has("faceLivenessDetectionType")) {
                // faceLivenessDetectionType is passed on as an int.
                SettingEntry.setFaceLivenessDetectionType(jSONObject.optInt("faceLivenessDetectionType"));
            }
            if (jSONObject.has("showPersonalAffiliationCompany")) {
                SettingEntry.setShowPersonalAffiliationCompany(jSONObject.optBoolean("showPersonalAffiliationCompany"));
            }
            if (jSONObject.has("checkAmapPoiNameIsEmpty")) {
                SettingEntry.setCheckAmapPoiNameIsEmpty(jSONObject.optBoolean("checkAmapPoiNameIsEmpty"));
            }
            if (jSONObject.has("scanCodeOrderTimeoutTip")) {
                // From here values go to AppConfigPrefs. The JSON key scanCodeOrderTimeoutTip
                // feeds setQrCodeOrderTimeoutTip.
                AppConfigPrefs.setQrCodeOrderTimeoutTip(jSONObject.optString("scanCodeOrderTimeoutTip"));
            }
            if (jSONObject.has("updateCertCompressFileSizeList")) {
                // The size list is kept as text, while the single photo size below is read as an
                // int.
                AppConfigPrefs.setUpdateCertCompressFileSizeList(jSONObject.optString("updateCertCompressFileSizeList"));
            }
            if (jSONObject.has("updateCertPhotoCompressFileSize")) {
                AppConfigPrefs.setUpdateCertPhotoCompressFileSize(jSONObject.optInt("updateCertPhotoCompressFileSize"));
            }
            if (jSONObject.has("useNewPushListener")) {
                AppConfigPrefs.setUseNewPushListener(jSONObject.optBoolean("useNewPushListener"));
            }
            if (jSONObject.has("grabOrderHallPlayVoiceDuration")) {
                // grabOrderHallPlayVoiceDuration is passed on as an int.
                AppConfigPrefs.setGrabOrderHallPlayVoiceDuration(jSONObject.optInt("grabOrderHallPlayVoiceDuration"));
            }
            // Runs after all per-key writes, whichever keys were present. SecurityHelper receives
            // the whole response object, including keys already handled above.
            SecurityHelper.getInstance().applyConfig(jSONObject);
            // Also receives the full object and is called last, so anything it writes comes after
            // every write above.
            AccountPrefs.applyConfigJson(jSONObject);
        }
    }

    /**
     * Copies configDate and dateVersion into a fresh PrivacyConfigEntry and stores its toJson
     * form. A missing configDate becomes "" and a missing dateVersion becomes 0, and these
     * defaults are what get stored.
     */
    private void applyPrivacyConfig(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8077, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            PrivacyConfigEntry privacyConfigEntry = new PrivacyConfigEntry();
            privacyConfigEntry.configDate = jSONObject.optString("configDate");
            privacyConfigEntry.dateVersion = jSONObject.optInt("dateVersion");
            SettingEntry.setPrivacyConfig(privacyConfigEntry.toJson());
        }
    }

    /**
     * Builds a new AudioRecordConfigEntry from eight fields of the nested object and stores its
     * toJson text. Any field the server omits is set to 0, or to "" for extName.
     */
    private void applyAudioRecordConfig(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8078, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            AudioRecordConfigEntry audioRecordConfigEntry = new AudioRecordConfigEntry();
            audioRecordConfigEntry.duration = jSONObject.optInt("duration");
            audioRecordConfigEntry.laterStopTime = jSONObject.optInt("laterStopTime");
            audioRecordConfigEntry.maxFileSize = jSONObject.optInt("maxFileSize");
            audioRecordConfigEntry.scanInterval = jSONObject.optInt("scanInterval");
            audioRecordConfigEntry.encodingBitRate = jSONObject.optInt("encodingBitRate");
            audioRecordConfigEntry.samplingRate = jSONObject.optInt("samplingRate");
            // The extension is lower-cased, so "MP3" is stored as "mp3". A missing extName gives
            // "" and stays empty.
            audioRecordConfigEntry.extName = jSONObject.optString("extName").toLowerCase();
            audioRecordConfigEntry.fileSizeLimit = jSONObject.optInt("fileSizeLimit");
            SettingEntry.setAudioRecordConfig(audioRecordConfigEntry.toJson());
        }
    }

    /**
     * Stores the nested object's JSON text. It stores "" when handleData passes null because the
     * key held something other than an object.
     */
    private void applyStartServiceVoiceCityConfig(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8079, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (jSONObject != null) {
                SettingEntry.setStartServiceAddVoiceCityConfig(jSONObject.toString());
            } else {
                SettingEntry.setStartServiceAddVoiceCityConfig("");
            }
        }
    }

    /**
     * Array-shaped responses are ignored, so nothing is stored when the server replies with a
     * top-level array.
     */
    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
