package com.ixratia.ucar.personalManager.apply.entry;

import com.ixratia.core.base.BaseEntry;

/**
 * A selectable leave type. isCert and certExpire default to -1 when absent.
 */
public class ApplyLeaveTypeEntry extends BaseEntry{
    /**
     * id : 9
     * name : 产检假
     */

    private static final long serialVersionUID = 1L;

    // id
    public int id = -1;
    // 名字
    public String name = "";
    // 是否需要证明 1:需要 -1:不需要
    public int isCert = -1;
    //证明过期后的天数
    public int certExpire = -1;
}
