/*
 * Fetches unread counts and writes them into the shared UnreadMessage singleton, where any code
 * that calls UnreadMessage.get() can read them. Failures show no error to the user.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.UnreadMessage;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnreadCountOperater extends BaseOperater {

    public UnreadCountOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/getUnreadCount";
    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // optInt gives 0 and optBoolean gives false for missing keys. A reply without a field
        // therefore clears the stored value instead of keeping it.
        int noticeCount = jsonObject.optInt("unreadNoticeCount");
        int alarmCount = jsonObject.optInt("unreadAlarmCount");

        boolean unreadPayrollWeekUnread = jsonObject.optBoolean("unreadPayrollWeekUnread");
        boolean unreadPayrollMonthUnread = jsonObject.optBoolean("unreadPayrollMonthUnread");

        // Overwrites the shared values each time with no merging, so the latest reply wins.
        UnreadMessage.get().unreadNoticeCount = noticeCount;
        UnreadMessage.get().unreadAlarmCount = alarmCount;
        UnreadMessage.get().unreadPayrollWeekUnread = unreadPayrollWeekUnread;
        UnreadMessage.get().unreadPayrollMonthUnread = unreadPayrollMonthUnread;
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
