/*
 * A data entry for one banner item: vehicle type, sort value, a showIdentification int, document
 * text, and 2x and 3x picture URLs with their sizes.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class SelectCarInfoItem extends BaseEntry {

  public int showIdentification;
  public String size_2x;
  public int vehicleType;
  public String pictureUrl_3x;
  public String size_3x;
  public String pictureUrl_2x;
  public String vehicleDocument;
  public int sort;
}
