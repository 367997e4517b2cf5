/*
 * Wraps a list that loads paged data in a vertical pull-to-refresh container and links the two.
 * createListView builds the inner list: InternalListViewSDK9 on API 9 and later, which reports
 * overscroll back to the container, and InternalListView on older releases. The inner list
 * forwards its loading and paging callbacks to overridable hooks on the outer class. When styled
 * attributes enable them, a second pair of loading layouts sits inside the list as a header and a
 * footer. onRefreshing and onReset swap between these and the container's own layouts, and the
 * shared mHandler times the refreshing indicator and the end of each refresh about one second
 * after a load starts or finishes.
 */
package com.ixratia.ucar.widget.adapterview.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.MListView;
import com.ixratia.ucar.widget.pulltorefresh.AbstractLoadingLayout;
import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshAdapterViewBase;
import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshBase;

import java.util.ArrayList;

import unnamed.EmptyViewSetter;
import unnamed.LoadingLayoutProxy;
import unnamed.OverscrollHelper;
import unnamed.VideoSource;

/**
 * Subclasses must supply createArrayOperater and may override the default hooks further down.
 * Nearly every method first asks PatchProxy; when it reports the call as supported, its result is
 * returned and the body is skipped.
 */
public abstract class MListViewAbstract<T> extends AbstractPullToRefreshAdapterViewBase<MListView<T>> {
    /**
     * Passed to each PatchProxy.proxy call in the outer class; the handler, the listener, the
     * runnables and the nested lists each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In-list loading layout wrapped in a header view. It stays null unless loadingLayoutsEnabled
     * is true, so every method that uses it checks that flag first.
     */
    private AbstractLoadingLayout headerLoadingLayout;
    private AbstractLoadingLayout footerLoadingLayout;
    /**
     * Holds footerLoadingLayout. It is kept as a field because it is attached to the list only
     * later, on the inner list's first setAdapter, not in handleStyledAttributes.
     */
    private FrameLayout footerContainer;
    /**
     * Read in handleStyledAttributes and defaults to true; when false, onRefreshing, onReset and
     * createLoadingLayoutProxy fall straight back to the base class.
     */
    private boolean loadingLayoutsEnabled;

    /**
     * Shared timer for InternalListView.startLoad and finishLoad. finishLoad clears the whole
     * queue, so a message 1 that is still pending when a load finishes never runs showRefreshing.
     */
    protected Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13823, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message 1 is sent delayed when a first page starts loading over already shown items
            if (message.what == 1) {
                MListViewAbstract.this.showRefreshing();
            }
        }
    };

    public MListViewAbstract(Context context) {
        super(context);
    }

    public MListViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reached through InternalListView.createModel, which is how the inner list gets its model
     * from the subclass.
     */
    public abstract IArrayOperater<T> createArrayOperater();

    @Override
    public MListView<T> createRefreshableView(Context context, AttributeSet attributeSet) {
        return createListViewWithRefresh(context, attributeSet);
    }

    /**
     * Hook reached through InternalListView.createItemHolder with the same three arguments; the
     * default returns null.
     */
    public VideoSource<T> createItemView(int type, T object, int position) {
        return null;
    }

    public ArrayList<T> getDataSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13809, new Class[0], ArrayList.class);
        return proxy.isSupported ? (ArrayList) proxy.result : ((MListView) getRefreshableView()).getDataSource();
    }

    @Override
    public final AbstractPullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return AbstractPullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public void onRefreshing(boolean doScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(doScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13803, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ListAdapter adapter = ((MListView) getRefreshableView()).getAdapter();
        // Falls back to the base refresh when in-list layouts are off, the container is set not to
        // show a view while refreshing, or the adapter is missing or empty.
        if (!this.loadingLayoutsEnabled || !getShowViewWhileRefreshing() || adapter == null || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }
        // Passing false stops the base class from scrolling; any scroll for this path is done at
        // the end of the method.
        super.onRefreshing(false);
        AbstractLoadingLayout onLayout = null;
        AbstractLoadingLayout offLayout = null;
        AbstractLoadingLayout oppositeLayout = null;
        int oppositeSelection = 0;
        int oppositeScroll = 0;
        // Pulling from the end, or a manual refresh, uses the footer pair and targets the last
        // row; every other mode uses the header pair and targets row 0. The scroll offset shifts
        // by the container layout's size, e.g. scrollY 0 with a 120-pixel header gives 120, or
        // with a 120-pixel footer gives -120.
        switch (getCurrentMode()) {
            case PULL_FROM_END:
            case MANUAL_REFRESH_ONLY:
                onLayout = getFooterLayout();
                offLayout = this.footerLoadingLayout;
                oppositeLayout = this.headerLoadingLayout;
                oppositeSelection = ((MListView) getRefreshableView()).getCount() - 1;
                oppositeScroll = getScrollY() - getFooterSize();
                break;
            default:
                onLayout = getHeaderLayout();
                offLayout = this.headerLoadingLayout;
                oppositeLayout = this.footerLoadingLayout;
                oppositeScroll = getScrollY() + getHeaderSize();
                break;
        }
        // The container's layout is reset and hidden and the unused in-list layout is set gone, so
        // only the chosen in-list layout shows a spinner.
        onLayout.reset();
        onLayout.hideAllViews();
        oppositeLayout.setVisibility(View.GONE);
        offLayout.setVisibility(View.VISIBLE);
        offLayout.startRefreshing();
        // Order matters here: the offset is applied first, the list then jumps to the target row,
        // and smoothScrollTo(0) animates the offset back to zero.
        if (doScroll) {
            prepareHeaderScroll();
            setHeaderScroll(oppositeScroll);
            ((MListView) getRefreshableView()).setSelection(oppositeSelection);
            smoothScrollTo(0);
        }
    }

    @Override
    public void onReset() {
        AbstractLoadingLayout offLayout;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.loadingLayoutsEnabled) {
            super.onReset();
            return;
        }
        AbstractLoadingLayout onLayout = null;
        boolean selectCached = false;
        int aimLength = 0;
        int oppositeScroll = 0;
        switch (getCurrentMode()) {
            case PULL_FROM_END:
            case MANUAL_REFRESH_ONLY:
                onLayout = getFooterLayout();
                offLayout = this.footerLoadingLayout;
                // Footer case. With 20 rows, aimLength is 19; if the last visible position is 18,
                // the check gives |18 - 19| = 1, so selectCached is true.
                aimLength = ((MListView) getRefreshableView()).getCount() - 1;
                oppositeScroll = getFooterSize();
                int lastVisiblePos = ((MListView) getRefreshableView()).getLastVisiblePosition();
                selectCached = Math.abs(lastVisiblePos - aimLength) <= 1;
                break;
            default:
                onLayout = getHeaderLayout();
                offLayout = this.headerLoadingLayout;
                // Header case. aimLength stays 0, so selectCached holds only when the first
                // visible position is 0 or 1.
                oppositeScroll = -getHeaderSize();
                int firstVisiblePos = ((MListView) getRefreshableView()).getFirstVisiblePosition();
                selectCached = Math.abs(firstVisiblePos - aimLength) <= 1;
                break;
        }
        // Acts only if onRefreshing actually showed the in-list layout; a refresh that took the
        // base path left it gone and skips this block.
        if (offLayout.getVisibility() == View.VISIBLE) {
            onLayout.showHiddenViews();
            offLayout.setVisibility(View.GONE);
            // Skipped while the state is MANUAL_REFRESHING. Otherwise the list is set to the
            // target row and the container is scrolled by the layout size before super.onReset
            // runs.
            if (selectCached && getState() != AbstractPullToRefreshBase.State.MANUAL_REFRESHING) {
                ((MListView) getRefreshableView()).setSelection(aimLength);
                setHeaderScroll(oppositeScroll);
            }
        }
        super.onReset();
    }

    public void setDataSource(ArrayList<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13810, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ((MListView) getRefreshableView()).setDataSource(data);
    }

    @Override
    public LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(includeStart ? (byte) 1 : (byte) 0), new Byte(includeEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13805, new Class[]{Boolean.TYPE, Boolean.TYPE}, LoadingLayoutProxy.class);
        if (proxy.isSupported) {
            return (LoadingLayoutProxy) proxy.result;
        }
        LoadingLayoutProxy proxy2 = super.createLoadingLayoutProxy(includeStart, includeEnd);
        if (this.loadingLayoutsEnabled) {
            AbstractPullToRefreshBase.Mode mode = getMode();
            if (includeStart && mode.showHeaderLoadingLayout()) {
                proxy2.addLayout(this.headerLoadingLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                proxy2.addLayout(this.footerLoadingLayout);
            }
        }
        return proxy2;
    }

    public boolean shouldShowHeaderOnRefresh() {
        return true;
    }

    public boolean isListEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13817, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ((MListView) getRefreshableView()).clearData();
    }

    /**
     * The SDK9 variant overrides overScrollBy, which only exists from API 9, to pass overscroll to
     * OverscrollHelper; older releases get the plain inner list.
     */
    public MListView<T> createListView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13806, new Class[]{Context.class, AttributeSet.class}, MListView.class);
        return proxy.isSupported ? (MListView) proxy.result : Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new InternalListViewSDK9(context, attrs) : new InternalListView(context, attrs);
    }

    public MListView<T> createListViewWithRefresh(Context context, AttributeSet attrs) {
        MListView<T> internalListView;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13807, new Class[]{Context.class, AttributeSet.class}, MListView.class);
        if (proxy.isSupported) {
            return (MListView) proxy.result;
        }
        // A pull is refused while the inner list reports itself busy. An accepted pull calls
        // loadModel(true, true), and the InternalListView override then also calls onLoadModel.
        setOnRefreshListener(new AbstractPullToRefreshBase.RefreshListener<MListView<T>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canRefresh() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13824, new Class[0], Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                return !((MListView) MListViewAbstract.this.getRefreshableView()).getIsBusy();
            }

            @Override
            public void onRefresh(AbstractPullToRefreshBase<MListView<T>> refreshView) {
                if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 13825, new Class[]{AbstractPullToRefreshBase.class}, Void.TYPE).isSupported) {
                    ((MListView) MListViewAbstract.this.getRefreshableView()).loadModel(true, true);
                }
            }
        });
        internalListView = createListView(context, attrs);
        internalListView.setId(16908298);
        return internalListView;
    }

    @Override
    public void handleStyledAttributes(TypedArray attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 13808, new Class[]{TypedArray.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleStyledAttributes(attrs);
        // The indicator is turned off for every instance, whatever the attributes say.
        setShowIndicator(false);
        this.loadingLayoutsEnabled = attrs.getBoolean(11, true);
        if (this.loadingLayoutsEnabled) {
            // hasValue only reports whether that attribute was set at all; when it is absent,
            // scrolling while refreshing is switched on below.
            boolean playHeaderLayout = attrs.hasValue(16);
            // Both in-list layouts share this one params instance: full width, content height,
            // centred horizontally.
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            FrameLayout header = new FrameLayout(getContext());
            this.headerLoadingLayout = createLoadingLayout(getContext(), AbstractPullToRefreshBase.Mode.PULL_FROM_START, attrs);
            this.headerLoadingLayout.setVisibility(View.GONE);
            header.addView(this.headerLoadingLayout, frame);
            ((MListView) getRefreshableView()).addHeaderView(header, null, false);
            this.footerContainer = new FrameLayout(getContext());
            this.footerLoadingLayout = createLoadingLayout(getContext(), AbstractPullToRefreshBase.Mode.PULL_FROM_END, attrs);
            this.footerLoadingLayout.setVisibility(View.GONE);
            this.footerContainer.addView(this.footerLoadingLayout, frame);
            if (!playHeaderLayout) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    public int getAdapterCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13812, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ((MListView) getRefreshableView()).getAdapterCount();
    }

    /**
     * The boolean hooks here feed the inner list's first-page and cache-page questions:
     * isPullUpEnabled answers isClearOnFirstPage, isHeaderPinned answers isRelayoutOnFirstPage and
     * isLoadingMore answers isRelayoutOnCachePage.
     */
    public boolean isPullUpEnabled() {
        return true;
    }

    public boolean isHeaderPinned() {
        return false;
    }

    /**
     * The void hooks from here on are notifications from InternalListView and do nothing by
     * default; the inner list has already run its own logic when they are called.
     */
    public void onLoadModel(boolean isError, boolean isLoadingMore) {
    }

    public boolean isLoadingMore() {
        return false;
    }

    public void onPageStart(IArrayOperater.PageType pageType) {
    }

    public void onPageSuccess(IArrayOperater.PageType pageType) {
    }

    public void onPageFailure(IArrayOperater.PageType pageType) {
    }

    /**
     * Each of these loaders only forwards to the inner list; any outer hooks fire from the
     * InternalListView overrides further down.
     */
    public void getCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((MListView) getRefreshableView()).getCacheData();
    }

    public void getFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((MListView) getRefreshableView()).getFirstPage();
    }

    public void onNextPageRequested() {
    }

    public void getNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((MListView) getRefreshableView()).getNextPage();
    }

    public IArrayOperater<T> getModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13822, new Class[0], IArrayOperater.class);
        return proxy.isSupported ? (IArrayOperater) proxy.result : ((MListView) getRefreshableView()).getModel();
    }

    /**
     * Defaults to a single view type, with getItemViewType returning 0 for every item; both reach
     * the inner list through its getViewTypeCount and getItemType.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position, T item, int count) {
        return 0;
    }

    /**
     * The concrete list handed to the container. It attaches the footer container lazily, catches
     * IndexOutOfBoundsException during drawing and touch, and sends its hooks to the outer
     * instance.
     */
    public class InternalListView extends MListView<T> implements EmptyViewSetter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stops the footer container from being added a second time when setAdapter is called
         * again.
         */
        private boolean footerAttached;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.footerAttached = false;
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13826, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            // An IndexOutOfBoundsException thrown while drawing is printed and swallowed, so it
            // does not leave the draw pass.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13827, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Same guard for touch; when the exception is swallowed, the event is reported as not
            // handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 13828, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
                return;
            }
            // The footer is added before super.setAdapter so that ListView counts it when it wraps
            // the adapter. It is skipped when in-list layouts are off, because footerContainer is
            // then null.
            if (MListViewAbstract.this.footerContainer != null && !this.footerAttached) {
                addFooterView(MListViewAbstract.this.footerContainer, null, false);
                this.footerAttached = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 13829, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MListViewAbstract.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 13830, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            super.setEmptyView(emptyView);
        }

        /**
         * When this is false, a cached first-page load schedules the indicator only if the list
         * already has items.
         */
        public boolean getAlwaysShowHeaderOnRefresh() {
            return false;
        }

        @Override
        public boolean isFooterEnabled() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13831, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MListViewAbstract.this.shouldShowHeaderOnRefresh();
        }

        @Override
        public int getViewTypeCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13832, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : MListViewAbstract.this.getViewTypeCount();
        }

        @Override
        public int getItemType(int position, T item, int count) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), item, new Integer(count)}, this, changeQuickRedirect, false, 13833, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : MListViewAbstract.this.getItemViewType(position, item, count);
        }

        @Override
        public VideoSource<T> createItemHolder(int type, T data, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), data, new Integer(position)}, this, changeQuickRedirect, false, 13834, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, VideoSource.class);
            return proxy.isSupported ? (VideoSource) proxy.result : MListViewAbstract.this.createItemView(type, data, position);
        }

        @Override
        public void startLoad(boolean cacheLoad, boolean isFirstPage) {
            if (PatchProxy.proxy(new Object[]{new Byte(cacheLoad ? (byte) 1 : (byte) 0), new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13835, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.startLoad(cacheLoad, isFirstPage);
            if (isFirstPage) {
                // E.g. cacheLoad true with 5 adapter items takes this branch; cacheLoad true with
                // 0 items, or cacheLoad false, goes on to the clearing branch. This branch leaves
                // the queue as it is, so any callback posted earlier stays pending.
                if (cacheLoad && (getAlwaysShowHeaderOnRefresh() || getAdapterCount() > 0)) {
                    MListViewAbstract.this.mHandler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                MListViewAbstract.this.mHandler.removeCallbacksAndMessages(null);
                MListViewAbstract.this.mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13846, new Class[0], Void.TYPE).isSupported) {
                            MListViewAbstract.this.onRefreshComplete();
                        }
                    }
                }, 1000L);
            }
        }

        @Override
        public void finishLoad(boolean isManualRefresh) {
            if (PatchProxy.proxy(new Object[]{new Byte(isManualRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13836, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.finishLoad(isManualRefresh);
            MListViewAbstract.this.mHandler.removeCallbacksAndMessages(null);
            MListViewAbstract.this.mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13847, new Class[0], Void.TYPE).isSupported) {
                        MListViewAbstract.this.onRefreshComplete();
                    }
                }
            }, 1000L);
        }

        @Override
        public void loadModel(boolean isRefresh, boolean isNext) {
            if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13837, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.loadModel(isRefresh, isNext);
            MListViewAbstract.this.onLoadModel(isRefresh, isNext);
        }

        @Override
        public void getNextPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13838, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.getNextPage();
            MListViewAbstract.this.onNextPageRequested();
        }

        @Override
        public boolean isClearOnFirstPage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13839, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MListViewAbstract.this.isPullUpEnabled();
        }

        @Override
        public boolean isRelayoutOnFirstPage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13840, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MListViewAbstract.this.isHeaderPinned();
        }

        @Override
        public boolean isRelayoutOnCachePage() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13841, new Class[0], Boolean.TYPE);
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : MListViewAbstract.this.isLoadingMore();
        }

        @Override
        public void applyPage(IArrayOperater.PageType pageType) {
            if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 13842, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
                return;
            }
            super.applyPage(pageType);
            MListViewAbstract.this.onPageStart(pageType);
        }

        @Override
        public void applyEmptyPage(IArrayOperater.PageType pageType) {
            if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 13843, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
                return;
            }
            super.applyEmptyPage(pageType);
            MListViewAbstract.this.onPageSuccess(pageType);
        }

        @Override
        public void applyErrorPage(IArrayOperater.PageType pageType) {
            if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 13844, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
                return;
            }
            super.applyErrorPage(pageType);
            MListViewAbstract.this.onPageFailure(pageType);
        }

        @Override
        public IArrayOperater<T> createModel() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13845, new Class[0], IArrayOperater.class);
            return proxy.isSupported ? (IArrayOperater) proxy.result : MListViewAbstract.this.createArrayOperater();
        }
    }

    @TargetApi(9)
    public final class InternalListViewSDK9 extends InternalListView {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InternalListViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13848, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The base result is computed first and returned unchanged; OverscrollHelper only
            // receives this container with the deltas, positions and touch flag, so it cannot
            // change the list's own overscroll result.
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.handleScroll(MListViewAbstract.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return returnValue;
        }
    }
}
