/*
 * A request with no parameters of its own that calls the driver modifyCycleValidate endpoint,
 * ignores the reply body and shows errors as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyCycleValidate extends BaseOperater {
    public ModifyCycleValidate(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/modifyCycleValidate";
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
