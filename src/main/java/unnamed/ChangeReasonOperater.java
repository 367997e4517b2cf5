/*
 * Fetches the change reasons for an order. setParam stores the order id, and handleArrayData turns
 * each element of a JSON array into a ReasonItem in reasons, which getReasons hands out. Across
 * the elements it also keeps the last non-empty driverRedispatchMessage it sees.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ReasonItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeReasonOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<ReasonItem> reasons;
	public ChangeReasonOperater(Context context) {
		super(context);
		reasons = new ArrayList<>();
	}

	/**
	 * Returns the field itself, so a later handleArrayData call changes the list a caller already
	 * holds.
	 */
	public ArrayList<ReasonItem> getReasons() {
		return reasons;
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/getChangeReasons";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
		if (PatchProxy.proxy(new Object[]{jsonarray}, this, changeQuickRedirect, false, 8071, new Class[]{org.json.JSONArray.class}, Void.TYPE).isSupported)
		return;
		if (jsonarray != null) {
			// Clearing first means a second response replaces the list instead of appending to it;
			// a null array leaves the old list as it was.
			reasons.clear();
			for (int i = 0; i < jsonarray.length(); i++) {
				org.json.JSONObject jsonobject = jsonarray.optJSONObject(i);
				ReasonItem reasonitem = new ReasonItem();
				reasonitem.reasonType = jsonobject.optInt("reasonType");
				reasonitem.reasonText = jsonobject.optString("reasonText");
				String s = jsonobject.optString("driverRedispatchMessage");
				// An empty message does not overwrite one from an earlier element, so messages
				// "a", "", "b" leave the field as "b". The field is not reset when the list is
				// cleared.
				if (!TextUtils.isEmpty(s))
				driverRedispatchMessage = s;
				reasons.add(reasonitem);
			}

		}
	}

	/**
	 * The parameter is named taskId but is sent under the key orderId.
	 */
	public void setParam(String taskId) {
		if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 8072, new Class[]{String.class}, Void.TYPE).isSupported) return;
		params.put("orderId", taskId);
	}

	public String driverRedispatchMessage;

}
