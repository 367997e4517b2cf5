/*
 * Fetches the driver's queue state for one hot-spot fence. setParams records the fence id and puts
 * it in the request, and handleData then builds a HotSpotQueueEntry from the response and stamps
 * it with that same id. So setParams must run before the response arrives, and getQueueEntry
 * returns null until a response has been handled.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotQueueEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSpotDriverInfoOperater extends BaseOperater {
    public HotSpotDriverInfoOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/dispatch/hotFenceDriverInfo";
    }

    @Override
    public void handleData(JSONObject data) {
        queueEntry = new HotSpotQueueEntry();

        // The id comes from setParams, not from the response, so the entry names the fence that
        // was asked about.
        queueEntry.hotFenceId = fenceId;
        queueEntry.viewStatus = HotSpotQueueEntry.HotSpotStatus.getStatusByValue(data.optInt("viewStatus"));
        queueEntry.queueNo = data.optInt("queueNo");
        queueEntry.queueOrderNo = data.optInt("queueOrderNo");
        queueEntry.recoverDate = data.optString("recoverDate");
        queueEntry.recoverTime = data.optString("recoverTime");

        queueEntry.stopDesc = data.optString("stopDesc");
        queueEntry.dequeueDate = data.optString("dequeueDate");//出队日期
        queueEntry.dequeueTime = data.optString("dequeueTime");//出队时间
        queueEntry.offlineOverTerm = data.optInt("offlineOverTerm");
        queueEntry.againstOderOverTerm = data.optInt("againstOderOverTerm");
        queueEntry.temporaryOverTerm = data.optInt("temporaryOverTerm");
        // Defaults to true when the key is absent, while the integer and string fields fall back
        // to 0 and "".
        queueEntry.receivedDequeueRetainNo = data.optBoolean("receivedDequeueRetainNo", true);
        queueEntry.tip = data.optString("tip");//提示
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public void setParams(long fenceid) {
        fenceId = fenceid;
        params.put("hotFenceId", fenceid);
    }

    private long fenceId;

    private HotSpotQueueEntry queueEntry;

    public HotSpotQueueEntry getQueueEntry() {
        return queueEntry;
    }
}
