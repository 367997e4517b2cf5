// Replacement for SmartRefreshLayout's OnLoadMoreListener (not served by any registry).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Pulled up at the end of the content: load the next page. */
    void onLoadMore(RefreshLayout refreshLayout);
}
