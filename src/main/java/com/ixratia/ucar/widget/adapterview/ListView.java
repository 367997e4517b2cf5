/*
 * Paging list widget built on android.widget.ListView that manages a footer and a busy/loaded-all
 * state, and leaves the fetching of data to subclasses. Construction builds a LayoutViewAdapter
 * whose view-type, layout and item-holder calls are sent back to overridable methods here,
 * attaches an optional footer and installs an internal scroll listener. Reaching the bottom while
 * idle, or tapping the footer when automatic load-more is off, calls getNextPage and then
 * startLoad. isBusy stays set until a subclass calls finishLoad, and loadedAll blocks further page
 * requests until a refresh. Most methods first call PatchProxy.proxy; when its result reports
 * isSupported, the body is skipped and that result is returned instead.
 */
package com.ixratia.ucar.widget.adapterview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.FooterBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.FastClickGuard;
import unnamed.LayoutViewAdapter;
import unnamed.ScrollStateManager;
import unnamed.VideoSource;

/**
 * T is the item type held by dataAdapter and passed to the row hooks getItemType and
 * createItemHolder.
 */
public abstract class ListView<T> extends android.widget.ListView {
    /**
     * Passed to each PatchProxy.proxy call in this class; each anonymous inner class declares its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from startLoad until finishLoad. While it is set, getNextPage and refresh2 do nothing,
     * and neither the scroll trigger nor the footer tap fires.
     */
    protected boolean isBusy;
    /**
     * Set by finishLoad(true) and cleared only by startLoad with refresh true. Once the last page
     * arrives, no scroll or tap load runs until a refresh.
     */
    protected boolean loadedAll;
    /**
     * Stays null when isFooterEnabled returns false, which turns setFooterView into a no-op.
     */
    protected IFooterBar footerView;
    /**
     * Created in init5 and attached by add.
     */
    protected LayoutViewAdapter<T> dataAdapter;
    /**
     * The caller's listener, stored by setOnScrollListener; innerScrollListener forwards events to
     * it after its own handling.
     */
    protected OnScrollListener scrollListener;

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init5 must run before add, because add attaches the adapter that init5 creates, and the
        // footer must already be added when that adapter is set.
        init5();
        add();
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init5();
        add();
    }

    /**
     * Called once from each constructor, before add; it builds the footer, registers the scroll
     * listener and creates dataAdapter.
     */
    public void init5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13727,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCacheColorHint(Color.TRANSPARENT);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        // getFooterView is called only here, so its result is the footer for the widget's
        // lifetime.
        if (isFooterEnabled()) {
            footerView = getFooterView();
            // The tap handler is installed only when automatic load-more is off, which makes the
            // footer the manual trigger; the footer must also be a View to receive clicks.
            if (!isLoadMoreEnabled() && footerView instanceof View) {
                ((View) footerView).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13758,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Taps that FastClickGuard.isFastClick reports are dropped, and the same
                        // isBusy and loadedAll guards as the scroll trigger stop a second load or
                        // a load past the last page.
                        if (!FastClickGuard.isFastClick()) {
                            if (isFooterEnabled() && !isBusy && !loadedAll) {
                                getNextPage();
                            }
                        }
                    }
                });
            }
            // The divider under the footer starts off; startLoad and finishLoad switch it along
            // with the footer state.
            setFooterDividersEnabled(false);
            addFooterView((View) footerView);
        }
        // Registered through super because this class's setOnScrollListener only stores the
        // caller's listener. innerScrollListener is a field initializer, so it is already assigned
        // when the constructor body reaches this call.
        super.setOnScrollListener(innerScrollListener);
        // The adapter sends its three layout hooks back to this view, so subclasses shape rows by
        // overriding getViewTypeCount, getItemType and createItemHolder rather than the adapter.
        dataAdapter = new LayoutViewAdapter<T>(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getViewTypeCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13759,
                        new Class[0], Integer.TYPE);
                return result.isSupported ? (int) result.result :
                        ListView.this.getViewTypeCount();
            }

            @Override
            public int getLayoutResId(int position, T item, int viewType) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{position, item, viewType}, this, changeQuickRedirect,
                        false, 13760, new Class[]{Integer.TYPE, Object.class, Integer.TYPE},
                        Integer.TYPE);
                // The value from getItemType is passed through unchanged as the adapter's
                // getLayoutResId result.
                return result.isSupported ? (int) result.result :
                        ListView.this.getItemType(position, item, viewType);
            }

            @Override
            public VideoSource<T> createItemView(int position, T item, int viewType) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{position, item, viewType}, this, changeQuickRedirect,
                        false, 13761, new Class[]{Integer.TYPE, Object.class, Integer.TYPE},
                        VideoSource.class);
                return result.isSupported ? (VideoSource<T>) result.result :
                        ListView.this.createItemHolder(position, item, viewType);
            }
        };
    }

    /**
     * Because init5 has already added the footer, setting the adapter here makes the list wrap
     * dataAdapter together with that footer.
     */
    public void add() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13728,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setAdapter(dataAdapter);
    }

    protected OnScrollListener innerScrollListener = new OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 13756,
                    new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only a fling marks ScrollStateManager as scrolling; touch scrolling and idle both
            // clear the flag.
            if (scrollState == SCROLL_STATE_FLING) {
                ScrollStateManager.getInstance().setScrolling(true);
            } else {
                ScrollStateManager.getInstance().setScrolling(false);
            }
            // getCount includes header and footer rows. With 20 items and one footer the count is
            // 21, so the bottom is reached when position 20 (the footer) is the last visible row
            // once scrolling stops.
            boolean isBottom = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view
                    .getLastVisiblePosition() == view.getCount() - 1);
            // Each guard blocks an unwanted request: a load already in flight, the last page
            // already reached, or a subclass that turned off the footer or automatic loading.
            if (isBottom && isFooterEnabled() && isLoadMoreEnabled() && !isBusy && !loadedAll) {
                getNextPage();
            }
            // Forwarding comes after the load check, so the caller's listener already sees isBusy
            // set when this event started a load.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this,
                    changeQuickRedirect, false, 13757, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * Counts only data rows by unwrapping the HeaderViewListAdapter that holds headers and
     * footers. With 3 headers, one footer and 10 items the result is 10, and with no adapter it is
     * 0.
     */
    public int getAdapterCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13740,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int scount = 0;
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            scount = adapter.getCount();
        }
        return scount;
    }

    public boolean getIsBusy() {
        return this.isBusy;
    }

    /**
     * Writes the flag only and leaves the footer as it is, unlike finishLoad.
     */
    public void setIsBusy(boolean isBusy) {
        this.isBusy = isBusy;
    }

    /**
     * Subclass switch; when it returns false, no footer is created and neither scroll nor tap
     * loads happen.
     */
    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * When false, reaching the bottom no longer loads and the footer becomes a tap target instead.
     * It is read once in init5 for the click handler and again on every scroll-state change.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Marks a load as in progress and sets the footer. A refresh hides the footer and resets
     * loadedAll so paging can resume; a next-page load shows the loading state with a divider.
     */
    public void startLoad(boolean refresh, boolean isCleanCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), new Byte(isCleanCache ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 13730, new Class[]{Boolean.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        isBusy = true;
        if (refresh) {
            loadedAll = false;
            setFooterView(IFooterBar.Status.hide);
        } else {
            setFooterDividersEnabled(true);
            setFooterView(IFooterBar.Status.loading);
        }
    }

    /**
     * Only this method clears isBusy, so each startLoad needs a matching call. isAll true shows
     * the all-loaded footer with a divider and blocks later next-page loads; false shows load more
     * without a divider.
     */
    public void finishLoad(boolean isAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13731,
                new Class[]{Boolean.TYPE},  Void.TYPE).isSupported) {
            return;
        }
        isBusy = false;
        if (isAll) {
            loadedAll = true;
            setFooterView(IFooterBar.Status.loadall);
            setFooterDividersEnabled(true);
        } else {
            setFooterView(IFooterBar.Status.loadmore);
            setFooterDividersEnabled(false);
        }
    }

    /**
     * Number of row types reported by dataAdapter; override it together with getItemType and
     * createItemHolder.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * dataAdapter receives this value as the row's layout resource id; the default 0 is the same
     * for every row.
     */
    public int getItemType(int position, T item, int itemType) {
        return 0;
    }

    /**
     * Builds the holder dataAdapter uses for a row; the default returns null, so subclasses
     * override it to supply rows.
     */
    public VideoSource<T> createItemHolder( int position, T item, int viewType) {
        return null;
    }

    /**
     * Called only from init5; unless overridden, it returns a new FooterBar.
     */
    public IFooterBar getFooterView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13732,
                new Class[0], IFooterBar.class);
        return result.isSupported ? (IFooterBar) result.result :
                new FooterBar(getContext());
    }

    /**
     * Each status maps to one footer call, and hide or any other value hides the footer.
     */
    public void setFooterView(IFooterBar.Status status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 13733,
                new Class[]{IFooterBar.Status.class}, Void.TYPE).isSupported) {
            return;
        }
        if (footerView != null) {
            switch (status) {
                case loadmore:
                    footerView.showLoadMore();
                    break;
                case loading:
                    footerView.showLoading();
                    break;
                case loadall:
                    footerView.showLoadAll();
                    break;
                case hide:
                default:
                    footerView.hide();
            }
        }
    }

    /**
     * This version refreshes without cleaning the cache; MListView overrides it to pass true.
     */
    public void getFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13734,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refresh2(false);
    }

    /**
     * Does nothing while a load is in flight; otherwise it starts a refresh, which clears
     * loadedAll and hides the footer.
     */
    public void refresh2(boolean isCleanCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCleanCache ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 13735, new Class[]{Boolean.TYPE},  Void.TYPE).isSupported) {
            return;
        }
        if (!isBusy) {
            startLoad(true, isCleanCache);
        }
    }

    /**
     * A busy list ignores the call; otherwise the footer switches to loading. Fetching is left to
     * overrides, which must call finishLoad when they finish.
     */
    public void getNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13736,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isBusy) {
            startLoad(false, false);
        }
    }

    /**
     * Returns null before init5 has created the adapter.
     */
    public ArrayList<T> getDataSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13737,
                new Class[0], ArrayList.class);
        return result.isSupported ? (ArrayList<T>) result.result :
                dataAdapter != null ? dataAdapter.getDataSource() : null;
    }

    /**
     * Sets the list and notifies in one step so the rows redraw at once.
     */
    public void setDataSource(ArrayList<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13738,
                new Class[]{ArrayList.class},  Void.TYPE).isSupported) {
            return;
        }
        dataAdapter.setDataSource(data);
        dataAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13739,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the current list in place and sets it back so the adapter redraws. Returns false and
     * changes nothing when there is no list.
     */
    public boolean clearData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13745,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        boolean isSuccess = false;
        ArrayList<T> data = getDataSource();
        if (data != null) {
            data.clear();
            setDataSource(data);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        if (PatchProxy.proxy(new Object[]{view, data, new Byte(isSelectable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 13746, new Class[]{View.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getAdapter() != null) {
            this.setAdapter(null);
            super.addHeaderView(view, data, isSelectable);
            this.setAdapter(dataAdapter);
        } else {
            super.addHeaderView(view, data, isSelectable);
        }
    }

    /**
     * Always ends with stack-from-bottom false; if it was already true, only the reset to false
     * runs.
     */
    public void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13747,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toggles stack-from-bottom to force a relayout.
        if (!isStackFromBottom()) {
            setStackFromBottom(true);
        }
        setStackFromBottom(false);
    }

    /**
     * Resolves the resource and passes the drawable to the Drawable overload.
     */
    public void setVerticalTrackDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 13751,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVerticalTrackDrawable(getResources().getDrawable(resId));
    }

    /**
     * Walks View.mScrollCache to its scrollBar and calls that object's setVerticalTrackDrawable.
     * If any step is missing on the running platform, the exception is printed and the track stays
     * as it was.
     */
    public void setVerticalTrackDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 13752,
                new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll bar drawable is hidden framework state, reached through reflection.
        try {
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(this);

            Field scrollBarProperty = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarProperty.setAccessible(true);
            Object scrollBar = scrollBarProperty.get(mScrollCache);

            Method verticalTrackProperty = scrollBar.getClass().getDeclaredMethod("setVerticalTrackDrawable",
                    Drawable.class);
            verticalTrackProperty.setAccessible(true);
            verticalTrackProperty.invoke(scrollBar, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the resource and passes the drawable to the Drawable overload.
     */
    public void setVerticalThumbDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 13753,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVerticalThumbDrawable(getResources().getDrawable(resId));
    }

    /**
     * Follows the same reflective path as the track setter and has the same outcome: on any
     * failure the stack trace is printed and the thumb stays as it was.
     */
    public void setVerticalThumbDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 13754,
                new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll bar drawable is hidden framework state, reached through reflection.
        try {
            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(this);

            Field scrollBarProperty = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarProperty.setAccessible(true);
            Object scrollBar = scrollBarProperty.get(mScrollCache);

            Method verticalThumbProperty = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable",
                    Drawable.class);
            verticalThumbProperty.setAccessible(true);
            verticalThumbProperty.invoke(scrollBar, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes fading edges and, on Gingerbread and newer where setOverScrollMode exists, the
     * overscroll effect.
     */
    public void setupScrollMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13755,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFadingEdgeLength(0);
        if (DeviceUtils.isAtLeastGingerbread()) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * Only stores the listener. The framework keeps innerScrollListener, which forwards both
     * callbacks here, so the paging checks keep running.
     */
    @Override
    public void setOnScrollListener(OnScrollListener scrolllistener) {
        scrollListener = scrolllistener;
    }
}
