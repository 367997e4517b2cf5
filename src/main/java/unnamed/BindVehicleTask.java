/*
 * Submits a bind request for one vehicle id and reports the outcome through an optional
 * RequestCallback. execute creates a SubmitBindRequest, sets the vehicle id on it, sends it
 * through RequestDispatcher and then calls onRequestStart. The request's result is routed by
 * success: onSuccess on success, onComplete with false on failure. Every callback call is guarded,
 * so a null callback is allowed.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 车辆绑定任务
 */
public class BindVehicleTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The fields are public; vehicleId is read when execute runs, so a change made before execute
     * affects the next request.
     */
    public String vehicleId;
    public RequestContext context;
    public BaseRequest request;
    
    public BindVehicleTask(String vehicleId, RequestContext context) {
        this.vehicleId = vehicleId;
        this.context = context;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8554,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new SubmitBindRequest(context, new DemoCallback<SubmitBindInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, SubmitBindInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, SubmitBindInfo info) {
                    // On failure, onComplete is passed false and the info object exactly as
                    // received.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8555, new Class[]{boolean.class, SubmitBindInfo.class},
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
            
            ((SubmitBindRequest) request).setVehicleId(vehicleId);
            // The cast above is needed because request is held as BaseRequest; onRequestStart is
            // called only after the request has been handed to the dispatcher.
            RequestDispatcher.sendRequest(request);
            
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }
}
