/*
 * Builds the request for the driver's invitation records and reward history: setParams puts the
 * paging and reward-type values into the inherited params map, and getUrlAction supplies the
 * endpoint path.
 */
package com.ixratia.ucar.activity.invite.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 *
 * 我的邀请接口
 */
public class InviteRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InviteRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParams(int currentPage, int pageSize, int rewardType) {

        if (!PatchProxy.proxy(new Object[]{new Integer(currentPage), new Integer(pageSize), new Integer(rewardType)}, this, changeQuickRedirect, false, 3987, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The page number goes out under the key pageNo, and all three values are sent as
            // given, with no range checks here.
            params.put("pageNo", currentPage);
            params.put("pageSize", pageSize);
            params.put("rewardType", rewardType);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/invitation/driver/getRecordAndRewardHistory";
    }
}
