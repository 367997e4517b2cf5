/*
 * Shows a completed order's details and, from a title-bar drop-down menu, either opens web pages
 * for the order or prints an invoice on a Bluetooth printer. Printing is a chain of callbacks. A
 * server pre-check comes first, then a scan, a connect, a handshake whose decrypted reply is
 * compared with PrintPacketBuilder.randomBytes, an auth-result check, a printer status query, a
 * server request for invoice data, the print packet, and last a sync of the print result to the
 * server. The chain shares the BluetoothPrinter singleton and the loading indicator. Several
 * failure branches close the printer and hide the indicator, and UI work started from printer
 * callbacks is posted with runOnUiThread.
 */
package com.ixratia.ucar.activity.order;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.service.push.pushprocessor.print.InvoiceEntry;
import com.ixratia.core.service.push.pushprocessor.print.SaveInvoiceRequest;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.FinishedOrderView;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.util.Arrays;

import unnamed.AesCipher;
import unnamed.BluetoothPrinter;
import unnamed.CheckInvoicePreRequest;
import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.EventOrderExistOperater;
import unnamed.H5UrlProvider;
import unnamed.HexUtil;
import unnamed.LogHelper;
import unnamed.OrderActionPopup;
import unnamed.PrintPacketBuilder;
import unnamed.RequestDispatcher;
import unnamed.SyncInvoiceRequest;
import unnamed.FastClickGuard;

/**
 * 已完成订单界面
 */
public class FinishedOrderDetailActivity extends BaseOrderActivity implements View.OnClickListener {

    /**
     * Bound through ViewInject; gets loadSuccess and bindDetail when the order loads, and
     * loadFailed while the order is pending.
     */
    @ViewInject("orderView")
    private FinishedOrderView mOrderView;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    /**
     * Created on the first title-bar tap and then reused; onDestroy dismisses it and clears it.
     */
    private OrderActionPopup orderMenu;
    /**
     * Holds the invoice returned by the save request; it is set just before the print packet is
     * built from it.
     */
    public InvoiceEntry invoiceEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_order_detail);
        mTitleBar.setTitle(getString(R.string.order_detail));
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs once orderDetail is loaded. The right icon appears only when newEventOrderRe is
     * positive: a value of 2 shows it, while 0 clears it with setRightIcon(0).
     */
    @Override
    public void onOrderStarted(OrderChangedCallback callback) {
        super.onOrderStarted(callback);
        mOrderView.loadSuccess();
        mOrderView.bindDetail(orderDetail);
        if (orderDetail.newEventOrderRe > 0) {//如果事故订单有新消息
            mTitleBar.setRightIconWithSize(R.drawable.icon_orderdetail_about, (int) getResources().getDimension(R.dimen.x20));
        } else {//没有新消息显示
            mTitleBar.setRightIcon(0);
        }
        mTitleBar.setRightTextWithSize(getString(R.string.orderaction_about),getResources().getDimension(R.dimen.font_size_taitbar_right));
        // This listener is registered again on each load. Each tap sets the menu listener, count
        // and item visibility again, so the menu follows the latest orderDetail.
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderMenu == null)
                    orderMenu = new OrderActionPopup(FinishedOrderDetailActivity.this);
                orderMenu.setListener(new OrderActionPopup.MenuItemListener() {
                    @Override
                    public void onItemSelected(int index) {
                        switch (index) {
                            case 1://打印发票
                                // Skipped when FastClickGuard reports a fast repeat click, so
                                // repeated taps do not each start the print chain.
                                if(!FastClickGuard.isFastClick())
                                    checkOrderThenPrint();
                                break;
                            // Cases 5 to 8 first ask the server, with their method code, whether
                            // an event order exists; case 9 opens its page directly.
                            case 5:
                                startOrderOperation(H5UrlProvider.getInsteadRechargeErrorUrl(mOrderId), "M10005");
                                break;
                            case 6:
                                startOrderOperation(H5UrlProvider.getOrderAdjustUrl(mOrderId, orderDetail.status), "M10006");
                                break;
                            case 7:
                                startOrderOperation(H5UrlProvider.getReturnItemUrl(mOrderId), "M10007");
                                break;
                            case 8:
                                startOrderOperation(H5UrlProvider.getOrderReportUrl(mOrderId, orderDetail.status), "M10013");
                                break;
                            case 9:
                                openWebPage(H5UrlProvider.getWorkorderListUrl(mOrderId));
                                break;
                        }
                    }
                });
                orderMenu.setCount(orderDetail.newEventOrderRe);
                orderMenu.updateItemVisibility(orderDetail.status);
                // showFirstItem is called only when invoicePrinting is 1.
                if (orderDetail.invoicePrinting == 1) {
                    orderMenu.showFirstItem();
                }
                // A negative y offset equal to the title bar's height places the popup over the
                // title bar rather than below it.
                orderMenu.showAsDropDown(mTitleBar, 0, -mTitleBar.getHeight());
            }
        });
    }

    /**
     * Opens url only when the request succeeds and reports no existing event order. If one exists,
     * existMsg is shown in a dialog instead. A failed request leads to no action here.
     */
    private void startOrderOperation(final String url, String requestMethod) {
        final EventOrderExistOperater existOperater = new EventOrderExistOperater(this, mOrderId, requestMethod);
        existOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    if (!existOperater.eventOrderExists) {
                        openWebPage(url);
                    } else {
                        DialogUtils.showMessageDialogWithButton(existOperater.existMsg, "好的，知道了");
                    }
                }
            }
        });
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * Shows the failure state and clears both the right icon and the right text.
     */
    @Override
    public void onOrderPending(OrderChangedCallback callback) {
        super.onOrderPending(callback);
        mOrderView.loadFailed();
        mTitleBar.setRightIcon(0);
        mTitleBar.setRightText("");
    }

    public void reloadOrder2() {
        loadOrder(mOrderId, true, null);
    }

    /**
     * 查询可打印发票
     */
    private void checkOrderThenPrint() {
        // First step of printing: Bluetooth scanning starts only if this server pre-check
        // succeeds; on failure nothing further happens.
        CheckInvoicePreRequest checkRequest = new CheckInvoicePreRequest(this);
        checkRequest.setParams(orderDetail.orderID);
        checkRequest.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success)
                    searchPrinter();
            }
        });
    }

    /**
     * 查找蓝牙打印机
     */
    private void searchPrinter() {
        // The indicator stays on across the whole chain until a branch that ends the chain turns
        // it off.
        showLoading(true);
        BluetoothPrinter.getInstance().startScan(true, new BluetoothPrinter.ScanCallback() {
            @Override
            public void onDeviceFound(int rssiLevel, BluetoothDevice device) {
                // rssiLevel works as a result code. A value of -1 means Bluetooth is off, and the
                // user is offered the system Bluetooth settings. A value of 0 means no printer was
                // found. Any other value comes with a device to connect to.
                if (rssiLevel == -1) {
                    showLoading(false);
                    DialogUtils.showConfirmDialogWithTitles(FinishedOrderDetailActivity.this, getString(R.string.bluetooth_not_open), getString(R.string.bluetooth_open), new ConfirmCallback() {
                        @Override
                        public void onResult(Object data) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (rssiLevel == 0) {//未找到设备
                    LogHelper.logDebugCode("", 59, "打印机未找到");
                    DialogUtils.showMessageDialog(getString(R.string.bluetooth_not_found));
                    BluetoothPrinter.getInstance().close();
                    showLoading(false);
                } else {//发现打印机，尝试连接
                    // Scanning is stopped before connecting; the connection callback then drives
                    // the next step.
                    BluetoothPrinter.getInstance().startScan(false, null);
                    BluetoothPrinter.getInstance().connect(DriverApp.getInstance2(), device, new BluetoothPrinter.ConnectionCallback() {
                        @Override
                        public void onConnectionChanged(int status) {
                            // Status 1 is a failed connection: the dialog is posted to the UI
                            // thread and the printer is closed. Status 2 starts the handshake, and
                            // other values are ignored.
                            if (status == 1) {//连接失败
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading(false);
                                        DialogUtils.showMessageDialog(getString(R.string.bluetooth_not_found));
                                    }
                                });
                                BluetoothPrinter.getInstance().close();
                                LogHelper.logDebugCode("", 59, "打印机连接失败");
                            } else if (status == 2) {//连接成功
                                discoverPrinterService();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 发现打印服务，握手
     */
    private void discoverPrinterService() {
        Log.w("print", "打印机发现服务");
        // Only a reply with cmd 1 continues the handshake; other replies are ignored.
        BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildHandshakePacket(), new BluetoothPrinter.DataCallback() {
            @Override
            public void onData(int cmd, byte[] data) {
                if (cmd != 1) return;
                byte[] iv = "REPLACE_WITH_IV_".getBytes();
                byte[] key = "REPLACE_WITH_KEY".getBytes();
                // Bytes 8 to 23 of the reply are AES-decrypted with the iv and key above and must
                // equal PrintPacketBuilder.randomBytes. If they differ, the method returns and no
                // further packets are sent.
                byte[] authEncrypted = Arrays.copyOfRange(data, 8, 24);
                byte[] authDecrypted = AesCipher.decrypt(authEncrypted, iv, key);
                if (!Arrays.equals(authDecrypted, PrintPacketBuilder.randomBytes))
                    return;
                // Bytes 24 to 31 of the same reply go to buildEncryptedPacket, and the result is
                // sent back; its answer is passed to handleAuthResponse.
                byte[] resBytes = PrintPacketBuilder.buildEncryptedPacket(Arrays.copyOfRange(data, 24, 32));
                BluetoothPrinter.getInstance().sendData(resBytes, new BluetoothPrinter.DataCallback() {
                    @Override
                    public void onData(int cmd, final byte[] data) {
                        handleAuthResponse(cmd, data);
                    }
                });
            }
        });
    }

    /**
     * 校验响应，或弹窗
     */
    private void handleAuthResponse(int cmd, byte[] data) {
        // Only cmd 2 replies are handled. The single byte at offset 8 is the auth result: 0 moves
        // on to the status query, while any other value closes the printer and shows the not-found
        // dialog.
        if (cmd != 2) return;
        byte[] authCode = Arrays.copyOfRange(data, 8, 9);
        if (authCode[0] == 0) {
            authenticatePrinter();
        } else {
            BluetoothPrinter.getInstance().close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                    DialogUtils.showMessageDialog(getString(R.string.bluetooth_not_found));
                }
            });
        }
    }

    /**
     * 查询打印机状态，若异常关闭打印机，弹窗
     */
    private void authenticatePrinter() {
        Log.w("print", "打印机认证成功");
        // Queries the printer status with a timestamp packet built with argument 0; a reply with
        // cmd 3 carries the status in byte 11.
        BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildTimestampPacket((byte) 0), new BluetoothPrinter.DataCallback() {
            @Override
            public void onData(int cmd, byte[] data) {
                if (cmd != 3) return;
                byte[] printerStatusCode = Arrays.copyOfRange(data, 11, 12);
                // A status of 0 continues with saveInvoice on the UI thread. A non-zero code
                // closes the printer, shows the switch-check message, and logs the code in hex.
                if (printerStatusCode[0] == 0) {//正常状态
                    Log.w("print", "打印机状态正常");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveInvoice();
                        }
                    });
                } else {
                    BluetoothPrinter.getInstance().close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false);
                            DialogUtils.showMessageDialog(getString(R.string.bluetooth_switch_check));
                        }
                    });
                    LogHelper.logDebugCode("", 59, getString(R.string.bluetooth_switch_check) + HexUtil.toHexString(printerStatusCode));
                    Log.w("print", getString(R.string.bluetooth_switch_check));
                }
            }
        });
    }

    /**
     * 获取发票详情
     */
    public void saveInvoice() {
        // Requests invoice data for this order and device IMEI. The callback sends the print
        // packet, reads the result, and reports it back to the server.
        SaveInvoiceRequest request = new SaveInvoiceRequest(this, new DemoCallback<InvoiceEntry>() {
            @Override
            public void onResult(boolean success, InvoiceEntry obj) {
                onInvoiceResult(success, obj);
            }

            public void onInvoiceResult(boolean result, InvoiceEntry entry) {
                // A failed request or a null entry ends the chain: the printer connection is
                // closed and loading is hidden.
                if (!result || entry == null) {
                    BluetoothPrinter.getInstance().close();
                    showLoading(false);
                    return;
                }
                showLoading(true);
                invoiceEntry = entry;
                // The print packet is built with argument 2 from the returned entry; only a reply
                // with cmd 4 is handled.
                BluetoothPrinter.getInstance().sendData(PrintPacketBuilder.buildInvoicePacket((byte) 2, invoiceEntry), new BluetoothPrinter.DataCallback() {
                    @Override
                    public void onData(int cmd, byte[] data) {
                        if (cmd != 4) return;
                        // The printer is closed as soon as the print reply arrives, before the
                        // result is checked.
                        BluetoothPrinter.getInstance().close();
                        LogHelper.logDebugCode("", 59, "打印发票" + HexUtil.toHexString(data));
                        byte[] printStatusCode = Arrays.copyOfRange(data, 12, 13);
                        final String message;
                        final int status;
                        // Byte 12 of the reply is the print result. 0x90 gives the finished
                        // message and sync status 0; any other byte gives the recovery message and
                        // status 1.
                        if (printStatusCode[0] == (byte) 0x90) {
                            message = getString(R.string.invoice_print_over);
                            status = 0;
                        } else {
                            message = getString(R.string.invoice_print_recovery);
                            status = 1;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading(false);
                                DialogUtils.showMessageDialog(message);
                                // Runs after the dialog is shown; the sync callback ignores its
                                // result.
                                SyncInvoiceRequest syncRequest = new SyncInvoiceRequest(FinishedOrderDetailActivity.this);
                                syncRequest.setParams(orderDetail.orderID, status);
                                syncRequest.execute(new BaseOperater.DataCallback() {
                                    @Override
                                    public void onDataResult(boolean success, Object obj) {
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // The request is fully configured before sendRequest, so its callback can only run after
        // dispatch.
        request.setErrorTipType(BaseRequest.ErrorTip.dialog);
        request.setParams(orderDetail.orderID, Account.get().getIMEI(), 1);
        RequestDispatcher.sendRequest(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it does not stay attached to a destroyed activity.
        if (orderMenu != null) {
            orderMenu.dismiss();
            orderMenu = null;
        }
    }
}
