/*
 * Query parameters made of a date and a range, compared by value so that matching instances count
 * as equal.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.view.alarm.AlarmWrapper;

/**
 * Des：查询使用的参数拼装
 */
public class QueryParam extends BaseEntry {
    private static final long serialVersionUID = -5217148303809439979L;
    public String queryDate = ""; // 查询的 日期
    public AlarmWrapper.QueryRange queryRange = null;

    /**
     * queryRange is compared by reference, so it matches only the same QueryRange object or two
     * nulls, while queryDate is compared by content.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof QueryParam)) {
            return false;
        }

        QueryParam queryParam = (QueryParam) o;
        // queryDate 可能为 null
        return (this.queryRange == queryParam.queryRange) && (this.queryDate == null ? queryParam.queryDate == null : this.queryDate.equals(queryParam.queryDate));
    }
}
