/*
 * Sends one add-driver request built from a phone number, a vehicle id and a vehicle number, and
 * passes a successful result to the caller. execute builds a new AddDriverRequest whose result
 * callback wraps the caller's RequestCallback, sets the three stored values as parameters, and
 * hands the request to RequestDispatcher. Only success reaches the caller, through onSuccess; a
 * failed result is not passed on.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.AddDriverRequest;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 添加司机任务
 */
public class AddDriverTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private RequestContext context;
    private AddDriverRequest request;
    private String mobile;
    private String vehicleId;
    private String vehicleNo;
    
    public AddDriverTask(RequestContext context, String mobile, String vehicleId, String vehicleNo) {
        this.context = context;
        this.mobile = mobile;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        // The body runs only when PatchProxy.proxy reports isSupported as false; otherwise execute
        // returns without building or sending a request.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8602,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new AddDriverRequest(context, new DemoCallback<AddOrRemoveResultInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, AddOrRemoveResultInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, AddOrRemoveResultInfo info) {
                    // The boolean is packed as a Byte, 1 for true and 0 for false, so it fits the
                    // Object[] argument array. callback is used without a null check, so a
                    // successful result needs a non-null callback.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8603, new Class[]{boolean.class, AddOrRemoveResultInfo.class},
                            void.class).isSupported) {
                        if (isSuccess) {
                            callback.onSuccess(info);
                        }
                    }
                }
            });
            
            request.setParams(mobile, vehicleId, vehicleNo);
            RequestDispatcher.sendRequest(request);
        }
    }
}
