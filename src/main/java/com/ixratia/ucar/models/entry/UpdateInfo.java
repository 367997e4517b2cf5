/*
 * App update info with address, message and new version text; upgrade defaults to true and focus
 * to false.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class UpdateInfo extends BaseEntry {

    private static final long serialVersionUID = -5324729587510803864L;
    public String address = "";
    public String msg = "";
    public String newver = "";
    public boolean upgrade = true;
    public boolean focus = false;
}
