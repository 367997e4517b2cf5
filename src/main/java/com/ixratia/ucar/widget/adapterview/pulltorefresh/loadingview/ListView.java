/*
 * Wraps a pull-to-refresh list in a loading layout and turns the inner list's callbacks into
 * overridable hooks on the outer class. getLayoutView builds the list and stores it in
 * pullListView, so loadData needs that call to have run first. The nested
 * AbstractPullToRefreshListView asks the outer hooks for view types, item holders and loading
 * support, and reports load and refresh events back to them. Its InternalListView sets up
 * scrolling and brings up the outer loading view when a load starts.
 */
package com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.widget.adapterview.pulltorefresh.ListViewAbstract;
import com.ixratia.ucar.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.VideoSource;

public class ListView<T> extends LoadingLayout {
    /**
     * Null until getLayoutView runs. getDataSource and setDataSource check for this, but loadData
     * does not.
     */
    protected ListView<T>.AbstractPullToRefreshListView pullListView;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        // Each call builds a new list and replaces the one held in pullListView.
        pullListView = new AbstractPullToRefreshListView(getContext());
        return (View) pullListView;
    }

    public void onListViewCreated(com.ixratia.ucar.widget.adapterview.ListView<T> listView) {

    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    public boolean isLoadingEnabled() {
        return false;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position, T entity, int viewType) {
        return 0;
    }

    public VideoSource<T> createItemView(int position, T entity, int viewType) {
        return null;
    }

    public void onLoadStateChanged(boolean isLoading) {

    }

    public void onRefreshFinished() {

    }

    @Override
    public void loadData() {
        pullListView.getRefreshableView().getFirstPage();
    }

    public ArrayList<T> getDataSource() {
        // Returns null rather than failing when the list has not been built yet.
        return pullListView != null ? pullListView.getRefreshableView().getDataSource() : null;
    }

    public void setDataSource(ArrayList<T> list) {
        if (pullListView != null) {
            // Before getLayoutView has run, the given list is silently dropped.
            pullListView.getRefreshableView().setDataSource(list);
        }
    }

    public class AbstractPullToRefreshListView extends ListViewAbstract<T> {

        public AbstractPullToRefreshListView(Context context) {
            super(context);
        }

        @Override
        public com.ixratia.ucar.widget.adapterview.ListView<T> createRefreshableView(Context context, AttributeSet attrs) {
            return new InternalListView(context, attrs);
        }

        @Override
        public void init(Context context, AttributeSet attrs) {
            super.init(context, attrs);
            // Runs after super.init, so the hook receives the refreshable view that init set up.
            ListView.this.onListViewCreated(getRefreshableView());
        }

        @Override
        public boolean isLoadingSupported() {
            // The outer default is false, so loading support stays off unless a subclass overrides
            // isLoadingEnabled.
            return ListView.this.isLoadingEnabled();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            super.onLoadingChanged(isLoading);
            ListView.this.onLoadStateChanged(isLoading);
        }

        @Override
        public void onLoadFinished() {
            super.onLoadFinished();
            ListView.this.onRefreshFinished();
        }

        @Override
        public int getViewTypeCount() {
            return ListView.this.getViewTypeCount();
        }

        @Override
        public int getItemType(int position, T entity, int viewType) {
            return ListView.this.getItemViewType(position, entity, viewType);
        }

        @Override
        public VideoSource<T> createItemHolder(int position, T entity, int viewType) {
            return ListView.this.createItemView(position, entity, viewType);
        }

        public class InternalListView extends ListViewAbstract<T>.InternalListView {

            public InternalListView(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            @Override
            public void init5() {
                // Called after super.init5 so these settings replace whatever the base
                // class set.
                super.init5();
                setDividerHeight(0);
                setHorizontalScrollBarEnabled(false);
                setVerticalScrollBarEnabled(true);
                setupScrollMode();
            }

            @Override
            public boolean getAlwaysShowHeaderOnRefresh() {
                return false;
            }

            @Override
            public void startLoad(boolean isLoading, boolean forceFirst) {
                // The base class starts the load first, and only then is the overlay decided. For
                // example, a forced first-page load with 3 rows already shown skips the loading
                // view and keeps those rows visible. With 0 rows it shows the loading view. A
                // non-forced load always shows it, and isLoading false shows nothing.
                super.startLoad(isLoading, forceFirst);
                if (isLoading) {
                    if (forceFirst) {
                        if (getAdapterCount() < 1) {
                            ListView.this.showLoading();
                        }
                    } else {
                        ListView.this.showLoading();
                    }
                }
            }
        }
    }
}
