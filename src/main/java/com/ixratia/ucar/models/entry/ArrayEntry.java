/*
 * Base for paged list results: it keeps the items in an ArrayList plus a total count and the
 * expected page size. isLastPage uses the page size and item count to decide whether more pages
 * should be requested, unless the patch hook supplies the answer.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 基类
 */
public class ArrayEntry<T> extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 3776599349241014151L;

    /**
     * -1 until setTotalCount is called, so it can be told apart from a real count of zero.
     */
    protected int totalCount = -1;

    /**
     * Expected items per page; while it stays 0, only an empty list counts as the last page.
     */
    private int pageItems = 0;

    protected ArrayList<T> array = new ArrayList<T>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageItems(int pageItems) {
        this.pageItems = pageItems;
    }

    public ArrayList<T> getArray() {
        return array;
    }

    /**
     * A page shorter than pageItems, or an empty one, ends paging: pageItems 20 with 12 items
     * gives true, with 20 items gives false.
     */
    public boolean isLastPage() {
        boolean res = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8383,
                new Class[0], boolean.class);
        if (result.isSupported) {
            res = (Boolean) result.result;
        } else if (array.size() < pageItems || array.size() == 0) {
            res = true;
        }
        return res;
    }
}
