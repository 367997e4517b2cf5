/*
 * Asks the server to delete every notice in one category, identified by the classifyId given to
 * setParams. Both data handlers are empty, so the reply body is not read here.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeDeleteByClassify extends BaseOperater {

    public NoticeDeleteByClassify(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/noticeDeleteByClassify";
    }

    public void setParams(String classifyId) {
        params.put("classifyId", classifyId);
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
