/*
 * Fetches the appeal history of one complaint order. setParams puts complainOrderId, and
 * handleData turns the response object into a status code, a status text and a list of
 * AppealItemEntry, each with its own image and voice URL lists. Callers read the public fields
 * after handleData runs; before that they hold -1, an empty string and null.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.complaint.AppealItemEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppealDetailOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no response has been parsed yet; after handleData a missing currentStatus reads as
     * 0 through optInt.
     */
    public int currentStatus = -1;
    public String currentStatusDesc = "";
    /**
     * Stays null when the response has no appealList array, so callers have to tell null apart
     * from an empty list.
     */
    public ArrayList<AppealItemEntry> appealList = null;

    public AppealDetailOperater(Context context) {
        super(context);
    }

    public void setParams(String complainOrderId) {
        if (!PatchProxy.proxy(new Object[]{complainOrderId}, this, changeQuickRedirect, false, 8215, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("complainOrderId", complainOrderId);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/queryAppealDetail";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8216, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.currentStatusDesc = jSONObject.optString("currentStatusDesc");
            this.currentStatus = jSONObject.optInt("currentStatus");
            JSONArray appealArray = jSONObject.optJSONArray("appealList");
            // JSONObject.NULL.equals is true for a Java null, and optJSONArray gives null for an
            // absent or non-array value, so either case leaves appealList null rather than empty.
            if (!JSONObject.NULL.equals(appealArray)) {
                // A fresh list is made on each call and replaces any earlier one, so parsing twice
                // does not append.
                this.appealList = new ArrayList<>();
                for (int i = 0; i < appealArray.length(); i++) {
                    AppealItemEntry appealItemEntry = new AppealItemEntry();
                    JSONObject appealItem = appealArray.optJSONObject(i);
                    appealItemEntry.appealTime = appealItem.optString("appealTime");
                    appealItemEntry.appealStatusDesc = appealItem.optString("appealStatusDesc");
                    appealItemEntry.appealReason = appealItem.optString("appealReason");
                    appealItemEntry.appealStatus = appealItem.optInt("appealStatus");
                    JSONArray imageAttachments = appealItem.optJSONArray("imageAttachments");
                    // The same null test runs per item: imageUrl stays unset when imageAttachments
                    // is missing, while an array of two URLs yields a two-element imageUrl list in
                    // the same order.
                    if (!JSONObject.NULL.equals(imageAttachments)) {
                        appealItemEntry.imageUrl = new ArrayList<>();
                        for (int i2 = 0; i2 < imageAttachments.length(); i2++) {
                            appealItemEntry.imageUrl.add(imageAttachments.optString(i2));
                        }
                    }
                    JSONArray voiceAttachments = appealItem.optJSONArray("voiceAttachments");
                    if (!JSONObject.NULL.equals(voiceAttachments)) {
                        appealItemEntry.audioUrl = new ArrayList<>();
                        for (int i3 = 0; i3 < voiceAttachments.length(); i3++) {
                            appealItemEntry.audioUrl.add(voiceAttachments.optString(i3));
                        }
                    }
                    this.appealList.add(appealItemEntry);
                }
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
