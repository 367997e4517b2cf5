/*
 * Holds a business status code and a group id from submitting a binding.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class SubmitBindInfo extends BaseEntry {
    public int busiStatus;
    public int groupId;
}
