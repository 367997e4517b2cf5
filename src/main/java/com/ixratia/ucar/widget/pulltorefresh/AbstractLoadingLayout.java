package com.ixratia.ucar.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.ucar.R;

/**
 * The strip a pull-to-refresh view shows above (or below) its list while it is pulled: a text
 * telling what letting go does, and a progress bar while refreshing.
 */
public class AbstractLoadingLayout extends FrameLayout {

    private final LinearLayout inner;
    private final TextView label;
    private final ProgressBar progress;

    public AbstractLoadingLayout(Context context) {
        super(context);
        inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        inner.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context);
        label = new TextView(context);
        inner.addView(progress, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        inner.addView(label);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    /** Back to the idle look: "pull to refresh", no progress. */
    public void reset() {
        label.setText(R.string.pull_to_refresh_pull_label);
        progress.setVisibility(View.GONE);
    }

    public void pullToRefresh() {
        reset();
    }

    public void releaseToRefresh() {
        label.setText(R.string.pull_to_refresh_release_label);
    }

    public void startRefreshing() {
        label.setText(R.string.pull_to_refresh_refreshing_label);
        progress.setVisibility(View.VISIBLE);
    }

    /** Hides the strip's views but keeps its room. */
    public void hideAllViews() {
        inner.setVisibility(View.INVISIBLE);
    }

    public void showHiddenViews() {
        inner.setVisibility(View.VISIBLE);
    }

    /** The strip's height in pixels, measured if it has not been laid out yet. */
    public int getContentSize() {
        if (getHeight() > 0) {
            return getHeight();
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
