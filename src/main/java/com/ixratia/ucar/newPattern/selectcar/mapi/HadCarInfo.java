/*
 * A data entry with one public string field, vehicleRequirements.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class HadCarInfo extends BaseEntry {

  public String vehicleRequirements;
}
