/*
 * Answers the "camera" bridge call. handle parses upload and uploadParams, builds a FileProvider
 * URI for one fixed file in the app's files directory and asks for the CAMERA permission. Once the
 * permission is granted and CameraHelper has prepared a capture, it starts the system
 * image-capture activity, which writes to that URI. A failed preparation or a denied permission is
 * answered at once with a failure through onClose(null). handle stores the callback that onClose
 * uses, so it must run first, and the context must be a DriverBridgeWebViewActivity for the casts.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraBridgeHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every call targets this same file name, so a new capture overwrites the previous one.
     */
    String path = HostApplication.getInstance().getFilesDir() + File.separator + "camera_processer_test.jpg";
    /**
     * content URI for path, built in handle and passed to the camera as its output; null until
     * handle has run.
     */
    private Uri outputUri;
    private ResponseCallback callback;
    private CameraHelper picker;
    private boolean upload;
    private JSONObject uploadParams;

    public Uri getOutputUri() {
        return outputUri;
    }
    public boolean isUpload() {
        return upload;
    }

    public JSONObject getUploadParams() {
        return uploadParams;
    }
    @Override
    public String getName() {
        return "camera";
    }

    @Override
    public void handle(final Context context, String param, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback}, this, changeQuickRedirect, false, 14202, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        // If param is not valid JSON, the catch only prints the error: no URI is built and no
        // permission is requested.
        try {
            JSONObject object = new JSONObject(param);
            upload = object.optBoolean("upload");
            uploadParams = object.optJSONObject("uploadParams");
            File file = new File(path);
            // Creates the parent folder when it is missing, so the capture has a place to be
            // written.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The authority must match a provider declared by the app, or getUriForFile throws
            // IllegalArgumentException.
            outputUri = FileProvider.getUriForFile(context, DriverApp.getInstance().getFileProviderAuthority(), file);
            // Capture starts only inside this listener, after the CAMERA permission result
            // arrives.
            new PermissionRequester().requestPermission(context, Manifest.permission.CAMERA, new PermissionGrantListener() {
                @Override
                public void onGranted(boolean granted) {
                    if (PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;

                }
                if(granted){
                    picker = new CameraHelper();
                    // The returned file is used here only as a null check; the camera's output
                    // goes to outputUri.
                    File protraitFile = picker.prepareCapture((DriverBridgeWebViewActivity)context,1);
                    if (protraitFile != null) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // EXTRA_OUTPUT makes the camera app write the full image to outputUri
                        // instead of returning a thumbnail in the result.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                        // 103：拍照请求码
                        ((DriverBridgeWebViewActivity)context).startActivityForResult(intent, 103);
                    }else{
                        // A null file means preparation failed, so the call is answered with
                        // failure right away.
                        onClose(null);
                    }
                }else {
                    // When the camera permission is denied, failure is reported and an explanation
                    // dialog is shown; its callbacks do nothing.
                    onClose(null);
                    DialogUtils.showConfirmDialog((DriverBridgeWebViewActivity) context, context.getString(R.string.content_permission_cameravideo), new ConfirmCallback() {
                        @Override
                        public void onResult(Object params) {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }

            }});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-empty JSON text becomes a success response carrying that object, while null, empty
        // or unparseable data becomes a failure; for example, onClose(null) after a denied
        // permission sends encode(false, null).
        try {
            if (!TextUtils.isEmpty(data))
                callback.onResponse(ResponseEncoder.encode(true, new JSONObject(data)));
            else
                callback.onResponse(ResponseEncoder.encode(false, null));
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }
    }
}
