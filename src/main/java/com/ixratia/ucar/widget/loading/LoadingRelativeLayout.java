package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading-state RelativeLayout of the task and check-car screens: {@link RelativeLayout} whose
 * error click also calls {@link #onReload()}. Once its views are ready it runs onInit, setupViews
 * and loadMarkerIcons; each time it is shown it calls {@link #loadOnShow()}.
 */
public class LoadingRelativeLayout extends RelativeLayout {

    /** Whether the first visible callback on a window has passed; that show is loaded by onFirstShow. */
    private boolean mFirstShowSeen;

    public LoadingRelativeLayout(Context context) {
        super(context);
    }

    public LoadingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        onInit();
        setupViews();
        loadMarkerIcons();
    }

    public void onInit() {
    }

    public void setupViews() {
    }

    public void loadMarkerIcons() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        loadOnShow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && isAttachedToWindow()) {
            if (!mFirstShowSeen) {
                mFirstShowSeen = true;
            } else {
                loadOnShow();
            }
        }
    }

    /** Called each time the layout is shown; subclasses reload here. */
    public void loadOnShow() {
    }

    public void showLoadError() {
        showError();
    }

    /** The data failed to load: shows the error view. */
    public void onLoadError() {
        showError();
    }

    /** The data loaded: shows the content. */
    public void onLoadSuccess() {
        showContent();
    }

    /** Same as {@link #onLoadSuccess()}. */
    public void showSuccess() {
        showContent();
    }

    /** Called when the error view is clicked; subclasses load again here. */
    public void onReload() {
    }

    @Override
    public void onRetry() {
        super.onRetry();
        onReload();
    }
}
