package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * One image load being set up: its source, its options, and where the result goes (a view, or
 * an {@link ImageTarget}).
 */
public class ImageRequestBuilder<T> {

    private RequestBuilder<T> builder;

    ImageRequestBuilder(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequestBuilder<T> load(Object model) {
        builder = builder.load(model);
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageOptions options) {
        builder = builder.apply(options);
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }

    /**
     * Hands the loaded resource, with where it came from, or the failure to the target.
     */
    public void intoTarget(final ImageTarget<T> target) {
        final DataSource[] source = {DataSource.LOCAL};
        builder.listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> t, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> t, DataSource dataSource, boolean isFirstResource) {
                source[0] = dataSource;
                return false;
            }
        }).into(new CustomTarget<T>() {
            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                target.onResourceReady(resource, source[0]);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
