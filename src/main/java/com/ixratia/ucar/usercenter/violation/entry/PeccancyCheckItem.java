/*
 * One check-list entry with title, content, status, description, a long date and image URLs;
 * status starts at -1.
 */
package com.ixratia.ucar.usercenter.violation.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class PeccancyCheckItem extends BaseEntry {
    private static final long serialVersionUID = 6994617131902332794L;
    public String content;
    public long date = 0;
    public ArrayList<String> imageUrl;
    public int status = -1;
    public String statusDesc = "";
    public String title = "";
}
