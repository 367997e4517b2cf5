/*
 * Asks the server whether changing the mobile number needs a face check, and keeps the parsed
 * answer in the public faceQuery field, which stays null until handleData runs.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.UpdateCellFaceQueryEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:修改手机号时查询是否需要人脸</p>
 */

public class ModifyFaceQuery extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateCellFaceQueryEntry faceQuery;

    public ModifyFaceQuery(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/modifyMobileQueryFace";
    }

    @Override
    public void handleData(JSONObject jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 8135, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new entry is made for each response, so callers reading faceQuery see only the latest
        // reply.
        faceQuery = new UpdateCellFaceQueryEntry();
        faceQuery.needFace = jsonData.optBoolean("needFace", false);
        // avatarUrl is read only when needFace is true, and a missing needFace key counts as
        // false.
        if (faceQuery.needFace) {
            faceQuery.avatarUrl = jsonData.optString("avatarUrl");
        }
    }

    @Override
    public void handleArrayData(JSONArray arrayData) {

    }
}
