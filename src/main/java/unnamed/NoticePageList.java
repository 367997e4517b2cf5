/*
 * Loads pages of notices for one category and caches each category's list separately per driver.
 * setTypeId must be called before the request, because typeId is added to the page parameters in
 * prepareParams and also forms part of the cache key. parseArrayEntry maps each array element to a
 * MessageItem; parseEntry returns null, so only array-shaped replies produce items.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.ArrayEntry;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticePageList extends PagedOperater<MessageItem> {

    private String typeId;

    public NoticePageList(Context context) {
        super(context);
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getCacheKey() {
        // Example: typeId "3" for driver 42 gives messagelist_3_42.json; if typeId was never set,
        // the key contains the text "null" instead.
        return "messagelist_" + typeId + "_" + Account.get().driverId + ".json";
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/NoticePage";
    }

    @Override
    public void prepareParams(HashMap<String, Object> pageParams) {
        // The base paging parameters are added first, and then typeId is added to the same map.
        super.prepareParams(pageParams);
        pageParams.put("typeId", typeId);
    }

    @Override
    public ArrayEntry<MessageItem> parseEntry(JSONObject data) {
        return null;
    }

    @Override
    public ArrayEntry<MessageItem> parseArrayEntry(JSONArray data) {
        ArrayEntry<MessageItem> entry = new ArrayEntry<>();

        // A null array gives an empty entry rather than a null one.
        for (int i = 0; data != null && i < data.length(); ++i) {
            JSONObject item = data.optJSONObject(i);
            MessageItem mi = new MessageItem();
            mi.id = item.optLong("noticeId");
            mi.noticeSendId = item.optString("noticeSendId");
            mi.titleType = item.optInt("titleType");
            mi.title = item.optString("title");
            mi.message = item.optString("content");
            // This list reads the key "summary", whereas the popup parser reads "noticeSummary".
            mi.summary = item.optString("summary");
            mi.timeL = item.optLong("sendTime");
            mi.time = TimeUtils.formatDateShort(mi.timeL);
            mi.pic = item.optString("picUrl");
            mi.url = item.optString("detailUrl");
            // Only a readStatus of 1 marks the item as read.
            mi.hasread = (item.optInt("readStatus") == 1);
            mi.stick = item.optInt("stick");
            mi.stickIcon = item.optInt("stickIcon");
            mi.collect = item.optInt("collect");
            mi.shareSummary = item.optString("shareSummary");
            mi.canDelete = item.optInt("canDelete");
            mi.noticeType = item.optInt("noticeType");
            mi.detailId = item.optLong("detailId");
            // The nested comment block is optional; without it the three comment fields keep their
            // defaults.
            JSONObject commentReplyContent = item.optJSONObject("commentReplyContent");
            if (commentReplyContent != null) {
                mi.commentContent = commentReplyContent.optString("commentContent");
                mi.replyContent = commentReplyContent.optString("replyContent");
                mi.replyTime = commentReplyContent.optString("replyTime");
            }
            entry.getArray().add(mi);
        }
        return entry;
    }
}
