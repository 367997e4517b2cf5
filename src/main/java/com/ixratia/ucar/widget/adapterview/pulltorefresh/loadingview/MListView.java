/*
 * Wraps a paged pull-to-refresh list, backed by a model from the abstract createModel, in a
 * loading layout that switches between content, loading, empty and error views. getLayoutView
 * builds the list into pullListView. Most public methods then reach it through getRefreshableView.
 * The inner list's page callbacks drive the states in a fixed order. When a page starts, the
 * content view shows, and startLoad may then put up the loading view. A page that succeeds or
 * fails picks the empty or error view, or a toast, before the matching onLoadSucceeded or
 * onLoadFailed hook runs. Every data source passed to the inner list is first run through
 * filterDataSource.
 */
package com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.core.utils.NetworkUtils;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.FooterBar;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.MListViewAbstract;
import com.ixratia.ucar.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.VideoSource;

public abstract class MListView<T> extends LoadingLayout {
    /**
     * getDataSource and setDataSource check this for null. loadData, refresh, getMode,
     * notifyDataSetChanged and hasMoreData use it directly, so they need getLayoutView to have
     * run.
     */
    protected MListView<T>.AbstractPullToRefreshListView pullListView;

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getLayoutView() {
        pullListView = new AbstractPullToRefreshListView(getContext());
        return (View) pullListView;
    }

    @Override
    public void loadData() {
        pullListView.getRefreshableView().getFirstPage();
    }

    public IArrayOperater<T> getMode() {
        return pullListView.getRefreshableView().getModel();
    }

    public void onListViewCreated(com.ixratia.ucar.widget.adapterview.ListView<T> listView) {

    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    public boolean isLoadingEnabled() {
        return true;
    }

    public int getLoadErrResId() {
        // Toast resource for failures that are not an empty first page. If this returns zero or
        // less, onPageFailure shows no toast, so a subclass can return 0 to stay silent.
        return 2131690310;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position, T entity, int viewType) {
        return 0;
    }

    public IFooterBar getFooterView() {
        // Reached through InternalListView.getFooterView, and each call creates a new FooterBar.
        return new FooterBar(getContext());
    }

    public VideoSource<T> createItemView(int position, T entity, int viewType) {
        return null;
    }

    public boolean isPullDownEnabled() {
        // The inner list reads this as isHeaderPinned, and it is false by default.
        return false;
    }

    public boolean isPullUpEnabled() {
        // The inner list reads this as isLoadingMore, so paging stays off unless a subclass
        // returns true.
        return false;
    }

    public void onLoadComplete(boolean isLoading, boolean isFirstPage) {

    }

    public void onRefreshFinished() {

    }

    /** A successful first page left the list without rows: shows the empty view. */
    public void onLoadEmpty() {
        showEmptyView();
    }

    /** A successful page that leaves rows in the list. */
    public void onLoadSuccess() {
    }

    /** Called after each page loads, once the empty view has been decided. */
    public void onLoadSucceeded() {
    }

    /** Called after each page fails, once the error view or toast has been shown. */
    public void onLoadFailed() {
    }

    /** Back to the content, dropping an empty or error view left by an earlier load. */
    public void resetState() {
        showContent();
    }

    /** Empties the list, so the next first-page load shows the loading view. */
    public void clearList() {
        setDataSource(new ArrayList<T>());
    }

    public ArrayList<T> filterDataSource(ArrayList<T> dataSource) {
        // The default passes the list through unchanged. Every list handed to the inner
        // setDataSource arrives here first, including the empty list from clearList.
        return dataSource;
    }

    public ArrayList<T> getDataSource() {
        return pullListView != null ? pullListView.getRefreshableView().getDataSource() : null;
    }

    public void setDataSource(ArrayList<T> list) {
        if (pullListView != null) {
            pullListView.getRefreshableView().setDataSource(list);
        }
    }

    public void refresh() {
        pullListView.getRefreshableView().getFirstPage();
    }

    public void notifyDataSetChanged() {
        pullListView.getRefreshableView().notifyDataSetChanged();
    }

    public class AbstractPullToRefreshListView extends MListViewAbstract<T> {

        public AbstractPullToRefreshListView(Context context) {
            super(context);
        }

        @Override
        public com.ixratia.ucar.widget.adapterview.MListView<T> createListView(Context context, AttributeSet attrs) {
            return new InternalListView(context, attrs);
        }

        @Override
        public void init(Context context, AttributeSet attrs) {
            super.init(context, attrs);

            // Casts the refreshable view to the ListView type the hook expects.
            MListView.this.onListViewCreated((com.ixratia.ucar.widget.adapterview.ListView<T>) getRefreshableView());
        }

        @Override
        public boolean shouldShowHeaderOnRefresh() {
            // isLoadingEnabled defaults to true here, so the header shows on refresh unless a
            // subclass turns it off.
            return MListView.this.isLoadingEnabled();
        }

        @Override
        public int getViewTypeCount() {
            return MListView.this.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position, T entity, int viewType) {
            return MListView.this.getItemViewType(position, entity, viewType);
        }

        @Override
        public VideoSource<T> createItemView(int position, T entity, int viewType) {
            return MListView.this.createItemView(position, entity, viewType);
        }

        @Override
        public IArrayOperater<T> createArrayOperater() {
            // The model the list pages through is whatever the subclass's createModel returns.
            return MListView.this.createModel();
        }

        @Override
        public boolean isLoadingMore() {
            return MListView.this.isPullUpEnabled();
        }

        @Override
        public boolean isHeaderPinned() {
            return MListView.this.isPullDownEnabled();
        }

        @Override
        public void onPageStart(IArrayOperater.PageType pageType) {
            super.onPageStart(pageType);
            // Clears any empty or error view left by an earlier page before the new page loads.
            MListView.this.showContent();
        }

        @Override
        public void onPageSuccess(IArrayOperater.PageType pageType) {
            super.onPageSuccess(pageType);
            // For example, a first page that leaves 0 rows calls onLoadEmpty. A first page with 5
            // rows, or any later page even when it adds none, calls onLoadSuccess.
            if (pageType == IArrayOperater.PageType.FIRSTPAGE && getAdapterCount() < 1) {
                MListView.this.onLoadEmpty();
            } else {
                MListView.this.onLoadSuccess();
            }
            MListView.this.onLoadSucceeded();
        }

        @Override
        public void onRefreshStateChanged(boolean isRefresh, boolean isFoot) {
            super.onRefreshStateChanged(isRefresh, isFoot);
            // Hands isRefresh and isFoot to onLoadComplete in that order as its two arguments.
            MListView.this.onLoadComplete(isRefresh, isFoot);
        }

        @Override
        public void onNextPageRequested() {
            super.onNextPageRequested();
            // Here onRefreshFinished runs when the next page is requested, after the base
            // handling.
            MListView.this.onRefreshFinished();
        }

        @Override
        public void onPageFailure(IArrayOperater.PageType pageType) {
            super.onPageFailure(pageType);
            // An empty first page shows the error view; any other failure shows a toast while the network is up
            if (pageType == IArrayOperater.PageType.FIRSTPAGE && getAdapterCount() < 1) {
                MListView.this.showErrorView();
            } else {
                // Offline, no toast appears, and only onLoadFailed reports the failure.
                if (NetworkUtils.isNetworkAvailable()) {
                    int res = MListView.this.getLoadErrResId();
                    if (res > 0) {
                        DialogUtils.showToastResource(res);
                    }
                }
            }
            MListView.this.onLoadFailed();
        }

        public class InternalListView extends MListViewAbstract<T>.InternalListView {

            public InternalListView(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            @Override
            public void init5() {
                super.init5();
                // Run after super.init5 so these settings replace any the base class applied.
                setDividerHeight(0);
                setHorizontalScrollBarEnabled(false);
                setVerticalScrollBarEnabled(true);
                setupScrollMode();
            }

            @Override
            public IFooterBar getFooterView() {
                return MListView.this.getFooterView();
            }

            @Override
            public void startLoad(boolean isLoading, boolean forceFirst) {
                // Uses the same rule as the plain ListView. A forced first-page load shows the
                // loading view only when the list has no rows, and any other load that is starting
                // always shows it.
                super.startLoad(isLoading, forceFirst);
                if (isLoading) {
                    if (forceFirst) {
                        if (getAdapterCount() < 1) {
                            MListView.this.showLoading();
                        }
                    } else {
                        MListView.this.showLoading();
                    }
                }
            }

            @Override
            public void setDataSource(ArrayList<T> dataSource) {
                // The filtered list, not the caller's list, is what the base class stores and
                // displays.
                super.setDataSource(MListView.this.filterDataSource(dataSource));
            }
        }
    }

    public boolean hasMoreData() {
        return pullListView.isListEmpty();
    }

    public abstract IArrayOperater<T> createModel();
}
