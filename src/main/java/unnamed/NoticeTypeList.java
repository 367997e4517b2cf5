/*
 * Loads the list of notice categories. Each element of the reply array becomes a CategoryItem
 * holding the category name, the latest title and content, the formatted send time and the unread
 * count. parseEntry returns null, so only an array reply yields items, and prepareParams adds
 * nothing beyond the base paging parameters.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.message.CategoryItem;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeTypeList extends PagedOperater<CategoryItem> {

    public NoticeTypeList(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/NoticeTypeList";
    }

    @Override
    public void prepareParams(HashMap<String, Object> pageParams) {
        super.prepareParams(pageParams);
    }

    @Override
    public ArrayEntry<CategoryItem> parseEntry(JSONObject data) {
        return null;
    }

    @Override
    public ArrayEntry<CategoryItem> parseArrayEntry(JSONArray data) {
        ArrayEntry<CategoryItem> entry = new ArrayEntry<>();

        // A null array gives an empty entry.
        for (int i = 0; data != null && i < data.length(); ++i) {
            JSONObject item = data.optJSONObject(i);
            CategoryItem ci = new CategoryItem();
            ci.id = item.optString("typeId");
            ci.name = item.optString("typeName");
            ci.title = item.optString("title");
            ci.message = item.optString("content");
            // The send time is formatted here; when it is missing, 0 is formatted.
            ci.time = TimeUtils.formatDateShort(item.optLong("sendTime"));
            // newmsg holds the category's unread count.
            ci.newmsg = item.optInt("typeUnreadCount");
            ci.canDelete = item.optInt("canDelete");
            ci.typeIconUrl = item.optString("typeIconUrl");
            entry.getArray().add(ci);
        }
        return entry;
    }
}
