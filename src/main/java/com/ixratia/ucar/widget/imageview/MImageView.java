package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base image view of the app's image widgets: every constructor hands the view's attributes to
 * {@link #initAttributes}, where subclasses read their own.
 */
public class MImageView extends ImageView {

    public MImageView(Context context) {
        this(context, null);
    }

    public MImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Reads the view's attributes; called from the constructor.
     */
    public void initAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Changes a downloaded picture before it is shown and cached.
     */
    public interface BitmapProcessor {
        Bitmap process(String url, Bitmap bitmap);
    }
}
