/*
 * Queries a list of complaints filtered by status and time type. setQuery writes both filters into
 * params, and parseEntry turns the response's complainList array into a ComplaintListEntry of
 * ComplaintEntry items. This class fills in the parse hooks of PagedOperater. parseArrayEntry
 * returns null, so only the object-form hook produces entries.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.complaint.ComplaintEntry;
import com.ixratia.ucar.models.entry.complaint.ComplaintListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintListOperater extends PagedOperater<ComplaintEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComplaintListOperater(Context context) {
        super(context);
    }

    public void setQuery(int queryComplainStatus, int queryTimeType) {
        Object[] objArr = {new Integer(queryComplainStatus), new Integer(queryTimeType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        // Both arguments are primitive ints, so the one Integer.TYPE fills both slots of the proxy
        // signature.
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8212, clsArr, Void.TYPE).isSupported) {
            this.params.put("queryTimeType", queryTimeType);
            this.params.put("queryComplainStatus", queryComplainStatus);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/queryComplainList";
    }

    @Override
    public ArrayEntry<ComplaintEntry> parseEntry(JSONObject jSONObject) {
        ArrayEntry<ComplaintEntry> arrayEntry;
        // When the proxy reports isSupported, its result is returned as the list and no parsing
        // happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8213, new Class[]{JSONObject.class}, ArrayEntry.class);
        if (proxy.isSupported) {
            return (ArrayEntry) proxy.result;
        }
        ComplaintListEntry complaintListEntry = new ComplaintListEntry();
        // The response may omit the "complainList" array. optJSONArray yields null then, and the
        // result is an empty list.
        JSONArray complainArray = jSONObject.optJSONArray("complainList");
        // For an array of three items length is 3; with no array it is 0 and the loop body never
        // runs.
        int length = complainArray == null ? 0 : complainArray.length();
        for (int i = 0; i < length; i++) {
            // An entry is created for every index, but it is added only when the element is a JSON
            // object.
            ComplaintEntry complaintEntry = new ComplaintEntry();
            JSONObject complainItem = complainArray.optJSONObject(i);
            // optJSONObject gives null for a missing or non-object element, and NULL.equals(null)
            // is true, so such elements are skipped. The list can then be shorter than the array:
            // [obj, 5, obj] gives two entries.
            if (!JSONObject.NULL.equals(complainItem)) {
                complaintEntry.id = complainItem.optString("id");
                complaintEntry.adjustmentTypeName = complainItem.optString("adjustmentTypeName");
                complaintEntry.servicesTypeName = complainItem.optString("servicesTypeName");
                complaintEntry.recordNo = complainItem.optString("recordNo");
                complaintEntry.variableFieldName = complainItem.optString("variableFieldName");
                complaintEntry.variableFieldValue = complainItem.optString("variableFieldValue");
                complaintEntry.punishAmount = complainItem.optString("punishAmount");
                // isChangePunishAmount and complainStatus read as 0 when absent or not numeric.
                complaintEntry.isChangePunishAmount = complainItem.optInt("isChangePunishAmount");
                complaintEntry.complainStatus = complainItem.optInt("complainStatus");
                complaintEntry.complainStatusDsc = complainItem.optString("complainStatusDsc");
                complaintListEntry.getArray().add(complaintEntry);
            }
        }
        arrayEntry = complaintListEntry;
        return arrayEntry;
    }

    @Override
    public ArrayEntry<ComplaintEntry> parseArrayEntry(JSONArray jSONArray) {
        // Always null, so array-form responses produce no entries through this operator.
        return null;
    }
}
