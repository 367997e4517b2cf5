/*
 * A data entry with three mobile-number strings, two int status codes and one status description
 * string.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class MatchAccountPreInfo extends BaseEntry {
  public String serviceMobile;
  public String zuCheMobile;
  public String zhuanCheMobile;
  public int checkStatus;
  public int detailStatus;
  public String detailStatusDes;
}
