/*
 * Lays out a header view, one content view and a footer view in a vertical stack, and turns
 * vertical drags into pull-to-refresh and pull-to-load gestures. The header and footer come from
 * class names in XML attributes, built by reflection, or from the setters. The content view is the
 * first other child found after inflation. Touch handling moves refreshState from DEFAULT to
 * DOWNPULL or UPPULL while dragging, then to REFRESHING when a release goes past the header or
 * footer height, and setRefresh(false) returns it to DEFAULT. Every position change goes through
 * layoutChildren, which stores the offset so later layout passes keep it.
 */
package com.ixratia.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

import unnamed.RefreshListener;
import unnamed.SwipeRefreshResourceIds;
import unnamed.StateCallback;

public class KSwipeRefreshLayout extends ViewGroup {
    //刷新状态
    private RefreshState refreshState = RefreshState.DEFAULT;
    //是否允许下拉刷新
    private boolean pullDownEnabled = true;
    //是否允许上拉更多
    private boolean pullUpEnabled = false;

    /**
     * Raw screen Y where the current drag is measured from; it is reset on ACTION_DOWN and again
     * whenever a drag crosses back past its starting point.
     */
    private float touchStartY = 0;

    //当前偏移量
    private int currentOffset = 0;
    //刷新View
    private View refreshView;
    //目标View
    private View mTargetView;
    //加载View
    private View loadView;

    //刷新观察者
    private RefreshListener refreshListener;
    //刷新View 状态回调
    private StateCallback refreshViewListener;
    //加载View 状态回调
    private StateCallback loadViewListener;


    public KSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public KSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs during construction, so any header and footer named in XML are added as children
        // before the inflated XML children are appended after them.
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, SwipeRefreshResourceIds.SwipeRefreshLayoutStyleable.KSwipeRefreshLayout);

            // The mode defaults to 0, which allows pull-down only, when the attribute is absent.
            int mode = array.getInt(SwipeRefreshResourceIds.SwipeRefreshLayoutStyleable.KSwipeRefreshLayout_refreshMode, 0);

            String refreshViewClassName = array.getString(SwipeRefreshResourceIds.SwipeRefreshLayoutStyleable.KSwipeRefreshLayout_refreshView);

            String loadViewClassName = array.getString(SwipeRefreshResourceIds.SwipeRefreshLayoutStyleable.KSwipeRefreshLayout_loadView);

            //设置刷新模式
            setMode(mode);

            // Each view class needs a public constructor taking only a Context. A missing
            // attribute gives a null name, and its lookup throws. Any failure is printed and
            // skipped, leaving that view unset.
            try {
                Class<?> refreshClass = Class.forName(refreshViewClassName);
                Constructor<?> refreshConstructor = refreshClass.getConstructor(Context.class);
                Object object = refreshConstructor.newInstance(getContext());
                // An instance that is not a View is dropped silently.
                if (object instanceof View) {
                    setRefreshView((View) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class<?> loadClass = Class.forName(loadViewClassName);
                Constructor<?> loadConstructor = loadClass.getConstructor(Context.class);
                Object object = loadConstructor.newInstance(getContext());
                if (object instanceof View) {
                    setLoadView((View) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The TypedArray is recycled only after every attribute has been read.
            array.recycle();
        }
    }

    /**
     * Maps 0, 1 and 2 to down only, up only and both. Any other value, such as -1 or 3, turns off
     * both directions.
     */
    private void setMode(int mode) {
        switch (mode) {
            case 0:
                //只可下拉刷新
                pullDownEnabled = true;
                pullUpEnabled = false;
                break;
            case 1:
                //只可上拉加载
                pullDownEnabled = false;
                pullUpEnabled = true;
                break;
            case 2:
                //都支持下拉刷新和上拉加载
                pullDownEnabled = true;
                pullUpEnabled = true;
                break;
            default:
                //都不支持下拉刷新和上拉加载
                pullDownEnabled = false;
                pullUpEnabled = false;
        }
    }

    //开始执行下拉刷新
    private void startDownRefresh(int refreshHeight) {
        // Holds the content shifted down by the header height so the header stays fully shown
        // while refreshing. The state is set after the layout, so the REFRESHING guard in
        // layoutChildren does not apply to this call.
        layoutChildren(refreshHeight);
        refreshState = RefreshState.REFRESHING;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (refreshViewListener != null) {
            refreshViewListener.onFinish();
        }
    }

    //开始执行上拉加载
    private void startUpRefresh(int refreshHeight) {
        // A negative offset moves the content up by the footer height, showing the footer below
        // it.
        layoutChildren(0 - refreshHeight);
        refreshState = RefreshState.REFRESHING;
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
        if (loadViewListener != null) {
            loadViewListener.onFinish();
        }
    }

    //计算阻尼
    private int getDampedDistance(float distance) {
        float abs = Math.abs(distance);
        // Grows quickly at first and then at a quarter of the finger's speed, because the second
        // term levels off just under 100. For example, 100 raw px gives 25 + 50 = 75, and 400 px
        // gives 100 + 80 = 180. The sign of the input is kept.
        float y = 0.25f * abs + 100 * abs / (abs + 100);
        return distance > 0 ? (int) y : (int) -y;
    }


    /**
     * 设置刷新View
     *
     * @param refreshView 刷新View
     */
    public final void setRefreshView(View refreshView) {
        // A null argument is ignored and leaves the current header in place.
        if (refreshView != null) {
            if (this.refreshView != null) {
                removeView(this.refreshView);
            }
            this.refreshView = refreshView;
            // Full width, wrapped height; onMeasure then gives the header a measured height, which
            // sets its hidden position and the release threshold.
            this.refreshView.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
            addView(this.refreshView);

            //判断刷新布局是否实现了,状态回调接口
            if (this.refreshView instanceof StateCallback) {
                // The callback is picked up only when the view implements StateCallback itself.
                refreshViewListener = (StateCallback) this.refreshView;
            }
        }
    }

    /**
     * 设置加载View
     *
     * @param loadView 加载View
     */
    public final void setLoadView(View loadView) {
        if (loadView != null) {
            if (this.loadView != null) {
                removeView(this.loadView);
            }
            this.loadView = loadView;
            this.loadView.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
            addView(this.loadView);

            //判断加载布局是否实现了,状态回调接口
            if (loadView instanceof StateCallback) {
                loadViewListener = (StateCallback) loadView;
            }
        }
    }

    //当前是否可以执行下拉
    private boolean canPullDown() {
        // Down-pulls are allowed only when the content cannot scroll further toward its top
        // (direction -1), the mode allows it, and a header exists.
        return !ViewCompat.canScrollVertically(mTargetView, -1)
                && pullDownEnabled
                && refreshView != null;
    }


    //当前是否可以执行上拉
    private boolean canPullUp() {
        // Direction 1 checks whether the content can still scroll toward its bottom.
        return !ViewCompat.canScrollVertically(mTargetView, 1)
                && pullUpEnabled
                && loadView != null;
    }

    private void layoutChildren(int diff) {
        Log.e("hhhhhhhh___-", "diff  " + diff + "  " + (refreshState == RefreshState.REFRESHING));
        // Nothing moves without a content view. A zero offset is also ignored while REFRESHING, so
        // the refresh position survives layout passes, and setRefresh(false) must leave REFRESHING
        // before it collapses the views.
        if (mTargetView != null && !(diff == 0 && refreshState == RefreshState.REFRESHING)) {
            currentOffset = diff;
            //刷新布局
            if (refreshView != null) {
                int left = getPaddingLeft();
                // The header's bottom edge sits on the top padding at offset 0 and moves down with
                // diff. For example, a 150 px header with 0 padding and diff 150 spans 0 to 150,
                // fully visible.
                int top = (getPaddingTop() - refreshView.getMeasuredHeight()) + diff;
                int right = (this.getMeasuredWidth() - getPaddingRight());
                int bottom = refreshView.getMeasuredHeight() + top;
                refreshView.layout(left, top, right, bottom);
            }
            //目标布局
            if (mTargetView != null) {
                int left = getPaddingLeft();
                // The content fills the padded area, shifted by the same diff.
                int top = getPaddingTop() + diff;
                int right = (this.getMeasuredWidth() - getPaddingRight());
                int bottom = (this.getMeasuredHeight() - getPaddingBottom()) + diff;
                mTargetView.layout(left, top, right, bottom);
            }
            //加载布局
            if (loadView != null) {
                int left = getPaddingLeft();
                // The footer's top edge starts at the bottom padding, just off screen, and is
                // pulled into view by a negative diff.
                int top = (this.getMeasuredHeight() - getPaddingBottom()) + diff;
                int right = (this.getMeasuredWidth() - getPaddingRight());
                int bottom = (loadView.getMeasuredHeight() + top);
                loadView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * 设置下拉刷新监听
     *
     * @param refreshListener 下拉刷新监听
     */
    public final void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    /**
     * 主动刷新或结束刷新
     *
     * @param refresh true 开始刷新, false 结束刷新
     */
    public final void setRefresh(boolean refresh) {
        if (refresh) {
            // The no-argument Handler posts to the calling thread's Looper. The header height is
            // read only when the 50 ms delay ends, and 200 px is used if no header is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    int refreshHeight = refreshView == null ? 200 : refreshView.getMeasuredHeight();
                    startDownRefresh(refreshHeight);
                }
            }, 50L);
        } else {
            // The matching view gets onReset only from a drag state. From REFRESHING or DEFAULT
            // nothing is notified before the views collapse.
            switch (refreshState) {
                case DOWNPULL://下拉状态
                    if (refreshViewListener != null) {
                        refreshViewListener.onReset();
                    }
                    break;
                case UPPULL://上拉状态
                    if (loadViewListener != null) {
                        loadViewListener.onReset();
                    }
                    break;
                default:
                    break;
            }
            // The state is set before layoutChildren(0); in the other order the REFRESHING guard
            // would skip the collapse.
            refreshState = RefreshState.DEFAULT;
            layoutChildren(0);
        }
    }


    /**
     * 设置刷新方式
     *
     * @param mode 0:只支持下拉刷新 1:只支持上拉加载 2:都支持
     */
    public void setRefreshMode(RefreshMode mode) {
        // A null mode falls back to 0, pull-down only.
        setMode(mode != null ? mode.getMode() : 0);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(currentOffset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures itself first; the children are measured afterwards against the same
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        if (refreshView != null) {
            // measureChildWithMargins casts to MarginLayoutParams, which is why the setters and
            // the generateLayoutParams overrides use that type.
            measureChildWithMargins(refreshView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        if (mTargetView != null) {
            measureChildWithMargins(mTargetView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        if (loadView != null) {
            measureChildWithMargins(loadView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        final int childCount = getChildCount();
        // The header and footer added from XML attributes come first in child order and are
        // skipped. Only the first remaining child becomes the content; any later children are
        // never laid out by this class.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == refreshView || child == loadView) {
                continue;
            }
            mTargetView = child;
            break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the child once the finger has moved more than 10 raw px in a
        // direction that can currently be pulled. A 5 px move, or a pull toward content that can
        // still scroll, stays with the child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getRawY();
                break;
            //手指按住移动事件
            case MotionEvent.ACTION_MOVE:
                //计算滑动手势间隔
                final float yDiff = ev.getRawY() - touchStartY;
                if ((yDiff > 10 && canPullDown())
                        || (yDiff < -10 && canPullUp())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int diff;
        float yDiff;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here keeps the later move and up events coming to this view.
                touchStartY = ev.getRawY();
                //返回true将处理事件
                return true;
            //手指按住移动事件
            case MotionEvent.ACTION_MOVE:
                //计算滑动手势间隔
                yDiff = ev.getRawY() - touchStartY;
                //计算阻尼后的offset
                diff = getDampedDistance(yDiff);
                // REFRESHING falls to the default branch, so drags do nothing until
                // setRefresh(false) is called.
                switch (refreshState) {
                    case DOWNPULL://下拉状态
                        // If the finger crosses back above its start, the views snap to 0 and the
                        // anchor moves to the current point, but the state stays DOWNPULL.
                        if (yDiff >= 0 && canPullDown()) {
                            layoutChildren(diff);
                            if (refreshViewListener != null) {
                                refreshViewListener.onProgress(diff);
                            }
                        } else {
                            layoutChildren(0);
                            touchStartY = ev.getRawY();
                        }
                        break;
                    case UPPULL://上拉状态
                        if (yDiff <= 0 && canPullUp()) {
                            layoutChildren(diff);
                            if (loadViewListener != null) {
                                loadViewListener.onProgress(diff);
                            }
                        } else {
                            layoutChildren(0);
                            touchStartY = ev.getRawY();
                        }
                        break;
                    case DEFAULT:
                        //首次滑动或上次回弹到初始状态
                        if (yDiff >= 0 ? !canPullDown() : !canPullUp()) {
                            break;
                        }
                        // This is the same value as diff above; the listeners get onStart and then
                        // the first progress value.
                        layoutChildren(getDampedDistance(yDiff));
                        refreshState = yDiff >= 0 ? RefreshState.DOWNPULL : RefreshState.UPPULL;
                        switch (refreshState) {
                            case DOWNPULL:
                                if (refreshViewListener != null) {
                                    refreshViewListener.onStart();
                                    refreshViewListener.onProgress(diff);
                                }
                                break;
                            case UPPULL:
                                if (loadViewListener != null) {
                                    loadViewListener.onStart();
                                    loadViewListener.onProgress(diff);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            //手指抬起事件
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The absolute value makes diff positive for both directions, so it can be
                // compared with a positive view height.
                yDiff = Math.abs(ev.getRawY() - touchStartY);
                diff = getDampedDistance(yDiff);
                switch (refreshState) {
                    case DOWNPULL://回弹位置为刷新View高度
                        final int refreshHeight = refreshView == null ? 200 : refreshView.getMeasuredHeight();
                        // Refresh starts only if the damped distance is strictly greater than the
                        // header height. With a 150 px header, a 300 px drag damps to exactly 150
                        // and springs back instead.
                        if (diff > refreshHeight) {
                            startDownRefresh(refreshHeight);
                        } else {
                            refreshState = RefreshState.DEFAULT;
                            layoutChildren(0);
                        }
                        break;

                    case UPPULL:
                        // Uses 200 px when no footer is set, in the same way the header case does.
                        final int loadHeight = loadView == null ? 200 : loadView.getMeasuredHeight();
                        if (diff > loadHeight) {
                            startUpRefresh(loadHeight);
                        } else {
                            refreshState = RefreshState.DEFAULT;
                            layoutChildren(0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children without their own params fill both dimensions, with margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        // Wraps any incoming params so that measureChildWithMargins can cast them.
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
