package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A multipart upload to a full URL, built with {@link UploadBuilder}.
 */
public abstract class Uploader {

    public abstract <T> void execute(ResultCallback<T> callback);

    /**
     * Collects the URL, retries, timeouts (seconds) and files of one upload.
     */
    public static class UploadBuilder {
        private final ApiRequest request = new ApiRequest();
        private final HashMap<String, RequestBody> files = new HashMap<>();

        public UploadBuilder(Context context) {
            request.setContext(context);
        }

        public UploadBuilder setUrl(String url) {
            request.setUrl(url);
            return this;
        }

        public UploadBuilder setRetry(int count, long interval, long maxInterval) {
            request.setRetryCount(count);
            request.setRetryInterval(interval);
            request.setMaxRetryInterval(maxInterval);
            return this;
        }

        public UploadBuilder setTimeouts(int connect, int write, int read) {
            request.setConnectTimeout(connect);
            request.setWriteTimeout(write);
            request.setReadTimeout(read);
            return this;
        }

        /**
         * Sent as the part "file" with the file's name.
         */
        public UploadBuilder addFile(String name, File file) {
            files.put("file\"; filename=\"" + name, RequestBody.create(MediaType.parse("multipart/form-data"), file));
            return this;
        }

        public Uploader build() {
            request.setFiles(files);
            return request;
        }
    }
}
