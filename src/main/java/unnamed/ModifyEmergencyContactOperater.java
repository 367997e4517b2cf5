/*
 * Sends an emergency contact name and phone number to the modifyDriverEmergencyContact action.
 * setParams puts both values into the inherited request parameters. Both reply handlers are empty,
 * so nothing is read back from the reply.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyEmergencyContactOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/modifyDriverEmergencyContact";
    }

    /**
     * The reply body is ignored and no fields are set from it.
     */
    @Override
    public void handleData(JSONObject data) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    public ModifyEmergencyContactOperater(Context context) {
        super(context);
    }

    /**
     * 设置参数
     */
    public void setParams(String emergencyContact, String emergencyContactTel) {
        if (PatchProxy.proxy(new Object[]{emergencyContact, emergencyContactTel}, this, changeQuickRedirect, false, 9406,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Both values are stored under these key names exactly as passed in.
        params.put("emergencyContact", emergencyContact);
        params.put("emergencyContactTel", emergencyContactTel);
    }
}
