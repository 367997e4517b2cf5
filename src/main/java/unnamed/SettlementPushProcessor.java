/*
 * Handles settlement pushes. It reads orderId from the JSON message, and when the app's current
 * city is non-empty and equals the configured invoice-print city, it asks BluetoothPrinter to sync
 * invoices for that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.entry.SettingEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 处理结算订单推送
 */
public class SettlementPushProcessor implements ContextCallback {

	@Override
	public void onAction(Context context, String message, String uuid){
		try{
			JSONObject jsonObject = new JSONObject(message);
			// has only checks that the key exists, so an empty orderId value is still passed on.
			if(jsonObject.has("orderId")){
				handleSettlement(context, jsonObject.optString("orderId"));
			}else{
				FileLogger.debug("DCarPushMessage", "收到订单结算状态,orderId 不存在");
			}
		}catch(JSONException e){
			// Malformed JSON is logged and printed, and no invoice sync happens.
			FileLogger.debug("DCarPushMessage", "收到订单结算状态,JSONO解析 error");
			e.printStackTrace();
		}
	}

	private void handleSettlement(Context context, String orderId){
		String currentCity = HostApplication.getInstance().getAppConfig().getCurrentCity();
		if(!TextUtils.isEmpty(currentCity) && currentCity.equals(SettingEntry.getInvoicePrintCity())){
			BluetoothPrinter.getInstance().syncInvoices(orderId);
		}
	}
	
}
