/*
 * Paged list of expense forms built on MListView. createModel supplies a single
 * ReimburseListOperater as the data model, createItemView makes a new FormListItem for each row,
 * and getFooterView supplies a FooterBar_ApplyList. setFilter passes a driver id and licence to
 * that same operater, creating it first if needed, so the filter can be set before the base class
 * asks for the model.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.expense.FormInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.FooterBar_ApplyList;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ReimburseListOperater;
import unnamed.VideoSource;

public class FormListView extends MListView<FormInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by createModel and reused afterwards. setFilter and the base class therefore
     * work on one instance.
     */
    private ReimburseListOperater adapter;

    public FormListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setFilter(long driverId, String licence) {
        if (PatchProxy.proxy(new Object[]{new Long(driverId), licence}, this, changeQuickRedirect,
                false, 12393, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called for its side effect of creating adapter, so the next line does not see null.
        createModel();
        adapter.setDriverStatus(driverId, licence);
    }

    @Override
    public IArrayOperater<FormInfoEntry> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12394, new Class[0],
                IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }

        // Repeated calls return the same object, which keeps any driver filter already set on it.
        if (adapter == null) {
            adapter = new ReimburseListOperater(getContext());
        }
        return adapter;
    }

    @Override
    public VideoSource<FormInfoEntry> createItemView(int position, FormInfoEntry dataSource, int absItemCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), dataSource,
                new Integer(absItemCode)}, this, changeQuickRedirect, false, 12395, new Class[]{Integer.TYPE,
                FormInfoEntry.class, Integer.TYPE}, VideoSource.class);
        if (proxy.isSupported) {
            return (VideoSource) proxy.result;
        }

        // position, dataSource and absItemCode are not used here. The row receives its entry from
        // the list base class.
        return new FormListItem(getContext());
    }

    @Override
    public IFooterBar getFooterView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12396, new Class[0],
                IFooterBar.class);
        if (proxy.isSupported) {
            return (IFooterBar) proxy.result;
        }

        return new FooterBar_ApplyList(getContext());
    }
}
