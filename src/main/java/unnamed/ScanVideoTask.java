package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Scans the device's videos into folders, like {@link ScanImageTask}.
 */
public class ScanVideoTask extends ScanImageTask {

    public ScanVideoTask(Context context, ImageScanListener listener) {
        super(context, listener);
    }

    @Override
    protected Uri[] getContentUris() {
        return new Uri[]{MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
    }

    @Override
    protected String getAllFolderName() {
        return "所有视频";
    }
}
