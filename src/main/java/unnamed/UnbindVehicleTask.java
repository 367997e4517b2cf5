/*
 * Submits an unbind request for one vehicle with an unbind type and reports the outcome through an
 * optional RequestCallback. execute builds a SubmitUnBindRequest, sets the vehicle id and unbind
 * type together, sends the request through RequestDispatcher and then calls onRequestStart. The
 * result is routed by success: onSuccess on success and onComplete with false otherwise, each
 * skipped when callback is null.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 车辆解绑任务
 */
public class UnbindVehicleTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public String vehicleId;
    public RequestContext context;
    public BaseRequest request;
    /**
     * Passed unchanged to the request; no range check is made here.
     */
    public int unbindType;
    
    public UnbindVehicleTask(String vehicleId, RequestContext context, int unbindType) {
        this.vehicleId = vehicleId;
        this.context = context;
        this.unbindType = unbindType;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8556,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new SubmitUnBindRequest(context, new DemoCallback<SubmitUnBindInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, SubmitUnBindInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, SubmitUnBindInfo info) {
                    // isSuccess is boxed as a Byte, 1 or 0, for the proxy; the handler logic runs
                    // only when the proxy reports it unsupported.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8557, new Class[]{boolean.class, SubmitUnBindInfo.class},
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
            
            ((SubmitUnBindRequest) request).setVehicleId(vehicleId, unbindType);
            // request is held as BaseRequest, so it is cast above before its parameters are set;
            // onRequestStart follows the send rather than preceding it.
            RequestDispatcher.sendRequest(request);
            
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }
}
