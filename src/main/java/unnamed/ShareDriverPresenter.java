/*
 * Drives the shared-driver screen with three operations: loading a vehicle's driver list, removing
 * a driver, and a pre-add check for a vehicle. Each result is shown through a matching view method
 * via getView(). The list task and the pre-add loader are created once in the constructor and
 * reused, with the vehicle id set on them before each run, while removal builds a new task every
 * time. Only the list load forwards a failure, to view.onComplete; the removal and pre-add
 * callbacks pass nothing on from onComplete or onFailure. Each public method and each handle
 * method skips its body when PatchProxy reports support.
 */
package unnamed;

import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 共享司机 Presenter
 */
public class ShareDriverPresenter extends BasePresenter2<ShareDriverContract.View2>
        implements ShareDriverContract.Presenter {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final RequestContext context;
    /**
     * Created once and reused; its vehicleId is overwritten by every loadDriverList call.
     */
    private DriverListTask driverListTask;
    /**
     * Replaced on each removeDriver call, so the field keeps only the newest task.
     */
    private RemoveDriverTask removeTask;
    /**
     * Created once in the constructor; each preAddShareDriver call sets its vehicle id and calls
     * load again.
     */
    private PreAddShareDriverLoader preAddTask;
    
    public ShareDriverPresenter(RequestContext context) {
        this.context = context;
        this.driverListTask = new DriverListTask(context);
        this.preAddTask = new PreAddShareDriverLoader(context);
    }
    
    public void loadDriverList(String vehicleId) {
        if (!PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8606,
                new Class[]{String.class}, void.class).isSupported) {
            // The id must be set before execute, because DriverListTask reads it when building the
            // request. For example, loadDriverList("A") followed by loadDriverList("B") sends A
            // and then B, each read during its own execute.
            driverListTask.setVehicleId(vehicleId);
            driverListTask.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    handleDriverList((DriverListInfo) data);
                }
                
                @Override
                public void onComplete(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                            changeQuickRedirect, false, 8610, new Class[]{boolean.class, Object.class},
                            void.class).isSupported) {
                        ShareDriverPresenter.this.getView().onComplete(success, data);
                    }
                }
                
                public void handleDriverList(DriverListInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8609,
                            new Class[]{DriverListInfo.class}, void.class).isSupported) {
                        ShareDriverPresenter.this.getView().showDriverList(info);
                    }
                }
            });
        }
    }
    
    public void removeDriver(String driverId, String vehicleId) {
        if (!PatchProxy.proxy(new Object[]{driverId, vehicleId}, this, changeQuickRedirect, false, 8607,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            removeTask = new RemoveDriverTask(context, driverId, vehicleId);
            // RemoveDriverTask calls only onSuccess on this callback, so the empty onComplete
            // below misses no call from that task.
            removeTask.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    // The cast relies on RemoveDriverTask passing AddOrRemoveResultInfo.
                    handleRemoveResult((AddOrRemoveResultInfo) data);
                }
                
                @Override
                public void onComplete(boolean success, Object data) {
                }
                
                public void handleRemoveResult(AddOrRemoveResultInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8611,
                            new Class[]{AddOrRemoveResultInfo.class}, void.class).isSupported) {
                        ShareDriverPresenter.this.getView().showRemoveResult(info);
                    }
                }
            });
        }
    }
    
    /**
     * 预添加共享司机
     */
    public void preAddShareDriver(String vehicleId) {
        if (!PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8608,
                new Class[]{String.class}, void.class).isSupported) {
            // Same order as loadDriverList: the vehicle id is set on the reused loader before load
            // runs.
            preAddTask.setVehicleId(vehicleId);
            preAddTask.load(new LoadContract.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    // The cast assumes the loader delivers a PreAddShareDriverInfo on success.
                    handlePreAdd((PreAddShareDriverInfo) data);
                }
                
                @Override
                public void onFailure(boolean success, Object data) {
                }
                
                public void handlePreAdd(PreAddShareDriverInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8612,
                            new Class[]{PreAddShareDriverInfo.class}, void.class).isSupported) {
                        ShareDriverPresenter.this.getView().showPreAddResult(info);
                    }
                }
            });
        }
    }
}
