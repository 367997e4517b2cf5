/*
 * Requests order totals for a date window. setParams puts custormQuery and either a day count or a
 * begin/end pair into params.
 */
package com.ixratia.ucar.models.api.order;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 订单统计
 */
public class SumOrderListRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;


    public SumOrderListRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/sumOrderList";
    }
    public void setParams(int queryMode, String beginDate, String endDate, int days) {
        if (PatchProxy.proxy(new Object[]{new Integer(queryMode), beginDate, endDate, new Integer(days)}, this,
                changeQuickRedirect, false, 8324, new Class[]{int.class, String.class, String.class, int.class},
                void.class).isSupported) {
            return;
        }
        this.params.put("custormQuery", queryMode);
        // queryMode 0 sends days as queryDateRange, so mode 0 with days 7 sends custormQuery 0 and
        // queryDateRange 7. Any other mode sends the two dates. Earlier keys are not removed, so
        // reusing this object with another mode keeps the old keys too.
        if (queryMode == 0) {
            this.params.put("queryDateRange", days);
        } else {
            this.params.put("queryBeginDate", beginDate);
            this.params.put("queryEndDate", endDate);
        }
    }
}
