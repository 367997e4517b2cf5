/*
 * City settings for driver sign-up: flags, branch contacts and text requirements for drivers and
 * vehicles.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class EnlistCityConfigResult extends BaseEntry {
    /**
     * Stored as ints, not booleans, so any value the server sends is kept.
     */
    public int needLocalAddress;
    public int enableComfort;
    public String branchMail;
    public String branchAddress;
    public String companyPhone;
    public String branchPhone;
    public String driverRequire;
    public String vehicleRequire;
    public String comfortDriverRequire;
    /**
     * Comfort requirements are kept apart from the regular ones.
     */
    public String comfortVehicleRequire;
}
