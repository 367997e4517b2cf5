/*
 * Saves bitmaps as JPEG files and publishes them to the device gallery, and turns Base64 text back
 * into a Bitmap, with or without a data-URI style prefix. Both static methods first pass their
 * arguments to PatchProxy.proxy with the shared changeQuickRedirect field. When the proxy reports
 * isSupported, they return its result and skip their own body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 操作Bmp，本地保存，base64转换
 */
public class ImageUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageUtils2() {
    }
    public static boolean saveBitmapToGallery(Context context, Bitmap photoBmp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, photoBmp}, null, changeQuickRedirect, true, 11683, new Class[]{Context.class, Bitmap.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // The target directory is the app's own external files folder. A failure to create it
            // is ignored, and the write below is still attempted.
            String sdStatus = context.getExternalFilesDir(null).getAbsolutePath();
            File file = null;

            try {
                file = new File(sdStatus);
                if (!file.exists()) {
                    file.mkdir();
                }
            } catch (Exception e) {
            }

            // The current millisecond count names the file, so two saves in the same millisecond
            // would target the same name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File currentFile = new File(file, fileName);

            String imagePath;
            try {
                FileOutputStream fos = new FileOutputStream(currentFile);
                boolean result;
                try {
                    // JPEG quality is 60 of 100, and the returned flag is what the method finally
                    // reports. The stream is closed even if compress or flush throws.
                    result = photoBmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                imagePath = currentFile.getAbsolutePath();

                // The finished file is inserted into MediaStore and a media-scan broadcast is sent
                // for it. An IOException at any step from opening the stream onward returns false.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, fileName, null);
                Uri create = Uri.fromFile(currentFile);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", create);
                context.sendBroadcast(intent);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static Bitmap base64ToBitmap(@NonNull String base64Data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Data}, null, changeQuickRedirect, true, 11684, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap)proxyResult.result;
        } else {
            Bitmap bitmap = null;

            try {
                // Everything up to and including the first comma is dropped, so
                // "data:image/png;base64,AAAA" is decoded from index 22. With no comma, indexOf
                // gives -1 and the whole string is decoded. Any failure leaves the result null.
                byte[] bytes = Base64.decode(base64Data.substring(base64Data.indexOf(",") + 1), 0);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
            }

            return bitmap;
        }
    }
}
