/*
 * Shows a pull-to-refresh list of reimbursement applications. createModel supplies a single,
 * lazily built ReimburseApplyListOperater as the data source, and setParams passes a status and
 * city filter to it. createItemView builds a ReimburseListItem for each entry. The cancel-success
 * listener is handed to each item when the item is created, so it has to be set before items are
 * built.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ReimburseApplyListOperater;
import unnamed.VideoSource;

public class ReimburseListView extends MListView<ReimburseApply> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReimburseApplyListOperater operater;
    String status;
    private ReimburseListItem.CancelSuccessListener cancelSuccessListener;

    @Override
    public IArrayOperater<ReimburseApply> createModel() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; the same guard opens the other methods.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12419, new Class[0], IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }
        // Built once and then reused, so createModel and setParams always work on the same
        // operater.
        if (this.operater == null) {
            this.operater = new ReimburseApplyListOperater(getContext());
        }
        return this.operater;
    }

    public ReimburseListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public ReimburseListView(Context paramContext) {
        super(paramContext);
    }

    public void setParams(String status, String city) {
        if(PatchProxy.proxy(new Object[] { status, city }, this, changeQuickRedirect, false, 12418, new Class[] { String.class, String.class }, Void.TYPE).isSupported)
            return;

        // Called for its side effect: it makes sure operater is non-null before the parameters are
        // passed to it.
        createModel();
        this.operater.setParams(status, city);
        this.status = status;
    }

    @Override
    public VideoSource<ReimburseApply> createItemView(int position, ReimburseApply reimburseApply, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { Integer.valueOf(position), reimburseApply, Integer.valueOf(viewType) }, this, changeQuickRedirect, false, 12420, new Class[] { Integer.TYPE, ReimburseApply.class, Integer.TYPE }, VideoSource.class);
        if(proxy.isSupported) {
            return (VideoSource) proxy.result;
        } else {
            ReimburseListItem item = new ReimburseListItem(getContext());
            item.setOnCancelSuccessListener(cancelSuccessListener);
            return item;
        }
    }

    public void setOnCancelSuccessListener(ReimburseListItem.CancelSuccessListener listener) {
        cancelSuccessListener = listener;
    }
}
