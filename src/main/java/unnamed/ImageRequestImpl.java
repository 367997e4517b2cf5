package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * An image request for a uri; ImageLoadExecutor runs it.
 */
public class ImageRequestImpl extends ImageRequest {

    private final Uri uri;

    public ImageRequestImpl(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    protected void send(Context context) {
        new ImageLoadExecutor().sendRequest(context, this);
    }
}
