/*
 * Loads the driver list for a vehicle and forwards the result through an optional RequestCallback.
 * The vehicle id is set separately with setVehicleId and read when execute builds the
 * DriverListRequest, so the setter must be called first. execute can be called again, and each
 * call replaces request with a new one. Success goes to onSuccess and failure to onComplete, both
 * skipped when callback is null.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 司机列表加载任务
 */
public class DriverListTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private RequestContext context;
    private DriverListRequest request;
    /**
     * Null until setVehicleId is called; execute passes whatever value is held at that moment.
     */
    private String vehicleId;
    
    public DriverListTask(RequestContext context) {
        this.context = context;
    }
    
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8604,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new DriverListRequest(context, new DemoCallback<DriverListInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, DriverListInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, DriverListInfo info) {
                    // isSuccess travels as a Byte of 1 or 0 in the argument array; the handler
                    // body runs only when the proxy reports it unsupported.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8605, new Class[]{boolean.class, DriverListInfo.class},
                            void.class).isSupported) {
                        if (isSuccess) {
                            if (callback != null) {
                                callback.onSuccess(info);
                            }
                        } else {
                            if (callback != null) {
                                callback.onComplete(isSuccess, info);
                            }
                        }
                    }
                }
            });
            
            request.setParams(vehicleId);
            RequestDispatcher.sendRequest(request);
        }
    }
}
