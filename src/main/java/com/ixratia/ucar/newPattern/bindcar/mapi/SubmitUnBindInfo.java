/*
 * Holds only a business status code from submitting an unbinding.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class SubmitUnBindInfo extends BaseEntry {
    public int busiStatus;
}
