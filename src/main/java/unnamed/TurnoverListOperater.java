/*
 * Parses a paged list of turnover entries. parseEntry reads the detail array of an object reply
 * into TurnoverEntry items inside a TurnoverListEntry. parseArrayEntry returns null, so a
 * top-level array reply produces no entry.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.turnover.TurnoverEntry;
import com.ixratia.ucar.models.entry.turnover.TurnoverListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营业额列表
 */
public class TurnoverListOperater extends PagedOperater<TurnoverEntry> {

    public TurnoverListOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "intrDriver/DriverTurnover";
    }

    @Override
    public ArrayEntry<TurnoverEntry> parseEntry(JSONObject jsonObject) {
        // Always returned, even when detail is missing, so callers get an empty list instead of
        // null.
        ArrayEntry<TurnoverEntry> entry = new TurnoverListEntry();
        JSONArray array = jsonObject.optJSONArray("detail");
        JSONObject obj = null;
        TurnoverEntry item = null;
        // A missing detail array counts as length 0, and the loop is skipped.
        for (int i = 0, length = array == null ? 0 : array.length(); i < length; i++) {
            item = new TurnoverEntry();
            obj = array.optJSONObject(i);
            // Null or non-object elements are skipped, so the result can be shorter than the
            // array.
            if (JSONObject.NULL.equals(obj)) {
                continue;
            }
            item.time = obj.optString("time");
            item.amount = obj.optString("amount");
            item.date = obj.optString("date");
            entry.getArray().add(item);
        }
        return entry;
    }

    @Override
    public ArrayEntry<TurnoverEntry> parseArrayEntry(JSONArray jsonArray) {
        return null;
    }
}
