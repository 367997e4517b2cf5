/*
 * Shows the takeover form where the driver enters the car's mileage and fuel level and submits
 * them as an UpdateDeliveryCarRequest. initData reads the ExchangeInfo and a start-work flag from
 * the arguments, and loadData sets the submit label from that flag and disables submitting until
 * both fields hold text. commit sends the request: a reply with no message closes the form and
 * reports success, a reply with a message keeps the form open showing it, and a failure removes
 * the form and reports failure. validateMileage is shared between the mileage watcher and the
 * reply handler and chooses the flag sent with the next submit.
 */
package com.ixratia.ucar.todotask.exchange.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;
import unnamed.OnResultListener;
import unnamed.UpdateDeliveryCarRequest;

public class TakeOverFormFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("close_icon")
    private ImageView mClose;
    @ViewInject(autoInject = false, value = "btn_submit")
    private Button mButtonSubmit;
    @ViewInject(autoInject = false, value = "iv_close")
    private ImageView ivClose;
    @ViewInject("exchange_gas_layout")
    private View mExchangeGasLayout;
    @ViewInject(autoInject = false, value = "txt_gas")
    private TextView mGas;
    @ViewInject("exchange_mileage_layout")
    private View mExchangeMileageLayout;
    @ViewInject(autoInject = false, value = "txt_mileage")
    private EditText mMileage;

    @ViewInject(autoInject = false, value = "txt_error_tip")
    private TextView mErrorTip;
    /**
     * Only picks the submit button's label; it is read from "exchange_start_work" and defaults to
     * false.
     */
    private boolean startWork;
    /**
     * Read from the "exchange_info" argument; commit reads deliveryCarId and deliveryCarType from
     * it, so the argument has to be supplied before submit.
     */
    private ExchangeInfo exchangeInfo;
    /**
     * Starts true, becomes false only after a confirm reply, and returns to true on any mileage
     * edit; commit turns it into ENABLE_VALIDATE_MILE or DISABLE_VALIDATE_MILE.
     */
    private boolean validateMileage;
    /**
     * Receives true after a successful submit with no message, or false after a failed one; may be
     * null.
     */
    private OnResultListener listener;

    public TakeOverFormFragment() {
        this.startWork = false;
        this.validateMileage = true;
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        this.exchangeInfo = (ExchangeInfo) getSerializableArgument("exchange_info");
        this.startWork = getBooleanArgumentOrDefault("exchange_start_work", false);
    }

    @Override
    public int getContentResId() {
        return 2131493177;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        initView();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        this.mMileage.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 11016, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Each edit rechecks whether submit may be enabled and restores mileage
                    // validation, so a confirmation given for an earlier mileage does not carry
                    // over to a new one.
                    TakeOverFormFragment.this.updateSubmitState();
                    TakeOverFormFragment.this.validateMileage = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.mExchangeGasLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Clicks are ignored while FastClickGuard.isFastClick() returns true.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11017, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    LogHelper.logClick(TakeOverFormFragment.this.getActivity().getClass(), "SJJJB_2");
                    // Hides the keyboard and moves focus onto the mileage row before the picker
                    // opens.
                    NotificationListenerUtils.hideKeyboard(TakeOverFormFragment.this.getActivity());
                    TakeOverFormFragment.this.mExchangeMileageLayout.requestFocus();
                    Bundle arg = new Bundle();
                    String gas = TakeOverFormFragment.this.mGas.getText().toString();
                    // Seeds the picker with the current fuel value, or 1 when none is chosen; e.g.
                    // "8" opens the wheel on 8. Integer.parseInt throws on non-numeric text, and
                    // within this class mGas is written only with String.valueOf of a wheel
                    // position.
                    arg.putInt("index", !TextUtils.isEmpty(gas) ? Integer.parseInt(gas) : 1);
                    // The picker is added under the tag "exchange_gas_fragment", then given its
                    // arguments and listener.
                    SelectGasFragment selectGasFragment = ((BaseActivity) TakeOverFormFragment.this.getActivity()).addFragment(SelectGasFragment.class, "exchange_gas_fragment");
                    selectGasFragment.setArguments(arg);
                    selectGasFragment.setListener(new SelectGasFragment.GasSelectListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGasSelected(int selectedGasIndex) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(selectedGasIndex)}, this, changeQuickRedirect, false, 11018, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                // The reported wheel position is stored as text, which equals the
                                // fuel level, then the submit state is rechecked.
                                TakeOverFormFragment.this.mGas.setText(String.valueOf(selectedGasIndex));
                                TakeOverFormFragment.this.updateSubmitState();
                            }
                        }
                    });
                }
            }
        });
        this.mClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11019, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    // Closes the form without notifying the listener; ivClose below does the same.
                    TakeOverFormFragment.this.finish();
                }
            }
        });
        this.ivClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11020, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    TakeOverFormFragment.this.finish();
                }
            }
        });
        this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11021, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    LogHelper.logClick(TakeOverFormFragment.this.getActivity().getClass(), "SJJJB_9");
                    // Submit clicks also pass the fast-click check before commit runs.
                    TakeOverFormFragment.this.commit();
                }
            }
        });
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Void.TYPE).isSupported) {
            this.mClose.setVisibility(View.VISIBLE);
            // With startWork the button gets one label string, otherwise another; the flag changes
            // nothing else in this form.
            if (this.startWork) {
                this.mButtonSubmit.setText(DriverApp.getInstance2().getString(2131690175));
            } else {
                this.mButtonSubmit.setText(DriverApp.getInstance2().getString(2131691132));
            }
            // Sets the initial enabled state, so submit starts disabled unless both fields already
            // hold text.
            updateSubmitState();
        }
    }

    private void updateSubmitState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11014, new Class[0], Void.TYPE).isSupported) {
            String mileage = this.mMileage.getText().toString();
            String gas = this.mGas.getText().toString();
            // Only emptiness is checked: mileage "123" with fuel "" disables submit, and any
            // non-empty pair such as "abc" and "0" enables it.
            if (TextUtils.isEmpty(mileage) || TextUtils.isEmpty(gas)) {
                this.mButtonSubmit.setEnabled(false);
            } else {
                this.mButtonSubmit.setEnabled(true);
            }
        }
    }

    private void commit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11015, new Class[0], Void.TYPE).isSupported) {
            final UpdateDeliveryCarRequest submitRequest = new UpdateDeliveryCarRequest(getActivity());
            // Mileage and fuel are sent as the raw field text; the flag is "1" unless the last
            // reply was a confirm message, in which case it is "2".
            submitRequest.setParams(this.exchangeInfo.deliveryCarId, this.exchangeInfo.deliveryCarType, this.mMileage.getText().toString(), this.mGas.getText().toString(), this.validateMileage ? ExchangeInfo.ENABLE_VALIDATE_MILE : ExchangeInfo.DISABLE_VALIDATE_MILE, 1);
            submitRequest.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 11022, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            // The parsed reply is read from the request object rather than from
                            // data.
                            ExchangeInfo exchangeInfo = submitRequest.getExchangeInfo();
                            // A null reply or one without msg counts as done: the tip is hidden,
                            // the form closes and the listener gets true.
                            if (exchangeInfo == null || TextUtils.isEmpty(exchangeInfo.msg)) {
                                TakeOverFormFragment.this.mErrorTip.setVisibility(View.GONE);
                                TakeOverFormFragment.this.finish();
                                if (TakeOverFormFragment.this.listener != null) {
                                    TakeOverFormFragment.this.listener.onResult(success);
                                }
                            } else {
                                // msg is rendered as HTML in the tip, and the form stays open for
                                // another submit.
                                TakeOverFormFragment.this.mErrorTip.setText(Html.fromHtml(exchangeInfo.msg));
                                TakeOverFormFragment.this.mErrorTip.setVisibility(View.VISIBLE);
                                // Only the confirm code "-2" changes the flag; an alert ("-1") or
                                // any other code leaves it as is, so the next submit validates
                                // mileage again if it did before.
                                if (exchangeInfo.isConfirmMsg()) {
                                    // Resubmitting after a confirm message skips the mileage check
                                    TakeOverFormFragment.this.validateMileage = false;
                                }
                            }
                        } else {
                            ((BaseActivity) TakeOverFormFragment.this.getActivity()).removeFragment("exchange_form_fragment");
                            // After a failed request the form is removed by its tag
                            // "exchange_form_fragment" instead of finish(), and the listener is
                            // told false.
                            if (TakeOverFormFragment.this.listener != null) {
                                TakeOverFormFragment.this.listener.onResult(success);
                            }
                        }
                    }
                }
            });
        }
    }
}
