/*
 * Sends an invitation operation with the status given to setParams and keeps the reply's operFlag
 * in invitationFlag.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

// 邀请操作
public class InvitationOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean invitationFlag;

    public InvitationOperater(Context context) {
        super(context);
    }

    public void setParams(int operStatus) {
        // The int is boxed for the proxy's argument array; when the proxy handles the call,
        // operStatus is not put into params.
        if (!PatchProxy.proxy(new Object[]{new Integer(operStatus)}, this, changeQuickRedirect, false, 8107,
                new Class[]{int.class}, void.class).isSupported) {
            params.put("operStatus", operStatus);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/coreDriver/operInvitation";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8108,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            // invitationFlag stays false when operFlag is missing or not a boolean.
            invitationFlag = jsonObject.optBoolean("operFlag");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
