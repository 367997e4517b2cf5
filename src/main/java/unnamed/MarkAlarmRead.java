/*
 * Sends one alarm id to the alarm read-status endpoint. setParams fills the inherited params map,
 * the reply body is ignored and no error tip is shown.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:告警信息标为已读</p>
 */

public class MarkAlarmRead extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarkAlarmRead(Context context) {
        super(context);
    }

    public void setParams(long alarmId) {
        if (PatchProxy.proxy(new Object[]{alarmId}, this, changeQuickRedirect, false, 8134, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id is stored as a long under alarmId, and calling setParams again replaces the
        // earlier value rather than adding a second entry.
        params.put("alarmId", alarmId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/updateAlarmReadStatus";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }
}
