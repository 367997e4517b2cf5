package com.ixratia.ucar.models.entry.expense;

import com.ixratia.core.base.BaseEntry;

/**
 * formNO differs in case from formNo in the form entries. Keep each spelling as it is.
 */
public class FormDetailInfoEntry extends BaseEntry {
    private static final long serialVersionUID = 1L;

    //id
    public long id;
    //表单编号
    public String formNO;
    //金额
    public double money;
    //是否被退回申请  true 是  false否
    public boolean isReturnApply;
    //退回理由
    public String returnReason;
}
