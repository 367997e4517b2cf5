/*
 * Holds only a hint text returned when confirming a binding.
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.base.BaseEntry;

public class ConfirmBindInfo extends BaseEntry {
    public String hintText;
}
