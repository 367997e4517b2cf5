/*
 * Describes one wallet transaction and tells a list which row layout to use for it.
 * getItemViewType first lets PatchProxy supply a replacement result through changeQuickRedirect.
 * Otherwise an entry with no item name is treated as a summary row, and any other entry as an
 * ordinary item row.
 */
package com.ixratia.ucar.models.entry.wallet;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ItemViewTypeProvider;

/**
 * @desc 交易明细
 */
public class DealInfoEntry extends BaseEntry implements
        ItemViewTypeProvider {

    /**
     * These are the two values getItemViewType can return.
     */
    public static final int VIEWTYPE_ITEM = 0;
    public static final int VIEWTYPE_SUM = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消费金额
     */
    public String consume;
    /**
     * 模块名称
     */
    public String item;
    /**
     * 描述
     */
    public String desc;
    /**
     * 备注
     */
    public String note;
    /**
     * 流水号
     */
    public long id;
    /**
     * 金额
     */
    public String amount;
    /**
     * 收入金额
     */
    public String income;
    /**
     * 交易状态
     */
    public int status;
    /**
     * 交易时间
     */
    public String transTime;

    @Override
    public int getItemViewType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8428, new Class[]{},
                int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // TextUtils.isEmpty is true for both null and zero-length text. So an entry whose item was
        // never set gets VIEWTYPE_SUM (1), while an item such as "Refuel" gets VIEWTYPE_ITEM (0).
        return TextUtils.isEmpty(item) ? VIEWTYPE_SUM : VIEWTYPE_ITEM;
    }
}
