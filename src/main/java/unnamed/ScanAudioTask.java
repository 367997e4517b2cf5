package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Scans the device's audio files into folders, like {@link ScanImageTask}.
 */
public class ScanAudioTask extends ScanImageTask {

    public ScanAudioTask(Context context, ImageScanListener listener) {
        super(context, listener);
    }

    @Override
    protected Uri[] getContentUris() {
        return new Uri[]{MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
    }

    @Override
    protected String getAllFolderName() {
        return "所有音频";
    }
}
