// Replacement for SmartRefreshLayout's OnLoadMoreListener (not served by any registry); b is the
// name the app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** Pulled up at the end of the content: load the next page. */
    void b(RefreshLayout refreshLayout);
}
