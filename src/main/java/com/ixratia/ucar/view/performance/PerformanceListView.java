/*
 * Shows MyPerformanceEntry rows in a pull-to-refresh list backed by one PerformanceListOperater,
 * and builds each row as a PerformanceListItem. setParams makes sure the operater exists and
 * passes the query range to it, and createModel returns that same instance, so the base list and
 * setParams share one model. Load success and failure from the base class are passed to an
 * optional LoadedCallback as true or false.
 */
package com.ixratia.ucar.view.performance;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.api.performance.PerformanceListOperater;
import com.ixratia.ucar.models.entry.performance.MyPerformanceEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.VideoSource;

public class PerformanceListView extends MListView<MyPerformanceEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While null, load results are not reported to anyone.
     */
    private LoadedCallback loadedCallback = null;
    /**
     * Created lazily by createModel; it is the only model this view hands out.
     */
    protected PerformanceListOperater operater;

    public interface LoadedCallback {
        void onLoaded(boolean loaded);
    }

    public PerformanceListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setLoadedCallback(LoadedCallback callback) {
        this.loadedCallback = callback;
    }

    public void setParams(PerformanceListOperater.QueryRange queryRange) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{queryRange}, this, changeQuickRedirect, false, 13236, new Class[]{PerformanceListOperater.QueryRange.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // Called for its side effect, so that operater is non-null before the range is set,
            // even if the base list has not asked for the model yet.
            createModel();
            this.operater.setParams(queryRange);
        }
    }

    @Override
    public IArrayOperater<MyPerformanceEntry> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13237, new Class[0], IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }
        // Created only once, so repeated calls return the instance that already holds any query
        // range.
        if (this.operater == null) {
            this.operater = new PerformanceListOperater(getContext());
        }
        return this.operater;
    }

    @Override
    public VideoSource<MyPerformanceEntry> createItemView(int i, MyPerformanceEntry myPerformanceEntry, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), myPerformanceEntry, new Integer(i2)}, this, changeQuickRedirect, false, 13238, new Class[]{Integer.TYPE, MyPerformanceEntry.class, Integer.TYPE}, VideoSource.class);
        // A row is last when its position equals the adapter count minus one; with 5 entries at
        // positions 0 to 4, only position 4 gets lastItem true and hides its divider.
        return proxy.isSupported ? (VideoSource) proxy.result : new PerformanceListItem(getContext(), i == this.pullListView.getAdapterCount() + -1);
    }

    @Override
    public void onLoadSucceeded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13239, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // The base class handles the result first, and only then is the callback told true.
            super.onLoadSucceeded();
            if (this.loadedCallback != null) {
                this.loadedCallback.onLoaded(true);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13240, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // The base class handles the failure first, and only then is the callback told false.
            super.onLoadFailed();
            if (this.loadedCallback != null) {
                this.loadedCallback.onLoaded(false);
            }
        }
    }
}
