package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Scans the device's pictures, videos and audio files into folders, like {@link ScanImageTask}.
 */
public class ScanAllTask extends ScanImageTask {

    public ScanAllTask(Context context, ImageScanListener listener) {
        super(context, listener);
    }

    @Override
    protected Uri[] getContentUris() {
        return new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
    }

    @Override
    protected String getAllFolderName() {
        return "所有文件";
    }
}
