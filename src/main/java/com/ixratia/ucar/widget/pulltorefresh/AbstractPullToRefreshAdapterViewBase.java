package com.ixratia.ucar.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import unnamed.EmptyViewSetter;

/**
 * Pull to refresh over a list: it may be pulled down when its first row is fully shown, and up
 * when its last row is.
 */
public abstract class AbstractPullToRefreshAdapterViewBase<T extends View> extends AbstractPullToRefreshBase<T> {

    public AbstractPullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public AbstractPullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the view in place of the list while the list has no rows. */
    public void setEmptyView(View emptyView) {
        T list = getRefreshableView();
        if (list instanceof EmptyViewSetter) {
            ((EmptyViewSetter) list).setEmptyViewInternal(emptyView);
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        AbsListView list = (AbsListView) getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        AbsListView list = (AbsListView) getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
