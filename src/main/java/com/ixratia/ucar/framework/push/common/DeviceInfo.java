/*
 * Builds one serializable description of this handset and keeps it cached. On the first call,
 * getDeviceInfo fills the operator, root state, screen size and IMEI from DeviceInfo2 using the
 * application context, then returns that same object on every later call. Before any of this, a
 * PatchProxy result marked isSupported is returned in place of the body.
 */
package com.ixratia.ucar.framework.push.common;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

import unnamed.DeviceInfo2;

public class DeviceInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8149679884238617579L;
    public String channel;
    public String deviceStatus;
    public String deviceType = "android";
    public String imei;
    public String mobileOperator;
    public String openId;
    public String screenResolution;
    public String userType;

    private static DeviceInfo DEVICEINFO = null;

    public static DeviceInfo getDeviceInfo() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7103, new Class[0], DeviceInfo.class);
        if (proxy.isSupported) {
            return (DeviceInfo) proxy.result;
        }
        // Device values are read only once. Later changes, such as a different operator, are not
        // picked up, because the cached object is returned unchanged.
        if (DEVICEINFO == null) {
            DEVICEINFO = new DeviceInfo();
            DEVICEINFO.userType = "D";
            DEVICEINFO.mobileOperator = DeviceInfo2.getOperator(DCarApplication.getAppContext());
            DEVICEINFO.deviceStatus = DeviceInfo2.isRoot() ? "ROOT" : "NORMAL";
            DEVICEINFO.screenResolution = DeviceInfo2.getScreenSizeInfo();
            DEVICEINFO.imei = DeviceInfo2.getImei(DCarApplication.getAppContext());
            DEVICEINFO.openId = "";
            DEVICEINFO.channel = "default";
        }
        return DEVICEINFO;
    }
}
