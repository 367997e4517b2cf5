package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that lets go of its picture when it leaves the window, so list rows that scroll
 * away do not keep their bitmaps; subclasses load it again when shown.
 */
public class MRecycleImageView extends MImageView {

    public MRecycleImageView(Context context) {
        super(context);
    }

    public MRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRecycleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }

    /**
     * Told when a picture starts downloading and when its load has ended.
     */
    public interface StatusListener {
        void onBegin();

        void onEnd();
    }
}
