/*
 * Abstract HorizontalScrollView base for views that render one data object of type T. init runs
 * from each constructor and inflates the layout from getLayoutResId into this view. It then
 * injects child views through ViewInjector and calls onViewReady followed by onDataChanged.
 * setDataSource keeps the data, calls updateView, then onDataChanged. onSizeChanged stores a
 * position and a total for subclasses.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MHorizontalScrollView<T> extends HorizontalScrollView implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T dataSource;
    protected int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: views are inflated before injection so they can be bound, and onViewReady
     * runs before the first onDataChanged.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2633, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2634, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // A HorizontalScrollView accepts only one direct child, so an inflated layout must
            // have a single root.
            if (layoutResId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
        }
    }

    @Override
    public void onSizeChanged(int position, int total) {
        this.mPosition = position;
        this.total = total;
    }

    public T getDataSource() {
        return this.dataSource;
    }

    @Override
    public void setDataSource(T dataSource) {
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2636, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Null is accepted and stored as is. updateView and onDataChanged then run with the
            // null value.
            this.dataSource = dataSource;
            updateView();
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2637, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    /**
     * Called at the end of init, when dataSource is still null, and again after every
     * setDataSource.
     */
    public void onDataChanged() {
    }
}
