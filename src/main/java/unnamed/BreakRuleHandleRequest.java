/*
 * Submits the handling of one violation record. setParams puts the proof image path, the remark
 * text, the type and the record id into the inherited params under the server's key names, and
 * getUrlAction names the endpoint. Neither handler reads the response body, so the caller learns
 * nothing from this class beyond the request itself.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：提交违章处理
 *
 */
public class BreakRuleHandleRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BreakRuleHandleRequest(Context context) {
        super(context);
    }

    public void setParams(String imagePath, String content, String type, String id) {
        if (PatchProxy.proxy(new Object[]{imagePath, content, type, id}, this, changeQuickRedirect, false, 11546,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // imagePath is sent as "certificateUrl" and content as "remark". All four values go in
        // unchanged, with no checks on them here.
        params.put("certificateUrl", imagePath);
        params.put("remark", content);
        params.put("type", type);
        params.put("breakRuleId", id);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/breakrule/handleBreakRule";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
