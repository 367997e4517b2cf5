package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.ItemViewTypeProvider;

/**
 * * @transName 交易名
 * * @transType 交易类型
 * * @transAmount 交易金额
 * * @transTime 交易时间
 * * @transNote 交易备注
 * * @recordId 记录id
 */
public class DealInfoEntry extends BaseEntry implements ItemViewTypeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 列表展示内容
     */
    public final static int VIEWTYPE_ITEM = 0;

    /**
     * 合计
     */
    public final static int VIEWTYPE_SUM = 1;

    /**
     * 交易名称
     */
    public String transName;

    /**
     * 交易类型
     */
    public int transType;
    //交易状态
    public int transStatus;
    public String transStatusName;

    /**
     * 交易金额
     */
    public double transAmount;

    /**
     * 交易时间
     */
    public String transTime;
    /**
     * 是否收入
     */
    public boolean isDeposit;

    /**
     * 交易备注
     */
    public String transNote;

    /**
     * 记录id
     */
    public long recordId;

    /**
     * Decides which row layout the list adapter uses for this entry.
     */
    @Override
    public int getItemViewType() {
        // Any positive transType is a normal row. 0 or a negative value marks the total row, so a
        // missing transType renders as a total.
        return transType > 0 ? VIEWTYPE_ITEM : VIEWTYPE_SUM;
    }
}
