/*
 * Serializable description of the vehicle already bound; type here is a String, unlike the int
 * type in BindCarInfo.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import java.io.Serializable;

public class BindedCarInfo implements Serializable {
    public int vehicleId;
    public String vehicleNo;
    public String vehicleUrl;
    public String type;
    public String groupName;
    public String modelName;
    public OperationalCategories operationalCategories;
}
