package com.ixratia.ucar.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The face-to-face invite page: 分享, then 保存图片, draws the shown page into a JPEG in DCIM
 * (the web view takes its laid-out frame, as on a device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BackendDriverApp.class, shadows = AppHost.LaidOutWebView.class)
public class FaceToFaceInviteJobTest {

    @Test
    public void theSharedPageIsSavedAsAnImage() throws Exception {
        Backend.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceToFaceInviteWebViewActivity.class)
                .putExtra("web_url", "about:blank").putExtra("web_title", "邀请");
        ActivityController<FaceToFaceInviteWebViewActivity> page = Robolectric.buildActivity(FaceToFaceInviteWebViewActivity.class, intent).setup().visible();
        ShadowLooper.idleMainLooper();
        Thread.sleep(800);
        page.get().findViewById(R.id.titlebar_righttext).performClick();
        PopupWindow share = ReflectionHelpers.getField(page.get(), "sharePopupWindow");
        assertTrue(share.isShowing());
        Thread.sleep(800);
        share.getContentView().findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("保存成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
