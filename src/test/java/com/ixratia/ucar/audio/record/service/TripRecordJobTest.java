package com.ixratia.ucar.audio.record.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;

import unnamed.RecordManager;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;

/**
 * In-trip recording: the order whose recording the server keeps open is recorded by the record
 * service from the microphone, and a segment that ends is encrypted beside itself, confirmed and
 * uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TripRecordJobTest {
    private static Intent nextRecordCommand(Application app) throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedService()) != null
                && RecordService.class.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void openRecordOrderIsRecordedAndItsSegmentEncryptedAndUploaded() throws Exception {
        Application app = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Backend.respond("/resource/dm/ucar/record/getOpenRecordOrderDetail",
                "{\"content\":{\"orderID\":\"O9\",\"status\":6,\"openRecord\":true}}");
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":6,\"orderId\":\"O9\",\"type\":1}}");
        StartServiceOrderActivity screen = Robolectric.buildActivity(StartServiceOrderActivity.class,
                new Intent(app, StartServiceOrderActivity.class).putExtra("orderId", "O9")).setup().get();
        RecordManager.getInstance().init(screen);
        Intent record = nextRecordCommand(app);
        assertEquals("O9", record.getStringExtra("recordId"));

        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, record).create().startCommand(0, 1);
        ShadowMediaRecorder mic = shadowOf((MediaRecorder) field(field(service.get(), "recorder"), "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        File segment = new File(mic.getOutputPath());
        assertEquals(RecordManager.getInstance().getRecordFileDir(), segment.getParentFile());
        assertTrue(segment.getName().startsWith("O9_"));
        // The microphone's sound, as the recorder would have written it.
        Files.write(segment.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});

        // The server confirms the encrypted segment, which is uploaded and then dropped here.
        Backend.respond("/resource/du/ucar/base/uploadConfirm", "{\"content\":{\"result\":0}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://files.example/O9.ucar\"}");
        RecordManager.getInstance().stopImmediately();
        service.withIntent(nextRecordCommand(app)).startCommand(0, 2);
        File sealed = new File(segment.getPath() + ".ucar");
        Backend.waitFor(() -> !sent("/resource/du/ucar/base/uploadFile").isEmpty());
        assertTrue(sent("/resource/du/ucar/base/uploadConfirm").contains("serviceCityId"));
        Backend.waitFor(() -> !sealed.exists() && !segment.exists());
    }
}
