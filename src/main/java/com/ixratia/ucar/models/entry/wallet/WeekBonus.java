/*
 * A driver's weekly or optional bonus record: period, reward section, payable and paid amounts,
 * business adjustment, posting time, remark and an itemised ItemDetail list. Text starts empty and
 * amounts start at 0. itemDetails starts as an empty ArrayList, so it is null only if reassigned.
 */
package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 司机周/可选奖励
 */
public class WeekBonus extends BaseEntry {

    private static final long serialVersionUID = 1062954169536134413L;

    /**
     * 时间
     */
    public String yearMonth = "";

    /**
     * 奖励分段
     */
    public String rewardSection = "";

    /**
     * 应发奖金
     */
    public double payableAmount;

    /**
     * 实发奖金
     */
    public double actualAmount;

    /**
     * 备注
     */
    public String remark = "";

    /**
     * 入账时间
     */
    public String offerTime = "";

    /**
     * 业务调账
     */
    public double bizAdjustAmount;

    /**
     * 明细
     */
    public List<ItemDetail> itemDetails = new ArrayList<ItemDetail>();
}
