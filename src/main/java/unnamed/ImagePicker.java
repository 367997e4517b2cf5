/*
 * Opens the system gallery so the user can choose one image from external storage; the choice
 * comes back to the given Activity's onActivityResult under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ImagePicker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ImagePicker.class.getSimpleName();

    public static void startImagePick(Activity context, int requestCode) {
        // When PatchProxy reports the call supported, the picker is not launched.
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode)}, null, changeQuickRedirect, true, 1352, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, requestCode);
    }
}
