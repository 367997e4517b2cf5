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
 * 待加载布局（RelativeLayout）
 * Content from {@link #getLayoutResId()} is inflated straight into this layout; the loading, error
 * and blank views are added over it on first use and only one state shows at a time: loading,
 * content, blank (no data) or error. A click on the error view (or, with
 * {@link #isRefreshEnabled()}, the blank view) calls {@link #onRefresh()}.
 */
public class RelativeLayout extends android.widget.RelativeLayout implements RefreshLayoutListener {

    /** The root of the content inflated from {@link #getLayoutResId()}; null without one. */
    protected View contentView;
    protected View loadingView;
    protected View errorView;
    protected View mBlankView;
    protected OnClickListener onLoadingClickListener = null;
    /** Set once the layout was first attached to a window. */
    private boolean shown;

    public RelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the content, injects views, then runs the set-up hooks in the order initView,
     * initViews, initListeners, bindListeners, onViewReady, initData, onDataChanged, updateView. The
     * layout starts with its content: a subclass shows the loading view itself while it loads.
     */
    public void init(Context context, AttributeSet attrs) {
        setContentView(attrs);
        ViewInjector.injectViews(this);
        initView();
        initViews();
        initListeners();
        bindListeners();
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
            onFirstShow();
        }
    }

    // ---------------------------------------------------------------- states

    public void showLoading() {
        showLoadingView();
    }

    /**
     * Shows the loading view over the content; the content stays visible under it only with
     * {@link #showContentDirectly()}.
     */
    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load, this, false);
            addState(loadingView);
        }
        showState(loadingView, showContentDirectly());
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

    /** Hides the error view and shows the content. */
    public void hideLoadFailed() {
        showContent();
    }

    /**
     * Shows the error view, whose click reloads. With {@link #isErrorViewEnabled()} false the
     * content shows instead.
     */
    public void showError() {
        if (!isErrorViewEnabled()) {
            showContent();
            return;
        }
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

    public void showRetryView() {
        showError();
    }

    public void showLoadFailedView() {
        showError();
    }

    public void loadFailed() {
        showError();
    }

    /**
     * Shows the blank view (no data); with {@link #isRefreshEnabled()} its click reloads.
     */
    public void showBlankView() {
        if (mBlankView == null) {
            mBlankView = getBlankView();
            addState(mBlankView);
            if (isRefreshEnabled() && mBlankView instanceof RefreshLayoutHolder) {
                ((RefreshLayoutHolder) mBlankView).setRefreshLayout(this);
            }
        }
        showState(mBlankView, false);
    }

    private void addState(View view) {
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the one state view given (null for none) and hides the others; the content children
     * stay visible only when contentVisible, else they turn INVISIBLE and keep their place.
     */
    private void showState(View state, boolean contentVisible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == errorView || child == mBlankView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                child.setVisibility(contentVisible ? VISIBLE : INVISIBLE);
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

    public View getBlankView() {
        return new BlankView(getContext());
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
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

    /** Runs once, when the layout is first attached to a window. */
    public void onFirstShow() {
    }

    /** Called when the error view is clicked; subclasses load again here. */
    public void onRetry() {
    }

    /**
     * Whether the subclass shows the loading view while it loads ({@link #showLoading()}, then
     * {@link #loadSuccess()} or {@link #loadFailed()}); it binds data it already holds straight
     * away, with no state call, so the layout does not start loading for it.
     */
    public boolean isLoadingView() {
        return false;
    }

    /** Whether the content stays visible under the loading view. */
    public boolean showContentDirectly() {
        return false;
    }

    /** Whether {@link #showError()} shows the error view. */
    public boolean isErrorViewEnabled() {
        return true;
    }

    /** Whether a click on the blank view reloads too. */
    public boolean isRefreshEnabled() {
        return false;
    }

    /** Subclasses that show views beside the content say so; the base shows none. */
    public boolean needMoreView() {
        return false;
    }

    /**
     * The error (or blank) view was clicked: {@link #onRetry()}, then the loading click listener
     * gets this layout.
     */
    @Override
    public void onRefresh() {
        onRetry();
        if (onLoadingClickListener != null) {
            onLoadingClickListener.onClick(this);
        }
    }
}
