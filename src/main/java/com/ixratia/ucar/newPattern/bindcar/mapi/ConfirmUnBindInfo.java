/*
 * Holds only a hint text returned when confirming an unbinding.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class ConfirmUnBindInfo extends BaseEntry {
    public String hintText;
}
