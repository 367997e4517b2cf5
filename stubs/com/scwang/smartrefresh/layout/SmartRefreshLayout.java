// Replacement for SmartRefreshLayout (not served by any registry): a small working pull-to-refresh
// layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds a scrolling content child, optionally a {@link RefreshHeader} child and a
 * {@link ClassicsFooter} child. Pulling down while the content is at its top, past the trigger
 * distance, and letting go starts a refresh ({@link OnRefreshListener#onRefresh}); pulling up while the
 * content is at its end starts loading more ({@link OnLoadMoreListener#onLoadMore}). The screen ends them
 * with {@link #finishRefresh()}, {@link #finishLoadMore()} or {@link #finishLoadMoreWithNoMoreData()}.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Enables or disables loading more by pulling up. */
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Enables or disables refreshing by pulling down. */
    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Ends a running refresh. */
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            RefreshHeader header = findHeader();
            if (header != null) {
                header.onFinish(this, true);
            }
            setState(RefreshState.None);
        }
    }

    /** Ends a running load-more. */
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    /** Ends a running load-more; there is nothing more to load until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
        updateFooter();
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.TOP;
                child.setVisibility(GONE);
            } else if (child instanceof ClassicsFooter) {
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RefreshHeader header = findHeader();
        if (changed && header != null) {
            header.onInitialized(this, header.getView().getMeasuredHeight(), triggerDistance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown() || -dy > touchSlop && canPullUp()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                onPull(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onPull(float dy) {
        if (dy > 0 && (canPullDown() || isPullingDown())) {
            setState(dy >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            RefreshHeader header = findHeader();
            if (header != null) {
                header.onMoving(true, dy / triggerDistance, (int) dy, triggerDistance, triggerDistance);
            }
        } else if (dy < 0 && (canPullUp() || isPullingUp())) {
            setState(-dy >= triggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else if (isPullingDown() || isPullingUp()) {
            setState(RefreshState.None);
        }
    }

    private void onRelease(boolean up) {
        if (up && state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            noMoreData = false;
            setState(RefreshState.Refreshing);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (up && state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else if (isPullingDown() || isPullingUp()) {
            setState(RefreshState.None);
        }
    }

    private boolean isPullingDown() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh;
    }

    private boolean isPullingUp() {
        return state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }

    private boolean canPullDown() {
        View content = findContent();
        return refreshEnabled && state == RefreshState.None && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = findContent();
        return loadMoreEnabled && !noMoreData && state == RefreshState.None
                && (content == null || !content.canScrollVertically(1));
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        RefreshHeader header = findHeader();
        if (header != null) {
            header.getView().setVisibility(isPullingDown() || state == RefreshState.RefreshReleased
                    || state == RefreshState.Refreshing ? VISIBLE : GONE);
            header.onStateChanged(this, oldState, newState);
        }
        updateFooter();
    }

    private void updateFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) {
                ((ClassicsFooter) getChildAt(i)).showState(state == RefreshState.Loading, noMoreData);
            }
        }
    }

    private RefreshHeader findHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                return (RefreshHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshHeader) && !(child instanceof ClassicsFooter)) {
                return child;
            }
        }
        return null;
    }
}
