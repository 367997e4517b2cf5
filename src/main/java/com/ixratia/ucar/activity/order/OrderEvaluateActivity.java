/*
 * Shows the passenger rating screen for an order. Once the order loads, either an already-rated
 * view or a rating form is placed into the frame layout, chosen by the order's marks fields. A
 * successful rating reloads the order, and automatic refresh is turned off.
 */
package com.ixratia.ucar.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.evaluate.DetailAlreadyEvaluateView;
import com.ixratia.ucar.view.order.evaluate.DetailNotEvaluateView;

public class OrderEvaluateActivity extends BaseOrderActivity implements View.OnClickListener {

    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    @ViewInject("fl_evaluate")
    private FrameLayout flEvaluate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        mTitleBar.setTitle("评价乘客");
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onOrderStarted(OrderChangedCallback callback) {
        super.onOrderStarted(callback);

        // marksType 10 or 20 selects DetailAlreadyEvaluateView. Otherwise the form is shown only
        // when needShowMarks is 1; in every other case the frame keeps its current content.
        if (orderDetail.marksType == 10 || orderDetail.marksType == 20) {
                DetailAlreadyEvaluateView detailAlreadyEvaluateView = new DetailAlreadyEvaluateView(this);
                detailAlreadyEvaluateView.setDataSource(orderDetail);
                // Removing the existing children first means a reload replaces the view instead of
                // stacking a second one; -1, -1 is MATCH_PARENT for width and height.
                flEvaluate.removeAllViews();
                flEvaluate.addView(detailAlreadyEvaluateView,-1,-1);
        } else {
            if (orderDetail.needShowMarks == 1) {
                DetailNotEvaluateView detailNotEvaluateView = new DetailNotEvaluateView(this);
                detailNotEvaluateView.setDataSource(mOrderId);
                detailNotEvaluateView.setOnEvaluateSuccessListener(new DetailNotEvaluateView.OnEvaluateSuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The reload runs onOrderStarted again, which then picks the view from the
                        // refreshed marks fields.
                        loadOrder(mOrderId, true, null);
                    }
                });
                flEvaluate.removeAllViews();
                flEvaluate.addView(detailNotEvaluateView,-1,-1);
            }
        }
    }

    @Override
    public void onOrderPending(OrderChangedCallback callback) {
        super.onOrderPending(callback);
    }

    @Override
    public boolean shouldAutoRefresh() {
        return false;
    }
}
