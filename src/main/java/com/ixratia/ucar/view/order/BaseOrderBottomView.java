/*
 * Base bottom panel for an order screen that reports order status changes to a server and reacts
 * to order broadcasts. updateOrderStatus waits for a location fix, reverse-geocodes it and sends
 * an UpdateServiceStatus request for the order id held in dataSource. On success it hands off to
 * the subclass's handleStatusChange; on failure it maps business codes to exit dialogs, order
 * removal and a broadcast. stopService either goes straight to that path with STOP_SERVICE or, in
 * the invoice print city, first runs the Bluetooth printer chain checkPrinterAndConnect,
 * connectPrinterDevice, discoverPrinterService, authenticatePrinter, and its PrinterCallback
 * result then continues the stop. A local receiver, live only while the view is attached, handles
 * order cancellation and navigation events.
 */
package com.ixratia.ucar.view.order;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.Arrays;

import unnamed.ActivityStack;
import unnamed.AesCipher;
import unnamed.BluetoothPrinter;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.OrderActionRouter;
import unnamed.PrintPacketBuilder;
import unnamed.RecordManager;
import unnamed.ServicingOrderHolder;
import unnamed.UpdateServiceStatus;
import unnamed.VoiceManager;

/**
 * Subclasses supply handleStatusChange. dataSource, inherited from the layout base with type
 * String, is used throughout as the order id: it is matched against pushed order ids, sent in the
 * status request and removed from Order.
 */
public abstract class BaseOrderBottomView extends MLinearLayout<String> {
    /**
     * Static and so shared by every instance; passed to each PatchProxy.proxy call in the outer
     * class. When the proxy reports a call as supported, the guarded method body is skipped
     * entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the isGoToRest flag just before updateOrderStatus(STOP_SERVICE) in both stopService
     * branches, so a subclass can read it in handleStatusChange once the server accepts the stop.
     */
    protected boolean goToRest;
    /**
     * Handles the ORDER_CANCEL and NAVI_DATA actions. It is registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow, so it only fires while this view is attached to a
     * window.
     */
    private BroadcastReceiver orderCancelReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12800, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                String action = intent.getAction();
                FileLogger.i("BaseOrderBottomView", action);
                if ("com.ixratia.ucar.driver.ORDER_CANCEL".equals(action)) {
                    String pushOrderId = intent.getStringExtra("pushOrderId");
                    // Only react when the cancelled order is the one shown here
                    if (!TextUtils.isEmpty(BaseOrderBottomView.this.dataSource) && BaseOrderBottomView.this.dataSource.equals(pushOrderId)) {
                        // With no held order detail, a fresh one is created so that the cancelled
                        // state is still recorded.
                        OrderDetail detail = ServicingOrderHolder.getOrderDetail();
                        if (detail == null) {
                            detail = new OrderDetail();
                        }
                        // The detail is persisted through RecordManager before the host activity
                        // finishes, with recording turned off and the status set to CANCELED. The
                        // context must be a BaseActivity, or the cast throws.
                        detail.openRecord = false;
                        detail.status = OrderStatus.CANCELED.getValue();
                        RecordManager.getInstance().updateOrderDetail(detail);
                        ((BaseActivity) BaseOrderBottomView.this.getContext()).finish();
                    }
                } else if ("com.ixratia.ucar.driver.NAVI_DATA".equals(action)) {
                    // A missing extra reads as 0. Source 1 reports PICK_UP_PESSANGER, source 2
                    // stops the service, and any other value is ignored.
                    int source = intent.getIntExtra("source", 0);
                    if (source == 1) {
                        BaseOrderBottomView.this.updateOrderStatus(OrderStatus.PICK_UP_PESSANGER);
                    } else if (source == 2) {
                        // A missing extra reads as false, so the stop does not send the driver to
                        // rest.
                        boolean isGoToRest = intent.getBooleanExtra("isgotorest", false);
                        BaseOrderBottomView.this.stopService(isGoToRest);
                    }
                }
            }
        }
    };

    public BaseOrderBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseOrderBottomView(Context context) {
        super(context);
    }

    public BaseOrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty hook for subclasses. It is called only from the -222 branch of updateOrderStatus, with
     * the same fix that was sent, just before the exit dialog is shown.
     */
    public void onLocationReceived(DLocation location) {
    }

    /**
     * Second step of the printer chain. The callback gets 0 on connection status 1, and status 2
     * moves on to discoverPrinterService. Any other status value leaves the callback uncalled.
     */
    private void connectPrinterDevice(byte channel, BluetoothDevice dev, PrinterCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(channel), dev, callback}, this, changeQuickRedirect, false, 12797, new Class[]{Byte.TYPE, BluetoothDevice.class, PrinterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the scan started in checkPrinterAndConnect before connecting to the found device.
        BluetoothPrinter.getInstance().startScan(false, null);
        BluetoothPrinter.getInstance().connect(DriverApp.getInstance2(), dev, new BluetoothPrinter.ConnectionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConnectionChanged(int status) {
                if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 12813, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // Status 1 is the connection-failed case: loading is hidden on the UI thread,
                    // debug code 59 is logged, and the callback gets 0.
                    if (status == 1) {
                        ((BaseActivity) BaseOrderBottomView.this.getContext()).runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12814, new Class[0], Void.TYPE).isSupported) {
                                    ((BaseActivity) BaseOrderBottomView.this.getContext()).showLoading(false);
                                }
                            }
                        });
                        LogHelper.logDebugCode("", 59, "打印机连接失败");
                        callback.onResult(0);
                    } else if (status == 2) {
                        BaseOrderBottomView.this.discoverPrinterService(channel, callback);
                    }
                }
            }
        });
    }

    /**
     * Third step: sends a handshake packet and checks the printer's reply. The reply is handled
     * only when receivedSize is 1, and other replies are ignored. A match passes the same reply on
     * to authenticatePrinter, and a mismatch reports 0.
     */
    private void discoverPrinterService(byte channel, PrinterCallback callback) {
        if (!PatchProxy.proxy(new Object[]{new Byte(channel), callback}, this, changeQuickRedirect, false, 12798, new Class[]{Byte.TYPE, PrinterCallback.class}, Void.TYPE).isSupported) {
            Log.w("print", "打印机发现服务");
            BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildHandshakePacket(), new BluetoothPrinter.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onData(int receivedSize, byte[] data) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(receivedSize), data}, this, changeQuickRedirect, false, 12815, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported && receivedSize == 1) {
                        // Bytes 8..24 of the reply must decrypt to the expected challenge bytes
                        if (Arrays.equals(AesCipher.decrypt(Arrays.copyOfRange(data, 8, 24), "YOUR_AES_KEY_16B".getBytes(), "YOUR_AES_IV_16BY".getBytes()), PrintPacketBuilder.randomBytes)) {
                            BaseOrderBottomView.this.authenticatePrinter(data, channel, callback);
                        } else {
                            callback.onResult(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Last step: answers the handshake with an encrypted packet built from bytes 24 to 31 of the
     * handshake reply. It then reads the result from a reply whose receivedSize is 2. Loading is
     * hidden before the result is checked, whichever way it goes.
     */
    private void authenticatePrinter(byte[] data, byte channel, PrinterCallback callback) {
        if (!PatchProxy.proxy(new Object[]{data, new Byte(channel), callback}, this, changeQuickRedirect, false, 12799, new Class[]{byte[].class, Byte.TYPE, PrinterCallback.class}, Void.TYPE).isSupported) {
            // This takes 8 bytes, zero-padded by copyOfRange if the handshake reply is shorter
            // than 32.
            BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildEncryptedPacket(Arrays.copyOfRange(data, 24, 32)), new BluetoothPrinter.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onData(int receivedSize, byte[] receivedBytes) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(receivedSize), receivedBytes}, this, changeQuickRedirect, false, 12816, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported && receivedSize == 2) {
                        ((BaseActivity) BaseOrderBottomView.this.getContext()).runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12817, new Class[0], Void.TYPE).isSupported) {
                                    ((BaseActivity) BaseOrderBottomView.this.getContext()).showLoading(false);
                                }
                            }
                        });
                        // Byte 8 of the reply is the authentication result, 0 meaning success
                        if (Arrays.copyOfRange(receivedBytes, 8, 9)[0] == 0) {
                            Log.w("print", "打印机认证成功");
                            // After authentication succeeds, a timestamp packet for the given
                            // channel is sent. Any reply to it, whatever its size, completes the
                            // chain with 1.
                            BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildTimestampPacket(channel), new BluetoothPrinter.DataCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onData(int dataSize, byte[] bytes) {
                                    if (!PatchProxy.proxy(new Object[]{new Integer(dataSize), bytes}, this, changeQuickRedirect, false, 12818, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                                        callback.onResult(1);
                                    }
                                }
                            });
                        } else {
                            callback.onResult(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Result of the printer chain. 1 means the printer is ready or the driver chose to go on
     * without it. 0 means it was not found, failed to connect or failed the check. Results come
     * from BluetoothPrinter or dialog callbacks, so receivers switch to the UI thread themselves,
     * as stopService does.
     */
    public interface PrinterCallback {
        void onResult(int i);
    }

    /**
     * An empty serviceCityId, or one that differs from SettingEntry.getInvoicePrintCity(), takes
     * the direct branch with no printer step.
     */
    public void stopService(final boolean isGoToRest) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isGoToRest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12790, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // In the invoice print city the printer is connected before the service stops
            if (!TextUtils.isEmpty(Account.get().serviceCityId) && Account.get().serviceCityId.equals(SettingEntry.getInvoicePrintCity())) {
                // Channel 0 is used for this stop, and the resource string becomes the extra
                // button text of the Bluetooth-off dialog in checkPrinterAndConnect.
                checkPrinterAndConnect((BaseActivity) getContext(), (byte) 0, getResources().getString(2131691125), new PrinterCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int status) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 12801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // The status is not checked: the printer is closed and the stop goes
                            // ahead whether the chain reported 1 or 0.
                            BluetoothPrinter.getInstance().close();
                            ((BaseActivity) BaseOrderBottomView.this.getContext()).runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12802, new Class[0], Void.TYPE).isSupported) {
                                        // goToRest is set on the UI thread, right before the
                                        // status update, so the subclass sees the value that
                                        // belongs to this stop.
                                        BaseOrderBottomView.this.goToRest = isGoToRest;
                                        BaseOrderBottomView.this.updateOrderStatus(OrderStatus.STOP_SERVICE);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                this.goToRest = isGoToRest;
                updateOrderStatus(OrderStatus.STOP_SERVICE);
            }
        }
    }

    /**
     * First step: shows loading and scans for a printer. A result of -1 hides loading and shows a
     * Bluetooth dialog. A result of 0 means no printer and reports 0. Any other result hands the
     * device to connectPrinterDevice.
     */
    public void checkPrinterAndConnect(final BaseActivity activity, final byte channel, final String message, final PrinterCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, new Byte(channel), message, callback}, this, changeQuickRedirect, false, 12796, new Class[]{BaseActivity.class, Byte.TYPE, String.class, PrinterCallback.class}, Void.TYPE).isSupported) {
            activity.showLoading(true);
            BluetoothPrinter.getInstance().startScan(true, new BluetoothPrinter.ScanCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDeviceFound(int result, BluetoothDevice dev) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(result), dev}, this, changeQuickRedirect, false, 12810, new Class[]{Integer.TYPE, BluetoothDevice.class}, Void.TYPE).isSupported) {
                        if (result == -1) {
                            activity.showLoading(false);
                            // This branch's dialog opens Bluetooth settings whatever the answer,
                            // and the callback is not invoked on this path.
                            if (SettingEntry.getIsOpenBlueTooth()) {
                                DialogUtils.showConfirmDialogWithTitles(activity, BaseOrderBottomView.this.getResources().getString(2131689728), BaseOrderBottomView.this.getResources().getString(2131689731), new ConfirmCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResult(Object result) {
                                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12811, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                            activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            } else {
                                DialogUtils.showConfirmDialogWithTitleButtons(activity, BaseOrderBottomView.this.getResources().getString(2131689728), BaseOrderBottomView.this.getResources().getString(2131689731), message, new ConfirmCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResult(Object status) {
                                        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 12812, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                            // The dialog result must be a Boolean, or the cast
                                            // throws. Confirming opens Bluetooth settings;
                                            // declining reports 1, which lets the stop go ahead
                                            // without a printer.
                                            boolean isConfirm = ((Boolean) status).booleanValue();
                                            if (isConfirm) {
                                                activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                                            } else {
                                                callback.onResult(1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }
                        } else if (result == 0) {
                            // No device was found: debug code 59 is logged, the callback gets 0,
                            // and loading is hidden afterwards on the calling thread.
                            LogHelper.logDebugCode("", 59, "打印机未找到");
                            callback.onResult(0);
                            ((BaseActivity) BaseOrderBottomView.this.getContext()).showLoading(false);
                        } else {
                            BaseOrderBottomView.this.connectPrinterDevice(channel, dev, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers through DriverApp's local receiver registry, so only broadcasts sent with
     * sendLocalBroadcast-style calls reach it.
     */
    private void registerOrderReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12791, new Class[0], Void.TYPE).isSupported) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CANCEL");
            intentFilter.addAction("com.ixratia.ucar.driver.NAVI_DATA");
            DriverApp.getInstance2().registerLocalReceiver(this.orderCancelReceiver, intentFilter);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12792, new Class[0], Void.TYPE).isSupported) {
            // Registration follows super, and onDetachedFromWindow undoes it. The two must stay
            // paired so the receiver is not left registered after the view goes away.
            super.onAttachedToWindow();
            registerOrderReceiver();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12793, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            DriverApp.getInstance2().unregisterLocalReceiver(this.orderCancelReceiver);
        }
    }

    /**
     * Adds a one-off location listener. A timeout does nothing, so no status is sent without a
     * fix. A fix is reverse-geocoded, and the status request is sent only when geocoding succeeds.
     * Server success goes to handleStatusChange, and the business codes -221,
     * UpdateServiceStatus-NoWorking, -222 and -220 each get their own handling. Any other failure
     * code does nothing visible.
     */
    public void updateOrderStatus(final OrderStatus status) {
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 12794, new Class[]{OrderStatus.class}, Void.TYPE).isSupported) {
            LocationManager.getInstance().addListener(new LocationTimeoutTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTimeout() {
                }

                @Override
                public void onLocation(final DLocation location) {
                    if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12803, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        GeocodeHelper.getInstance().reverseGeocode(BaseOrderBottomView.this.getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(RegecodeInfo result) {
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12804, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                                    final UpdateServiceStatus updateServiceStatusRequest = new UpdateServiceStatus(BaseOrderBottomView.this.getContext());
                                    // Longitude comes before latitude in this call, and the
                                    // geocode result travels with the coordinates.
                                    updateServiceStatusRequest.setOrderInfo(BaseOrderBottomView.this.dataSource, status.stringValue(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), result);
                                    updateServiceStatusRequest.execute(new BaseOperater.DataCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onDataResult(boolean success, Object data) {
                                            // Responses arriving after the host activity has
                                            // started finishing are dropped, so no dialog opens on
                                            // a dying window.
                                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 12806, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && !((BaseActivity) BaseOrderBottomView.this.getContext()).isFinishing()) {
                                                if (success) {
                                                    BaseOrderBottomView.this.handleStatusChange(status, location);
                                                } else if ("-221".equals(updateServiceStatusRequest.getBusiCode())) {
                                                    // The server message is shown when present;
                                                    // otherwise showDialogAndExit falls back to the
                                                    // resource string passed here.
                                                    BaseOrderBottomView.this.showDialogAndExit(updateServiceStatusRequest.getMsg(), BaseOrderBottomView.this.getResources().getString(2131690714), false);
                                                } else if ("UpdateServiceStatus-NoWorking".equals(updateServiceStatusRequest.getBusiCode())) {
                                                    BaseOrderBottomView.this.showDialogAndExit(updateServiceStatusRequest.getMsg(), BaseOrderBottomView.this.getResources().getString(2131690715), false);
                                                } else if ("-222".equals(updateServiceStatusRequest.getBusiCode())) {
                                                    BaseOrderBottomView.this.onLocationReceived(location);
                                                    // isStartOrder is true only here, so confirming
                                                    // opens the order detail before the screens close.
                                                    // The order is removed right away, before the driver
                                                    // answers the dialog.
                                                    BaseOrderBottomView.this.showDialogAndExit(updateServiceStatusRequest.getMsg(), BaseOrderBottomView.this.getResources().getString(2131690724), true);
                                                    Order.get().removeOrder(BaseOrderBottomView.this.dataSource);
                                                } else if ("-220".equals(updateServiceStatusRequest.getBusiCode())) {
                                                    // The order is dropped locally, and ORDER_CHANGED
                                                    // carries its id in change_orderId for other
                                                    // receivers.
                                                    Order.get().removeOrder(BaseOrderBottomView.this.dataSource);
                                                    Intent intent = new Intent("com.ixratia.ucar.driver.ORDER_CHANGED");
                                                    intent.putExtra("change_orderId", BaseOrderBottomView.this.dataSource);
                                                    DriverApp.getInstance2().sendLocalBroadcast(intent);
                                                    final String str = BaseOrderBottomView.this.getResources().getString(2131690704);
                                                    // A no-arg Handler binds to the current thread's
                                                    // Looper, so this callback must run on a thread with
                                                    // one. After 1000 ms the same message is both spoken
                                                    // and shown as a toast.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void run() {
                                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12807, new Class[0], Void.TYPE).isSupported) {
                                                                VoiceManager.getInstance().queueSpeech(str);
                                                                DialogUtils.showToast(str);
                                                            }
                                                        }
                                                    }, 1000);
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(int errorNo) {
                                if (!PatchProxy.proxy(new Object[]{new Integer(errorNo)}, this, changeQuickRedirect, false, 12805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    // Geocode failure goes only to the base callback's onError,
                                    // and no status request is sent for this fix.
                                    super.onError(errorNo);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * An empty content falls back to defaultContent; for example, a null server message shows the
     * resource text instead. Only a true dialog result acts, and then StopServiceActivity,
     * PickUpOrderActvity and ServiceExtraCostActivity are finished by class name before the host
     * activity.
     */
    public void showDialogAndExit(String content, String defaultContent, final boolean isStartOrder) {
        if (!PatchProxy.proxy(new Object[]{content, defaultContent, new Byte(isStartOrder ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12795, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(content)) {
                content = defaultContent;
            }
            DialogUtils.showConfirmDialog((BaseActivity) getContext(), content, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    // The result must be a Boolean. A false result, meaning cancel, leaves every
                    // screen open.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12808, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        if (isStartOrder) {
                            // With isStartOrder, the screens close only after the router resolves
                            // the order status, and the resolved status itself is not used.
                            OrderActionRouter.openOrderDetail((BaseActivity) BaseOrderBottomView.this.getContext(), BaseOrderBottomView.this.dataSource, null, new OrderActionRouter.OrderStatusCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onStatusResolved(OrderStatus status) {
                                    if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 12809, new Class[]{OrderStatus.class}, Void.TYPE).isSupported) {
                                        ActivityStack.getInstance().finishActivityByName(StopServiceActivity.class.getName());
                                        ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
                                        ActivityStack.getInstance().finishActivityByName(ServiceExtraCostActivity.class.getName());
                                        ((BaseActivity) BaseOrderBottomView.this.getContext()).finish();
                                    }
                                }
                            });
                            // Returning here stops the immediate close below from running before
                            // the router's callback fires.
                            return;
                        }
                        ActivityStack.getInstance().finishActivityByName(StopServiceActivity.class.getName());
                        ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
                        ActivityStack.getInstance().finishActivityByName(ServiceExtraCostActivity.class.getName());
                        ((BaseActivity) BaseOrderBottomView.this.getContext()).finish();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Called only after the server accepts the status update, with the status that was sent and
     * the fix whose coordinates went with it.
     */
    public abstract void handleStatusChange(OrderStatus status, DLocation location);
}
