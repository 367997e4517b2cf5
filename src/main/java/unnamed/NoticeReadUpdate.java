/*
 * Marks one notice as read on the server. The id from setNoticeId is added in prepareParams after
 * the base parameters, getErrorTip returns ErrorTip.NONE for this request, and the reply body is
 * ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeReadUpdate extends BaseOperater {

    /**
     * Stays 0 if setNoticeId is never called, and in that case 0 is sent.
     */
    private long noticeId;

    public NoticeReadUpdate(Context context) {
        super(context);
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/updateNoticeHaveRead";
    }

    @Override
    public void prepareParams(HashMap<String, Object> pageParams) {
        super.prepareParams(pageParams);
        pageParams.put("noticeId", noticeId);
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
