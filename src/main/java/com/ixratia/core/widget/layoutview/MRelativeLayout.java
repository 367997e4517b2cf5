/*
 * Abstract RelativeLayout base for views bound to one data object of type T at a position within a
 * total. init runs from each constructor: inflate the getLayoutResId layout, inject child views,
 * call onViewReady, then call onDataChanged. setDataSource stores data, calls updateView, then
 * calls onDataChanged. notifyDataSetChanged redraws from the current data without calling
 * onDataChanged. onSizeChanged records the position that isFirst checks.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ViewInjector;
import unnamed.VideoSource;

public abstract class MRelativeLayout<T> extends RelativeLayout implements VideoSource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T dataSource;
    protected int mPosition = 0;
    protected int total = 0;

    public abstract void updateView();

    public MRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public MRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Because this runs inside the constructor, overrides of getLayoutResId, bindViews,
     * onViewReady and onDataChanged execute before subclass field initializers.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2643, new Class[]{Context.class}, Void.TYPE).isSupported) {
            initLayout();
            bindViews();
            onViewReady();
            onDataChanged();
        }
    }

    public void initLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2644, new Class[0], Void.TYPE).isSupported) {
            int layoutResId = getLayoutResId();
            // Zero is the default and skips inflation. Any other id has its views attached under
            // this layout.
            if (layoutResId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
        }
    }

    @Override
    public void onSizeChanged(int position, int total) {
        // Only stored, with no redraw. isFirst reflects the new position immediately.
        this.mPosition = position;
        this.total = total;
    }

    public boolean isFirst() {
        // True for position 0, which is also the value before onSizeChanged is ever called.
        return this.mPosition == 0;
    }

    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], Void.TYPE).isSupported) {
            // Redraws from the stored dataSource. Unlike setDataSource, it does not call
            // onDataChanged afterwards.
            updateView();
        }
    }

    public T getDataSource() {
        return this.dataSource;
    }

    @Override
    public void setDataSource(T dataSource) {
        if (!PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2646, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.dataSource = dataSource;
            updateView();
            // Also reached once from init with a null dataSource, so overrides must handle null.
            onDataChanged();
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    public void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2647, new Class[0], Void.TYPE).isSupported) {
            ViewInjector.injectViews(this);
        }
    }

    public void onViewReady() {
    }

    public void onDataChanged() {
    }
}
