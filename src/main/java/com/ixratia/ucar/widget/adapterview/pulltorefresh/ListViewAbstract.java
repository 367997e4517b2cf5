package com.ixratia.ucar.widget.adapterview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.widget.adapterview.ListView;
import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshAdapterViewBase;
import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshBase;

import unnamed.VideoSource;

/**
 * Pull-to-refresh wrapper around a plain paging ListView, which has no model of its own: a pull
 * asks the list for its first page, and the owner loads the rows itself when told through
 * {@link #onLoadingChanged(boolean)}, then ends the load with the list's finishLoad. Item views and
 * the loading footer come from the hooks below.
 */
public abstract class ListViewAbstract<T> extends AbstractPullToRefreshAdapterViewBase<ListView<T>> {

    public ListViewAbstract(Context context) {
        super(context);
        // A pull is refused while the list is still loading.
        setOnRefreshListener(new AbstractPullToRefreshBase.RefreshListener<ListView<T>>() {
            @Override
            public boolean canRefresh() {
                return !getRefreshableView().getIsBusy();
            }

            @Override
            public void onRefresh(AbstractPullToRefreshBase<ListView<T>> refreshView) {
                getRefreshableView().getFirstPage();
            }
        });
    }

    @Override
    public final AbstractPullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return AbstractPullToRefreshBase.Orientation.VERTICAL;
    }

    /** Whether the list shows its loading footer and loads the next page at its end. */
    public boolean isLoadingSupported() {
        return true;
    }

    /** The list started (true) or finished (false) loading a page. */
    public void onLoadingChanged(boolean isLoading) {
    }

    /** A page load finished and the refresh strip went back out of sight. */
    public void onLoadFinished() {
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemType(int position, T entity, int viewType) {
        return 0;
    }

    public VideoSource<T> createItemHolder(int position, T entity, int viewType) {
        return null;
    }

    public class InternalListView extends ListView<T> {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** With true, a first page shows the refresh strip even while the list has no rows. */
        public boolean getAlwaysShowHeaderOnRefresh() {
            return false;
        }

        @Override
        public boolean isFooterEnabled() {
            return ListViewAbstract.this.isLoadingSupported();
        }

        @Override
        public int getViewTypeCount() {
            return ListViewAbstract.this.getViewTypeCount();
        }

        @Override
        public int getItemType(int position, T item, int itemType) {
            return ListViewAbstract.this.getItemType(position, item, itemType);
        }

        @Override
        public VideoSource<T> createItemHolder(int position, T item, int viewType) {
            return ListViewAbstract.this.createItemHolder(position, item, viewType);
        }

        @Override
        public void startLoad(boolean refresh, boolean isCleanCache) {
            super.startLoad(refresh, isCleanCache);
            // A first page over shown rows keeps them and shows the refresh strip above them.
            if (refresh && (getAlwaysShowHeaderOnRefresh() || getAdapterCount() > 0)) {
                showRefreshing();
            }
            ListViewAbstract.this.onLoadingChanged(true);
        }

        @Override
        public void finishLoad(boolean isAll) {
            super.finishLoad(isAll);
            ListViewAbstract.this.onLoadingChanged(false);
            onRefreshComplete();
            ListViewAbstract.this.onLoadFinished();
        }
    }
}
