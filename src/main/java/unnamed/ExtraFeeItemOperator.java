/*
 * Requests the extra fee item definitions for an order, flagged by whether it has a fixed price,
 * and turns the returned array into OrderFee objects kept in orderFees. Only the array handler
 * parses; an object result leaves the list unchanged.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderFee;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraFeeItemOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never replaced or cleared, so repeated handleArrayData calls accumulate entries;
     * getOrderFees hands out this same list.
     */
    private ArrayList<OrderFee> orderFees = new ArrayList<>();

    public ExtraFeeItemOperator(Context context) {
        super(context);
    }

    public ArrayList<OrderFee> getOrderFees() {
        return this.orderFees;
    }

    public void setParams(int isFixedPriceOrder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isFixedPriceOrder)}, this, changeQuickRedirect, false, 8058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.params.put("isFixedPriceOrder", isFixedPriceOrder);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/extraFeeItem";
    }

    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8059, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    OrderFee orderFee = new OrderFee();
                    Object item = data.get(i);
                    // JSON null entries are skipped without adding an OrderFee.
                    if (JSONObject.NULL.equals(item)) {
                        continue;
                    }
                    JSONObject jsonObject = (JSONObject) item;
                    orderFee.code = jsonObject.optString("code", "");
                    orderFee.name = jsonObject.optString("name", "");
                    // The markedWords value becomes hint, with a fixed default text when it is
                    // missing.
                    orderFee.hint = jsonObject.optString("markedWords", "输入金额");
                    this.orderFees.add(orderFee);
                } catch (JSONException e) {
                    // A JSONException skips only the current index.
                    e.printStackTrace();
                }
            }
        }
    }
}
