/*
 * Answers savePic. It takes a base64 image string from the data field of the JSON request, decodes
 * it to a bitmap with ImageUtils2 and saves it to the gallery. It replies failure when the body is
 * empty, the string is empty, or the string does not decode to an image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 保存图片
 */
public class SavePicHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "savePic";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14239, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            callback.onResponse(ResponseEncoder.encode(false,null));
        } else {
            JSONObject params = JSON.parseObject(data);
            // The image sits under the key data, inside the request's own data string.
            String base64Image = params.getString("data");
            if(TextUtils.isEmpty(base64Image)){
                callback.onResponse(ResponseEncoder.encode(false,null));
                return;
            }
            Bitmap bitmap = ImageUtils2.base64ToBitmap(base64Image);
            // A null bitmap means the base64 text did not decode to an image, so nothing is saved.
            if(bitmap == null){
                callback.onResponse(ResponseEncoder.encode(false,null));
                return;
            }else{
                ImageUtils2.saveBitmapToGallery(context, bitmap);
                // Success is sent once saveBitmapToGallery returns; no outcome from the save is
                // checked here.
                callback.onResponse(ResponseEncoder.encode(true, null));
            }


        }
    }

    @Override
    public void onClose(String data) {
    }
}
