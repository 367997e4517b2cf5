/*
 * One reimbursement application: code, amount as text, time, remark, related number, type and
 * status codes with their descriptions, a check flag, and two button visibility flags.
 */
package com.ixratia.ucar.models.entry.expense;

import com.ixratia.core.base.BaseEntry;

public class ReimburseApply extends BaseEntry {
    private static final long serialVersionUID = -227963728486127915L;

    /**
     * 编号
     */
    public String code;
    /**
     * 申请金额
     */
    public String applyMoney;
    /**
     * 申请时间
     */
    public String createTime;
    /**
     * 备注
     */
    public String remark;
    /**
     * 关联单号
     */
    public String relateNo;

    /**
     * id
     */
    public long id;

    /**
     * 费用类型
     */
    public int type;

    /**
     * 费用类型描述
     */
    public String typeDesc;

    /**
     * 关联单类型
     */
    public int numberType;

    /**
     * 关联单类型描述
     */
    public String numberTypeDesc;

    /**
     * 状态
     */
    public int status;

    /**
     * 状态描述
     */
    public String statusDesc;

    /**
     * 是否选中
     */
    public boolean check;

    /**
     * Paired with isShowCancelButton below, and the constructor starts both as false.
     */
    public boolean isShowModifyButton;

    // 是否显示取消
    public boolean isShowCancelButton;

    /**
     * Starts the five text fields as empty strings, while typeDesc, numberTypeDesc and statusDesc
     * are left null.
     */
    public ReimburseApply() {
        this.code = "";
        this.applyMoney = "";
        this.createTime = "";
        this.remark = "";
        this.relateNo = "";
        this.isShowModifyButton = false;
        this.isShowCancelButton = false;
    }

}
