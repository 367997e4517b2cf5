package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.activity.common.ImagePickerActivity;

import org.json.JSONObject;

/**
 * Bridge action "uploadPic": lets the page pick pictures from the album; the web activity uploads
 * them (request code 100) with this handler's file type and size, and answers with the uploaded
 * urls, comma separated, under "urls".
 */
public class UploadPicHandler implements BridgeHandler {

    private ResponseCallback callback;
    private int uploadFileType;
    private int width;
    private int height;

    @Override
    public String getName() {
        return "uploadPic";
    }

    public int getUploadFileType() {
        return uploadFileType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void handle(Context context, String param, ResponseCallback callback) {
        this.callback = callback;
        int maxSize = 0;
        try {
            JSONObject object = new JSONObject(param);
            maxSize = object.optInt("maxSize");
            uploadFileType = object.optInt("uploadFileType");
            width = object.optInt("width");
            height = object.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageSelectConfig.getInstance().setMaxSize(maxSize);
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("isFormBridge", true);
        // 100: album pictures to upload
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    public void onClose(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                callback.onResponse(ResponseEncoder.encode(true, new JSONObject().put("urls", data)));
            } else {
                callback.onResponse(ResponseEncoder.encode(false, null));
            }
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }
}
