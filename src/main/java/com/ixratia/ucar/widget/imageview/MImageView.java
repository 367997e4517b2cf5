package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Base of the app's image views: each constructor hands its attributes to
 * {@link #initAttributes(AttributeSet, int)}.
 */
public class MImageView extends AppCompatImageView {

    /** Changes a downloaded bitmap before it is shown and stored. */
    public interface BitmapProcessor {
        Bitmap process(String url, Bitmap bitmap);
    }

    public MImageView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /** Reads the view's attributes; runs before subclass fields are initialised. */
    public void initAttributes(AttributeSet attrs, int defStyleAttr) {
    }
}
