/*
 * Sends a praise action to the server. The constructor puts busiType, opType and opId straight
 * into the request parameters, so each instance carries one fixed action, and the reply body is
 * ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

// 通知点赞
public class PraiseNoticeSubmit extends BaseOperater {

    public PraiseNoticeSubmit(Context context, int busiType, int opType, long opId) {
        super(context);
        params.put("busiType", busiType);
        params.put("opType", opType);
        params.put("opId", opId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/praiseNotice";
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
