/*
 * Builds a request to the order bi metaQ endpoint that carries an action code and a message UUID.
 * setMessageAction must run before the request is sent so that params holds both keys.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiMetaReport extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BiMetaReport(Context context) {
        super(context);
    }

    public void setMessageAction(int action, String messageUuid) {
        // When the patch hook reports the call as supported, the body is skipped and neither key
        // is added.
        if (PatchProxy.proxy(new Object[]{action, messageUuid}, this, changeQuickRedirect, false, 8143, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("action", action);
        params.put("messageUuid", messageUuid);
    }

    @Override
    public void handleData(JSONObject jsonData) {

    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.NONE;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/bi/metaQ";
    }
}
