/*
 * Wraps a content panel and overlays loading and error views on it, switching which one is visible
 * through showLoading, showError and showContent. The constructors run init, which builds
 * contentView first. Children declared in XML are added by the inflater after construction, so the
 * addView override routes them into contentView, while the inflatingContent flag lets the class
 * add its own panels directly. Loading and error views are created lazily on first show, and the
 * error view reports taps through onRefresh to the listener set with setOnLoadingClickListener.
 */
package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.ucar.R;

import unnamed.RefreshLayoutHolder;
import unnamed.RefreshLayoutListener;
import unnamed.ViewInjector;

/**
 * 待加载布局
 * 实现 正在加载 -->页面内容
 * 实现 正在加载 -->加载异常
 */
public class FrameLayout extends android.widget.FrameLayout implements RefreshLayoutListener {

    protected android.widget.FrameLayout contentView;        // 布局中显示数据的视图
    protected View loadingView;                              // 正在加载时的视图
    protected View errorView;                                // 加载异常时的视图
    protected View mBlankView;

    protected OnClickListener onLoadingClickListener = null; // 待加载布局中加载异常的按钮点击事件

    public FrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 设置加载异常按钮点击监听
     *
     * @param onLoadingClickListener 点击事件监听器
     */
    public void setOnLoadingClickListener(OnClickListener onLoadingClickListener) {
        this.onLoadingClickListener = onLoadingClickListener;
    }

    /**
     * 初始化视图
     */
    public void init(Context context, AttributeSet attrs) {
        // This fixed sequence runs inside the constructor, before subclass field initializers, so
        // overridden hooks must not rely on fields the subclass initializes in their declarations.
        setContentView(attrs);
        injectViews();
        initViews();
        initListeners();
        afterInit();
    }

    /**
     * 设置实际数据面板内容
     */
    public void setContentView(AttributeSet attrs) {
        // The flag makes the overridden addView attach contentView to this layout itself; without
        // it the call would be redirected into contentView, adding the view to itself.
        inflatingContent = true;
        int resId = getLayoutResId();
        // A non-zero getLayoutResId is inflated and must have a FrameLayout root or the cast
        // fails; otherwise getLayoutView is used, and otherwise an empty FrameLayout, so
        // contentView is never null afterwards.
        if (resId != 0) {
            contentView = (android.widget.FrameLayout) LayoutInflater.from(getContext()).inflate(resId, null, false);
        }
        if (contentView == null) {
            contentView = getLayoutView();
        }
        if (contentView == null) {
            contentView = new android.widget.FrameLayout(getContext());
        }
        // Padding set on this layout, for example from XML, moves onto contentView and is cleared
        // here, so overlays fill the whole area while the content keeps its insets.
        contentView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        setPadding(0, 0, 0, 0);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inflatingContent = false;
    }

    // -------------------------------------------------------------------------
    // 初始化
    // -------------------------------------------------------------------------
    /**
     * 在setContentView之后被调用，注入View
     */
    public void injectViews() {
        ViewInjector.injectViews(this);
    }

    /**
     * 由子类实现，控件初始化
     */
    public void initViews() {

    }

    /**
     * 初始化监听事件
     */
    public void initListeners() {

    }

    /**
     * 初始化之后执行方法
     */
    public void afterInit() {

    }


    // -------------------------------------------------------------------------
    // 重写addView方法
    // -------------------------------------------------------------------------
    private boolean inflatingContent; // true：直接添加到本布局，false：添加到内容视图中

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads all funnel into this one, so while the flag is
        // false, children, including those declared in XML, go into contentView rather than beside
        // the overlays.
        if (inflatingContent) {
            super.addView(child, index, params);
        } else if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(child, index, params);
        }
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Outside content inflation the child is added nowhere and false is returned.
        if (inflatingContent) {
            return super.addViewInLayout(child, index, params, preventRequestLayout);
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // 显示不同的视图
    // -------------------------------------------------------------------------

    /**
     * 加载时是否将数据内容设为不可见（保留其占位）
     *
     * @return true：设为不可见。false：不改变数据内容
     */
    public boolean keepContentOnLoading() {
        return false;
    }

    /**
     * 显示正在加载布局
     */
    public void showLoading() {
        showLoadingView(false);
    }

    /**
     * 显示正在加载布局
     *
     * @param show 未使用
     */
    public void showLoadingView(boolean show) {
        // The view is created only once: a non-zero getLoadingResId (layout_load by default) is
        // inflated, or else getLoadingView is used. It is added with the flag set so it becomes a
        // direct child drawn above contentView.
        if (loadingView == null) {
            int resId = getLoadingResId();
            if (resId != 0) {
                loadingView = LayoutInflater.from(getContext()).inflate(resId, null, false);
            }
            if (loadingView == null) {
                loadingView = getLoadingView();
            }
            if (loadingView != null) {
                inflatingContent = true;
                addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                inflatingContent = false;
            }
        }

        // With the default keepContentOnLoading of false the content is left as it was, and the
        // loading view is simply drawn over it.
        if (keepContentOnLoading() && contentView != null) {
            contentView.setVisibility(INVISIBLE);
        }

        if (mBlankView != null) {
            mBlankView.setVisibility(GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示加载异常布局
     */
    public void showError() {
        // Built once like the loading view, but getErrorResId defaults to 0, so by default
        // getErrorView supplies a new ErrorView.
        if (errorView == null) {
            int resId = getErrorResId();
            if (resId != 0) {
                errorView = LayoutInflater.from(getContext()).inflate(resId, null, false);
            }
            if (errorView == null) {
                errorView = getErrorView();
            }
            if (errorView != null) {
                inflatingContent = true;
                addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                inflatingContent = false;
            }
            // The created view must implement RefreshLayoutHolder so its taps can call back into
            // onRefresh; any other type, including null, throws. This check runs only on the call
            // that creates the view.
            if (errorView instanceof RefreshLayoutHolder) {
                ((RefreshLayoutHolder) errorView).setRefreshLayout(this);
            } else {
                throw new IllegalStateException("errorView should implements IErrorView interface");
            }
        }

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        // Unlike showLoading, the content is always made invisible here, keeping its space in the
        // layout.
        if (contentView != null) {
            contentView.setVisibility(INVISIBLE);
        }

        if (mBlankView != null) {
            mBlankView.setVisibility(GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示实际内容
     */
    public void showContent() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (mBlankView != null) {
            mBlankView.setVisibility(GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }


    // -------------------------------------------------------------------------
    // 需要由子类重写的方法
    // -------------------------------------------------------------------------

    /**
     * 获取内部容器View，子类可重写，getLayoutResId未提供布局时使用
     *
     * @return 实际数据面板内容视图
     */
    public android.widget.FrameLayout getLayoutView() {
        return null;
    }

    /**
     * 获取布局内容layout资源ID，子类可重写，默认返回0
     *
     * @return 实际数据面板内容视图资源ID
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 获取加载中时的layout资源ID，子类可重写
     *
     * @return 待加载面板内容视图资源ID
     */
    public int getLoadingResId() {
        return R.layout.layout_load;
    }

    /**
     * 获取加载中视图，子类可重写，getLoadingResId未提供布局时使用
     *
     * @return 待加载面板内容视图
     */
    public View getLoadingView() {
        return null;
    }

    /**
     * 获取加载异常layout资源ID，子类可重写，默认返回0
     */
    public int getErrorResId() {
        return 0;
    }

    /**
     * 获取加载异常视图，子类可重写，getErrorResId未提供布局时使用
     *
     * @return 加载异常视图
     */
    public View getErrorView() {
        // If the result is not null, showError keeps it in errorView and reuses it.
        return new ErrorView(getContext());
    }

    /**
     * 获取空白页layout资源ID，子类可重写，默认返回0
     */
    public int getBlankResId() {
        return 0;
    }

    /**
     * 获取空白页视图，子类可重写
     *
     * @return 空白页视图
     */
    public View getBlankView() {
        return new BlankView(getContext());
    }


    // -------------------------------------------------------------------------

    /**
     * 异常页面点击重新加载被触发，通知加载点击监听
     */
    @Override
    public void onRefresh() {
        // Reached when the error view is tapped. The listener receives this whole layout as the
        // clicked view, and with no listener set the tap is ignored.
        if (onLoadingClickListener != null) {
            onLoadingClickListener.onClick(FrameLayout.this);
        }
    }
}
