/*
 * Holds a single count, canBindNum, from the pre-add-share-driver response.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class PreAddShareDriverInfo extends BaseEntry {
    public int canBindNum;
}
