/*
 * Sends a new custom common phrase to the server together with the device id from SmAntiFraud, and
 * keeps the id the server assigns to it in commonLanguageId once the response is handled.
 */
package unnamed;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCommonLanguageOperater extends BaseOperater {
    public AddCommonLanguageOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/addCustomCommonLanguage";
    }

    @Override
    public void handleData(JSONObject data) {
        commonLanguageId = data.optLong("commonLanguageId");
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public void setParams(String newLanguage) {
        params.put("commonLanguage", newLanguage);
        params.put("shumeiDeviceId", SmAntiFraud.getDeviceId());
    }

    /**
     * Set by handleData, and stays 0 when the response has no commonLanguageId.
     */
    public long commonLanguageId;
}
