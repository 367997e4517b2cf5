/*
 * A data entry with one public string field, hintDocument.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.base.BaseEntry;

/**
 * 租车意向
 */
public class IntentionInfo extends BaseEntry {

  public String hintDocument;
}
