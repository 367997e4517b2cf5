package unnamed;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One image load being set up: what to load, with which options, and where the image goes.
 */
public class ImageRequestBuilder<T> {

    private RequestBuilder<T> builder;

    ImageRequestBuilder(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** A URL, Uri, File, resource id or other model Glide can load. */
    public ImageRequestBuilder<T> load(Object model) {
        builder = builder.load(model);
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageOptions options) {
        builder = builder.apply(options.toRequestOptions());
        return this;
    }

    /** Loads into the view; a later load into the same view replaces this one. */
    public void into(ImageView view) {
        builder.into(view);
    }

    /** Loads for the target, which gets the image or the failure. */
    public void intoTarget(final ImageTarget<T> target) {
        builder.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> glideTarget, boolean isFirstResource) {
                target.onLoadFailed(null);
                return true;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> glideTarget, DataSource dataSource, boolean isFirstResource) {
                target.onResourceReady(resource, dataSource);
                return true;
            }
        }).submit();
    }
}
