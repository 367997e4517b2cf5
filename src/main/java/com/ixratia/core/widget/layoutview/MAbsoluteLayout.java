/*
 * Abstract AbsoluteLayout base for views that render one data object of type T. Each constructor
 * runs init, which inflates the layout from getLayoutResId into this view, binds child views
 * through ViewInjector, and then calls onViewReady and onDataChanged in that order. setDataSource
 * stores new data, has the subclass redraw through updateView, and then calls onDataChanged.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MAbsoluteLayout<T> extends AbsoluteLayout implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T dataSource;
    protected int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MAbsoluteLayout(Context context) {
        super(context);
        init(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so subclass overrides of the hooks below run before the
     * subclass's own field initializers. Inflation comes first so the inflated children exist when
     * bindViews runs.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2623, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // The default id of 0 skips inflation. Otherwise the layout's views are attached
            // directly under this view.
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
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2626, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.dataSource = dataSource;
            updateView();
            // onDataChanged sees the new data already rendered by updateView. It also runs once
            // from init, while dataSource is still null.
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2627, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    public void onDataChanged() {
    }
}
