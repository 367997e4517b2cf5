// Replacement for SmartRefreshLayout's RefreshHeader (not served by any registry).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header view that a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} child implements:
 * the layout tells it its size, the pull's progress and each change of state.
 */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Laid out: the header's height and how far past it it may be pulled. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** The pull moved: whether a finger drags, offset / height, the offset in pixels. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /** Released past the height: refreshing starts. */
    void onReleased(RefreshLayout layout, int height, int extendHeight);

    /** The refreshing animation starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing finished; returns how long (ms) the header wants to keep showing. */
    int onFinish(RefreshLayout layout, boolean success);

    /** A sideways drag while pulled. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Whether the header follows sideways drags. */
    boolean isSupportHorizontalDrag();

    /** The layout's state changed. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
