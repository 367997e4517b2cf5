/*
 * Carries the driver's and passenger's chosen route ids, plus flags saying whether each side
 * picked a route.
 */
package com.ixratia.ucar.models.entry.order;

import com.ixratia.core.base.BaseEntry;

public class OrderRouteEntry extends BaseEntry {

    public String driverRouteId;//司机路线id
    public boolean hasDriverSelectRoute;//司机是否选择路线
    /**
     * This is a boxed Boolean that starts as null, so an unset value stays distinct from false.
     */
    public Boolean hasGaodePassengerSelectRoute = null;//乘客是否选择高德路线
    public boolean hasPassengerSelectRoute;//乘客是否选择路线
    public String passengerRouteId;//乘客路线id
}
