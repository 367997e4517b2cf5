/*
 * Data holder that wraps one change flow with its record id, button and operation state, and
 * several tip texts.
 */
package com.ixratia.ucar.activity.user.managecompany.entry;

import com.ixratia.core.base.BaseEntry;

public class ChangeFlowCollection extends BaseEntry {
    public int recordId;//转移流程id
    public int buttonStatus;
    public int operType = -1;//当前用户事物操作状态
    public String deadLineTips;
    public String refuseTips;
    public String tips1;
    public String tips2;
    public String audtiTips;
    public ChangeFlow changeFlow;//变更流程
}
