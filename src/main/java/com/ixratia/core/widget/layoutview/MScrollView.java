/*
 * Abstract ScrollView base for views that present one data object of type T. Each constructor
 * calls init, which inflates the getLayoutResId layout, binds child views with ViewInjector, and
 * calls onViewReady and then onDataChanged. setDataSource stores the data, calls updateView to
 * redraw, and then calls onDataChanged.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MScrollView<T> extends ScrollView implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T dataSource;
    protected int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MScrollView(Context context) {
        super(context);
        init(context);
    }

    public MScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Runs during construction, so subclass field initializers have not yet run when these hooks
     * are called.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2648, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2649, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // A ScrollView accepts only one direct child, so any layout inflated here needs a
            // single root view.
            if (layoutResId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
        }
    }

    public T getDataSource() {
        return this.dataSource;
    }

    @Override
    public void setDataSource(T dataSource) {
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2651, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.dataSource = dataSource;
            updateView();
            // After updateView, so the view already shows the new data. It also fires once from
            // init with null data.
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2652, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    /**
     * Empty by default. Subclasses override it to react after each data change and after the
     * initial setup.
     */
    public void onDataChanged() {
    }
}
