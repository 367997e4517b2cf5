/*
 * Requests the history driver list for one vehicle id and passes a successful result to the
 * caller. execute creates a HistoryDriverRequest whose callback wraps the caller's
 * RequestCallback, sets the vehicle id given at construction, and sends the request through
 * RequestDispatcher. Only success is forwarded, via onSuccess; a failed result produces no
 * callback call.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.HistoryDriverListInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.HistoryDriverRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 查询历史司机任务
 */
public class HistoryDriverTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private RequestContext context;
    private HistoryDriverRequest request;
    private String vehicleId;
    
    public HistoryDriverTask(RequestContext context, String vehicleId) {
        this.context = context;
        this.vehicleId = vehicleId;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        // When PatchProxy reports isSupported, execute returns without creating or sending a
        // request.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8613,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new HistoryDriverRequest(context, new DemoCallback<HistoryDriverListInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, HistoryDriverListInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, HistoryDriverListInfo info) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8614, new Class[]{boolean.class, HistoryDriverListInfo.class},
                            void.class).isSupported) {
                        if (isSuccess) {
                            // callback is dereferenced without a null check, so a non-null
                            // callback is needed whenever the request succeeds.
                            callback.onSuccess(info);
                        }
                    }
                }
            });
            
            // The request field is replaced on every execute call, so it holds the most recently
            // sent request.
            request.setParams(vehicleId);
            RequestDispatcher.sendRequest(request);
        }
    }
}
