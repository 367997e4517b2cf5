/*
 * Abstract LinearLayout base for views that display one data object of type T. Each constructor
 * runs init, which inflates the getLayoutResId layout into this view, binds child views through
 * ViewInjector, and then calls onViewReady and onDataChanged. setDataSource updates the data, asks
 * the subclass to redraw through updateView, and then calls onDataChanged. onSizeChanged keeps a
 * position and a total for subclasses.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MLinearLayout<T> extends LinearLayout implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, so direct assignment is possible. Only setDataSource triggers updateView and
     * onDataChanged.
     */
    public T dataSource;
    protected int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Executes during construction, so hook overrides run before the subclass's field initializers
     * have assigned anything.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2638, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2639, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // With the default 0 nothing is inflated. Otherwise the layout's views become children
            // of this LinearLayout and follow its orientation.
            if (layoutResId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
        }
    }

    @Override
    public void onSizeChanged(int position, int total) {
        // Stores the values only. A subclass sees them the next time updateView runs.
        this.mPosition = position;
        this.total = total;
    }

    public T getDataSource() {
        return this.dataSource;
    }

    @Override
    public void setDataSource(T dataSource) {
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2641, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.dataSource = dataSource;
            // updateView runs before onDataChanged, so onDataChanged observes a view already
            // showing the new data.
            updateView();
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2642, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    public void onDataChanged() {
    }
}
