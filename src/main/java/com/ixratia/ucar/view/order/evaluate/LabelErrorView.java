/*
 * An error placeholder whose whole area is clickable. A tap that FastClickGuard does not reject as
 * a fast repeat calls the RefreshLayoutListener given through setRefreshLayout, so the owner can
 * retry. It carries no data, and updateView does nothing.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.core.widget.layoutview.MLinearLayout;

import unnamed.FastClickGuard;
import unnamed.RefreshLayoutHolder;
import unnamed.RefreshLayoutListener;

public class LabelErrorView extends MLinearLayout<Void> implements RefreshLayoutHolder {
    private RefreshLayoutListener refreshListener;

    public LabelErrorView(Context context) {
        super(context);
    }

    public LabelErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131493458;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // The listener field is read at click time, so setRefreshLayout may be called before or
        // after this. A tap with no listener set does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickGuard.isFastClick()) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void setRefreshLayout(RefreshLayoutListener listener) {
        refreshListener = listener;
    }
}
