/*
 * Holds five client strings, set by assigning the public fields directly since there are no
 * setters or constructor, and read back through matching getters.
 */
package unnamed;

public class PushClientInfo {
    /**
     * Each field stays null until assigned, and its getter returns that null as-is.
     */
    public String deviceId;
    public String appVersion;
    public String systemName;
    public String networkType;
    public String sdkVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
