package com.sz.ucar.video.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.sz.ucar.video.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.ImageLoadCallback;

/**
 * A video's cover as the upload views load it: Glide, through the app's Glide module, decodes the
 * frame at one second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCoverLoaderTest {

    @Test
    public void theCoverIsTheFrameAtOneSecond() throws Exception {
        String path = "/sdcard/DCIM/clip.mp4";
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, frame);

        final List<Object> events = new ArrayList<>();
        VideoCoverLoader.load(new VideoInfo(path)).into(RuntimeEnvironment.getApplication(), new ImageLoadCallback() {
            public void onLoadStarted() {
                events.add("started");
            }

            public void onBitmapLoaded(Bitmap resource) {
                events.add(resource);
            }

            public void onLoadFailed() {
                events.add("failed");
            }
        });
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("started", events.get(0));
        assertTrue(String.valueOf(events.get(1)), events.get(1) instanceof Bitmap);
        assertEquals(64, ((Bitmap) events.get(1)).getWidth());
    }
}
