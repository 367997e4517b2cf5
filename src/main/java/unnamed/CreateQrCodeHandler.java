/*
 * Answers the createQrCode bridge call. It reads the url field from the JSON request, draws it as
 * a 300 by 300 QR bitmap, encodes the bitmap as PNG and replies with a data URL under base64Str.
 * handle checks the request and builds the reply. createQrBase64 does the drawing and encoding and
 * returns null on any failure, which handle turns into a failed response.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;

/**
 * 创建二维码图片
 */
public class CreateQrCodeHandler implements BridgeHandler {
    /**
     * Hook checked at the start of each method. When the proxy reports the call as supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "createQrCode";
    }

    @Override
    public void handle(Context context, String data,final ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14237, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            callback.onResponse(ResponseEncoder.encode(false,null));
        } else {
            JSONObject params = JSON.parseObject(data);
            // A null parse result is answered as a failure, the same as an empty request body.
            if (params == null) {
                callback.onResponse(ResponseEncoder.encode(false,null));
            } else {
                // A missing url gives null here and is still handed to the renderer; a failure
                // there shows up below as a null image.
                String url = params.getString("url");
                String base64Image = createQrBase64(url);
                if(TextUtils.isEmpty(base64Image)){
                    callback.onResponse(ResponseEncoder.encode(false,null));
                }else {
                    // The reply payload uses org.json, while the request was parsed with fastjson.
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    try {
                        jsonObject.put("base64Str",base64Image);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResponse(ResponseEncoder.encode(true,jsonObject));
                }
            }
        }
    }

    @Override
    public void onClose(String data) {
    }

    /**
     * 生成300x300的二维码，返回PNG图片的base64 data URL
     */
    private String createQrBase64(String str){
        // Prefix of the result. The Base64.DEFAULT text of the PNG bytes is appended to it, and
        // that text wraps its lines every 76 characters.
        String base64Img = "data:image/png;base64,";

        // When the proxy takes the call, its own string result is returned instead of a freshly
        // drawn code.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14238, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        Bitmap mBitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            // The 300 by 300 arguments fix the output size. Any exception here or in compress, a
            // null bitmap included, ends in the catch below.
            mBitmap = ImageUtils.createCroppedQrCode(str,300,300);

            // 将Bitmap对象转成Base64
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the encoded bytes.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            base64Img += Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e1) {
            e1.printStackTrace();
            // Failure is signalled with null rather than the bare prefix, because handle tests the
            // result with isEmpty and the bare prefix is not empty.
            base64Img = null;
        } finally {
            if (null != baos) {
                try {
                    baos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // The bitmap is recycled on success and on failure alike; by this point its pixels are
            // already held as base64 text.
            if (null != mBitmap) {
                mBitmap.recycle();
            }
        }
        return base64Img;
    }


}
