package unnamed;

import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.models.entry.audio.AudioRecordConfigEntry;

/**
 * The trip-recording settings that the driver config stores (SettingEntry audio record config),
 * with defaults where the server gave none.
 */
public class RecordConfig {

    private static final RecordConfig INSTANCE = new RecordConfig();

    public static RecordConfig getInstance() {
        return INSTANCE;
    }

    private AudioRecordConfigEntry entry() {
        String json = SettingEntry.getAudioRecordConfig();
        AudioRecordConfigEntry entry = TextUtils.isEmpty(json) ? null : AudioRecordConfigEntry.fromJson(json);
        return entry != null ? entry : new AudioRecordConfigEntry();
    }

    /** Seconds of one recorded segment; 300 unless set. */
    public int getDuration() {
        int duration = entry().duration;
        return duration > 0 ? duration : 300;
    }

    /** Seconds the recording goes on after the order ends; 30 unless set. */
    public int getLaterStopTime() {
        int later = entry().laterStopTime;
        return later > 0 ? later : 30;
    }

    /** Sampling rate in Hz; 16000 unless set. */
    public int getSamplingRate() {
        int rate = entry().samplingRate;
        return rate > 0 ? rate : 16000;
    }

    /** Encoding bit rate in bit/s; 32000 unless set. */
    public int getEncodingBitRate() {
        int rate = entry().encodingBitRate;
        return rate > 0 ? rate : 32000;
    }

    /** Largest size in KB of the recording folder; 0 means no limit. */
    public int getMaxFileSize() {
        return entry().maxFileSize;
    }

    /** Extension of an encrypted recording, without the dot; "ucar" unless set. */
    public String getExtName() {
        String ext = entry().extName;
        return TextUtils.isEmpty(ext) ? "ucar" : ext;
    }

    /** Whether the recording log also goes to its own file: only in debug builds. */
    public boolean isLogToFile() {
        return ZCConfig.debug;
    }
}
