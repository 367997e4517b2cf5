/*
 * Holds the menuList entries, each a MenuResponse, for the menu-list reply.
 */
package com.ixratia.ucar.personal.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class MenuListResponse extends BaseEntry {
    public ArrayList<MenuResponse> menuList;
}
