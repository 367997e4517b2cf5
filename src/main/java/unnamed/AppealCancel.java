/*
 * Cancels an appeal: setParams puts the given complainOrderId into the inherited params,
 * getUrlAction supplies the cancleAppeal path, and neither response handler reads anything from
 * the reply.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppealCancel extends BaseOperater {

    public AppealCancel(Context context) {
        super(context);
    }

    public void setParams(String complainOrderId) {
        this.params.put("complainOrderId", complainOrderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/cancleAppeal";
    }

    @Override
    public void handleData(JSONObject jsonObject) {

    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
