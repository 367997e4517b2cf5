/*
 * Posts a comment on a notice. The constructor fixes the noticeId and the comment text as the
 * request parameters, so each comment needs a new instance, and the reply body is ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitNoticeComment extends BaseOperater {

    public SubmitNoticeComment(Context context, long noticeId, String comment) {
        super(context);
        params.put("noticeId", noticeId);
        params.put("comment", comment);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/submitComment";
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
