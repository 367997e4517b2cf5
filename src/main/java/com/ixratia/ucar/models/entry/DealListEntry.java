package com.ixratia.ucar.models.entry;

/**
 * wallet交易记录
 *
 */
public class DealListEntry extends ArrayEntry<DealInfoEntry> {

}
