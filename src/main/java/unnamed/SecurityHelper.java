package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.ixratia.core.application.HostApplication;

import org.json.JSONObject;

/**
 * Keeps the order and safety voice prompts audible: when the driver config asks for it
 * ("autoFullVolume"), a muted or low media volume is turned up to full, and the volumes are
 * written into the voice logs.
 */
public class SecurityHelper {

    private static final String KEY_AUTO_FULL_VOLUME = "autoFullVolume";
    private static final SecurityHelper INSTANCE = new SecurityHelper();

    private SecurityHelper() {
    }

    public static SecurityHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the driver config's switch; a config without the key leaves it as it was. */
    public void applyConfig(JSONObject config) {
        if (config != null && config.has(KEY_AUTO_FULL_VOLUME)) {
            PrefsUtil.putBoolean(KEY_AUTO_FULL_VOLUME, config.optBoolean(KEY_AUTO_FULL_VOLUME));
        }
    }

    /**
     * With the switch on, a media volume under half of its range is set to full.
     *
     * @return whether the volume was changed
     */
    public boolean checkAndRunFull() {
        AudioManager audio = audioManager();
        if (audio == null || !PrefsUtil.getBoolean(KEY_AUTO_FULL_VOLUME, false)) {
            return false;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 2 >= max) {
            return false;
        }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        return true;
    }

    /** The current/maximum volumes of the media, ring and notification streams, for the logs. */
    public String getAudioVolumes() {
        AudioManager audio = audioManager();
        if (audio == null) {
            return "";
        }
        return "music:" + volume(audio, AudioManager.STREAM_MUSIC)
                + ",ring:" + volume(audio, AudioManager.STREAM_RING)
                + ",notification:" + volume(audio, AudioManager.STREAM_NOTIFICATION);
    }

    private static String volume(AudioManager audio, int stream) {
        return audio.getStreamVolume(stream) + "/" + audio.getStreamMaxVolume(stream);
    }

    private static AudioManager audioManager() {
        return (AudioManager) HostApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
