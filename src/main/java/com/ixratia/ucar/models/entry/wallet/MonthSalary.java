/*
 * A driver's monthly pay record: the year-month, several salary components and deductions as
 * doubles, and a remark. Text fields start as empty strings and every amount starts at 0, so
 * absent values read as zero rather than null.
 */
package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.core.base.BaseEntry;

/**
 * @desc 司机月度工资
 */
public class MonthSalary extends BaseEntry {

    private static final long serialVersionUID = 218195666815324252L;

    /**
     * 时间
     */
    public String yearMonth = "";

    /**
     * 基本工资
     */
    public double basicSalary;

    /**
     * 已发奖金
     */
    public double alreadyGrantBonus;

    /**
     * 其他
     */
    public double otherAmount;

    /**
     * 税后调整
     */
    public double afterTaxAdjust;

    /**
     * 应发工资
     */
    public double actualAmount;

    /**
     * 代扣款金额
     */
    public double withholdAmount;

    /**
     * 备注
     */
    public String remark = "";
}
