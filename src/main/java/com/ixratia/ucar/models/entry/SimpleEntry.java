/*
 * Minimal response holder with a numeric code and a message text.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class SimpleEntry extends BaseEntry {
    public int code;
    public String msg;
}
