/*
 * Fetches one punishment record by id and maps the reply into a PunishmentEntry. setparams must be
 * called with the id first, and getUrlAction gives the endpoint path. handleData builds a fresh
 * entry from the reply's string fields and replaces any earlier one.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.usercenter.punishment.entry.PunishmentEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class PunishmentDetail extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until an object reply has been handled, so readers must check for null.
     */
    public PunishmentEntry punishmentEntry = null;

    public PunishmentDetail(Context context) {
        super(context);
    }

    public void setparams(String punishId) {
        if (PatchProxy.proxy(new Object[]{punishId}, this, changeQuickRedirect, false, 11453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("punishId", punishId);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/punishedDetail";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11454, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new entry on each call, so values from two replies never mix. Each key is read with
        // optString exactly as spelled here, so a missing key becomes an empty string in the field
        // of the same name.
        punishmentEntry = new PunishmentEntry();
        punishmentEntry.punishId = data.optString("punishId");
        punishmentEntry.pubishStatusMsg = data.optString("pubishStatusMsg");
        punishmentEntry.punishTime = data.optString("punishTime");
        punishmentEntry.opPerson = data.optString("opPerson");
        punishmentEntry.punishTypeMsg = data.optString("punishTypeMsg");
        punishmentEntry.punishMoneny = data.optString("punishMoneny");
        punishmentEntry.trainType = data.optString("trainType");
        punishmentEntry.punishReason = data.optString("punishReason");
    }

    /**
     * Array replies leave punishmentEntry unchanged.
     */
    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray data) {
    }
}
