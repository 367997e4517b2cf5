/*
 * Fetches the shift-change rule prompt from the getChangeShiftsPrompting action. handleData keeps
 * the reply's promptingContent text in the public tips field.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取查询换班规则提示接口
 */
public class WorkShiftPromptOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until handleData runs, and an empty string if the reply has no promptingContent.
     */
    public String tips;

    public WorkShiftPromptOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/getChangeShiftsPrompting";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9537,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        tips = data.optString("promptingContent");
    }

    @Override
    public void handleArrayData(JSONArray array) {

    }
}
