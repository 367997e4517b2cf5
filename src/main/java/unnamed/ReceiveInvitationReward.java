/*
 * Claims one invitation reward, identified by the id passed to setParams, and keeps the server's
 * status code and message in public fields for the caller. If either key is missing, status is 0
 * and msg is empty text.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveInvitationReward extends BaseOperater {

    public ReceiveInvitationReward(Context context) {
        super(context);
    }

    public int status;
    public String msg;

    public void setParams(String invitationHistoryId) {
        params.put("invitationHistoryId", invitationHistoryId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/invitation/driver/receiveInvitationRewardV2";
    }

    @Override
    public void handleData(JSONObject obj) {
        status = obj.optInt("status");
        msg = obj.optString("msg");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
