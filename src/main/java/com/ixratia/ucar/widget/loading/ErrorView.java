/*
 * An error-page view inflated from layout_error whose tap asks its RefreshLayoutListener to
 * reload. FrameLayout.showError creates one by default and registers itself through
 * setRefreshLayout, so a tap ends in FrameLayout.onRefresh. The handler is installed in
 * onDataChanged.
 */
package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;

import unnamed.FastClickGuard;
import unnamed.RefreshLayoutHolder;
import unnamed.RefreshLayoutListener;

/**
 * 加载异常视图
 */
public class ErrorView extends MLinearLayout<Void> implements RefreshLayoutHolder {

    /**
     * Public, unlike the private field in BlankView, so subclasses and other code can read or
     * replace it directly. Null means taps are ignored.
     */
    public RefreshLayoutListener refreshLayout;

    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_error;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.onRefresh();
                }
            }
        });
    }

    @Override
    public void updateView() {
    }

    @Override
    public void setRefreshLayout(RefreshLayoutListener refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

}
