/*
 * Parses one page of shift-change application records into a ShiftListEntry for the paged loader
 * this class extends. setSearchParams puts the driver, search type and isOther flag into the
 * inherited params. parseEntry reads the workPlanChangeApplyList array and copies each record's
 * text fields into a ShiftInfoEntry. It also builds a key-to-integer map from each record's
 * buttons array. As a side effect, parsing stores the response's noResultShowContent text in
 * noResultMessage.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.personalManager.shift.entry.ShiftInfoEntry;
import com.ixratia.ucar.personalManager.shift.entry.ShiftListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiftChangeRecordList extends PagedOperater<ShiftInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Refreshed on each parseEntry call that PatchProxy does not handle. It is set before the list
     * check, so it updates even when the list is missing.
     */
    public String noResultMessage;

    public ShiftChangeRecordList(Context context) {
        super(context);
    }

    public void setSearchParams(long driverId, int searchType, int isOther) {
        if (PatchProxy.proxy(new Object[]{driverId, searchType, isOther}, this, changeQuickRedirect, false, 9540, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("driverId", driverId);
        this.params.put("searchType", searchType);
        this.params.put("isOther", isOther);
    }

    @Override
    public ArrayEntry<ShiftInfoEntry> parseArrayEntry(JSONArray array) {
        // A bare array response gives null, not an empty entry.
        return null;
    }

    @Override
    public ArrayEntry<ShiftInfoEntry> parseEntry(JSONObject response) {
        ShiftListEntry shiftListEntry;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9541, new Class[]{JSONObject.class}, ArrayEntry.class);
        if (result.isSupported) {
            return (ArrayEntry) result.result;
        }
        ShiftListEntry shiftListEntry2 = new ShiftListEntry();
        JSONArray array = response.optJSONArray("workPlanChangeApplyList");
        // Read first, so callers can show this message when the list turns out empty.
        this.noResultMessage = response.optString("noResultShowContent");
        // optJSONArray returns null for a missing or non-array value, and
        // JSONObject.NULL.equals(null) is true. In that case an empty ShiftListEntry is returned.
        if (JSONObject.NULL.equals(array)) {
            return shiftListEntry2;
        }
        int length = array.length();
        for (int i2 = 0; i2 < length; i2++) {
            ShiftInfoEntry shiftInfoEntry = new ShiftInfoEntry();
            JSONObject record = array.optJSONObject(i2);
            // optJSONObject gives null for null or non-object elements, and those are skipped. For
            // example, a 3-element array with one bad element yields 2 entries.
            if (!JSONObject.NULL.equals(record)) {
                shiftInfoEntry.driverId = record.optString("driverId");
                shiftInfoEntry.id = record.optString("id");
                shiftInfoEntry.applyTime = record.optString("applyTime");
                shiftInfoEntry.changeSource = record.optString("changeSource");
                shiftInfoEntry.changeTarget = record.optString("changeTarget");
                shiftInfoEntry.driverName = record.optString("driverName");
                shiftInfoEntry.statusDesc = record.optString("statusDesc");
                JSONArray buttonArray = record.optJSONArray("buttons");
                if (!JSONObject.NULL.equals(buttonArray)) {
                    // The map is created only when the record has a buttons array; otherwise
                    // buttons keeps its default.
                    shiftInfoEntry.buttons = new HashMap<>();
                    for (int i3 = 0; i3 < buttonArray.length(); i3++) {
                        JSONObject button = buttonArray.optJSONObject(i3);
                        if (JSONObject.NULL.equals(button)) {
                            continue;
                        }
                        // Keys from every button object go into one map, so a key seen again in a
                        // later object replaces the earlier value. For example,
                        // [{"agree":1},{"agree":0}] leaves agree mapped to 0.
                        Iterator<String> keys = button.keys();
                        while (keys.hasNext()) {
                            try {
                                String key = keys.next();
                                // Each button value is stored as an Integer.
                                Integer value = (Integer) button.get(key);
                                shiftInfoEntry.buttons.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Only parsed records are appended. The reassignments keep a single list instance
                // through the loop.
                shiftListEntry = shiftListEntry2;
                shiftListEntry.getArray().add(shiftInfoEntry);
            } else {
                shiftListEntry = shiftListEntry2;
            }
            shiftListEntry2 = shiftListEntry;
        }
        return shiftListEntry2;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/workPlanChangeRecord";
    }
}
