/*
 * Summary form row with a show mark and a fail reason, but no detail list.
 */
package com.ixratia.ucar.models.entry.expense;

import com.ixratia.core.base.BaseEntry;

public class FormInfoEntry extends BaseEntry {
    private static final long serialVersionUID = 1L;

    //表单ID
    public long formId;
    //表单编号
    public String formNo;
    //表单提交时间
    public String submitTime;
    //成功类型
    public int succType;
    //成功类型描述
    public String successTypeDesc;
    //表单总金额
    public double totalMoney;
    //表单状态
    public int status;
    //表单状态描述
    public String statusDesc;
    //显示标记
    public int showMark;
    //失败原因
    public String failReason;

    /**
     * Starts formNo, submitTime and failReason as empty strings, while successTypeDesc and
     * statusDesc stay null.
     */
    public FormInfoEntry() {
        this.formNo = "";
        this.submitTime = "";
        this.failReason = "";
    }
}
