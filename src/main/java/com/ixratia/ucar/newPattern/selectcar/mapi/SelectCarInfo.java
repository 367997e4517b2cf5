/*
 * A data entry that wraps a list of SelectCarInfoItem under vehicleBannerList.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class SelectCarInfo extends BaseEntry {

  public ArrayList<SelectCarInfoItem> vehicleBannerList;

}
