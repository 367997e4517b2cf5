package com.ixratia.ucar.activity.carcheck;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.widget.upload.media.VideoUploadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pre-shift vehicle video: recorded by the camera app, compressed (the system ffmpeg behind the
 * RxFFmpeg stand-in), uploaded in segments with its first frame, merged, and submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class CarCheckJobTest {

    @Test
    public void theRecordedVideoIsCompressedUploadedAndSubmitted() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/frame.jpeg\"}");
        Backend.respond("/resource/du/ucar/base/uploadVideo", "{\"content\":{\"queryUploadStatusInterval\":3}}");
        Backend.respond("/resource/du/ucar/appeal/mergeUploadVideo", "{\"content\":\"ok\"}");
        Backend.respond("/resource/du/ucar/appeal/queryUploadVideoStatus",
                "{\"content\":{\"resultStatus\":1,\"videoUrl\":\"http://video.example/car.mp4\",\"videoFid\":\"F1\"}}");
        Backend.respond("/resource/dm/ucar/vehicle/submitVideo", "{\"content\":{\"result\":true}}");
        CarCheckActivity check = Robolectric.setupActivity(CarCheckActivity.class);
        check.findViewById(R.id.id_check_image).performClick();
        Intent record = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());

        // The camera app records into the uri it was given; the phone's decoder knows the video's size and length.
        File video = File.createTempFile("car", ".mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=640x480:rate=25", "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = check.getContentResolver().openOutputStream(output)) {
            Files.copy(video.toPath(), out);
        }
        String recorded = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), output.getLastPathSegment()).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        shadowOf(check).receiveResult(record, Activity.RESULT_OK, new Intent().setData(output));

        // Compressing shows its text, uploading its progress; both go once the video is uploaded.
        View upload = Backend.first(check.findViewById(R.id.id_video_content), VideoUploadView.class);
        Backend.waitFor(() -> upload.findViewById(R.id.status_text).getVisibility() == View.GONE
                && upload.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        check.findViewById(R.id.id_submit).performClick();
        Backend.waitFor(check::isFinishing);
        String sent = Backend.lastParams("/resource/dm/ucar/vehicle/submitVideo");
        assertTrue(sent, sent.contains("\"fid\":\"F1\"") && sent.contains("http://video.example/car.mp4"));
    }
}
