/*
 * Submits a feedback entry made of a type, text, an array of picture URLs and the running app
 * version. handleData and handleArrayData keep nothing, so the reply body is discarded. Failures
 * are shown in a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedbackOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FeedbackOperater(Context context) {
        super(context);
    }

    public void submitFeedback(String type, String content, JSONArray pictureUrls) {
        if(PatchProxy.proxy(new Object[]{type, content, pictureUrls}, this, changeQuickRedirect, false, 8021, new Class[]{String.class, String.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }

        this.params.put("type", type);
        this.params.put("content", content);
        // The version is read from ZCConfig each time a submission is prepared, not when the
        // object is constructed.
        this.params.put("appVersion", ZCConfig.getAppVersion());
        // The JSONArray object itself is stored in params; nothing here converts it to a string.
        this.params.put("pictureUrl", pictureUrls);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/feedback";
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.DIALOG;
    }

    @Override
    public void handleData(JSONObject response) {
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
