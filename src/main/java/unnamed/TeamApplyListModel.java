/*
 * Fetches the applications for one team and hands the caller only the list inside the response.
 * teamId must be set before the request is created, because createRequest copies it into a
 * TeamAppyRequest. The callback from buildParams forwards each ApplyListInfo to dispatchResult.
 * deliverSuccess is overridden so the success callback receives entryApplyList rather than the
 * whole ApplyListInfo, which matches the List cast in TeamApplyPresenter. createMockApplyList
 * builds four sample entries in that same list shape.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.apply.api.ApplyListInfo;
import com.ixratia.ucar.team.apply.api.TeamAppyRequest;

import java.util.ArrayList;
import java.util.List;

public class TeamApplyListModel extends RequestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty rather than null; TeamApplyPresenter sets it before each execute.
     */
    public String teamId = ""; // 车队Id

    public TeamApplyListModel(RequestContext context) {
        super(context);
    }

    @Override
    public BaseRequest createRequest(DemoCallback bDemoCallback) {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{bDemoCallback},
                this, changeQuickRedirect, false, 9956,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (local.isSupported) {
            return (BaseRequest) local.result;
        }
        // A new request is built per call, taking teamId as it is at that moment.
        TeamAppyRequest request = new TeamAppyRequest(config, bDemoCallback);
        request.setParam(teamId);
        return request;
    }

    @Override
    public DemoCallback<ApplyListInfo> buildParams() {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 9957, new Class[]{},
                DemoCallback.class);
        if (local.isSupported) {
            return (DemoCallback<ApplyListInfo>) local.result;
        }

        return new DemoCallback<ApplyListInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, ApplyListInfo data) {
                handleResult(success, data);
            }

            public void handleResult(boolean success, ApplyListInfo data) {
                PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 9960,
                        new Class[]{Boolean.TYPE, ApplyListInfo.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }

                dispatchResult(success, data);
            }
        };
    }

    @Override
    public void deliverSuccess(Object data) {
        // Assumes the success data is an ApplyListInfo; anything else throws ClassCastException
        // here.
        dispatchApplyList((ApplyListInfo) data);
    }

    public void dispatchApplyList(ApplyListInfo data) {

        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9958, new Class[]{ApplyListInfo.class}, Void.TYPE).isSupported) {
            // If there is no callback or the response is null, nothing is delivered and onSuccess
            // is not called at all.
            if (this.callback != null && data != null) {
                // entryApplyList is passed on as is, null included.
                this.callback.onSuccess(data.entryApplyList);
            }
        }
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        return this.createMockApplyList();
    }

    public List<ApplyListInfo.ApplyInfo> createMockApplyList() {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 9959, new Class[]{},
                List.class);
        if (local.isSupported) {
            return (List<ApplyListInfo.ApplyInfo>) local.result;
        }

        List<ApplyListInfo.ApplyInfo> list = new ArrayList();
        for (int i = 0; i < 4; i++) {
            ApplyListInfo.ApplyInfo info = new ApplyListInfo.ApplyInfo();
            info.applyReason = ("形象好气质佳，吃苦耐劳，经常帮助老奶奶过马路。日均营收 5000+，满意度爆表，广受乘客好评。");
            // i - 2 gives statuses -2, -1, 0 and 1, one sample for each state TeamApplyItemView
            // draws.
            info.applyStatus = (i - 2);
            info.applyId = ("122212");
            info.driverId = ("123323");
            // The index is appended so the four sample names differ.
            info.driverName = ("形象好气质佳，吃苦耐劳，经常帮助老奶奶过马路。日均营收 5000+，满意度爆表，广受乘客好评" + i);
            info.headPicUrl = ("https://avatar.example/head.jpg");
            info.vehicleNo = ("津A3X157");
            list.add(info);
        }
        return list;
    }
}
