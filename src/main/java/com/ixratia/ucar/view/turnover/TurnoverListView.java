/*
 * Lists turnover entries on top of MListView. createModel supplies one shared TurnoverListOperater
 * as the data source, and createItemView builds a TurnoverListItem for each position, marking the
 * final one as last. Load outcomes from the base class are passed on, after its own handling, to
 * an optional LoadedCallback as true or false.
 */
package com.ixratia.ucar.view.turnover;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.turnover.TurnoverEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.TurnoverListOperater;
import unnamed.VideoSource;

public class TurnoverListView extends MListView<TurnoverEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by createModel and reused after that. Despite its name, it holds the operater
     * that createModel returns.
     */
    protected TurnoverListOperater adapter;

    public interface LoadedCallback {
        void onLoadResult(boolean loaded);
    }

    /**
     * Null means no listener. Both load hooks check for null before calling it.
     */
    private LoadedCallback loadedCallback = null;

    public TurnoverListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setLoadedCallback(LoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    /**
     * Calls createModel only so that the operater exists; the returned value is thrown away.
     */
    public void ensureAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createModel();
    }

    @Override
    public IArrayOperater<TurnoverEntry> createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13299, new Class[0], IArrayOperater.class);
        if (result.isSupported) {
            return (IArrayOperater) result.result;
        }
        // Repeated calls return the same instance, so the list and ensureAdapter share one data
        // source.
        if (this.adapter == null) {
            this.adapter = new TurnoverListOperater(getContext());
        }
        return this.adapter;
    }

    @Override
    public VideoSource<TurnoverEntry> createItemView(int position, TurnoverEntry data, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), data, new Integer(viewType)}, this, changeQuickRedirect, false, 13300, new Class[]{Integer.TYPE, TurnoverEntry.class, Integer.TYPE}, VideoSource.class);
        if (result.isSupported) {
            return (VideoSource) result.result;
        }
        // isLast is computed when the view is created. For example, with an adapter count of 5,
        // position 4 gets true and positions 0 to 3 get false.
        return new TurnoverListItem(getContext(), position == pullListView.getAdapterCount() - 1);
    }

    @Override
    public void onLoadSucceeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first, and the callback is told only after that.
        super.onLoadSucceeded();
        if (this.loadedCallback != null) {
            this.loadedCallback.onLoadResult(true);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed();
        if (this.loadedCallback != null) {
            this.loadedCallback.onLoadResult(false);
        }
    }
}
