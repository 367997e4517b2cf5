/*
 * Bottom bar of the stop-service screen, which ends an order's service either by sending the
 * driver to rest or by simply finishing. Both buttons lead to confirmGotoRest, which asks for
 * confirmation, records the rest choice on the order, optionally shows a second check dialog, and
 * then calls stopService. handleStatusChange, called with the new status and location, updates the
 * status, queues a voice prompt and runs finishStopService. That step logs the stop location,
 * starts a rest timer when resting, closes the stop-service activities and opens the extra-cost
 * screen. dataSource serves as the order id throughout.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.common.data.Common;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.order.BaseOrderBottomView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityStack;
import unnamed.ConfirmCallback;
import unnamed.LocalConfigStore;
import unnamed.LocationUploader;
import unnamed.LogHelper;
import unnamed.VoiceManager;

/**
 * 停止服务底部View
 */
public class StopServiceNavigatorBottomView extends BaseOrderBottomView {

    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "gotorest")
    private Button mGotorest;

    @ViewInject(value = "order_commit")
    private Button mCommit;


    public StopServiceNavigatorBottomView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onDataChanged() {
        // The two buttons share one flow and differ only in the flag: gotorest passes true and
        // order_commit passes false.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12731, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();

            mGotorest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12736, new Class[]{View.class}, Void.TYPE).isSupported) {
                        confirmGotoRest(true);
                    }
                }
            });

            mCommit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12737, new Class[]{View.class}, Void.TYPE).isSupported) {
                        confirmGotoRest(false);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131493507;
    }

    private void confirmGotoRest(final boolean gotoRest) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(gotoRest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12732, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Nothing further runs unless the user confirms; getContext() must be a BaseActivity
            // for these casts to succeed.
            DialogUtils.showConfirmDialog((BaseActivity) getContext(), getResources().getString(2131691124), new ConfirmCallback() {
                @Override
                public void onResult(Object o) {
                    if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12738, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The callback value must be a non-null Boolean for this unboxing cast.
                        boolean result = (boolean) o;
                        if (result) {
                            // The rest choice is stored on the order before any second dialog, so
                            // it is already set even if that dialog is dismissed without an
                            // answer.
                            Order.get().setGotoRest(dataSource, gotoRest);
                            // When the stop-service check is enabled, a second choice dialog
                            // appears; a false answer writes 1 through setStopServiceCheck, and
                            // both answers go on to stopService.
                            if (LocalConfigStore.isStopServiceCheckEnabled()) {
                                DialogUtils.showChoiceDialog((BaseActivity) getContext(),
                                        (CharSequence) getResources().getString(2131691052),
                                        getResources().getString(2131691059),
                                        getResources().getString(2131691058),
                                        new ConfirmCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12739, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                    if (!(boolean) result) {
                                                        LocalConfigStore.setStopServiceCheck(1);
                                                    }
                                                    stopService(gotoRest);
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                            } else stopService(gotoRest);
                        }
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    public void handleStatusChange(OrderStatus orderStatus, DLocation location) {
        // Runs three steps in order: the status update, then the spoken prompt, then the local
        // cleanup and navigation in finishStopService.
        if (!PatchProxy.proxy(new Object[]{orderStatus, location}, this, changeQuickRedirect, false, 12733, new Class[]{OrderStatus.class, DLocation.class}, Void.TYPE).isSupported) {
            SCTXUtils.getInstance().changeSctxStatus(getContext());
            VoiceManager.getInstance().queueSpeech(getContext().getString(2131691123));

            finishStopService(location);
        }
    }

    /**
     * location must be non-null, because its coordinates are read for the log text below.
     */
    private void finishStopService(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12734, new Class[]{DLocation.class}, Void.TYPE).isSupported) {

            //修改定位模式
            LocationManager.getInstance().setIdle(false);
            // The location is saved tagged with the START_SERVICE status before the detailed log
            // line is written.
            LogHelper.logDebugCode(dataSource, 13, "");
            LocationUploader.getInstance().saveLocation(location, dataSource, OrderStatus.START_SERVICE);

            // The timestamp uses a two-digit year and minute precision in the device's default
            // locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
            StringBuffer content = new StringBuffer();
            content.append("stop service,")
                    .append("longitude：" + location.getLongitude())
                    .append(",latitude：" + location.getLatitude())
                    .append(",time：" + dateFormat.format(new Date()));
            LogHelper.logDebugCode(dataSource, 23, content.toString());

            // goToRest here is the field inherited from BaseOrderBottomView, not the parameter of
            // confirmGotoRest. When it is set, the current time becomes the temp-work start, and
            // doTempEndWorkDelay receives the configured end time times 1000, so a setting of 300
            // passes 300000.
            if (goToRest) {
                LocalConfigStore.setTempWorkStartTime(System.currentTimeMillis());
                Common.get().doTempEndWorkDelay(SettingEntry.getTempWorkEndTime() * 1000);
            }
            // 关闭停止服务界面
            ActivityStack.getInstance().finishActivityByName(StopServiceActivity.class.getName());
            // The extra-cost screen is started before the hosting activity is finished.
            startExtraCostActivity();
            ((BaseActivity) getContext()).finish();
        }
    }

    private void startExtraCostActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12735, new Class[0], Void.TYPE).isSupported) {
            // The order id travels under the "orderId" extra key.
            Intent intent = new Intent(getContext(), ServiceExtraCostActivity.class);
            intent.putExtra("orderId", dataSource);
            getContext().startActivity(intent);
        }
    }
}
