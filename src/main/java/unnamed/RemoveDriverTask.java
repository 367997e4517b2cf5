/*
 * Sends a request that removes one shared driver from a vehicle and reports success to the caller.
 * execute builds a RemoveDriverRequest, sets shareDriverId and vehicleId in that order, and hands
 * it to RequestDispatcher; the request's callback forwards a successful AddOrRemoveResultInfo to
 * onSuccess. A failed result is not forwarded, and onRequestStart is not called here.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.RemoveDriverRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 移除司机任务
 */
public class RemoveDriverTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private RequestContext context;
    private RemoveDriverRequest request;
    /**
     * Supplied as driverId by ShareDriverPresenter.removeDriver.
     */
    private String shareDriverId;
    private String vehicleId;
    
    public RemoveDriverTask(RequestContext context, String shareDriverId, String vehicleId) {
        this.context = context;
        this.shareDriverId = shareDriverId;
        this.vehicleId = vehicleId;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8615,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new RemoveDriverRequest(context, new DemoCallback<AddOrRemoveResultInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, AddOrRemoveResultInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, AddOrRemoveResultInfo info) {
                    // The boolean goes into the proxy arguments as a Byte, 1 for true and 0 for
                    // false.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8616, new Class[]{boolean.class, AddOrRemoveResultInfo.class},
                            void.class).isSupported) {
                        if (isSuccess) {
                            // callback must be non-null here, since it is called without a check.
                            callback.onSuccess(info);
                        }
                    }
                }
            });
            
            request.setParams(shareDriverId, vehicleId);
            RequestDispatcher.sendRequest(request);
        }
    }
}
