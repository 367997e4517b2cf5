/*
 * A data entry with one public string field, validityDate.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class IdCardDateInfo extends BaseEntry {
  public String validityDate;
}
