/*
 * Asks whether a candidate can become the new captain. The caller sets candidateId, and
 * createRequest packs it into a TransferJudgeRequest. The callback from buildParams forwards the
 * results to dispatchResult. isMock returns false, and createMockData returns a fixed passing
 * verdict with four identical detail rows.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.transfer.api.TransferJudgeInfo;
import com.ixratia.ucar.team.transfer.api.TransferJudgeRequest;

public class TransferJudgePresenter extends RequestPresenter<TransferJudgeInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Has no default, so it stays null unless set before createRequest runs; in that case the
     * request receives null.
     */
    public String candidateId;

    @Override
    public TransferJudgeInfo createMockData() {
        return createMockJudgeInfo();
    }

    public TransferJudgePresenter(RequestContext config) {
        super(config);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<TransferJudgeInfo> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10523,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (result.isSupported) {
            return (BaseRequest) result.result;
        }
        // A fresh request is built on each call from the current candidateId.
        TransferJudgeRequest request = new TransferJudgeRequest(config, callback);
        request.setParam(candidateId);
        return request;
    }

    @Override
    public DemoCallback<TransferJudgeInfo> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10524,
                new Class[0], DemoCallback.class);
        if (result.isSupported) {
            return (DemoCallback<TransferJudgeInfo>) result.result;
        }
        return new DemoCallback<TransferJudgeInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, TransferJudgeInfo object) {
                handleResult(success, object);
            }

            public void handleResult(boolean success, TransferJudgeInfo object) {
                // The success flag goes to PatchProxy boxed as a Byte of 1 or 0.
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), object}, this, changeQuickRedirect,
                        false, 10526, new Class[]{boolean.class, TransferJudgeInfo.class}, void.class).isSupported) {
                    return;
                }
                dispatchResult(success, object);
            }
        };
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public TransferJudgeInfo createMockJudgeInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10525,
                new Class[0], TransferJudgeInfo.class);
        if (result.isSupported) {
            return (TransferJudgeInfo) result.result;
        }
        // The mock sets result 1 overall and 1 in every detail, together with a note saying the
        // check passed.
        TransferJudgeInfo info = new TransferJudgeInfo();
        info.result = 1;
        info.notes = "所选新队长资格审核通过，支持转让。";
        // Four separate detail objects are added, each with the same threshold text and the same
        // passing result.
        for (int i = 0; i < 4; i++) {
            TransferJudgeInfo.ResultDetail detail = new TransferJudgeInfo.ResultDetail();
            detail.auditLevel = "近 3 个月营收 >= 100000元";
            detail.result = 1;
            detail.resultDesc = "已符合";
            info.resultDetail.add(detail);
        }

        return info;
    }
}
