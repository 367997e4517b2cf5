/*
 * Shows a form for a car delivery request with three inputs: a type picked from a fragment, a
 * mileage typed on an in-app keyboard, and a gas level picked from another fragment. It works in
 * create mode, or in modify mode when the launching intent carries an ExchangeInfo. parseIntent
 * sets that mode, and initViews and initListener branch on it, so the intent must be parsed before
 * those two run. Every input change calls updateSubmitState, which enables the send button only
 * once all three values are filled. Sending goes through a confirm dialog and then a request. If
 * the reply asks for confirmation, the same request is resent with "2" in place of "1".
 */
package com.ixratia.ucar.todotask.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;
import com.ixratia.ucar.todotask.exchange.fragment.SelectGasFragment;
import com.ixratia.ucar.todotask.exchange.fragment.SelectTypeFragment;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.LogHelper;
import unnamed.FastClickGuard;
import unnamed.NotificationListenerUtils;
import unnamed.ConfirmCallback;
import unnamed.SubmitDeliveryCarRequest;
import unnamed.UpdateDeliveryCarRequest;

/**
 * 换车单填写
 */
public class DeliverFormActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class's own methods; each anonymous listener
     * below declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("keyboard_layout_rl")
    private RelativeLayout keyboardLayout;
    @ViewInject(value = "txt_exchange_type", autoInject = false)
    private TextView mExchangeType;
    @ViewInject("exchange_type_layout")
    private View mExchangeTypeLayout;
    @ViewInject(value = "exchange_type_arrow", autoInject = false)
    private ImageView mExchangeTypeArrow;
    @ViewInject(value = "txt_exchange_tip", autoInject = false)
    private TextView mExchangeTip;
    @ViewInject("exchange_mileage_layout")
    private View mExchangeMileageLayout;
    @ViewInject(value = "txt_mileage", autoInject = false)
    private KeyboardEditText mMileage;
    @ViewInject(value = "txt_gas", autoInject = false)
    private TextView mGas;
    @ViewInject("exchange_gas_layout")
    private View mExchangeGasLayout;

    @ViewInject(value = "btn_submit", autoInject = false)
    private Button mButtonSubmit;
    @ViewInject("modify_btn_layout")
    private View mModifyBtnLayout;
    @ViewInject(value = "btn_modify", autoInject = false)
    private Button mButtonModify;
    @ViewInject(value = "btn_cancel", autoInject = false)
    private Button mButtonCancel;

    // 传入的换车信息，非空时为修改模式
    private ExchangeInfo exchangeInfo;

    /**
     * True only when the intent carried a non-null "exchange_info"; nothing resets it afterwards.
     * It decides which buttons are shown and which listeners are installed.
     */
    private boolean isModifyMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method starts by asking PatchProxy.proxy with its arguments and a per-method
        // number; when the result reports isSupported, the method returns at once and its body
        // does not run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10952, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_form);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Sets the mileage field's keyboard mode again on every resume, not only when the activity
        // is first created.
        mMileage.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10954, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        if (intent != null) {
            // A missing extra leaves exchangeInfo null, so the activity stays in create mode.
            exchangeInfo = (ExchangeInfo) intent.getSerializableExtra("exchange_info");
            if (exchangeInfo != null) {
                isModifyMode = true;
            }
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        if (isModifyMode) {
            titlebar.setTitle(R.string.title_deliver_car_only);
            // A stored type of 1 shows the first label and any other value shows the second. The
            // raw type goes into the tag because submitModify reads the type from the tag, not
            // from the label.
            mExchangeType.setText(exchangeInfo.deliveryCarType == 1 ? R.string.deliver_form_type_01 : R.string.deliver_form_type_02);
            mExchangeType.setTag(exchangeInfo.deliveryCarType);
            mExchangeTip.setText(R.string.exchange_form_submit_tip_modify);
            mMileage.setText(exchangeInfo.vehicleMileage);
            mGas.setText(exchangeInfo.tankRes);
            // In modify mode the single submit button is hidden in favour of the modify/cancel
            // pair. The arrow is hidden because no type picker listener is installed in this mode.
            mButtonSubmit.setVisibility(View.GONE);
            mModifyBtnLayout.setVisibility(View.VISIBLE);
            mExchangeTypeArrow.setVisibility(View.GONE);
            // Enables the modify button right away when the prefilled type, mileage and gas are
            // all non-empty.
            updateSubmitState();
        }
        // Applies in both modes, so the gas hint always uses the smaller text size.
        setSmallHint(mGas, getResources().getString(R.string.gas_hint_tips));
    }

    /**
     * True while the mileage field uses its empty-state text size. It lets the watcher change the
     * size only on the empty-to-non-empty switch, not on every keystroke.
     */
    private boolean isMileageTextDefault = true;

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                // FastClickGuard drops a tap that comes too soon after the previous one, so double
                // taps cannot finish twice or open two pickers.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10967, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        // The type can be chosen only when creating; in modify mode the type stays as loaded from
        // exchangeInfo.
        if (!isModifyMode) {
            mExchangeTypeLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10973, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                        return;
                    }
                    LogHelper.logClick(DeliverFormActivity.this.getClass(), "SJJJB_1");
                    // Hiding the keyboard and moving focus to the mileage row takes focus off the
                    // mileage field before the picker fragment is shown over the form.
                    NotificationListenerUtils.hideKeyboard(DeliverFormActivity.this);
                    mExchangeMileageLayout.requestFocus();

                    Bundle bundle = new Bundle();
                    // Passes the current type so the picker can start on it; with no selection yet
                    // it passes 1.
                    bundle.putInt("index", mExchangeType.getTag() != null ? (Integer) mExchangeType.getTag() : 1);

                    SelectTypeFragment fragment = addFragment(SelectTypeFragment.class, "exchange_type_fragment");
                    fragment.setArguments(bundle);
                    fragment.setListener(new SelectTypeFragment.TypeSelectListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onTypeSelected(String key, int index) {
                            if (PatchProxy.proxy(new Object[]{key, new Integer(index)}, this, changeQuickRedirect, false, 10974, new Class[]{String.class, int.class}, Void.TYPE).isSupported)
                                return;
                            // Label and tag are set together: updateSubmitState checks the label,
                            // while submitExchange reads the type from the tag.
                            mExchangeType.setText(key);
                            mExchangeType.setTag(index);
                            updateSubmitState();
                        }
                    });
                }
            });
        }

        mMileage.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 10975, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on every edit, so clearing the mileage disables the send button at once.
                updateSubmitState();
                // For example, typing "1" into an empty field switches to size M02 and clears the
                // flag. Typing "2" after it leaves the size alone. Deleting both digits restores
                // size E and sets the flag again.
                if (s.length() == 0) {
                    isMileageTextDefault = true;
                    mMileage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.E));
                } else if (isMileageTextDefault) {
                    isMileageTextDefault = false;
                    mMileage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.M02));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mExchangeGasLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10976, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(DeliverFormActivity.this.getClass(), "SJJJB_2");
                NotificationListenerUtils.hideKeyboard(DeliverFormActivity.this);
                mExchangeMileageLayout.requestFocus();

                Bundle bundle = new Bundle();
                String gas = mGas.getText().toString();
                // The gas text only ever comes from String.valueOf of a picked index or from the
                // loaded tankRes, and is parsed back into the picker's starting index; an empty
                // field starts the picker at 1.
                bundle.putInt("index", TextUtils.isEmpty(gas) ? 1 : Integer.parseInt(gas));

                SelectGasFragment fragment = addFragment(SelectGasFragment.class, "exchange_gas_fragment");
                fragment.setArguments(bundle);
                fragment.setListener(new SelectGasFragment.GasSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onGasSelected(int index) {
                        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 10977, new Class[]{int.class}, Void.TYPE).isSupported)
                            return;
                        // Stores the picked gas level as its decimal number, which is the value
                        // later sent in the request.
                        mGas.setText(String.valueOf(index));
                        updateSubmitState();
                    }
                });
            }
        });

        // Only one set of buttons is wired: modify and cancel when editing, submit when creating.
        // The other set stays without listeners.
        if (isModifyMode) {
            mButtonModify.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10978, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                        return;
                    }
                    // The first send always uses "1". A resend with "2" happens only from
                    // handleExchangeResult.
                    confirmModify("1");
                }
            });
            mButtonCancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10979, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                        return;
                    }
                    cancel();
                }
            });
        } else {
            mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10980, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                        return;
                    }
                    // 弹框二次确认
                    confirmSubmit("1");
                }
            });
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 自定义键盘的处理
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10957, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only a finger-down on a window that has a focused, attached view is checked, so moves
        // and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // Hides the in-app keyboard when the touch lands outside the focused view and the
            // keyboard layout.
            if (keyboardLayout.getVisibility() == View.VISIBLE && KeyboardUtil.getInstance(this).isTouchOutside(getCurrentFocus(), ev, keyboardLayout)) {
                KeyboardUtil.getInstance(this).hide();
            }
        }
        // The event is always passed on, so the tap that hid the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Enables send only when type, mileage and gas texts are all non-empty. Both buttons are
     * toggled in either mode, even though one of them is hidden.
     */
    private void updateSubmitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String type = mExchangeType.getText().toString();
        String mileage = mMileage.getText().toString();
        String gas = mGas.getText().toString();
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(mileage)
                || TextUtils.isEmpty(gas)) {
            mButtonSubmit.setEnabled(false);
            mButtonModify.setEnabled(false);
        } else {
            mButtonSubmit.setEnabled(true);
            mButtonModify.setEnabled(true);
        }
    }

    /**
     * Shows a confirm dialog and sends the create request only if the dialog result is true. The
     * isAccept value is handed through unchanged.
     */
    private void confirmSubmit(final String isAccept) {
        if (PatchProxy.proxy(new Object[]{isAccept}, this, changeQuickRedirect, false, 10959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showCancelConfirmDialog(this, getString(R.string.exchange_form_confirm), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResult(Object dataResult) {
                if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 10981, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;
                // The dialog result is unboxed as a boolean, so the callback expects a Boolean
                // here.
                if ((boolean) dataResult) {
                    submitExchange(isAccept);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Builds the create request from the type tag, the mileage text, the gas text and isAccept.
     * The tag is non-null only after the type picker has run.
     */
    private void submitExchange(String isAccept) {
        if (PatchProxy.proxy(new Object[]{isAccept}, this, changeQuickRedirect, false, 10960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logClick(getClass(), "SJJJB_3");
        final SubmitDeliveryCarRequest submitRequest = new SubmitDeliveryCarRequest(DeliverFormActivity.this);
        submitRequest.setDeliveryParams((Integer) mExchangeType.getTag(), mMileage.getText().toString(), mGas.getText().toString(),
                isAccept);
        submitRequest.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDataResult(boolean success, Object sourceData) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), sourceData}, this, changeQuickRedirect, false, 10982, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request leaves the form open with its values. On success with no
                // ExchangeInfo in the reply, the activity finishes.
                if (success) {
                    ExchangeInfo exchangeInfo = submitRequest.getExchangeInfo();
                    if (exchangeInfo != null) {
                        // The reply may ask for an alert or another confirmation instead of
                        // closing the form.
                        handleExchangeResult(exchangeInfo);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Used only in modify mode, because exchangeInfo supplies the record id and type. After a
     * confirm dialog it sends an update with no mileage or gas and closes the activity only when
     * the request succeeds.
     */
    private void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showCancelConfirmDialog(this, getString(R.string.deliver_form_update_cancel_tip),
                new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResult(Object dataResult) {
                        if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 10968, new Class[]{Object.class}, Void.TYPE).isSupported)
                            return;
                        if ((boolean) dataResult) {
                            // 取消修改
                            LogHelper.logClick(DeliverFormActivity.this.getClass(), "SJJJB_7");
                            final UpdateDeliveryCarRequest cancelRequest = new UpdateDeliveryCarRequest(DeliverFormActivity.this);
                            // Mileage and gas are passed as null here, unlike submitModify, which
                            // sends the form values with 3 as the last argument.
                            cancelRequest.setParams(exchangeInfo.deliveryCarId, exchangeInfo.deliveryCarType, null, null,
                                    "2", 4);
                            cancelRequest.execute(new BaseOperater.DataCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDataResult(boolean success, Object sourceData) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), sourceData}, this, changeQuickRedirect, false, 10969, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (success) {
                                        finish();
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

    /**
     * Handles a reply that carries an ExchangeInfo. An alert message is shown and the form stays
     * open. A confirm message, once accepted, resends the same request with "2". A reply that is
     * neither shows nothing and leaves the activity open.
     */
    private void handleExchangeResult(final ExchangeInfo exchangeInfo) {
        if (PatchProxy.proxy(new Object[]{exchangeInfo}, this, changeQuickRedirect, false, 10962, new Class[]{ExchangeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (exchangeInfo.isAlertMsg()) {
            // The message text is treated as HTML and rendered into styled text.
            DialogUtils.showMessageDialog(Html.fromHtml(exchangeInfo.msg));
        } else if (exchangeInfo.isConfirmMsg()) {
            DialogUtils.showCancelConfirmDialog(DeliverFormActivity.this, Html.fromHtml(exchangeInfo.msg), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResult(Object dataResult) {
                    if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 10970, new Class[]{Object.class}, Void.TYPE).isSupported)
                        return;
                    if ((boolean) dataResult) {
                        // Resends the request that produced this reply. The resend's own reply
                        // comes back through this method again, so the server may ask more than
                        // once.
                        if (isModifyMode) {
                            LogHelper.logClick(DeliverFormActivity.this.getClass(), "SJJJB_6");
                            submitModify("2");
                        } else {
                            LogHelper.logClick(DeliverFormActivity.this.getClass(), "SJJJB_4");
                            submitExchange("2");
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }


    /**
     * Same confirm step as confirmSubmit, but it leads to the update request for the existing
     * record.
     */
    private void confirmModify(final String isAccept) {
        if (PatchProxy.proxy(new Object[]{isAccept}, this, changeQuickRedirect, false, 10963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showCancelConfirmDialog(this, getString(R.string.exchange_form_confirm), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResult(Object dataResult) {
                if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 10971, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;
                if ((boolean) dataResult) {
                    submitModify(isAccept);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Sends the update for the loaded record: the id comes from exchangeInfo, the type from the
     * tag set in initViews, and mileage and gas from the form. The last argument, 3, sets it apart
     * from the cancel request's 4.
     */
    private void submitModify(String isAccept) {
        if (PatchProxy.proxy(new Object[]{isAccept}, this, changeQuickRedirect, false, 10964, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logClick(getClass(), "SJJJB_5");
        final UpdateDeliveryCarRequest modifyRequest = new UpdateDeliveryCarRequest(this);
        modifyRequest.setParams(exchangeInfo.deliveryCarId, (Integer) mExchangeType.getTag(), mMileage.getText().toString(),
                mGas.getText().toString(), isAccept, 3);
        modifyRequest.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object sourceData) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), sourceData}, this, changeQuickRedirect, false, 10972, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same outcome handling as submitExchange. Failure keeps the form, a missing
                // ExchangeInfo finishes, and anything else goes to handleExchangeResult.
                if (success) {
                    ExchangeInfo exchangeInfo = modifyRequest.getExchangeInfo();
                    if (exchangeInfo != null) {
                        handleExchangeResult(exchangeInfo);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Spans the whole hint with an absolute size in pixels taken from dimen E, so the hint can be
     * smaller than the typed text. An empty value gives a zero-length span.
     */
    private void setSmallHint(TextView text, String value) {
        if (PatchProxy.proxy(new Object[]{text, value}, this, changeQuickRedirect, false, 10965, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString ss = new SpannableString(value);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.E));
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));
    }

    /**
     * The first back press only closes the in-app keyboard when it is showing; the next one leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (KeyboardUtil.getInstance(this).isShowing()) {
            KeyboardUtil.getInstance(this).hide();
        } else {
            super.onBackPressed();
        }
    }

}
