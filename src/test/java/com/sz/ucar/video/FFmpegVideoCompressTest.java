package com.sz.ucar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Video compression as the upload views run it (ProxyVideoCompress over FFmpegVideoCompress), with
 * the system ffmpeg doing the work behind the RxFFmpeg stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFmpegVideoCompressTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Collects the listener's events in order. */
    static class Events implements VideoCompressListener {
        final List<String> names = new ArrayList<>();
        VideoInfo finished;
        Throwable error;

        public void onCompressStart() { names.add("start"); }
        public void onCompressProgress(int percent) { names.add("progress"); }
        public void onCompressWait() { names.add("wait"); }
        public void onCompressCancel() { names.add("cancel"); }
        public void onCompressError(Throwable e) { names.add("error"); error = e; }
        public void onCompressFinish(VideoInfo videoInfo) { names.add("finish"); finished = videoInfo; }

        boolean done() {
            return finished != null || error != null || names.contains("cancel");
        }
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return new String(out, StandardCharsets.UTF_8).trim();
    }

    private static Events compress(String input, String output, int width, int height) throws Exception {
        VideoCompressConfig config = new VideoCompressConfig.Buidler()
                .setInputPath(input).setOutputPath(output)
                .setWidth(width).setHeight(height)
                .setBitrate(200_000).setFrameRate(15)
                .setFFmpegVelocity(FFmpegCmds.Velocity.ULTRAFAST)
                .setCoverEnable(false)
                .build();
        Events events = new Events();
        ProxyVideoCompress compress = new ProxyVideoCompress(new FFmpegVideoCompress());
        compress.setVideoCompressConfig(config);
        compress.setVideoCompressListener(events);
        compress.startCompress();
        long end = System.currentTimeMillis() + 60_000;
        while (!events.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return events;
    }

    @Test
    public void compressesAVideoToTheConfiguredSize() throws Exception {
        File input = new File(folder.getRoot(), "in.mp4");
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=640x480:rate=25",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-b:v", "2M", input.getPath());
        File output = new File(folder.getRoot(), "out/compressed.mp4");

        Events events = compress(input.getPath(), output.getPath(), 320, 240);

        assertNull(String.valueOf(events.error), events.error);
        assertEquals("wait", events.names.get(0));
        assertEquals("finish", events.names.get(events.names.size() - 1));
        assertEquals(output.getPath(), events.finished.getPath());
        assertTrue(output.length() > 0);
        assertTrue(output.length() < input.length());
        assertEquals("320,240", run("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", output.getPath()));
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", output.getPath()));
        assertEquals(2.0, seconds, 0.2);
    }

    @Test
    public void aFileThatIsNotAVideoFailsAndLeavesNoOutput() throws Exception {
        File input = new File(folder.getRoot(), "notes.mp4");
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write("not a video".getBytes(StandardCharsets.UTF_8));
        }
        File output = new File(folder.getRoot(), "bad/compressed.mp4");

        Events events = compress(input.getPath(), output.getPath(), 320, 240);

        assertNotNull(events.error);
        assertNull(events.finished);
        assertEquals("error", events.names.get(events.names.size() - 1));
        assertFalse(output.exists());
    }

    @Test
    public void aMissingInputFailsBeforeFFmpegRuns() throws Exception {
        File input = new File(folder.getRoot(), "in.mp4");
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", input.getPath());
        VideoCompressConfig config = new VideoCompressConfig.Buidler()
                .setInputPath(input.getPath()).setOutputPath(new File(folder.getRoot(), "o.mp4").getPath())
                .setWidth(160).setHeight(120).build();
        assertTrue(input.delete());
        Events events = new Events();
        FFmpegVideoCompress compress = new FFmpegVideoCompress();
        compress.setVideoCompressConfig(config);
        compress.setVideoCompressListener(events);
        compress.startCompress();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("InputFile is not exist", events.error.getMessage());
        assertEquals(1, events.names.size());
    }
}
