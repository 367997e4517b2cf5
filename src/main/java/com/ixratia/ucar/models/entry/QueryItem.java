/*
 * Query dropdown option with an id, display name and url, all defaulting to empty strings.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * Des：查询 下拉项 实体类
 */
public class QueryItem extends BaseEntry {
    private static final long serialVersionUID = 200913868201967740L;
    public String id = "";
    public String queryName = "";
    public String url="";
}
