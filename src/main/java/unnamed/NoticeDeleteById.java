/*
 * Asks the server to delete a single sent notice, identified by the noticeSendId given to
 * setParams. Both data handlers are empty, so the reply body is not read here.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeDeleteById extends BaseOperater {

    public NoticeDeleteById(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/noticeDeleteById";
    }

    public void setParams(String noticeSendId) {
        params.put("noticeSendId", noticeSendId);
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
