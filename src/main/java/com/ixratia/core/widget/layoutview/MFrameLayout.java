/*
 * Abstract FrameLayout base for views that show one data object of type T and track their position
 * in a sequence. Construction runs init: inflate the getLayoutResId layout into this view, inject
 * child views, call onViewReady, then call onDataChanged. setDataSource stores the data, calls the
 * subclass's updateView, and then calls onDataChanged. onSizeChanged records a position and total
 * that subclasses can read in updateView.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MFrameLayout<T> extends FrameLayout implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public here, so outside code can read or replace the data directly. Assigning this field
     * bypasses updateView and onDataChanged, which only setDataSource triggers.
     */
    public T dataSource;
    public int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public MFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the constructor, before any subclass field initializer. A hook override must not
     * rely on subclass fields that are set by initializers.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2628, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2629, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // Zero, the default, means no layout to inflate. A real id attaches its views under
            // this frame.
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
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2631, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.dataSource = dataSource;
            updateView();
            // Runs after updateView, and also once during init while dataSource is null, so
            // overrides must tolerate null.
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2632, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    public void onDataChanged() {
    }
}
