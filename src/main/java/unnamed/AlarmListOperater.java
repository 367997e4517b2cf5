/*
 * Builds the query for a paged alarm list and turns each JSON reply into a list of AlarmItem
 * objects. queryAlarms writes the date, range and status into the shared params map. PagedOperater
 * later adds pageNo and pageSize to that map, sends it, and passes each object reply through
 * parseEntry and then parseTotalCount. Errors are shown as a toast instead of PagedOperater's
 * NONE.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.AlarmItem;
import com.ixratia.ucar.models.entry.AlarmListEntry;
import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.alarm.AlarmWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @class 报警列表解析
 */
public class AlarmListOperater extends PagedOperater<AlarmItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlarmListOperater(Context context) {
        super(context);
    }

    /**
     * Only stores values in params and sends nothing, so call it before requesting a page.
     * Repeated calls overwrite the same keys on the reused map.
     */
    public void queryAlarms(String queryDate, AlarmWrapper.QueryRange range) {
        if(PatchProxy.proxy(new Object[]{queryDate, range}, this, changeQuickRedirect, false, 7936, new Class[]{String.class, AlarmWrapper.QueryRange.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every query from this class sends status 2, because putQueryParams is private and this
        // is its only caller.
        this.putQueryParams(2, queryDate, range);
    }

    private void putQueryParams(int status, String queryDate, AlarmWrapper.QueryRange range) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(status), queryDate, range}, this, changeQuickRedirect, false, 7937, new Class[]{Integer.TYPE, String.class, AlarmWrapper.QueryRange.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty date removes the key, so a date from an earlier query on the same
        // instance is not sent again.
        if(TextUtils.isEmpty(queryDate)) {
            this.params.remove("queryDate");
        }
        else {
            this.params.put("queryDate", queryDate);
        }

        // range must not be null, since getValue is called on it directly.
        this.params.put("queryDateRange", range.getValue());
        this.params.put("status", ((Object)status));
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/alarmInfoPage";
    }

    @Override
    public ArrayEntry<AlarmItem> parseEntry(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7938, new Class[]{JSONObject.class}, ArrayEntry.class);
        if(result.isSupported) {
            return (ArrayEntry)result.result;
        }

        // When the list is missing, count is 0 and an empty AlarmListEntry is returned rather than
        // null. parseTotalCount can then still set the total on it.
        JSONArray alarmArray = response.optJSONArray("alarmInfoList");
        ArrayEntry entry = new AlarmListEntry();
        int count = alarmArray == null ? 0 : alarmArray.length();
        int index;
        for(index = 0; index < count; ++index) {
            AlarmItem item = new AlarmItem();
            JSONObject itemJson = alarmArray.optJSONObject(index);
            // JSONObject.NULL.equals also returns true for a plain null. Elements that are absent
            // or are not objects, which make optJSONObject return null, are therefore skipped.
            if(JSONObject.NULL.equals(itemJson)) {
                continue;
            }

            // The opt* getters give 0 or an empty string for missing fields, so a partial item is
            // still added.
            item.alarmId = itemJson.optLong("alarmId");
            item.alarmTypeDes = itemJson.optString("alarmTypeDes");
            item.alarmLevel = itemJson.optInt("alarmLevel");
            item.alarmTimeString = itemJson.optString("alarmTime");
            item.alarmReason = itemJson.optString("alarmReason");
            item.briefStrategy = itemJson.optString("briefStrategy");
            item.fullStrategyURL = itemJson.optString("fullStrategyURL");
            item.status = itemJson.optInt("status");
            item.punishNo = itemJson.optString("punishNo");
            ((AlarmListEntry)entry).getArray().add(item);
        }

        return entry;
    }

    @Override
    public ArrayEntry<AlarmItem> parseArrayEntry(JSONArray array) {
        // A bare-array reply stores null as the page entry, so getEntryList returns null after
        // one.
        return null;
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.TOAST;
    }
}
