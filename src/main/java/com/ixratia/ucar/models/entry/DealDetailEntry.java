/*
 * One wallet transaction record: operator, name, type, amount, time, status, income flag,
 * reimbursement and withdrawal details, bank data and the notes shown with a recharge.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class DealDetailEntry extends BaseEntry {
    /**
     * 'id',
     */
    public long id;
    /**
     * '操作者id',
     */
    public long operatorId;
    /**
     * '操作者名称',
     */
    public String operatorName;
    /**
     * '交易名称',
     */
    public String transStatusName;
    /**
     * '交易类型',
     */
    public int transType;
    /**
     * '交易金额',
     */
    public double transAmount;
    /**
     * '交易时间',
     */
    public String transTime;
    /**
     * -- '状态返回码',
     */
    public int transStatus;

    /**
     * 是否收入
     */
    public boolean isDeposit;

    /**
     * Adjustment item name and remark carry no defaults and may stay null.
     */
    public String adjustItemName;
    public String remark;

    /**
     * 报销单号
     */
    public String reimburseNo;

    /**
     * Why the transaction failed; it is read together with transStatus.
     */
    public String failureReason; //	失败原因

    /**
     * 1 means a private account and 2 a company account, as noted beside it.
     */
    public int withdrawType; //1对私 2对公
    public String bankName; //银行名字
    public String bankCardNumber; //银行卡号
    public String creditName; //提交人
    public String rechargeType; //充值类型
    /**
     * Text shown to explain which balance a recharge goes into.
     */
    public String accountPrompt; //充值提示语(充值到司驾用justetion还是bp值)
    public String withdrawRemark; // 提现提示语句
}
