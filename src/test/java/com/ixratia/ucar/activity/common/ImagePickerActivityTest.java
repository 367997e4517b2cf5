package com.ixratia.ucar.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.core.imagechooser.activity.ImageChooseActivityTest;
import com.ixratia.ucar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The album picker as an H5 page's "album" call opens it: the driver checks a picture and
 * confirms; the picker answers the bridge (1005) with the compressed picture's Uri.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ImagePickerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCheckedPictureComesBackCompressed() throws Exception {
        File picture = new File(folder.getRoot(), "DCIM/Camera/a.jpg");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageChooseActivityTest.MediaStoreRows.images.clear();
        ImageChooseActivityTest.MediaStoreRows.images.add(new Object[]{"a.jpg", picture.getPath(), 100L});
        Robolectric.setupContentProvider(ImageChooseActivityTest.MediaStoreRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("isFormBridge", true);
        final ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, start).setup().get();
        final GridView grid = picker.findViewById(R.id.gv_image);
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        // cell 0 is the camera, cell 1 the picture
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.cb_check).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        Backend.waitFor(picker::isFinishing);

        assertEquals(1005, shadowOf(picker).getResultCode());
        ArrayList<Uri> uris = (ArrayList<Uri>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, uris.size());
        assertTrue(new File(uris.get(0).getPath()).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
