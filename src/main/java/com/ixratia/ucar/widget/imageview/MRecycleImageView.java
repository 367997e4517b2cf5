package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that lets go of its picture when it leaves the window, so that list rows scrolled
 * away hold no bitmaps; the picture is loaded again when the row is bound again.
 */
public class MRecycleImageView extends MImageView {

    /** Told when a load for the view begins and ends. */
    public interface StatusListener {
        void onBegin();

        void onEnd();
    }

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
}
