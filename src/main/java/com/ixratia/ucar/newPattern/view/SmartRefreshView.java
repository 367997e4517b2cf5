/*
 * A pull-down refresh header for SmartRefreshLayout, built from an inflated layout holding a text,
 * an arrow image and a progress bar. Every constructor funnels into the three-argument one, which
 * inflates the layout, injects the views and sets up the arrow. Its look changes only in
 * onStateChanged and setRefreshingState, which swap the text and toggle the arrow and the progress
 * bar. The other header callbacks are left empty.
 */
package com.ixratia.ucar.newPattern.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.ixratia.core.utils.ViewInject;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ViewInjector;

/**
 * Description:  下拉刷新自定义view
 */
public class SmartRefreshView extends FrameLayout implements RefreshHeader {
    /**
     * autoInject is false on all these fields, so they stay null until ViewInjector.injectViews
     * runs in the constructor.
     */
    @ViewInject(value = "pull_to_refresh_text", autoInject = false)
    private TextView pullToRefreshText;
    @ViewInject(value = "pull_to_refresh_progress", autoInject = false)
    private ProgressBar pullToRefreshProgress;
    @ViewInject(value = "pull_to_refresh_image", autoInject = false)
    private ImageView pullToRefreshImage;
    @ViewInject(value = "pull_to_refresh_sub_text", autoInject = false)
    private TextView pullToRefreshSubText;
    @ViewInject(value = "fl_inner", autoInject = false)
    private FrameLayout flInner;

    public SmartRefreshView(Context context) {
        this(context, null);
    }

    public SmartRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(2131493196, this);
        // Injection must come after the inflate, since the annotated views exist only once the
        // layout is added to this view, and it must come before the scale type call below.
        ViewInjector.injectViews(this);
        // MATRIX scale type draws the arrow through the image matrix instead of fitting it to the
        // view bounds.
        pullToRefreshImage.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Zero is the delay the layout waits after the refresh finishes before it closes the
        // header.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None is handled like PullDownToRefresh, so the header drops its refreshing look when the
        // layout returns to rest.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                pullToRefreshText.setText(2131690891);
                pullToRefreshProgress.setVisibility(View.GONE);
                pullToRefreshImage.setVisibility(View.VISIBLE);
                pullToRefreshImage.setRotationX(0f);
                break;
            case ReleaseToRefresh:
                // Rotating 180 degrees around the horizontal axis flips the arrow. Visibility is
                // left alone, relying on the earlier pull-down state to have shown the arrow and
                // hidden the progress bar.
                pullToRefreshImage.setRotationX(180f);
                pullToRefreshText.setText(2131690893);
                break;
            case Refreshing:
            case RefreshReleased:
                setRefreshingState();
                break;
            default:
                break;
        }
    }

    /**
     * Public so a caller can show the refreshing look without a state change. It leaves the
     * arrow's rotation as it was, and the next None or PullDownToRefresh state resets it to zero.
     */
    public void setRefreshingState() {
        pullToRefreshText.setText(2131690892);
        pullToRefreshProgress.setVisibility(View.VISIBLE);
        pullToRefreshImage.setVisibility(View.GONE);
    }
}
