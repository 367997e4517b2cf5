package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.ucar.models.entry.ArrayEntry;

/**
 * @desc 交易明细列表实体
 */
public class DealListEntry extends ArrayEntry<DealInfoEntry> {

}
