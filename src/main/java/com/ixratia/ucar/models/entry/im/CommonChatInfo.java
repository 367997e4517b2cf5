/*
 * One stored chat entry: its text, a sort number and an id that stays -1 until it is set.
 */
package com.ixratia.ucar.models.entry.im;

import com.ixratia.core.base.BaseEntry;

public class CommonChatInfo extends BaseEntry{

    //契约id
    public long id = -1;

    //契约内容
    public String message;

    //契约编号
    public int sort;
}
