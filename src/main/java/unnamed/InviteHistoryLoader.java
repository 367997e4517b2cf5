/*
 * Sends one invite-history request built from the page number, page size and type given at
 * construction, and reports back through a DataLoader.RequestCallback. A success passes the
 * InviteHisInfo to onSuccess, and a failure calls onComplete(false, "") instead, so each result
 * reaches one of the two and never both. onRequestStart fires right after the request is handed to
 * RequestDispatcher.
 */
package unnamed;

import com.ixratia.ucar.activity.invite.api.InviteRequest;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class InviteHistoryLoader implements DataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestContext target;
    private InviteRequest request;
    private int pageNo;
    private int pageSize;
    private int type;

    public InviteHistoryLoader(RequestContext target, int pageNo, int pageSize, int type) {
        this.target = target;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public void loadHistory(DataLoader.RequestCallback callback) {
        // If PatchProxy reports the call as supported, it has run in place of this body, which is
        // then skipped.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3988, new Class[]{DataLoader.RequestCallback.class}, Void.TYPE).isSupported) {
            request = new InviteRequest(target, new DemoCallback<InviteHisInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, InviteHisInfo response) {
                    // The callback binds InviteHisInfo, so the request converts the content to it.
                    handleResult(success, response);
                }

                public void handleResult(boolean success, InviteHisInfo info) {
                    // The proxy receives the boolean boxed as a Byte, 1 for true and 0 for false.
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 3989, new Class[]{Boolean.TYPE, InviteHisInfo.class}, Void.TYPE).isSupported) {
                        if (success) {
                            if (callback != null) {
                                callback.onSuccess(info);
                            }
                        } else if (callback != null) {
                            // A failure carries no response object, only an empty string.
                            callback.onComplete(false, "");
                        }
                    }
                }
            });
            // Parameters must be set before sendRequest, because the request goes out on that
            // call.
            request.setParams(pageNo, pageSize, type);
            RequestDispatcher.sendRequest(request);
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }


}
