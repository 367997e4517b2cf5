/*
 * Answers "faceToFaceShare" by reading url and title from the JSON request and opening
 * FaceToFaceInviteWebViewActivity with them as the web_url and web_title extras, then answering
 * true. Any exception while parsing or launching answers false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.face.FaceToFaceInviteWebViewActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONObject;

public class FaceToFaceShareHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds values from the most recent request only, since each call overwrites both fields; a
     * missing key becomes the empty string through optString.
     */
    private String url;
    private String title;

    @Override
    public String getName() {
        return "faceToFaceShare";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14220, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(function);
            url = jsonObject.optString("url");
            title = jsonObject.optString("title");
            Intent intent = new Intent(context, FaceToFaceInviteWebViewActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", title);
            // startActivity runs before the success answer, so a launch that throws falls into the
            // catch and answers false instead of true.
            context.startActivity(intent);
            callback.onResponse(ResponseEncoder.encode(true, null));
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }

    @Override
    public void onClose(String s) {

    }
}
