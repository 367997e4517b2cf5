/*
 * A pull-to-refresh list of ShopInfoEntry rows backed by a single ArticleListOperater, which is
 * created lazily. Callers call setParams first, which makes sure the operator exists and passes it
 * the list type, and then refresh. Every entry is drawn as a ShopListItemCoop, and load errors
 * show a MallErrorView. setPullToRefreshEnabled changes the inner pull list and also a static flag
 * that isLoadingEnabled returns, so that flag is shared by all instances.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.ShopInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.ArticleListOperater;
import unnamed.VideoSource;

public class ShopListView extends MListView<ShopInfoEntry> {
    /**
     * Robust changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created at most once by createModel and then reused, so the type set through setParams stays
     * on the same model.
     */
    protected ArticleListOperater shopOperater;
    /**
     * Static, so one instance's setPullToRefreshEnabled call changes isLoadingEnabled for every
     * ShopListView; it starts as true.
     */
    private static boolean pullToRefresh = true;

    public ShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 13393, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called for its side effect of making shopOperater non-null; the returned value is not
        // needed here.
        createModel();
        this.shopOperater.setParams(type);
    }

    @Override
    public IArrayOperater<ShopInfoEntry> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13394, new Class[0], IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }
        // The null check makes createModel idempotent: both setParams and the parent class can
        // call it and still share one operator.
        if (this.shopOperater == null) {
            this.shopOperater = new ArticleListOperater(getContext());
        }
        return this.shopOperater;
    }

    @Override
    public VideoSource<ShopInfoEntry> createItemView(int viewType, ShopInfoEntry dataSource, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewType), dataSource, new Integer(position)}, this, changeQuickRedirect, false, 13395, new Class[]{Integer.TYPE, ShopInfoEntry.class, Integer.TYPE}, VideoSource.class);
        if (proxy.isSupported) {
            return (VideoSource) proxy.result;
        }
        // viewType, dataSource and position are ignored; each call builds a fresh row of the
        // single row type.
        return new ShopListItemCoop(getContext());
    }

    @Override
    public View getErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13396, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return new MallErrorView(getContext());
    }

    public void setPullToRefreshEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // pullListView is the parent's inner list and must already exist when this is called.
        this.pullListView.setPullToRefreshEnabled(enable);
        // The flag is changed only after the inner list has been updated; isLoadingEnabled reads
        // it.
        pullToRefresh = enable;
    }

    @Override
    public boolean isLoadingEnabled() {
        return pullToRefresh;
    }

    @Override
    public int getLoadingResId() {
        return 0;
    }

    @Override
    public void onListViewCreated(com.ixratia.ucar.widget.adapterview.ListView<ShopInfoEntry> listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 13398, new Class[]{com.ixratia.ucar.widget.adapterview.ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only hides the vertical scroll bar of the inner list once it has been created.
        listView.setVerticalScrollBarEnabled(false);
    }
}
