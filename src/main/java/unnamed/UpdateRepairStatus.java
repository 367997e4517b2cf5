/*
 * Moves a vehicle task to its next status. The constructor copies ids, types and the target status
 * from a VehicleView.BottomEntry into params, and adds readings and photo fields when the entry is
 * a commit. checkResult keeps the base verdict and, on success, may clear action flag 3 depending
 * on task type and target status. showErrorMessage stays silent for four business codes.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateRepairStatus extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept outside params because checkResult still needs both after the request is built.
     */
    private int taskType;
    private int nextStatus;

    public UpdateRepairStatus(Context context, VehicleView.BottomEntry entry) {
        super(context);
        params.put("id", entry.taskId);
        params.put("taskType", entry.taskType);
        params.put("takeType", entry.takeType);
        params.put("status", entry.nextStatus);
        this.taskType = entry.taskType;
        this.nextStatus = entry.nextStatus;
        // Defaults to 2; setStatusUpdateFlag can overwrite it before the request is sent.
        params.put("statusUpdateFlag", 2);
        // Only commits carry the tank and odometer readings and the photo URLs. Each upload time
        // is stamped through TimeUtils.formatDateTime when this object is built.
        if (entry.isCommit) {
            params.put("tankOddRate", entry.tankOddRate);
            params.put("odometerKm", entry.odometerKm);
            params.put("recordListUrl", entry.recordListUrl);
            params.put("recordListUploadTime", TimeUtils.formatDateTime(System.currentTimeMillis()));
            params.put("odometerKmUrl", entry.odometerKmUrl);
            params.put("odometerKmUploadTime", TimeUtils.formatDateTime(System.currentTimeMillis()));
            params.put("oidMeterUrl", entry.oidMeterUrl);
            params.put("oidMeterUploadTime", TimeUtils.formatDateTime(System.currentTimeMillis()));
        }
    }

    public void setStatusUpdateFlag(int statusUpdateFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusUpdateFlag)}, this, changeQuickRedirect, false, 11147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        params.put("statusUpdateFlag", statusUpdateFlag);
    }

    @Override
    public void showErrorMessage(String message) {
        // Shows nothing when the patch proxy handles the call or when the inherited busiCode is
        // -3, -4, -5 or -20. Every other code reaches the base display.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11148, new Class[]{String.class}, Void.TYPE).isSupported || "-3".equals(busiCode) || "-4".equals(busiCode) || "-5".equals(busiCode) || "-20".equals(busiCode)) {
            return;
        }
        super.showErrorMessage(message);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/updateRepairStatus";
    }

    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    @Override
    public boolean checkResult(JSONObject data, BaseOperater.Callback callback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 11149, new Class[]{JSONObject.class, BaseOperater.Callback.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // The base verdict is computed first; the flag logic runs only on success and never
        // changes the returned value.
        boolean isSuccess = super.checkResult(data, callback);
        if (isSuccess) {
            // For a repair task, any target status other than RepairStatus.ALREADYGO clears flag
            // 3. For a take-car task, both ALREADYGO and ALREADYGOPARK keep the flag. Other task
            // types never clear it.
            if (taskType == VehicleTaskEntry.TaskType.REPAIR.getValue()) {
                if (nextStatus != VehicleTaskEntry.RepairStatus.ALREADYGO.getValue()) {
                    ActionFlags.getInstance().clearFlag(3);
                }
            } else if (taskType == VehicleTaskEntry.TaskType.TAKECAR.getValue()) {
                if (nextStatus != VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue() && nextStatus != VehicleTaskEntry.TakeCarStatus.ALREADYGOPARK.getValue()) {
                    ActionFlags.getInstance().clearFlag(3);
                }
            }
        }
        return isSuccess;
    }
}
