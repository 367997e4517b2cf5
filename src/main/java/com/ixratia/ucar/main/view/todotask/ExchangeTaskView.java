/*
 * Shows one vehicle handover task as a card backed by an ExchangeInfo, with its name, status,
 * appTime, mileage and tank level. queryStatus decides which button is shown. The cancel button
 * asks for confirmation, then sends an UpdateDeliveryCarRequest and broadcasts status refresh
 * intents. The confirm button opens DeliverFormActivity for status 1 or adds TakeOverFragment for
 * status 2. updateView can also open the take-over by itself, once, when AllListView's static
 * flags ask for it. Several methods cast getContext() to BaseActivity, so the card must sit inside
 * a BaseActivity.
 */
package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.view.AllListView;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.exchange.DeliverFormActivity;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;
import com.ixratia.ucar.todotask.exchange.fragment.TakeOverFragment;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.Serializable;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.OnResultListener;
import unnamed.UpdateDeliveryCarRequest;

public class ExchangeTaskView extends MLinearLayout<TodoTaskInfo<ExchangeInfo>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "tv_task_name", autoInject = false)
    private TextView tvTaskName;
    @ViewInject(value = "tv_task_state", autoInject = false)
    private TextView tvTaskState;
    @ViewInject(value = "tv_date", autoInject = false)
    private TextView tvDate;
    @ViewInject(value = "tv_distance", autoInject = false)
    private TextView tvDistance;
    @ViewInject(value = "tv_gasoline", autoInject = false)
    private TextView tvGasoline;
    /**
     * Shown only for queryStatus 0; a tap goes to cancel().
     */
    @ViewInject(value = "tv_cancle")
    private TextView tvCancle;
    /**
     * Shared by statuses 1 and 2 with different labels; confirm() checks queryStatus again to
     * decide what a tap does.
     */
    @ViewInject(value = "tv_confirm")
    private TextView tvConfirm;

    public ExchangeTaskView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.task_driver_exchange;
    }

    @Override
    public void updateView() {
        // Nothing is updated unless both the data and its ExchangeInfo are present.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7598, new Class[0], Void.TYPE).isSupported && this.dataSource != null && ((TodoTaskInfo) this.dataSource).getTodoTask() != null) {
            this.tvTaskName.setText(((TodoTaskInfo) this.dataSource).taskName);
            this.tvTaskState.setText(((TodoTaskInfo) this.dataSource).taskStatus);
            this.tvDate.setText(((ExchangeInfo) ((TodoTaskInfo) this.dataSource).getTodoTask()).appTime);
            ExchangeInfo entry = (ExchangeInfo) ((TodoTaskInfo) this.dataSource).getTodoTask();
            // The number and its unit are joined as text; for example, a vehicleMileage of 120
            // shows "120" followed by the kilometre string, and tankRes is likewise followed by
            // the quart and tank strings.
            this.tvDistance.setText(entry.vehicleMileage + getContext().getString(R.string.kilometre));
            this.tvGasoline.setText(entry.tankRes + getContext().getString(R.string.quart) + getContext().getString(R.string.tank));
            // Any other queryStatus leaves both buttons as they were
            // before this update.
            switch (entry.queryStatus) {
                case 0:
                    this.tvCancle.setVisibility(View.VISIBLE);
                    this.tvConfirm.setVisibility(View.GONE);
                    break;
                case 1:
                    this.tvCancle.setVisibility(View.GONE);
                    this.tvConfirm.setVisibility(View.VISIBLE);
                    this.tvConfirm.setText(getContext().getString(R.string.confirm));
                    break;
                case 2:
                    this.tvCancle.setVisibility(View.GONE);
                    this.tvConfirm.setVisibility(View.VISIBLE);
                    this.tvConfirm.setText(getContext().getString(R.string.go_take_over2));
                    break;
            }
            // A take-over requested from the list is opened once, then the request flags are cleared.
            if (AllListView.sRefreshNeeded && entry.queryStatus == 2) {
                // The flags are static and shared, so the first ExchangeTaskView with status 2 to
                // update consumes them. exchangeStartWork is passed through so the take-over
                // result also broadcasts a work-state start.
                startTakeOver(AllListView.exchangeStartWork);
                AllListView.sRefreshNeeded = false;
                AllListView.exchangeStartWork = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // FastClickGuard drops rapid repeat taps. The click event is logged before the id switch,
        // so a tap on any id that passes the guard is logged.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7599, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            LogHelper.logDebug("", "P_Homepage_Task_Handover_Click", "");
            switch (view.getId()) {
                case R.id.tv_cancle:
                    cancel();
                    return;
                case R.id.tv_confirm:
                    confirm();
                    return;
                default:
                    return;
            }
        }
    }

    private void confirm() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7600, new Class[0], Void.TYPE).isSupported && this.dataSource != null && ((TodoTaskInfo) this.dataSource).getTodoTask() != null) {
            // Status is read at tap time. Status 0, or any value other than 1 and 2, does nothing
            // here.
            if (((ExchangeInfo) ((TodoTaskInfo) this.dataSource).getTodoTask()).queryStatus == 1) {
                LogHelper.logClick(((BaseActivity) getContext()).getClass(), "SJJJB_12");
                Intent intent = new Intent(getContext(), DeliverFormActivity.class);
                // The current ExchangeInfo is passed under the key exchange_info.
                intent.putExtra("exchange_info", (Serializable) ((TodoTaskInfo) this.dataSource).getTodoTask());
                getContext().startActivity(intent);
            } else if (((ExchangeInfo) ((TodoTaskInfo) this.dataSource).getTodoTask()).queryStatus == 2) {
                startTakeOver(false);
            }
        }
    }

    private void startTakeOver(final boolean startWork) {
        // The boolean is boxed as a Byte of 1 or 0 for the guard's argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(startWork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7601, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Adds TakeOverFragment through the host activity under the tag
            // exchange_detail_fragment. Its arguments carry the ExchangeInfo and the startWork
            // flag.
            LogHelper.logClick(((BaseActivity) getContext()).getClass(), "SJJJB_11");
            Bundle bundle = new Bundle();
            bundle.putSerializable("exchange_info", (Serializable) ((TodoTaskInfo) this.dataSource).getTodoTask());
            bundle.putBoolean("exchange_start_work", startWork);
            TakeOverFragment takeOverFragment = ((BaseActivity) getContext()).addFragment(TakeOverFragment.class, "exchange_detail_fragment");
            takeOverFragment.setArguments(bundle);
            takeOverFragment.setTakeOverListener(new OnResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean ok) {
                    // The status broadcast is sent whether ok is true or false. The work-state
                    // start broadcast is added only when startWork was true for this call.
                    if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.FENCH_EXCHANGE_STATUS"));
                        if (startWork) {
                            DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START"));
                        }
                    }
                }
            });
        }
    }

    private void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7602, new Class[0], Void.TYPE).isSupported && this.dataSource != null && ((TodoTaskInfo) this.dataSource).getTodoTask() != null) {
            // Shows a confirm dialog; its callback receives the user's choice as a Boolean object.
            DialogUtils.showCancelConfirmDialog((BaseActivity) getContext(), getContext().getResources().getString(R.string.confirm_to_cancle), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object object) {
                    // Only a Boolean true proceeds; false does nothing.
                    if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7604, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) object).booleanValue()) {
                        LogHelper.logClick(((BaseActivity) ExchangeTaskView.this.getContext()).getClass(), "SJJJB_7");
                        UpdateDeliveryCarRequest updateDeliveryCarRequest = new UpdateDeliveryCarRequest(ExchangeTaskView.this.getContext());
                        // The data source is read when the user confirms, not when cancel was
                        // tapped, so the ids come from whatever task the view holds at that
                        // moment.
                        updateDeliveryCarRequest.setParams(((ExchangeInfo) ((TodoTaskInfo) ExchangeTaskView.this.dataSource).getTodoTask()).deliveryCarId, ((ExchangeInfo) ((TodoTaskInfo) ExchangeTaskView.this.dataSource).getTodoTask()).deliveryCarType, null, null, "2", 4);
                        updateDeliveryCarRequest.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean ok, Object result) {
                                // Both refresh broadcasts are sent whether the request succeeded
                                // or failed; result is not read.
                                if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 7605, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                    DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.FETCH_WORKSTATE"));
                                    DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.FENCH_EXCHANGE_STATUS"));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }
}
