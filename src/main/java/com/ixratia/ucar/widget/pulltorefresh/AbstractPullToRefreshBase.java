package com.ixratia.ucar.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ixratia.ucar.R;

import unnamed.LoadingLayoutProxy;

/**
 * A view (the refreshable view) with a loading strip above and below it. Pulling past the start
 * (or end) of the refreshable view shows a strip; pulled further than the strip's height it reads
 * "release", and letting go then starts a refresh: the {@link RefreshListener} is asked
 * {@link RefreshListener#canRefresh()} and told {@link RefreshListener#onRefresh}. The screen ends
 * the refresh with {@link #onRefreshComplete()}.
 */
public abstract class AbstractPullToRefreshBase<V extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface RefreshListener<V extends View> {
        /** Whether a refresh may start now. */
        boolean canRefresh();

        void onRefresh(AbstractPullToRefreshBase<V> refreshView);
    }

    /** The pull moves the strips by half the finger's way. */
    static final float FRICTION = 2.0f;
    static final int SCROLL_DURATION_MS = 200;

    private V refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private AbstractLoadingLayout headerLayout;
    private AbstractLoadingLayout footerLayout;
    private RefreshListener<V> refreshListener;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean showIndicator;
    private int touchSlop;
    private float initialMotion;
    private float lastMotion;
    private boolean beingDragged;
    private ValueAnimator scrollAnimator;

    public AbstractPullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public AbstractPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        handleStyledAttributes(a);
        a.recycle();
        updateLoadingLayouts();
    }

    public abstract V createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view shows its very start, so that a pull down is a refresh pull. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end. */
    protected abstract boolean isReadyForPullEnd();

    /** Reads the layout's attributes (the PullToRefresh styleable); the base reads none. */
    public void handleStyledAttributes(TypedArray attrs) {
    }

    public AbstractLoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new AbstractLoadingLayout(context);
    }

    /** The strips of the given ends, for setting them all at once. */
    public LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public V getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        updateLoadingLayouts();
    }

    /** The end being pulled or refreshed now. */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public AbstractLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public AbstractLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public int getHeaderSize() {
        return headerLayout.getVisibility() == GONE ? 0 : headerLayout.getContentSize();
    }

    public int getFooterSize() {
        return footerLayout.getVisibility() == GONE ? 0 : footerLayout.getContentSize();
    }

    public boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    /** Pulling from the start on, or no pulling at all. */
    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setOnRefreshListener(RefreshListener<V> listener) {
        refreshListener = listener;
    }

    /** Ends a refresh: the strips go back out of sight. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Moves the strips: a negative value shows the header that many pixels, a positive one the
     * footer.
     */
    public void setHeaderScroll(int value) {
        scrollTo(0, value);
    }

    /** Stops a running smooth scroll, so that the next {@link #setHeaderScroll(int)} stands. */
    public void prepareHeaderScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    public void smoothScrollTo(int value) {
        prepareHeaderScroll();
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), value);
        scrollAnimator.setDuration(SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(animation -> setHeaderScroll((Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shown strips stand outside the visible area: above the top and below the bottom.
        setPadding(0, -getHeaderSize(), 0, -getFooterSize());
    }

    final void setState(State newState, boolean... params) {
        boolean wasRefreshing = isRefreshing();
        state = newState;
        if (wasRefreshing != isRefreshing()) {
            onRefreshStateChanged(isRefreshing(), currentMode == Mode.PULL_FROM_END);
        }
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layoutFor(currentMode).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layoutFor(currentMode).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
            default:
                break;
        }
    }

    /**
     * The refresh starts: the strip of the pulled end shows its progress and scrolls fully into
     * view when doScroll; a refresh pulled by the user is told to the listener.
     */
    public void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.startRefreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.startRefreshing();
        }
        if (doScroll && showViewWhileRefreshing) {
            smoothScrollTo(currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY
                    ? getFooterSize() : -getHeaderSize());
        }
        if (state == State.REFRESHING && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Shows the refreshing look for a load the screen started itself; the listener is not told.
     */
    public void showRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /**
     * A refresh started (isRefresh) or ended; isFoot: at the end (footer) of the list.
     */
    public void onRefreshStateChanged(boolean isRefresh, boolean isFoot) {
    }

    /** Back at rest: strips reset and scrolled out of sight. */
    public void onReset() {
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    private AbstractLoadingLayout layoutFor(Mode end) {
        return end == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void updateLoadingLayouts() {
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : GONE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : GONE);
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        setPadding(0, -getHeaderSize(), 0, -getFooterSize());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing()) {
                    return false;
                }
                startDragIfPulled(event.getY());
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && !isRefreshing()) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    lastMotion = event.getY();
                    pull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH
                            && (refreshListener == null || refreshListener.canRefresh())) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A move of more than the touch slop towards an end that may be pulled, while the list shows
     * that end, starts a drag.
     */
    private void startDragIfPulled(float y) {
        float diff = y - lastMotion;
        if (Math.abs(diff) > touchSlop) {
            if (diff > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (diff < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                beingDragged = true;
            }
            lastMotion = y;
        }
    }

    private void pull() {
        int offset;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            offset = Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION);
            size = getFooterSize();
        } else {
            offset = Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
            size = getHeaderSize();
        }
        setHeaderScroll(offset);
        if (offset != 0 && !isRefreshing()) {
            State next = size < Math.abs(offset) ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != state) {
                setState(next);
            }
        }
    }
}
