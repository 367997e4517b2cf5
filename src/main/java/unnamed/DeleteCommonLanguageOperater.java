/*
 * Asks the server to delete one custom common phrase by its id. The id is sent as the string given
 * to setParams, and nothing is read from the response.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteCommonLanguageOperater extends BaseOperater {
    public DeleteCommonLanguageOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/deleteCustomCommonLanguage";
    }

    @Override
    public void handleData(JSONObject data) {
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public void setParams(String id) {
        params.put("commonLanguageId", id);
    }
}
