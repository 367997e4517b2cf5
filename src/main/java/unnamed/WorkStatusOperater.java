/*
 * Reads the driver's work status. handleData stores whether forced acceptance is on in
 * SettingEntry. It then sets the account's work state together with a delivery flag.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkStatusOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public WorkStatusOperater(Context context) {
		super(context);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/workStatus";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8093, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the value 1 turns forced acceptance on; 0, 2 or an absent key all give false.
		int isForcedAccept = Integer.valueOf(jsonobject.optInt("forceAccept")).intValue();// 1 means forced
		boolean isForce = isForcedAccept == 1 ? true : false;
		SettingEntry.setSingleForceAutoAgainstOrder(isForce);
		int isWork = jsonobject.optInt("isWork", 0);
		// The delivery flag is read only when isWork is 0, or when isWork is absent, since it
		// defaults to 0. Any other isWork passes false, so isWork 1 with isDeliveryCar 1 still
		// gives false.
		if (isWork == 0) {
			int isDeliver = jsonobject.optInt("isDeliveryCar", 0);
			boolean isDelive = isDeliver == 1 ? true : false;
			Account.get().setWorkState(isWork, isDelive);
		} else {
			Account.get().setWorkState(isWork, false);
		}
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

}
