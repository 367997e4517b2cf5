/*
 * Connects the paging list to a model. An IArrayOperater, created lazily through createModel,
 * receives modelCallback on each request. The callback copies the model's entry list into
 * modelData and sends it to applyPage, applyEmptyPage or applyErrorPage according to the page
 * type. getFirstPage and refresh2 go through loadModel, getNextPage calls requestRefresh and
 * getCacheData calls isLoadable. The apply methods call finishLoad for every page type except
 * CACHEPAGE, which clears isBusy and updates the footer, and then replace, prepend or append rows.
 */
package com.ixratia.ucar.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

public abstract class MListView<T> extends ListView<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use by getCacheData, loadModel or getNextPage; if createModel returns null,
     * a RuntimeException is thrown.
     */
    protected IArrayOperater<T> model;
    /**
     * Last entry list read from the model in modelCallback; applyErrorPage reads its last-page
     * flag.
     */
    protected ArrayEntry<T> modelData;

    public MListView(Context context) {
        this(context, null);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A failed request, or a successful one with no entry list or array, goes to the error path;
     * an array of size zero goes to the empty path.
     */
    protected BaseOperater.DataCallback modelCallback = new BaseOperater.DataCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDataResult(boolean isSuccess, Object data) {
            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13770, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isSuccess) {
                modelData = model.getEntryList();
                if (modelData != null && modelData.getArray() != null) {
                    if (modelData.getArray().size() < 1) {
                        applyEmptyPage(getPageType());
                    } else {
                        applyPage(getPageType());
                    }
                } else {
                    applyErrorPage(getPageType());
                }
            } else {
                applyErrorPage(getPageType());
            }
        }
    };

    public ArrayEntry<T> getModelData() {
        return modelData;
    }

    public abstract IArrayOperater<T> createModel();

    /**
     * Merges the response into the rows by page type; a null current list is replaced by a new
     * empty one first.
     */
    public void applyPage(IArrayOperater.PageType refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 13762, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<T> source = getDataSource();
        if (source == null) {
            source = new ArrayList<T>();
        }
        ArrayList<T> response = modelData.getArray();
        boolean isLastPage = modelData.isLastPage();
        // A cache page leaves isBusy and the footer unchanged, because it is not paired with a
        // startLoad.
        if (refresh != IArrayOperater.PageType.CACHEPAGE) {
            finishLoad(isLastPage);
        }
        if (refresh == IArrayOperater.PageType.CACHEPAGE) {
            setDataSource(response);
            if (isRelayoutOnCachePage()) {
                refreshLayout();
            }
        } else if (refresh == IArrayOperater.PageType.FIRSTPAGE) {
            if (isClearOnFirstPage()) {
                setDataSource(response);
            } else {
                // With rows [a, b] and response [c, d], keeping rows gives [c, d, a, b]; a later
                // page appends and gives [a, b, c, d].
                source.addAll(0, response);
                setDataSource(source);
            }
            if (isRelayoutOnFirstPage()) {
                refreshLayout();
            }
        } else {
            source.addAll(response);
            setDataSource(source);
        }
    }

    /**
     * An empty response counts as the last page, so finishLoad(true) shows the all-loaded footer
     * and stops next-page loads. Only a first page with clearing on empties the rows; other page
     * types keep them.
     */
    public void applyEmptyPage(IArrayOperater.PageType refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 13763, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refresh != IArrayOperater.PageType.CACHEPAGE) {
            finishLoad(true);
        }
        if (refresh == IArrayOperater.PageType.FIRSTPAGE && isClearOnFirstPage()) {
            setDataSource(new ArrayList<T>());
        }
    }

    /**
     * Uses the previous modelData's last-page flag. If reading it throws, for example when
     * modelData is null, the flag stays false and the footer shows load more.
     */
    public void applyErrorPage(IArrayOperater.PageType refresh) {
        if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 13764, new Class[]{IArrayOperater.PageType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refresh != IArrayOperater.PageType.CACHEPAGE) {
            boolean isLastPage = false;
            try {
                isLastPage = modelData.isLastPage();
            } catch (Exception e) {
            }
            finishLoad(isLastPage);
        }
    }

    /**
     * Calls isLoadable with modelCallback without calling startLoad, so isBusy and the footer stay
     * unchanged until a callback arrives.
     */
    public void getCacheData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            model = createModel();
        }
        if (model == null) {
            throw new RuntimeException("mModel is null");
        }
        model.isLoadable(modelCallback);
    }

    /**
     * Unlike the base version, this one asks the model to clean its cache.
     */
    @Override
    public void getFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refresh2(true);
    }

    @Override
    public void refresh2(boolean isCleanCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCleanCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13767, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadModel(isCleanCache, false);
    }

    /**
     * Calls startLoad only when requestPage returns true, so a declined request leaves isBusy and
     * the footer unchanged. cleanOnStart is passed as startLoad's isCleanCache.
     */
    public void loadModel(boolean isCleanCache, boolean cleanOnStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCleanCache ? (byte) 1 : (byte) 0), new Byte(cleanOnStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13768, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isBusy) {
            if (model == null) {
                model = createModel();
            }
            if (model == null) {
                throw new RuntimeException("mModel is null");
            }
            if (model.requestPage(isCleanCache, modelCallback)) {
                startLoad(true, cleanOnStart);
            }
        }
    }

    /**
     * super.getNextPage sets isBusy and shows the loading footer before the model is asked;
     * finishLoad, called from the apply methods, clears it again.
     */
    @Override
    public void getNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isBusy) {
            super.getNextPage();
            if (model == null) {
                model = createModel();
            }
            if (model == null) {
                throw new RuntimeException("mModel is null");
            }
            model.requestRefresh(modelCallback);
        }
    }

    /**
     * When true, a first page replaces the rows; when false, it is prepended to them.
     */
    public boolean isClearOnFirstPage() {
        return true;
    }

    /**
     * When true, refreshLayout runs after a first page is applied.
     */
    public boolean isRelayoutOnFirstPage() {
        return true;
    }

    /**
     * When true, refreshLayout runs after a cache page is applied; the default is off.
     */
    public boolean isRelayoutOnCachePage() {
        return false;
    }

    public IArrayOperater<T> getModel() {
        return model;
    }
}
