package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * One multipart upload of a file or of bytes to a full URL; the result reaches a ResultCallback.
 */
public abstract class UploadRequest {

    public static UploadRequest create(Context context, String url, File file, Map<String, String> headers) {
        return new FileUploadRequest(context, url, file, headers);
    }

    public static UploadRequest create(Context context, String url, byte[] data, Map<String, String> headers) {
        return new FileUploadRequest(context, url, data, headers);
    }

    public abstract <T> void execute(ResultCallback<T> listener);

    public abstract void cancel();
}
