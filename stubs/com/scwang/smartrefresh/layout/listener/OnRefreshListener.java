// Replacement for SmartRefreshLayout's OnRefreshListener (not served by any registry).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** Pulled down and released: load the first page again. */
    void onRefresh(RefreshLayout refreshLayout);
}
