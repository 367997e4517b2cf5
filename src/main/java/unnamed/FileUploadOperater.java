/*
 * Uploads one file to the base uploadFile path and keeps the reply's content string in mUrl.
 * Callers set the file with setUploadFile, setUploadUri or setUploadFileWithParams, and each of
 * these also writes request fields into the inherited params. collectUploadFiles adds that one
 * file to the set passed in, and handleData stores the reply afterwards.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.net.URI;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUploadOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only one file is held; each setter replaces it, so only the last file set is collected.
     */
    private File file;
    public String mUrl;

    public FileUploadOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/base/uploadFile";
    }

    @Override
    public void handleData(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8172, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Set to an empty string when the reply has no content key.
        mUrl = data.optString("content");
    }

    @Override
    public void handleArrayData(JSONArray arr) {

    }

    /**
     * 设置上传文件及其类型
     */
    public void setUploadFile(File file, int uploadFileType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, Integer.valueOf(uploadFileType)}, this, changeQuickRedirect, false, 8166, new Class[]{File.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        this.file = file;
        // Written into params next to the file; a later setter call overwrites it.
        params.put("uploadFileType", uploadFileType);
    }

    public void setEnlistId(long enlistId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Long.valueOf(enlistId)}, this, changeQuickRedirect, false, 8167, new Class[]{Long.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        params.put("enlistId", enlistId);
    }

    public void setRetainFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Adds a fixed flag of 1, and nothing in this class clears it again.
        params.put("isRetainFileName", 1);
    }

    /**
     * 按 Uri 设置上传文件及其类型
     */
    public void setUploadUri(Uri imageUri, int uploadFileType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUri, Integer.valueOf(uploadFileType)}, this, changeQuickRedirect, false, 8169, new Class[]{Uri.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // If the Uri cannot become a File, the error is printed and no file is left, so no earlier
        // file goes up under this type and executeRequest reports the failure to its callback.
        try {
            // File(URI) accepts only an absolute, hierarchical file: URI with no query or
            // fragment, so a content: Uri or a relative one makes this throw and land in the
            // catch.
            file = new File(new URI(imageUri.toString()));
        }catch (Exception e){
            e.printStackTrace();
            file = null;
        }
        params.put("uploadFileType", uploadFileType);
    }

    public void setUploadFileWithParams(File file, JSONObject params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, params}, this, changeQuickRedirect, false, 8170, new Class[]{File.class, JSONObject.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        this.file = file;
        // A null params object leaves the request fields unchanged; otherwise each key is copied
        // over and replaces any existing value with the same name.
        if (params != null) {
            try {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.params.put(key, params.get(key));
                }
            } catch (Exception ingore) {
            }
        }
    }

    @Override
    public void collectUploadFiles(HashSet<File> fs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fs}, this, changeQuickRedirect, false, 8171, new Class[]{HashSet.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Adds the current file; because fs is a HashSet, an equal File already in it is not added
        // twice.
        fs.add(file);
    }
}
