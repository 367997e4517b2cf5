/*
 * A tappable empty-page view inflated from layout_blank. Once an owner passes a
 * RefreshLayoutListener through setRefreshLayout, a tap calls that listener's onRefresh. Taps are
 * handled only after onDataChanged has installed the click handler.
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
 * 空白页视图
 */
public class BlankView extends MLinearLayout<Void> implements RefreshLayoutHolder {

    private RefreshLayoutListener refreshLayout;

    public BlankView(Context context) {
        super(context);
    }

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_blank;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        // Each call replaces the previous listener, so repeated data changes still leave one
        // handler. Taps that FastClickGuard.isFastClick() reports are dropped, and with no
        // listener set a tap does nothing.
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
