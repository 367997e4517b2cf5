/*
 * Fetches invitation data, collecting each entry's message and format into two parallel lists,
 * plus the contracts URL and remark from the top level of the reply.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitationInfo extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index i of invitationMsgs pairs with index i of invitationFormats; neither list is cleared,
     * so each handleData call appends to what is already there.
     */
    public List<String> invitationMsgs = new ArrayList<>();
    public List<Integer> invitationFormats = new ArrayList<>();
    public String contractsUrl;
    public String remark;

    public InvitationInfo(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/coreDriver/invitationInfo";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8025, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // optString yields an empty string for a missing key, so contractsUrl and remark are
            // non-null after this.
            contractsUrl = jsonObject.optString("contractsUrl");
            remark = jsonObject.optString("remark");
            JSONArray jsonArray = jsonObject.optJSONArray("invitationInfo");
            // The reply may carry an "invitationInfo" array whose elements are objects.
            int len = jsonArray == null ? 0 : jsonArray.length();

            for (int i = 0; i < len; ++i) {
                JSONObject object = jsonArray.optJSONObject(i);
                String msg = object.optString("invitationMsg");
                // A missing invitationFormat becomes 0 through optInt.
                int format = object.optInt("invitationFormat");
                invitationMsgs.add(msg);
                invitationFormats.add(format);
            }

        }
    }

    @Override
    public void handleArrayData(JSONArray arrayData) {
    }
}
