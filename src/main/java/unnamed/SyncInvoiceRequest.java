/*
 * Request operation that sends an order id and an integer status to the invoice sync endpoint and
 * ignores both response forms; call setParams before the request is sent.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncInvoiceRequest extends BaseOperater {


	public static ChangeQuickRedirect changeQuickRedirect;

	public SyncInvoiceRequest(Context context) {
		super(context);
	}

	public void setParams(String orderId, int status) {
		// status is boxed for the patch proxy; a supported result skips putting either value into
		// params.
		if (PatchProxy.proxy(new Object[]{orderId, new Integer(status)}, this, changeQuickRedirect, false, 8350, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		params.put("orderId", orderId);
		// status goes into params as an int, not a string.
		params.put("status", status);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/synInvoice";
	}

	@Override
	public void handleData(JSONObject result) {
	}

	@Override
	public void handleArrayData(JSONArray result) {
	}
}
