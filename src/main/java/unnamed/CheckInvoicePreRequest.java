/*
 * Request operation that sends one order id to the invoice pre-check endpoint and does nothing
 * with the object or array response; call setParams before the request is sent.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInvoicePreRequest extends BaseOperater {


	public static ChangeQuickRedirect changeQuickRedirect;

	public CheckInvoicePreRequest(Context context) {
		super(context);
	}

	public void setParams(String orderId) {
		// If the patch proxy reports the call as supported, the method returns before orderId is
		// put into params.
		if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 8349, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		params.put("orderId", orderId);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/checkInvoicePre";
	}

	@Override
	public void handleData(JSONObject result) {
	}

	@Override
	public void handleArrayData(JSONArray result) {
	}

	@Override
	public ErrorTip getErrorTip() {
		return ErrorTip.DIALOG;
	}
}
