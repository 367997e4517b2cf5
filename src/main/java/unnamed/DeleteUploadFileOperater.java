/*
 * Asks for deletion of one uploaded file by its path. setparams puts filePath, getUrlAction names
 * the deleteUploadFile path, and both response handlers are empty.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteUploadFileOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeleteUploadFileOperater(Context context) {
        super(context);
    }

    public void setparams(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8214, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.params.put("filePath", str);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/base/deleteUploadFile";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }

    /**
     * Returns NONE in place of the base class's choice, so this call asks for the NONE style of
     * ErrorTip when it fails.
     */
    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }
}
