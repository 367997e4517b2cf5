/*
 * One complaint record with a penalty amount, complaint and appeal status codes and an appeal id,
 * and most of its strings start empty.
 */
package com.ixratia.ucar.models.entry.complaint;

import com.ixratia.core.base.BaseEntry;

public class ComplaintEntry extends BaseEntry {

    private static final long serialVersionUID = 4797643006182448011L;

    //主键id
    public String id = "";
    public String adjustmentTypeName = "";
    public String servicesTypeName = "";
    public String recordNo = "";
    //变量字段名称
    public String variableFieldName = "";
    //变量字段值
    public String variableFieldValue = "";
    //罚款金额
    public String punishAmount = "";
    //投诉状态
    public int complainStatus;
    //申诉状态
    public int appealStatus;
    /**
     * Unlike the strings around it, this has no initializer and stays null until assigned.
     */
    public String complainStatusDsc;
    //申诉id
    public String appealId = "";
    //是否支持修改罚款费用
    public int isChangePunishAmount;
    //是否为老数据
    public boolean oldDataFlag;
}
