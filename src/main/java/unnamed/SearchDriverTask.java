/*
 * Searches for a driver by phone number and name within a vehicle and passes a found DriverInfo to
 * the caller. execute creates a SearchDriverRequest, sets mobile, driverName and vehicleId in that
 * order, and sends it through RequestDispatcher. Only a successful result reaches the caller, via
 * onSuccess; DriverManagePresenter then compares the task with its latest search before showing
 * the result.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.SearchDriverRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 搜索司机任务
 */
public class SearchDriverTask implements DataLoader {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private RequestContext context;
    private SearchDriverRequest request;
    private String mobile;
    private String driverName;
    private String vehicleId;
    
    public SearchDriverTask(RequestContext context, String mobile, String driverName, String vehicleId) {
        this.context = context;
        this.mobile = mobile;
        this.driverName = driverName;
        this.vehicleId = vehicleId;
    }
    
    @Override
    public void execute(final RequestCallback callback) {
        // A supported patch replaces execute entirely; otherwise a new request is built on each
        // call.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8617,
                new Class[]{RequestCallback.class}, void.class).isSupported) {
            request = new SearchDriverRequest(context, new DemoCallback<DriverInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onResult(boolean isSuccess, DriverInfo data) {
                    handleResult(isSuccess, data);
                }
                
                public void handleResult(boolean isSuccess, DriverInfo info) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this,
                            changeQuickRedirect, false, 8618, new Class[]{boolean.class, DriverInfo.class},
                            void.class).isSupported) {
                        if (isSuccess) {
                            // Requires a non-null callback, because it is called without a check.
                            // A failed search leads to no callback call, including no onComplete.
                            callback.onSuccess(info);
                        }
                    }
                }
            });
            
            request.setParams(mobile, driverName, vehicleId);
            RequestDispatcher.sendRequest(request);
        }
    }
}
