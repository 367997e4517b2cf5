/*
 * Sends an image to a different upload path from its parent and adds width and height request
 * fields. setImageUploadUri reuses the parent's Uri-to-File conversion and type field, then writes
 * the size, so file, type and size are all set by one call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 图片上传接口，附带宽高参数
 */
public class ImageUploadOperater extends FileUploadOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageUploadOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/onlineProcess/uploadFileToHbase";
    }

    /**
     * 设置上传图片及其宽高
     */
    public void setImageUploadUri(Uri imageUri, int uploadFileType, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUri, Integer.valueOf(uploadFileType), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8173, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.setUploadUri(imageUri, uploadFileType);

        // Width and height are written even when the Uri could not be turned into a file.
        params.put("width", width);
        params.put("height", height);
    }
}
