/*
 * Contract for paged list loaders: request a page or refresh through a DataCallback, ask whether
 * another page is loadable, and read the ArrayEntry; PageType names cache, first and next pages.
 */
package com.ixratia.ucar.models.api;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

public interface IArrayOperater<T> {
    enum PageType {
        CACHEPAGE, FIRSTPAGE, NEXTPAGE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 请求数据
     */
    boolean requestPage(boolean bool, BaseOperater.DataCallback cb);

    /**
     * 刷新数据
     */
    void requestRefresh(BaseOperater.DataCallback cb);

    /**
     * 判断是否可以获取下一页数据
     */
    boolean isLoadable(BaseOperater.DataCallback cb);

    /**
     * 获取列表数据
     */
    ArrayEntry<T> getEntryList();
}
