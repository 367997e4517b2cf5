/*
 * Same pushed-order card as OrderAutoFragment, except that an order for immediate use is always
 * labelled push_billing_order and shown, whatever its service type.
 */
package com.ixratia.ucar.fragment.push;

import android.view.View;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 订单详情Fragment
 */
public class OrderManualFragment extends OrderAutoFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void updateOrderType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6910, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The parent runs first, so its label colour and header texts stay, and only the label
        // text and visibility are overridden.
        super.updateOrderType();

        if (pushMessageInfo.isOrderTypeNow()) {
            imgOrderType.setText( R.string.push_billing_order);
            imgOrderType.setVisibility(View.VISIBLE);
        }
    }
}
