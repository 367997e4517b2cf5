/*
 * Pull-to-refresh list of leave records, matching the leave-application list except for the row
 * view type. createModel lazily creates one ApplyLeaveListOperater and returns the same instance
 * afterward, and setParams passes the order type to it. Rows are ListItem with view type 1, so a
 * tap opens the destroy-leave detail screen.
 */
package com.ixratia.ucar.personalManager.apply.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.FooterBar_ApplyList;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ApplyLeaveListOperater;
import unnamed.VideoSource;

public class DistroyLeaveListView extends MListView<ApplyLeaveInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by createModel and reused, so setParams and every caller of createModel work on
     * the same instance.
     */
    private ApplyLeaveListOperater adapter;

    public void setParams(int orderType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(orderType)}, this, changeQuickRedirect, false, 9297, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Ensures adapter exists before the order type is forwarded, even when no model has
            // been requested yet.
            createModel();
            this.adapter.setParams(orderType);

        }
    }

    public DistroyLeaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IArrayOperater<ApplyLeaveInfoEntry> createModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9298, new Class[0], IArrayOperater.class);
        if (proxyResult.isSupported) {
            return (IArrayOperater) proxyResult.result;
        }
        // Lazy creation keeps a single operater, so an order type set through setParams is not
        // lost to a second instance.
        if (this.adapter == null) {
            this.adapter = new ApplyLeaveListOperater(this.mContext);
        }
        return this.adapter;
    }

    @Override
    public VideoSource<ApplyLeaveInfoEntry> createItemView(int i, ApplyLeaveInfoEntry applyLeaveInfoEntry, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), applyLeaveInfoEntry, new Integer(viewType)}, this, changeQuickRedirect, false, 9299, new Class[]{Integer.TYPE, ApplyLeaveInfoEntry.class, Integer.TYPE}, VideoSource.class);
        // View type 1 makes the row open DestroyLeaveDetailActivity when tapped.
        return proxyResult.isSupported ? (VideoSource) proxyResult.result : new ListItem(getContext(), 1);
    }

    @Override
    public IFooterBar getFooterView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9300, new Class[0], IFooterBar.class);
        // Each call builds a new footer instance.
        return proxyResult.isSupported ? (IFooterBar) proxyResult.result : new FooterBar_ApplyList(this.mContext);
    }
}
