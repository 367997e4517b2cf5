/*
 * Order settlement screen: it takes the fee breakdown and totals from the launch intent. When the
 * inherited order flow reports the order as started, it marks the settle view loaded and, the
 * first time only, hands it the order detail with those two objects. A pending report marks the
 * view failed instead, and the title bar's back button closes the screen.
 */
package com.ixratia.ucar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.models.entry.FeeDetailInfo;
import com.ixratia.ucar.models.entry.TotalInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.OrderSettleView;

import unnamed.LogHelper;

/**
 * 结算
 */
public class OrderSettleActivity extends BaseOrderActivity implements View.OnClickListener {
    /**
     * Read by each PatchProxy.proxy guard in this class; whenever a guard's result reports
     * isSupported, the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @ViewInject("settleView")
    private OrderSettleView mSettleView;

    private TotalInfo totalInfo;
    private FeeDetailInfo feeDetailInfo;
    /**
     * Gates the one-time setData call in onOrderStarted; it is cleared there and nothing sets it
     * back to true.
     */
    private boolean first = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4658, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_order_settle);
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4663, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
            // Logs the bill-view event keyed by mOrderId, which comes from BaseOrderActivity.
            LogHelper.logDebug(mOrderId, "P_ServiceFlow_CheckBill_View", "");
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4659, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);

            // totalInfo is read from getIntent() while feeDetailInfo comes from the intent
            // argument; each is null when its extra ("totalInfo" or "feemap") is absent, and
            // setData later receives it as it is.
            totalInfo = (TotalInfo) getIntent().getSerializableExtra("totalInfo");
            feeDetailInfo = (FeeDetailInfo) intent.getSerializableExtra("feemap");
        }
    }

    @Override
    public void onOrderStarted(OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4660, new Class[]{OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderStarted(callback);

            // Every started callback marks the view loaded, but only the first pushes data, so
            // later status updates leave the first orderDetail, fees and totals on screen.
            mSettleView.loadSuccess();

            if (first) {
                first = false;
                mSettleView.setData(orderDetail, feeDetailInfo, totalInfo);
            }
        }
    }

    @Override
    public void onOrderPending(OrderChangedCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4661, new Class[]{OrderChangedCallback.class}, Void.TYPE).isSupported) {
            super.onOrderPending(callback);
            // Marks the view failed without touching first, so once data has been set, a later
            // started callback will not set it again.
            mSettleView.loadFailed();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }
}
