/*
 * A pull-to-refresh list of PeccancyListItem rows, fed by one BreakRuleListRequest that is created
 * lazily and reused. The status passed to the second constructor is handed to that request as its
 * parameter when refreshList runs. Each method first gives PatchProxy.proxy the chance to supply
 * the result.
 */
package com.ixratia.ucar.usercenter.violation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyItem;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.BreakRuleListRequest;
import unnamed.VideoSource;

public class PeccancyListView extends MListView<PeccancyItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BreakRuleListRequest listOperater;
    /**
     * Set only by the (Context, int) constructor; a view built from XML keeps 0.
     */
    int status;

    public PeccancyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeccancyListView(Context context, int status2) {
        super(context);
        this.status = status2;
    }

    public void refreshList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11560, new Class[0], Void.TYPE).isSupported) {
            // Called first so that listOperater is not null when setParams runs, even if the list
            // has not built its model yet.
            createModel();
            this.listOperater.setParams(this.status);
        }
    }

    @Override
    public IArrayOperater<PeccancyItem> createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11561, new Class[0], IArrayOperater.class);
        if (result.isSupported) {
            return (IArrayOperater) result.result;
        } else if (this.listOperater != null) {
            return this.listOperater;
        } else {
            this.listOperater = new BreakRuleListRequest(this.mContext);
            return this.listOperater;
        }
    }

    @Override
    public VideoSource<PeccancyItem> createItemView(int groupIndex, PeccancyItem dataItem, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupIndex), dataItem, new Integer(index)}, this, changeQuickRedirect, false, 11562, new Class[]{Integer.TYPE, PeccancyItem.class, Integer.TYPE}, VideoSource.class);
        if (result.isSupported) {
            return (VideoSource) result.result;
        }
        // Ignores its arguments and returns a fresh row; the row gets its item later through its
        // data source.
        return new PeccancyListItem(this.mContext);
    }
}
