/*
 * Serializable record of a driver's numeric id, type code and service-city id.
 */
package com.ixratia.core.application.invokeproxy;

import com.ixratia.core.base.BaseEntry;

/**
 * 司机信息
 *
 */
public class DriverCoreInfo extends BaseEntry{
    public long driverId;
    public int driverType;//司机类型
    public String serviceCityId;//服务城市ID

}
