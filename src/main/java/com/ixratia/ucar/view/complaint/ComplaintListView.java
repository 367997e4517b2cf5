/*
 * Pull-to-refresh list of complaints that builds one ComplaintListItem per entry and draws its
 * data from a ComplaintListOperater. The operater is created lazily in createModel and reused
 * afterwards. setParams makes sure it exists and then passes the stored status and the new filter
 * to its setQuery.
 */
package com.ixratia.ucar.view.complaint;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.complaint.ComplaintEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ComplaintListOperater;
import unnamed.VideoSource;

/**
 * 申诉列表
 */
public class ComplaintListView extends MListView<ComplaintEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 适配器
     */
    private ComplaintListOperater adapter;

    /**
     * Set only by the (Context, int) constructor; the XML constructor leaves it at 0.
     */
    int status;
    int filter;

    public ComplaintListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * createModel runs first so adapter is non-null before setQuery, whether or not the model was
     * built earlier.
     */
    public void setParams(int params) {
        if (PatchProxy.proxy(new Object[]{new Integer(params)}, this, changeQuickRedirect, false, 12054, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.createModel();
        this.filter = params;
        adapter.setQuery(status,filter);
    }

    public ComplaintListView(Context context, int status) {
        super(context);
        this.status = status;

    }

    /**
     * Returns the same operater on every call, so the base list and setParams share one query
     * state.
     */
    @Override
    public IArrayOperater<ComplaintEntry> createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12055, new Class[0], IArrayOperater.class);
        if (result.isSupported) {
            return (IArrayOperater) result.result;
        }
        if (adapter == null) {
            adapter = new ComplaintListOperater(getContext());
        }
        return adapter;
    }

    /**
     * Each call returns a new ComplaintListItem; viewType, the entry and position are not used
     * here.
     */
    @Override
    public VideoSource<ComplaintEntry> createItemView(int viewType, ComplaintEntry dataSourceEntity, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType), dataSourceEntity, new Integer(position)}, this, changeQuickRedirect, false, 12056, new Class[]{Integer.TYPE, ComplaintEntry.class, Integer.TYPE}, VideoSource.class);
        return result.isSupported ? (VideoSource) result.result : new ComplaintListItem(getContext());
    }

}
