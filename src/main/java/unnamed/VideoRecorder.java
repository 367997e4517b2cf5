package unnamed;

import android.media.MediaRecorder;

/**
 * A video recording in progress on a MediaRecorder.
 */
public class VideoRecorder {

    private MediaRecorder recorder;

    public VideoRecorder(MediaRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Ends the recording and frees the recorder; a recording too short to keep is dropped.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }
}
