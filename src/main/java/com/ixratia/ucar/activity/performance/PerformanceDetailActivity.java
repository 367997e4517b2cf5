/*
 * Displays one performance record passed in the Intent as a list of order rows and a list of
 * adjustment rows, or shows a blank view when there is nothing to display. readIntentExtras
 * deserializes the record into performanceDetail, and initListeners builds the rows from it, so
 * the extra must be read first. Each non-empty list gets one item view per entry in its own
 * LinearLayout. An empty or null list hides both its header and its container.
 */
package com.ixratia.ucar.activity.performance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.performance.PerformanceDetail;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailAdjust;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailOrder;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.performance.PerformanceDetailAdjustItemView;
import com.ixratia.ucar.view.performance.PerformanceDetailOrderItemView;

public class PerformanceDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("performance_detail_blank")
    private View blankView;
    @ViewInject("performance_detail_content")
    private View contentView;
    @ViewInject("performance_orders")
    private LinearLayout orderContainer;
    @ViewInject("performance_adjust")
    private LinearLayout adjustContainer;
    @ViewInject(value = "performance_order_header", autoInject = false)
    private LinearLayout orderHeader;
    @ViewInject(value = "performance_adjust_header", autoInject = false)
    private LinearLayout adjustHeader;

    /**
     * Record read from the Serializable extra "performance_detail_info". It is null when the extra
     * is absent, which leads to the blank view.
     */
    private PerformanceDetail performanceDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4960, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492991);
        // The title bar's left button closes the screen. It is wired in onCreate directly after
        // the content view is set.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
    }

    @Override
    public void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4961, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntentExtras(intent);
        performanceDetail = (PerformanceDetail) intent
                .getSerializableExtra("performance_detail_info");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // && binds tighter than ||, so this reads: no record, or both orders and adjusts are null
        // or empty. For example, 0 orders with 3 adjusts still shows the content view, not the
        // blank view.
        if (performanceDetail == null
                || (performanceDetail.orders == null || performanceDetail.orders.isEmpty())
                && (performanceDetail.adjusts == null || performanceDetail.adjusts.isEmpty())) {
            blankView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // Each section is checked on its own. With 2 orders and no adjusts, two order rows are
            // added and the adjust header and container are hidden.
            if (performanceDetail.orders == null || performanceDetail.orders.isEmpty()) {
                orderHeader.setVisibility(View.GONE);
                orderContainer.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < performanceDetail.orders.size(); i++) {
                    PerformanceDetailOrder order = performanceDetail.orders.get(i);
                    PerformanceDetailOrderItemView view = new PerformanceDetailOrderItemView(this);
                    // Each view is added to its container before setDataSource fills it. This
                    // gives one full-width, wrap-content row per entry, in list order.
                    orderContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setDataSource(order);
                }
            }
            if (performanceDetail.adjusts == null || performanceDetail.adjusts.isEmpty()) {
                adjustHeader.setVisibility(View.GONE);
                adjustContainer.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < performanceDetail.adjusts.size(); i++) {
                    PerformanceDetailAdjust adjust = performanceDetail.adjusts.get(i);
                    PerformanceDetailAdjustItemView view = new PerformanceDetailAdjustItemView(this);
                    adjustContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setDataSource(adjust);
                }
            }
        }
    }
}
