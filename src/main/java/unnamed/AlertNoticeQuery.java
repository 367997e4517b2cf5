/*
 * Fetches the current alert notice and maps its JSON object onto a single PopupMessage, which
 * callers read back through getPopupMessage. The constructor turns off the inherited showLoading
 * flag, and getUrlAction names the endpoint. handleData is the only parser that fills anything;
 * handleArrayData does nothing, so an array reply leaves the message unset. Until handleData runs
 * with a non-null object, getPopupMessage returns null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.message.PopupMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertNoticeQuery extends BaseOperater {

    public AlertNoticeQuery(Context context) {
        super(context);
        // Turns off the loading flag inherited from BaseOperater for this request only.
        this.showLoading = false;
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/alertNotice";
    }

    @Override
    public void handleData(JSONObject obj) {
        // A null object skips all parsing, so popupMessage keeps its earlier value, which is null
        // if it was never set.
        if (obj != null) {

            popupMessage = new PopupMessage();
            popupMessage.id = obj.optLong("noticeId");
            popupMessage.noticeSendId = obj.optString("noticeSendId");
            popupMessage.titleType = obj.optInt("titleType");
            popupMessage.title = obj.optString("title");
            popupMessage.message = obj.optString("content");
            popupMessage.summary = obj.optString("noticeSummary");
            popupMessage.timeL = obj.optLong("sendTime");
            // The display time is derived from sendTime through TimeUtils.formatDateShort; when
            // sendTime is absent, optLong gives 0 and 0 is formatted.
            popupMessage.time = TimeUtils.formatDateShort(popupMessage.timeL);
            popupMessage.pic = obj.optString("picUrl");
            popupMessage.url = obj.optString("detailUrl");
            popupMessage.popType = obj.optInt("popType");
            // A readStatus of 1 means read; any other value, including a missing key (optInt gives
            // 0), counts as unread.
            popupMessage.hasread = (obj.optInt("readStatus") == 1);

            String endTime = obj.optString("endTime");
            // The isNull check matters because optString turns a JSON null into the text "null",
            // which Long.valueOf cannot parse; empty text leaves endTime unset, and non-numeric
            // text makes Long.valueOf throw NumberFormatException.
            if (!obj.isNull("endTime") && endTime != null && !endTime.equals(""))
                popupMessage.endTime = Long.valueOf(endTime);

            JSONObject commentReplyContent = obj.optJSONObject("commentReplyContent");
            // commentReplyContent is optional; when it is absent, the three comment fields keep
            // PopupMessage's defaults.
            if (commentReplyContent != null) {
                popupMessage.commentContent = commentReplyContent.optString("commentContent");
                popupMessage.replyContent = commentReplyContent.optString("replyContent");
                popupMessage.replyTime = commentReplyContent.optString("replyTime");
            }
            popupMessage.noticeType = obj.optInt("noticeType");
            popupMessage.detailId = obj.optLong("detailId");

        }
    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    private PopupMessage popupMessage;

    public PopupMessage getPopupMessage() {
        return popupMessage;
    }
}
