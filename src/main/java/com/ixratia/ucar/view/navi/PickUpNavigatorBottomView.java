/*
 * Bottom bar shown on the way to pick up a passenger, tied to one order whose id is the inherited
 * dataSource. The close button asks for confirmation and then requests the PICK_UP_PESSANGER
 * status. Each received location uploads mileage between AREADY_GO and PICK_UP_PESSANGER, and
 * handleStatusChange hands over to the service-order screen. orderDetail stays null until
 * setDetail is called and is passed to each upload as it stands.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.order.BaseOrderBottomView;

import unnamed.ActionDispatcher;
import unnamed.ActivityStack;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LocationUploader;
import unnamed.LogHelper;
import unnamed.SimpleCallback;
import unnamed.UploadMileage;
import unnamed.VoiceManager;

public class PickUpNavigatorBottomView extends BaseOrderBottomView {

    @ViewInject("closeNavi")
    private Button mCloseNavi;

    private OrderDetail orderDetail;

    public PickUpNavigatorBottomView(Context context) {
        super(context);
    }

    public void setDetail(OrderDetail detail) {
        this.orderDetail = detail;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        mCloseNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without showing the dialog when FastClickGuard reports a fast click.
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                DialogUtils.showCancelConfirmDialog(
                        (BaseActivity) getContext(),
                        getResources().getString(2131691117),
                        new ConfirmCallback() {

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onResult(Object result) {
                                // Only a Boolean true result moves the order on. False, null or
                                // any other type leaves it unchanged, and dismissing does nothing.
                                if (result != null && result instanceof Boolean) {
                                    Boolean bool = (Boolean) result;
                                    if (bool) {
                                        updateOrderStatus(OrderStatus.PICK_UP_PESSANGER);
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return 2131493503;
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onLocationReceived(final DLocation location) {
        // Each location fix triggers a mileage upload for the AREADY_GO to PICK_UP_PESSANGER leg,
        // handed to ActionDispatcher with PTYPE.OIL_SUPPLY.
        ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() {
            @Override
            public void onExecute() {
                UploadMileage.uploadWithDetail(dataSource, OrderStatus.AREADY_GO, OrderStatus.PICK_UP_PESSANGER, location, orderDetail);
            }
        });
    }

    @Override
    public void handleStatusChange(OrderStatus newStatus, final DLocation location) {

        // The location is saved against AREADY_GO before the last mileage upload for this leg is
        // dispatched.
        LocationUploader.getInstance().saveLocation(location, dataSource, OrderStatus.AREADY_GO);

        ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() {
            @Override
            public void onExecute() {
                UploadMileage.uploadWithDetail(dataSource, OrderStatus.AREADY_GO, OrderStatus.PICK_UP_PESSANGER, location, orderDetail);
            }
        });

        // After the uploads, location is set idle, the voice prompt is queued and debug code 23 is
        // logged. Then the pick-up order activity is finished through the stack and the
        // service-order activity is started. The hosting activity finishes last, after the new
        // screen has been started from its context.
        LocationManager.getInstance().setIdle(true);
        VoiceManager.getInstance().queueSpeech(getContext().getString(2131691116));
        LogHelper.logDebugCode(dataSource, 23,
                getResources().getString(2131689735));
        ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
        openStartServiceOrder();
        ((BaseActivity) getContext()).finish();
    }


    /**
     * 跳转至 正在服务订单
     */
    private void openStartServiceOrder() {
        Intent startServiceOrder = new Intent(getContext(),
                StartServiceOrderActivity.class);
        // The order id extra is added only when dataSource is non-null; otherwise the activity
        // starts without it.
        if (dataSource != null) {
            startServiceOrder.putExtra("orderId", dataSource);
        }
        getContext().startActivity(startServiceOrder);
    }
}
