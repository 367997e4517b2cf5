package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Submits the exterior photos of a task: the record number and a JSON object mapping each
 * appearanceType (as text) to the url of its uploaded photo. The server may answer with a message
 * to show ({@link #message}, content "msg") and whether the task screen then closes
 * ({@link #closeOnSuccess}, content "closePage", true when absent).
 */
public class AppearanceUploader extends BaseOperater {

    /** Message from the server to show after the submit; empty when none. */
    public String message = "";
    /** Whether the task screen closes after showing {@link #message}. */
    public boolean closeOnSuccess = true;

    public AppearanceUploader(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/uploadAppearance";
    }

    public void setUploadData(JSONObject photos, String recordNum) {
        params.put("recordNum", recordNum);
        params.put("appearanceInfo", photos == null ? "{}" : photos.toString());
    }

    @Override
    public void handleData(JSONObject json) {
        message = json.optString("msg", "");
        closeOnSuccess = json.optBoolean("closePage", true);
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
