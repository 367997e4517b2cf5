/*
 * Holds one vehicle entry with its id, number, picture URL, model, group, status flags and a
 * nested operational-categories block.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class BindCarInfo extends BaseEntry {

    public int vehicleId;
    public String vehicleNo;
    public int binedIdentification;

    public String vehicleUrl;
    public String modelName;

    public int isBinding;
    public int type;
    public String groupName;
    public int offlineCheckStatus;

    public OperationalCategories operationalCategories;

}
