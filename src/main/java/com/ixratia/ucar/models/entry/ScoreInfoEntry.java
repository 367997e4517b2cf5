/*
 * One score transaction row, with its item, amount and trade time all kept as strings.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class ScoreInfoEntry extends BaseEntry {
    public String item;         // 积分明细
    public String amount;       // 金额
    public String tradeTime;    // 交易时间
}
