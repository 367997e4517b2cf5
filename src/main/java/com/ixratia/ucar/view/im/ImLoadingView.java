/*
 * Draws the pull-to-refresh header of a chat list and switches its label, arrow image and progress
 * bar as the StateCallback methods report the pull state. onProgress flips the arrow and label
 * once the pulled distance passes the header height read from resources. onFinish swaps the arrow
 * for the spinner, and onStart and onReset restore the idle look. The constructor inflates the
 * layout and injects the views before any callback can use them.
 */
package com.ixratia.ucar.view.im;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.StateCallback;
import unnamed.ViewInjector;

public class ImLoadingView extends FrameLayout implements StateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threshold in pixels taken from chat_loading_height, fixed at construction and compared
     * directly with onProgress values.
     */
    private int height;
    @ViewInject(value = "fl_inner", autoInject = false)
    private FrameLayout flInner;
    @ViewInject(value = "pull_to_refresh_text", autoInject = false)
    private TextView pullToRefreshText;
    @ViewInject(value = "pull_to_refresh_sub_text", autoInject = false)
    private TextView pullToRefreshSubText;
    @ViewInject(value = "pull_to_refresh_image", autoInject = false)
    private ImageView pullToRefreshImage;
    @ViewInject(value = "pull_to_refresh_progress", autoInject = false)
    private ProgressBar pullToRefreshProgress;

    public ImLoadingView(Context context) {
        this(context, null);
    }

    public ImLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ImLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        height = (int) getResources().getDimension(R.dimen.chat_loading_height);

        // Inflation comes first, so the views named in the ViewInject annotations exist when
        // injectViews runs.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_pull_refresh_header, this);
        ViewInjector.injectViews(this);

        // The MATRIX scale type draws the arrow through its image matrix instead of fitting it to
        // the view.
        pullToRefreshImage.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12431, new Class[0], Void.TYPE).isSupported)
            return;
        // onStart and onReset give the same idle look: the release label, the arrow shown and the
        // spinner hidden.
        pullToRefreshText.setText(R.string.pull_to_refresh_release_label);
        pullToRefreshProgress.setVisibility(GONE);
        pullToRefreshImage.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12432, new Class[0], Void.TYPE).isSupported)
            return;
        // Refreshing state: the spinner replaces the arrow until onReset or onStart runs.
        pullToRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        pullToRefreshProgress.setVisibility(VISIBLE);
        pullToRefreshImage.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12433, new Class[0], Void.TYPE).isSupported)
            return;
        pullToRefreshText.setText(R.string.pull_to_refresh_release_label);
        pullToRefreshProgress.setVisibility(GONE);
        pullToRefreshImage.setVisibility(VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        if (PatchProxy.proxy(new Object[] { progress }, this, changeQuickRedirect, false, 12434, new Class[] { Integer.TYPE }, Void.TYPE).isSupported)
            return;
        // The test is strictly greater, so a progress equal to height still counts as not far
        // enough. With height 60, progress 61 flips the arrow 180 degrees and shows the pull
        // label; progress 60 keeps it at 0 with the release label.
        if (progress > height) {
            pullToRefreshImage.setRotationX(180);
            pullToRefreshText.setText(R.string.pull_to_refresh_pull_label);
        } else {
            pullToRefreshImage.setRotationX(0);
            pullToRefreshText.setText(R.string.pull_to_refresh_release_label);
        }
    }
}
