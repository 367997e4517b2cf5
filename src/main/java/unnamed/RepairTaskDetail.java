/*
 * Loads one vehicle task by id and keeps it as a VehicleTaskEntry. All parameters, including the
 * current map type, are fixed in the constructor, so no setter has to be called before sending.
 * handleData turns the reply into a new entry, which getTaskEntry then returns.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepairTaskDetail extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible and null until handleData has run.
     */
    VehicleTaskEntry taskEntry;

    public RepairTaskDetail(Context context, long id, int ledBoardTaskType) {
        super(context);
        // The map type is read once at construction, so a later change does not affect this
        // request.
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        params.put("id", id);
        params.put("taskType", ledBoardTaskType);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/getRepairTaskById";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11146, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        taskEntry = new VehicleTaskEntry();
        taskEntry.depotAddDet = data.optString("depotAddDet");
        // Reply keys and entry fields differ here: depotAddLat goes to depotLat, depotAdd to
        // depotName and parkAddLat to parkLat. The id key becomes taskId, and coordinates stay
        // strings.
        taskEntry.depotLat = data.optString("depotAddLat");
        taskEntry.depotLon = data.optString("depotAddLon");
        taskEntry.depotName = data.optString("depotAdd");
        taskEntry.parkAddDet = data.optString("parkAddDet");
        taskEntry.parkLat = data.optString("parkAddLat");
        taskEntry.parkLon = data.optString("parkAddLon");
        taskEntry.parkAdd = data.optString("parkAdd");
        // optInt and optLong yield 0 when a key is absent or not numeric.
        taskEntry.status = data.optInt("status");
        taskEntry.takeType = data.optInt("takeType");
        taskEntry.taskType = data.optInt("taskType");
        taskEntry.taskId = data.optLong("id");
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public VehicleTaskEntry getTaskEntry() {
        return taskEntry;
    }
}
