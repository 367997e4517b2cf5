/*
 * Fetches a banner URL for one order and keeps it for getBannerUrl. The order id is fixed in the
 * constructor, so each instance serves one order.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerUrlOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;

    public BannerUrlOperater(Context context, String orderId) {
        super(context);
        // Starts empty rather than null. optString also yields an empty string for a missing key,
        // so getBannerUrl never returns null from this code.
        this.url = "";
        this.params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/miscadpos/bannerUrl";
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,7952, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        this.url = response.optString("bannerUrl");
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    public String getBannerUrl() {
        return this.url;
    }
}
