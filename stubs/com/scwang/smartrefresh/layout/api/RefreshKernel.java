// Replacement for SmartRefreshLayout's RefreshKernel (not served by any registry): handed to a
// header when it is laid out.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
