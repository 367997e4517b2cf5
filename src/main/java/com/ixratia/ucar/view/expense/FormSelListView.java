/*
 * Paged list of reimbursement applications that the user can tick, backed by one
 * ReimburseListByDateOperater. setParams passes a fixed first argument "2" and the caller's params
 * string to that operater. Each row is a FormSelListItem given this view's ItemCheckListener. The
 * load callbacks relay state to the same listener: setLoading(false) after an empty or failed
 * load, and setLoading(true) followed by onDataLoaded after a success. setItemCallBack must run
 * before rows are created, since each row copies the listener only when it is built.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.FooterBar_ApplyList;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ReimburseListByDateOperater;
import unnamed.VideoSource;

public class FormSelListView extends MListView<ReimburseApply> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by createModel and shared with setParams.
     */
    private ReimburseListByDateOperater adapter;

    /**
     * Copied into each row at creation. Rows built before a later setItemCallBack keep the
     * listener they were given.
     */
    private ItemCheckListener itemCallBack;

    public FormSelListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setParams(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 12401, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Ensures adapter exists before it is used on the next line.
        createModel();
        // The leading "2" is the same on every call; only params varies.
        adapter.setParams("2", params);
    }

    @Override
    public IArrayOperater<ReimburseApply> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12402, new Class[0],
                IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }
        if (adapter == null) {
            adapter = new ReimburseListByDateOperater(getContext());
        }
        return adapter;
    }

    @Override
    public VideoSource<ReimburseApply> createItemView(int position, ReimburseApply dataSource, int absItemCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), dataSource,
                new Integer(absItemCode)}, this, changeQuickRedirect, false, 12403, new Class[]{Integer.TYPE,
                ReimburseApply.class, Integer.TYPE}, VideoSource.class);
        if (proxy.isSupported) {
            return (VideoSource) proxy.result;
        }
        FormSelListItem itemView = new FormSelListItem(getContext());
        // The row receives whatever listener is set at this moment, which may be null.
        itemView.setItemCallBack(itemCallBack);
        return itemView;
    }

    @Override
    public void onLoadEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12404, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The base handling runs before the listener is told, in each of the three load callbacks.
        super.onLoadEmpty();

        if (itemCallBack != null) {
            itemCallBack.setLoading(false);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12405, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onLoadSuccess();

        if (itemCallBack != null) {
            // Only onLoadSuccess passes true, and onDataLoaded is called after the flag is set.
            // Empty and failed loads pass false and do not call onDataLoaded.
            itemCallBack.setLoading(true);
            itemCallBack.onDataLoaded();
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12406, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onLoadFailed();

        if(itemCallBack != null){
            itemCallBack.setLoading(false);
        }
    }

    @Override
    public IFooterBar getFooterView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12407, new Class[0],
                IFooterBar.class);
        if (proxy.isSupported) {
            return (IFooterBar) proxy.result;
        }

        return new FooterBar_ApplyList(getContext());
    }

    public void setItemCallBack(ItemCheckListener itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    /**
     * Combines callbacks from the list, which reports load results, and from its rows, which
     * report check toggles.
     */
    public interface ItemCheckListener {
        void onDataLoaded();

        void onItemChecked(boolean check);

        void setLoading(boolean loading);
    }
}
