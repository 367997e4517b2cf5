/*
 * Asks for the result of an order change. setParams puts the order id, handleData copies
 * changeResult and message from the given JSON object, and the getters read those two fields back.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeResultOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Until handleData runs, getChangeResult yields 2 and getMessage yields an empty string.
	 */
	public ChangeResultOperater(Context context) {
		super(context);
		changeResult = 2;
		message = "";
	}

	public int getChangeResult() {
		return changeResult;
	}

	public String getMessage() {
		return message;
	}

	public void setParams(String orderId) {
		if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8073, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		params.put("orderId", orderId);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/dispatch/getChangeResult";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8074, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported)
		return;
		// optInt gives 0 and optString gives "" for an absent key, so a reply without changeResult
		// turns the default 2 into 0.
		changeResult = jsonobject.optInt("changeResult");
		message = jsonobject.optString("message");
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

	private int changeResult;
	private String message;

}
