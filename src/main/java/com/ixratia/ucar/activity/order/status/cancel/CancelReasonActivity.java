/*
 * Lets the driver pick one of two cancellation reasons for an order, submits a cancel request, and
 * then routes to a different screen depending on the business status that comes back.
 * readIntentExtras requires a non-empty orderId. initViews wires the two radio buttons as a
 * mutually exclusive pair that also enables submit, and initListeners starts with submit disabled,
 * so a reason must be picked first. The submit handler builds an AutoCancelApplyOperater from
 * mOrderId and the chosen reason code, and on success branches on busiStatus 0, -1 or -2. Any
 * other status, or a failed request, leaves the screen as it is.
 */
package com.ixratia.ucar.activity.order.status.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ActivityStack;
import unnamed.AutoCancelApplyOperater;
import unnamed.ConfirmCallback;
import unnamed.H5UrlProvider;

/**
 * 取消原因
 */
public class CancelReasonActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;

    @ViewInject("rb_1")
    private RadioButton mRadioReasonOne;
    @ViewInject("rb_2")
    private RadioButton mRadioReasonTwo;
    @ViewInject("submit")
    private Button mSubmit;

    /**
     * Id of the order being cancelled, read from the Intent. It is sent with the cancel request
     * and passed on to the follow-up screens.
     */
    private String mOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4949, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(2131492925);
    }

    @Override
    public void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4950, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntentExtras(intent);
        this.mOrderId = intent.getStringExtra("orderId");
        // An absent or empty orderId closes the screen, since the request and the follow-up
        // screens all use it.
        if (TextUtils.isEmpty(this.mOrderId)) {
            this.finish();
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4953, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The title bar's left button closes this screen without sending anything.
                    CancelReasonActivity.this.finish();
                }
            }
        });
        // The two RadioButtons are independent widgets, so each listener unchecks the other one
        // when it becomes checked. Uncheck events (isChecked false) are ignored, and checking
        // either button enables submit.
        this.mRadioReasonOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4954, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported && isChecked) {
                    CancelReasonActivity.this.mRadioReasonTwo.setChecked(false);
                    CancelReasonActivity.this.mSubmit.setEnabled(true);
                }

            }
        });
        this.mRadioReasonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4955, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported && isChecked) {
                    CancelReasonActivity.this.mRadioReasonOne.setChecked(false);
                    CancelReasonActivity.this.mSubmit.setEnabled(true);
                }

            }
        });
        this.mSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4956, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The reason code sent with the request is 2 when rb_1 is checked and 1
                    // otherwise. The otherwise case covers rb_2, because submit stays disabled
                    // until one button is checked.
                    int cancelReason = 1;
                    if (CancelReasonActivity.this.mRadioReasonOne.isChecked()) {
                        cancelReason = 2;
                    }

                    // The last argument, 1, is passed through unchanged. The outcome comes back
                    // through the DataCallback given to execute below.
                    final AutoCancelApplyOperater cancelOperater = new AutoCancelApplyOperater(CancelReasonActivity.this, CancelReasonActivity.this.mOrderId, cancelReason, 1);
                    // The reason is copied into a final local so the anonymous callback can read
                    // it.
                    final int finalCancelReason = cancelReason;
                    cancelOperater.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean flag, Object result) {
                            if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4957, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A false flag means the request did not succeed and nothing is shown.
                            // Only a successful request has its busiStatus inspected.
                            if (flag) {
                                // Status 0 continues to the agreement screen, carrying the reason
                                // code as cancelType plus the order id. This screen is not
                                // finished, so it stays underneath.
                                if (cancelOperater.busiStatus == 0) {
                                    Intent intent = new Intent(CancelReasonActivity.this, CancelOrderAgreementActivity.class);
                                    intent.putExtra("cancelType", finalCancelReason);
                                    intent.putExtra("orderId", CancelReasonActivity.this.mOrderId);
                                    CancelReasonActivity.this.startActivity(intent);
                                } else if (cancelOperater.busiStatus == -1) {
                                    if (cancelOperater.isShowWorkOrder()) {
                                        DialogUtils.showConfirmDialogWithButtons((BaseActivity) CancelReasonActivity.this, (CharSequence) cancelOperater.busiMsg, "\u4eba\u5de5\u5904\u7406", "\u53d6\u6d88", (ConfirmCallback) (new ConfirmCallback() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onResult(Object data) {
                                                // Only a data value that is a Boolean true opens the
                                                // web page. Any other value, or a dismiss, leaves
                                                // this screen open.
                                                if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4958, new Class[]{Object.class}, Void.TYPE).isSupported && data instanceof Boolean && (Boolean) data) {
                                                    Intent intent = new Intent(CancelReasonActivity.this, DriverBridgeWebViewActivity.class);
                                                    // decideSituation is preferred, and busiMsg is sent
                                                    // when it is null or empty. For example,
                                                    // decideSituation "" with busiMsg "X" sends "X".
                                                    String decideSituation = TextUtils.isEmpty(cancelOperater.decideSituation) ? cancelOperater.busiMsg : cancelOperater.decideSituation;
                                                    intent.putExtra("web_url", H5UrlProvider.getOrderCancelResultUrl(CancelReasonActivity.this.mOrderId, decideSituation));
                                                    CancelReasonActivity.this.startActivity(intent);
                                                    // This screen is closed after the web page is
                                                    // launched, so back does not return to the reason
                                                    // picker.
                                                    CancelReasonActivity.this.finish();
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        }));
                                    } else {
                                        Intent intent = new Intent(CancelReasonActivity.this, CancelOrderFailActivity.class);
                                        // busiMsg is passed under the key "reasonDetail".
                                        intent.putExtra("reasonDetail", cancelOperater.busiMsg);
                                        CancelReasonActivity.this.startActivity(intent);
                                        CancelReasonActivity.this.finish();
                                    }
                                } else if (cancelOperater.busiStatus == -2) {
                                    // Status -2 shows a single confirm dialog with busiMsg. Its
                                    // result then closes the three order-status screens by class
                                    // name through ActivityStack, and then this screen.
                                    DialogUtils.showConfirmDialog((BaseActivity) CancelReasonActivity.this, (CharSequence) cancelOperater.busiMsg, (ConfirmCallback) (new ConfirmCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onResult(Object data) {
                                            // Unlike the -1 dialog, this result is acted on
                                            // whatever data it carries.
                                            if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4959, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                ActivityStack.getInstance().finishActivityByName(UnPickUpOrderActivity.class.getName());
                                                ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
                                                ActivityStack.getInstance().finishActivityByName(StartServiceOrderActivity.class.getName());
                                                CancelReasonActivity.this.finish();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                        }
                                    }));
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Submit starts disabled and is enabled only when a radio button becomes checked in
        // initViews, so no request goes out without a chosen reason.
        this.mSubmit.setEnabled(false);
    }
}
