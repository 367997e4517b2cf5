/*
 * A request for one page of a driver's team member achievements. It is sent to a fixed URL action
 * and filled through setParams with the driver id and page number.
 */
package com.ixratia.ucar.team.personhonor.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamPersonHonorRequest extends TeamRequest {
    /**
     * Checked only by setParams in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamPersonHonorRequest(RequestContext context) {
        super(context);
    }

    public TeamPersonHonorRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        // A fixed action path; paging is carried only in the params.
        return "/resource/de/ucar/driverteam/memberQueryMemberAchieve";
    }

    /**
     * 设置请求参数
     */
    public void setParams(String driverId, int pageNo) {
        if (!PatchProxy.proxy(new Object[]{driverId,new Integer(pageNo)},this,changeQuickRedirect,false,10198,new Class[]{String.class,int.class},Void.TYPE).isSupported){
            // Both keys go into the inherited params; calling again with, say, setParams(id, 2)
            // puts pageNo 2 under the same key.
            params.put("driverId", driverId);
            params.put("pageNo", pageNo);
        }
    }
}
