/*
 * Builds the query for per-level alarm counts and turns the returned object into an AlarmLevel.
 * Callers fill params through queryAlarmLevels. Once handleData has run, getAlarmLevel returns the
 * blue, orange, red and yellow counts from that result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.AlarmLevel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.alarm.AlarmWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmLevelCountOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until handleData runs, and each handleData call replaces it with a fresh instance, so a
     * holder of an older result does not see it change.
     */
    private AlarmLevel alarmLevel;

    public AlarmLevelCountOperator(Context context) {
        super(context);
    }

    public void queryAlarmLevels(String queryDate, AlarmWrapper.QueryRange range) {
        if (!PatchProxy.proxy(new Object[]{queryDate, range}, this, changeQuickRedirect, false, 8065, new Class[]{String.class, AlarmWrapper.QueryRange.class}, Void.TYPE).isSupported) {
            // The status is fixed at 2 for this entry point; only the date and range come from the
            // caller.
            setQueryParams(2, queryDate, range);
        }
    }

    private void setQueryParams(int status, String queryDate, AlarmWrapper.QueryRange range) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status), queryDate, range}, this, changeQuickRedirect, false, 8066, new Class[]{Integer.TYPE, String.class, AlarmWrapper.QueryRange.class}, Void.TYPE).isSupported) {
            this.params.put("status", status);
            // A null or empty date removes the key, so a date left from an earlier call on the
            // same operator is not kept in params.
            if (!TextUtils.isEmpty(queryDate)) {
                this.params.put("queryDate", queryDate);
            } else {
                this.params.remove("queryDate");
            }
            // range is dereferenced here, so it must not be null.
            this.params.put("queryDateRange", range.getValue());
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/alarm/alarmLevelCount";
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8067, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.alarmLevel = new AlarmLevel();
            // optInt yields 0 for a missing or non-numeric key, so an absent level reads as a zero
            // count.
            this.alarmLevel.blue = data.optInt("blue");
            this.alarmLevel.orange = data.optInt("orange");
            this.alarmLevel.red = data.optInt("red");
            this.alarmLevel.yellow = data.optInt("yellow");
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    public AlarmLevel getAlarmLevel() {
        return this.alarmLevel;
    }
}
