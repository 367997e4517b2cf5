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
 * 待加载布局（LinearLayout）
 * Content from {@link #getLayoutResId()} is inflated straight into this layout; the loading, error
 * and blank views are added after it on first use and only one state shows at a time: loading,
 * content, blank (no data) or error. A click on the error view calls {@link #onRefresh()}.
 */
public class LinearLayout extends android.widget.LinearLayout implements RefreshLayoutListener {

    /** The root of the content inflated from {@link #getLayoutResId()}; null without one. */
    protected View contentView;
    protected View loadingView;
    protected View errorView;
    protected View mBlankView;
    protected OnClickListener onLoadingClickListener = null;
    /** Set once the layout was first attached to a window. */
    private boolean shown;

    public LinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the content, injects views, then runs the set-up hooks in the order initView,
     * initViews, initListeners, onViewReady, initData, onDataChanged, updateView.
     */
    public void init(Context context, AttributeSet attrs) {
        setContentView(attrs);
        ViewInjector.injectViews(this);
        initView();
        initViews();
        initListeners();
        onViewReady();
        initData();
        onDataChanged();
        updateView();
    }

    /**
     * Inflates {@link #getLayoutResId()} into this layout; an id of 0 leaves it empty.
     */
    public void setContentView(AttributeSet attrs) {
        int resId = getLayoutResId();
        if (resId != 0) {
            LayoutInflater.from(getContext()).inflate(resId, this, true);
            contentView = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        }
    }

    public void setOnLoadingClickListener(OnClickListener onLoadingClickListener) {
        this.onLoadingClickListener = onLoadingClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            onLoad();
        }
    }

    // ---------------------------------------------------------------- states

    public void showLoading() {
        showLoadingView();
    }

    /** Shows the loading view in place of the content. */
    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load, this, false);
            addState(loadingView);
        }
        showState(loadingView, false);
    }

    public void showContent() {
        showState(null, true);
    }

    public void showContentView() {
        showContent();
    }

    public void loadSuccess() {
        showContent();
    }

    /** Hides the loading view and shows the content. */
    public void hideLoading() {
        showContent();
    }

    /** Shows the error view, whose click reloads. */
    public void showError() {
        if (errorView == null) {
            errorView = getErrorView();
            addState(errorView);
            if (errorView instanceof RefreshLayoutHolder) {
                ((RefreshLayoutHolder) errorView).setRefreshLayout(this);
            }
        }
        showState(errorView, false);
    }

    public void showErrorView() {
        showError();
    }

    public void showLoadFailed() {
        showError();
    }

    public void showReloadView() {
        showError();
    }

    public void loadFailed() {
        showError();
    }

    /** Shows the blank view (no data). */
    public void showBlankView() {
        if (mBlankView == null) {
            mBlankView = new BlankView(getContext());
            addState(mBlankView);
        }
        showState(mBlankView, false);
    }

    public void showEmpty() {
        showBlankView();
    }

    private void addState(View view) {
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the one state view given (null for none) and hides the others; the content children
     * stay visible only when contentVisible, else they are GONE, so the state view takes their room.
     */
    private void showState(View state, boolean contentVisible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == errorView || child == mBlankView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                child.setVisibility(contentVisible ? VISIBLE : GONE);
            }
        }
    }

    // ---------------------------------------------------------------- hooks

    public int getLayoutResId() {
        return 0;
    }

    /** The default error view links its click to {@link #onRefresh()}. */
    public View getErrorView() {
        return new ErrorView(getContext());
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void onViewReady() {
    }

    public void initData() {
    }

    public void onDataChanged() {
    }

    public void updateView() {
    }

    /** Called by the screen that holds the view to load its data. */
    public void loadData() {
    }

    /**
     * Called once, when the layout is first attached to a window; subclasses send their first
     * request here.
     */
    public void onLoad() {
    }

    /** The error view was clicked: the loading click listener gets this layout. */
    @Override
    public void onRefresh() {
        if (onLoadingClickListener != null) {
            onLoadingClickListener.onClick(this);
        }
    }
}
