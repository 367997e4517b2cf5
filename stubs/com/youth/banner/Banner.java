// Replacement for the banner library's carousel view (com.youth.banner, not served): a ViewPager
// with one image page per item that turns to the next page every few seconds.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of images. Give it the items, a loader that shows one item in an image view and a
 * click listener, then {@link #start()}. While attached and with more than one item it moves to
 * the next page (after the last: the first) every {@link #DELAY_MS} milliseconds.
 */
public class Banner extends ViewPager {

    static final long DELAY_MS = 3000;

    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % images.size());
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /** Shows the items from the first page and starts turning pages. */
    public void start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    imageLoader.displayImage(container.getContext(), images.get(position), page);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnBannerClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(0);
        removeCallbacks(turn);
        postDelayed(turn, DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
