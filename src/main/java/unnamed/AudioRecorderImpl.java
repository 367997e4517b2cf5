package unnamed;

import android.media.MediaRecorder;

/**
 * Records the microphone as AAC with the sampling and bit rates of {@link RecordConfig}.
 */
public class AudioRecorderImpl implements AudioRecorder {

    private MediaRecorder recorder;

    @Override
    public void init(String filePath) throws Exception {
        release();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(RecordConfig.getInstance().getSamplingRate());
        recorder.setAudioEncodingBitRate(RecordConfig.getInstance().getEncodingBitRate());
        recorder.setOutputFile(filePath);
        recorder.prepare();
    }

    @Override
    public void start() throws Exception {
        recorder.start();
    }

    @Override
    public void stop() throws Exception {
        try {
            recorder.stop();
        } finally {
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
