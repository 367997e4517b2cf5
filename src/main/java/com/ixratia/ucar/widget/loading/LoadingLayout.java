package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixratia.ucar.R;

import unnamed.RefreshLayoutHolder;
import unnamed.RefreshLayoutListener;
import unnamed.ViewInjector;

/**
 * Loading-state base of the list and honour views: the content ({@link #getLayoutResId()} or
 * {@link #getLayoutView()}) with loading, empty and error views over it, one state at a time.
 * With {@link #isAutoLoad()} (off unless a subclass turns it on) the first attach to a window shows
 * the loading view and calls {@link #loadData()}; a click on the error view does the same.
 */
public class LoadingLayout extends android.widget.FrameLayout implements RefreshLayoutListener {

    protected View contentView;
    protected View loadingView;
    protected View errorView;
    protected View emptyView;
    private boolean attached;

    public LoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        int resId = getLayoutResId();
        contentView = resId != 0 ? LayoutInflater.from(context).inflate(resId, this, false) : getLayoutView();
        if (contentView != null) {
            addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        ViewInjector.injectViews(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            if (isAutoLoad()) {
                showLoading();
                loadData();
            }
        }
    }

    /** With no loading layout ({@link #getLoadingResId()} 0) the content stays in view while loading. */
    public void showLoading() {
        if (getLoadingResId() == 0) {
            showContent();
            return;
        }
        if (loadingView == null) {
            loadingView = addState(LayoutInflater.from(getContext()).inflate(getLoadingResId(), this, false));
        }
        show(loadingView);
    }

    public int getLoadingResId() {
        return R.layout.layout_load;
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = addState(new BlankView(getContext()));
        }
        show(emptyView);
    }

    public void showErrorView() {
        if (errorView == null) {
            errorView = addState(getErrorView());
            ((RefreshLayoutHolder) errorView).setRefreshLayout(this);
        }
        show(errorView);
    }

    private View addState(View view) {
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return view;
    }

    /** Only the given child shows; the content keeps its place while hidden. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == state) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(child == contentView ? INVISIBLE : GONE);
            }
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    /** The error view, made once; it must implement RefreshLayoutHolder, as ErrorView does. */
    public View getErrorView() {
        return new ErrorView(getContext());
    }

    /** The content when {@link #getLayoutResId()} gives none. */
    public View getLayoutView() {
        return null;
    }

    public void initView() {
    }

    public boolean isAutoLoad() {
        return false;
    }

    public void loadData() {
    }

    /** The error view was clicked: loads again. */
    @Override
    public void onRefresh() {
        showLoading();
        loadData();
    }
}
