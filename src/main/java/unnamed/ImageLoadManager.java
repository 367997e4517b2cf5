package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixratia.ucar.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a url's picture in an image view: the callback's local copy when it has one, else the
 * download (Glide), optionally changed by the callback first. A view that has since been given
 * another url is left alone.
 */
public class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param width   width to load at, or 0 for the picture's own
     * @param height  height to load at, or 0 for the picture's own
     * @param process whether the downloaded picture goes through callback.processBitmap
     */
    public void displayImage(final ImageView view, final String url, final int width, final int height,
                             final boolean process, final ImageLoadCallbacks.LoadCallback callback) {
        view.setTag(R.id.image_load_url_platform, url);
        callback.onLoadStart(url);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap local = callback.loadLocalBitmap(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (local != null) {
                            if (show(view, url, local)) {
                                callback.onLoadFinish(url, view.getDrawable());
                            }
                        } else {
                            download(view, url, width, height, process, callback);
                        }
                    }
                });
            }
        });
    }

    private void download(final ImageView view, final String url, int width, int height, final boolean process,
                          final ImageLoadCallbacks.LoadCallback callback) {
        callback.onDownloadStart(url);
        Glide.with(view.getContext()).asBitmap().load(url)
                .override(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (!process) {
                            if (show(view, url, resource)) {
                                callback.onLoadSuccess(url, view.getDrawable());
                            }
                            return;
                        }
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap processed = callback.processBitmap(url, resource);
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (show(view, url, processed)) {
                                            callback.onLoadSuccess(url, view.getDrawable());
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed(url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Sets the picture when the view still waits for this url.
     */
    private static boolean show(ImageView view, String url, Bitmap bitmap) {
        if (bitmap == null || !url.equals(view.getTag(R.id.image_load_url_platform))) {
            return false;
        }
        view.setImageBitmap(bitmap);
        return true;
    }
}
