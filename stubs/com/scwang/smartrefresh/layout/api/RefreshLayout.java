// Replacement for SmartRefreshLayout's RefreshLayout (not served by any registry): the type that
// listeners and headers receive; SmartRefreshLayout is the one implementation.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
