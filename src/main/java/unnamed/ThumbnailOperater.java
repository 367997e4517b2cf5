/*
 * Loads a thumbnail through the inherited loadImage at a fixed 300 by 300 size and passes on the
 * caller's ImageCallback. It makes no API call of its own: getUrlAction returns null and both data
 * handlers are empty.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThumbnailOperater extends BaseOperater {

    public ThumbnailOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return null;
    }

    @Override
    public void handleData(JSONObject obj) {

    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    public void loadThumbnail(String url, ImageCallback callback) {
        loadImage(url, 300, 300, callback);
    }

}
