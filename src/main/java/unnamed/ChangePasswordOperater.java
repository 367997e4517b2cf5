/*
 * Sends an old and a new password to the modifyPasswordByLogin action through the inherited params
 * map. Both handlers are empty, so the reply body is never read, and errors are shown as a dialog
 * tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePasswordOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ChangePasswordOperater(Context context) {
		super(context);
	}

	/**
	 * Must run before the request is built so that both keys are in params; when PatchProxy
	 * reports the call as supported, nothing is put.
	 */
	public void setparams(String oldPassword, String newPassword) {
		if (PatchProxy.proxy(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, 8100, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/modifyPasswordByLogin";
	}

	@Override
	public ErrorTip getErrorTip() {
		return ErrorTip.DIALOG;
	}

	@Override
	public void handleData(JSONObject jsonobject) {
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}
}
