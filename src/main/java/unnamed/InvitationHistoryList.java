/*
 * Loads one page of invitation reward history together with the overall reward totals in a single
 * paged request. parseEntry turns each element of the historylList array into a
 * DriverInvitationHistory in the returned ArrayEntry. As a side effect it writes rewardAmount and
 * invitationNum into the shared InviteHisInfo exposed by getInviteHisInfo. parseArrayEntry returns
 * null, so only an object-shaped reply yields items.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo.DriverInvitationHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitationHistoryList extends PagedOperater<DriverInvitationHistory> {

    public InvitationHistoryList(Context context) {
        super(context);
    }

    /**
     * One instance is reused for every page, and each parsed page overwrites its two totals.
     */
    private InviteHisInfo inviteHisInfo = new InviteHisInfo();

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/invitation/driver/getRecordAndRewardHistory";
    }

    @Override
    public ArrayEntry<DriverInvitationHistory> parseEntry(JSONObject data) {
        ArrayEntry<DriverInvitationHistory> entry = new ArrayEntry<>();
        // Every entry this class returns is marked with a page size of 15 items.
        entry.setPageItems(15);
        inviteHisInfo.rewardAmount = data.optString("rewardAmount");
        // A missing invitationNum is stored as 0.
        inviteHisInfo.invitationNum = data.optInt("invitationNum",0);
        JSONArray array = data.optJSONArray("historylList");
        // A missing array ends the loop at once, so the entry is empty while the totals above are
        // still updated.
        for(int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            DriverInvitationHistory history = new DriverInvitationHistory();
            history.invitationRewardId = item.optString("invitationRewardId");
            history.driverName = item.optString("driverName");
            history.inviteRewardAmount = item.optString("inviteRewardAmount");
            history.rewardTypeDes = item.optString("rewardTypeDes");
            history.signingTime = item.optString("signingTime");
            history.signingStatus = item.optString("signingStatus");
            history.rewardCreateTime = item.optString("rewardCreateTime");
            history.effectiveText = item.optString("effectiveText");
            history.btnReferenceText = item.optString("btnReferenceText");
            history.validBtn=item.optInt("validBtn");
            entry.getArray().add(history);
        }
        return entry;
    }

    @Override
    public ArrayEntry<DriverInvitationHistory> parseArrayEntry(JSONArray data) {
        return null;
    }

    public InviteHisInfo getInviteHisInfo() {
        return inviteHisInfo;
    }
}
