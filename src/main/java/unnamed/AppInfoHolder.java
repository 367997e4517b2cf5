package unnamed;

/**
 * Process-wide static store of app and device attributes. It has no logic and no validation, and
 * null is accepted by every setter. Fields are neither volatile nor synchronized, so a value set
 * on one thread is not guaranteed visible on another. The protected constructor allows subclassing
 * only.
 */
public abstract class AppInfoHolder {

    private static String appId;
    private static String subAppId;
    /**
     * deviceId starts as "" and imei as fifteen zeros; every other field is null until its setter
     * runs.
     */
    private static String deviceId = "";
    private static String appBundleId;
    private static String ecifNo;
    private static String currentTimeZone;
    /**
     * This is the same value DeviceIdGenerator.isValidImei rejects, so an unset imei fails that
     * check.
     */
    private static String imei = "000000000000000";

    private static String metricsDensity;
    private static String metricsResolution;
    private static String metricsLocale;
    private static String metricsDevice;
    private static String waName;
    private static String waVersion;
    private static String metricsOs;
    private static String metricsOsVersion;
    private static String metricsCarrier;
    private static String openId;
    private static String unionId;
    private static String field_y_0;
    private static String wbaDeviceId;
    private static String appVersion;

    /**
     *constructor protected for AppInfoHolder
     */
    protected AppInfoHolder() {}

    /**************************************public static get method*******************************************/
    /**
     * 获取 appId
     * @return appId
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 获取subAppId
     * @return subAppId
     */
    public static String getSubAppId() {
        return subAppId;
    }

    /**
     * 获取 设备id
     * @return deviceId
     */
    public static String getDeviceId() {
        // Still "" if setDeviceId has not been called.
        return deviceId;
    }

    /**
     * 获取 appBundleId
     * @return appBundleId
     */
    public static String getAppBundleId() {
        return appBundleId;
    }

    /**
     * 获取 ecifNo
     * @return ecifNo
     */
    public static String getEcifNo() {
        return ecifNo;
    }

    /**
     * 获取 当前时间zone
     * @return currentTimeZone
     */
    public static String getCurrentTimeZone() {
        return currentTimeZone;
    }

    /**
     * 获取 手机imei
     * @return imei
     */
    public static String getImei() {
        // Returns the fifteen-zero placeholder until setImei is called.
        return imei;
    }

    /**
     * 获取 metricsDensity
     * @return metricsDensity
     */
    public static String getMetricsDensity() {
        return metricsDensity;
    }

    /**
     * 获取 分辨率
     * @return metricsResolution
     */
    public static String getMetricsResolution() {
        return metricsResolution;
    }

    /**
     * 获取 语言
     * @return metricsLocale
     */
    public static String getMetricsLocale() {
        return metricsLocale;
    }

    /**
     * 获取 机型
     * @return metricsDevice
     */
    public static String getMetricsDevice() {
        return metricsDevice;
    }

    /**
     * 获取 waName
     * @return waName
     */
    public static String getWaName() {
        return waName;
    }

    /**
     * 获取 waVersion
     * @return waVersion
     */
    public static String getWaVersion() {
        return waVersion;
    }

    /**
     * 获取 metricsOs
     * @return metricsOs
     */
    public static String getMetricsOs() {
        return metricsOs;
    }

    /**
     * 获取 操作系统版本
     * @return metricsOsVersion
     */
    public static String getMetricsOsVersion() {
        return metricsOsVersion;
    }

    /**
     * 获取 运营商名称
     * @return metricsCarrier
     */
    public static String getMetricsCarrier() {
        return metricsCarrier;
    }

    /**
     * 获取 openId
     * @return openId
     */
    public static String getOpenId() {
        return openId;
    }

    /**
     * 获取 unionId
     * @return unionId
     */
    public static String getUnionId() {
        return unionId;
    }

    /**
     * 获取 field_y_0
     * @return field_y_0
     */
    public static String getField_y_0() {
        return field_y_0;
    }

    /**
     * 获取 wbaDeviceId
     * @return wbaDeviceId
     */
    public static String getWbaDeviceId() {
        return wbaDeviceId;
    }

    /**
     * 获取 当前版本
     * @return appVersion
     */
    public static String getAppVersion() {
        return appVersion;
    }

    /*****************************************Set generate method**************************************************/

    /**
     * 设置 appBundleId
     * @param appBundleId appBundleId
     */
    public static void setAppBundleId(String appBundleId) {
        AppInfoHolder.appBundleId = appBundleId;
    }

    /**
     * 设置 appId
     * @param appId appId
     */
    public static void setAppId(String appId) {
        AppInfoHolder.appId = appId;
    }

    /**
     * 设置 当前版本
     * @param appVersion appVersion
     */
    public static void setAppVersion(String appVersion) {
        AppInfoHolder.appVersion = appVersion;
    }

    /**
     * 设置 当前timezone
     * @param currentTimeZone currentTimeZone
     */
    public static void setCurrentTimeZone(String currentTimeZone) {
        AppInfoHolder.currentTimeZone = currentTimeZone;
    }

    /**
     * 设置 deviceId
     * @param deviceId deviceId
     */
    public static void setDeviceId(String deviceId) {
        AppInfoHolder.deviceId = deviceId;
    }

    /**
     * 设置 ecifNo
     * @param ecifNo ecifNo
     */
    public static void setEcifNo(String ecifNo) {
        AppInfoHolder.ecifNo = ecifNo;
    }

    /**
     * 设置 field_y_0
     * @param field_y_0 field_y_0
     */
    public static void setField_y_0(String field_y_0) {
        AppInfoHolder.field_y_0 = field_y_0;
    }

    /**
     * 设置 手机imei
     * @param imei imei
     */
    public static void setImei(String imei) {
        AppInfoHolder.imei = imei;
    }

    /**
     * 设置 metricsCarrier
     * @param metricsCarrier metricsCarrier
     */
    public static void setMetricsCarrier(String metricsCarrier) {
        AppInfoHolder.metricsCarrier = metricsCarrier;
    }

    /**
     * 设置 metricsDensity
     * @param metricsDensity metricsDensity
     */
    public static void setMetricsDensity(String metricsDensity) {
        AppInfoHolder.metricsDensity = metricsDensity;
    }

    /**
     * 设置 metricsDevice
     * @param metricsDevice metricsDevice
     */
    public static void setMetricsDevice(String metricsDevice) {
        AppInfoHolder.metricsDevice = metricsDevice;
    }

    /**
     * 设置 metricsLocale
     * @param metricsLocale metricsLocale
     */
    public static void setMetricsLocale(String metricsLocale) {
        AppInfoHolder.metricsLocale = metricsLocale;
    }

    /**
     * 设置 metricsOs
     * @param metricsOs metricsOs
     */
    public static void setMetricsOs(String metricsOs) {
        AppInfoHolder.metricsOs = metricsOs;
    }

    /**
     * 设置 metricsOsVersion
     * @param metricsOsVersion metricsOsVersion
     */
    public static void setMetricsOsVersion(String metricsOsVersion) {
        AppInfoHolder.metricsOsVersion = metricsOsVersion;
    }

    /**
     * 设置 metricsResolution
     * @param metricsResolution metricsResolution
     */
    public static void setMetricsResolution(String metricsResolution) {
        AppInfoHolder.metricsResolution = metricsResolution;
    }

    /**
     * 设置 openId
     * @param openId openId
     */
    public static void setOpenId(String openId) {
        AppInfoHolder.openId = openId;
    }

    /**
     * 设置 subAppId
     * @param subAppId subAppId
     */
    public static void setSubAppId(String subAppId) {
        AppInfoHolder.subAppId = subAppId;
    }

    /**
     * 设置 unionId
     * @param unionId unionId
     */
    public static void setUnionId(String unionId) {
        AppInfoHolder.unionId = unionId;
    }

    /**
     * 设置 waName
     * @param waName waName
     */
    public static void setWaName(String waName) {
        AppInfoHolder.waName = waName;
    }

    /**
     * 设置 waVersion
     * @param waVersion waVersion
     */
    public static void setWaVersion(String waVersion) {
        AppInfoHolder.waVersion = waVersion;
    }

    /**
     * 设置 wbaDeviceId
     * @param wbaDeviceId wbaDeviceId
     */
    public static void setWbaDeviceId(String wbaDeviceId) {
        AppInfoHolder.wbaDeviceId = wbaDeviceId;
    }


}
