/*
 * Page header title with a clicked flag; the title defaults to empty and the flag to false.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Des:页面前部标题 BaseEntry
 */
public class TitleArrow extends BaseEntry {
    private static final long serialVersionUID = 6575916554140790144L;
    public String title = "";
    public boolean bClicked = false;
}
