package unnamed;

import android.media.MediaRecorder;

/**
 * Records the microphone into one file at a given bit rate when run (on RecordManager's worker),
 * until {@link #stop()}.
 */
public class AudioRecordTask implements Runnable {

    private String filePath;
    private int bitRateKbps = 32;
    private MediaRecorder recorder;

    public AudioRecordTask(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The file and the bit rate (kbit/s) of the next run.
     */
    public void init(String filePath, int bitRateKbps) {
        this.filePath = filePath;
        this.bitRateKbps = bitRateKbps;
    }

    @Override
    public synchronized void run() {
        stop();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(bitRateKbps * 1000);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * Ends the recording, if one runs.
     */
    public synchronized void stop() {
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
