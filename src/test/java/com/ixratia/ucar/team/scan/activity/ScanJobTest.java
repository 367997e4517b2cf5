package com.ixratia.ucar.team.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import unnamed.CameraManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a code with the camera: the device's camera hands over preview frames, zxing finds the
 * code in them, and text that is no team link opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ScanJobTest {

    /** An NV21 preview frame of the given size showing a QR code of text. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width / 2, width / 2,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - code.getWidth()) / 2;
                int cy = y - (height - code.getHeight()) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedTextOpensTheResultPage() throws Exception {
        HomeJobTest.loggedInDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWithCode("车牌 京A12345", size.width, size.height));

        final Intent[] opened = new Intent[1];
        Backend.waitFor(() -> (opened[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(ScanResultActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("车牌 京A12345", opened[0].getStringExtra("scan_result"));
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, opened[0]).setup().get();
        assertEquals("车牌 京A12345", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
    }
}
