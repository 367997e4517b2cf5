// Replacement for SmartRefreshLayout's RefreshState (not served by any registry).
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a refresh layout: pulled down (to refresh) or up (to load more), released, running.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
