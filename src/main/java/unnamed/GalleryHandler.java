/*
 * Answers "gallery" by reading an images array and a current index from the JSON request and
 * opening ZoomImageActivity on those URLs. A missing images key, an empty array or any parse error
 * answers false. The callback is answered only in these failure branches; the success branch
 * starts the viewer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.common.ZoomImageActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "gallery";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14221, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList<String> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(function);
            // getJSONArray throws when "images" is missing or is not an array, and the catch below
            // turns that into a false answer.
            JSONArray arr = jsonObject.getJSONArray("images");
            // optInt gives 0 when "current" is absent, so the viewer then opens on the first
            // image; the value is passed on as given.
            int current = jsonObject.optInt("current");
            if(arr != null && arr.length() > 0) {
                for(int i = 0; i < arr.length(); i++) {
                    list.add(arr.getString(i));
                }
                // For ["a.jpg","b.jpg"] with current 1, this produces a two-element String array,
                // and index 1 goes into the intent beside it.
                String[] array = list.toArray(new String[list.size()]);
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("intent_index", current);
                intent.putExtra("intent_url", array);
                context.startActivity(intent);
            } else {
                callback.onResponse(ResponseEncoder.encode(false, null));
            }
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }

    @Override
    public void onClose(String s) {

    }
}
