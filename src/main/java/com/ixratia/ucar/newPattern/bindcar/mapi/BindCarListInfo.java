/*
 * Carries the vehicles that can be bound, the vehicle already bound, and texts for choosing and
 * auditing a vehicle.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class BindCarListInfo extends BaseEntry {

    public ArrayList<BindCarInfo> canBindVehicleList;
    public BindedCarInfo bindedVehicle;
    public String chooseVehicleText;
    public String chooseVehicleTextSub;
    public String vehicleAuditDesc;
}
