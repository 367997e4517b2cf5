/*
 * Charges a whole-number amount, typed on a custom keyboard, to a user identified by phone for one
 * order, and closes on success. Phone, name and an OrderDetail come from the launching intent. A
 * click on the commit button runs isFeeValid, then validate, whose server pre-check fills memberId
 * and opens a confirm dialog, then showPasswordDialog, whose password callback calls
 * submitRecharge. rechargeAmount, memberId and walletPassword are instance fields filled step by
 * step along that chain, so each later step reads what an earlier one stored. Every method first
 * offers its call to PatchProxy.proxy and runs its own body only when the result is not supported.
 */
package com.ixratia.ucar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.wallet.PasswordFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.ChargePreValidateOperater;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.PassengerChargeOperater;
import unnamed.SpanTextUtils;
import unnamed.WalletPasswordChecker;

public class RechargeFeeActivity extends BaseActivity {
    /**
     * Handed to every PatchProxy.proxy call of the activity's own methods; each anonymous listener
     * below declares and passes its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @ViewInject("charge_user_name")
    private TextView chargeUserName;

    @ViewInject("charge_phone")
    private TextView chargePhone;

    @ViewInject("charge_fee_value")
    private KeyboardEditText chargeFeeValue;

    @ViewInject("charge_commit")
    private Button btnCommit;

    /**
     * Read from the intent extra user_phone; sent raw with both the pre-check and the charge
     * request, and shown masked in chargePhone.
     */
    private String userPhone;
    /**
     * Null until a successful pre-check response in validate copies it from
     * ChargePreValidateOperater; submitRecharge sends it unchanged.
     */
    private String memberId;
    /**
     * Set by validate to the entered text, trimmed and stripped of leading zeros, so "0050"
     * becomes "50"; the confirm dialog text and the password fragment's amount both read it.
     */
    private String rechargeAmount;
    /**
     * Set from the String the password fragment returns; submitRecharge is called only once it is
     * non-empty.
     */
    private String walletPassword;
    private String userName;
    /**
     * Deserialized from the orderDetail extra; validate, submitRecharge and showPasswordDialog all
     * dereference it, so the flow needs that extra present.
     */
    private OrderDetail orderDetail = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns here without calling
        // super or setting the layout; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4710, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fee);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Applied on every resume rather than once in initViews, so the mode is set again each
        // time the activity returns to the foreground.
        chargeFeeValue.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Only IME_ACTION_DONE hides the system soft input and consumes the action; returning
        // false for other actions leaves them to the default handling.
        chargeFeeValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 4724, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                } else if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                } else {
                    ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4725, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });

        // Keeps the commit button state and the amount text in range as the user types; each
        // setText inside this callback fires it again with the corrected text.
        chargeFeeValue.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4726, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    try {
                        // An empty field disables commit, so the button cannot be clicked with
                        // nothing entered.
                        if (s == null || TextUtils.isEmpty(s)) {
                            btnCommit.setEnabled(false);
                            return;
                        }

                        btnCommit.setEnabled(true);
                        String str = s.toString();
                        // A leading zero cannot be followed by more digits
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            str = s.subSequence(0, 1).toString();
                            chargeFeeValue.setText(s.subSequence(0, 1));
                            chargeFeeValue.setSelection(1);
                        }
                        // Drop the last digit once the amount exceeds the maximum
                        if (str != null && !TextUtils.isEmpty(str) && Double.parseDouble(str) > 999999.0) {
                            String newStr = str.substring(0, str.length() - 1);
                            chargeFeeValue.setText(str.substring(0, str.length() - 1));
                            chargeFeeValue.setSelection(newStr.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        // Extras are read from getIntent() rather than from the intent parameter.
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4713, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            userPhone = getIntent().getStringExtra("user_phone");
            userName = getIntent().getStringExtra("user_name");
            orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4714, new Class[0], Void.TYPE).isSupported) {
            this.chargeUserName.setText(userName);
            // The phone is displayed through SpanTextUtils.maskSensitive, while the raw userPhone
            // is what the requests send.
            this.chargePhone.setText(SpanTextUtils.maskSensitive(userPhone));
        }
    }

    private void submitRecharge() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4715, new Class[0], Void.TYPE).isSupported) {
            // The click is logged before the request is built, so it is logged even if the request
            // then fails.
            LogHelper.logClick(getClass(), "DDFW_13");
            final PassengerChargeOperater chargeOperater = new PassengerChargeOperater(this);
            int money = 0;
            // money stays 0 if the trimmed text is not an integer; the watcher keeps parseable
            // input at or below 999999, which fits an int.
            try {
                money = Integer.valueOf(chargeFeeValue.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Sends memberId from validate, the order's ID and number, and the password from the
            // fragment; the callback below reads status fields off this same operater once the
            // request returns.
            chargeOperater.submitCharge(userPhone, memberId, money, orderDetail.orderID, orderDetail.orderno, walletPassword);
            chargeOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4727, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // A failed request returns with no message and leaves the activity open.
                        if (!result) {
                            return;
                        }
                        // Only the status "success" shows the success alert, and confirming that
                        // alert finishes the activity.
                        if ("success".equals(chargeOperater.passengerStatus)) {
                            DialogUtils.showAlertDialog(RechargeFeeActivity.this, (CharSequence) getString(R.string.recharge_success), new ConfirmCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onResult(Object obj) {
                                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4728, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        finish();
                                    }
                                }
                            });
                        } else if (chargeOperater.walletEntry.isNeedHandleError()) {
                            WalletPasswordChecker.checkPasswordStatus(chargeOperater.walletEntry, 3, new WalletPasswordChecker.PasswordVerifiedCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onVerified() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], Void.TYPE).isSupported) {
                                        RechargeFeeActivity.this.showPasswordDialog();
                                    }
                                }
                            });
                        } else {
                            DialogUtils.showMessage(chargeOperater.walletEntry.walletStatusDesc);
                        }
                    }
                }
            });
        }
    }

    public void showConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], Void.TYPE).isSupported) {
            // Needs rechargeAmount already set, which validate does before its response can reach
            // this method; both the text and the span offsets depend on it.
            String content = getString(R.string.recharge_confirm, rechargeAmount);
            SpannableString spannableString = new SpannableString(content);
            // The span starts at length - 2 - amount length and ends at length - 1. If the content
            // ends with "50" plus two characters, it colours "50" and the first of them, but not
            // the last.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wallet_style_font_yellow)), (spannableString.length() - 2) - rechargeAmount.length(), spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtils.showConfirmDialog(this, (CharSequence) spannableString, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object obj) {
                    // Only a Boolean true result moves on to the password dialog; false or any
                    // other object ends the flow here.
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4730, new Class[]{Object.class}, Void.TYPE).isSupported && (obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
                        RechargeFeeActivity.this.showPasswordDialog();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void validate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], Void.TYPE).isSupported) {
            // The regex removes only leading zeros: "0050" becomes "50" and "0" becomes an empty
            // string, which isFeeValid keeps from reaching here through onClick.
            rechargeAmount = chargeFeeValue.getText().toString().trim().replaceAll("^(0+)", "");
            final ChargePreValidateOperater preValidateOperager = new ChargePreValidateOperater(this);
            // Parses the trimmed text again as the request amount; on the onClick path isFeeValid
            // has already parsed the untrimmed text, so this parse succeeds there.
            int money = Integer.valueOf(chargeFeeValue.getText().toString().trim()).intValue();
            preValidateOperager.setPreValidateParams(userPhone, money, orderDetail.orderID);
            preValidateOperager.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4731, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // memberId is stored for any successful response, before the wallet status
                        // is checked.
                        if (result) {
                            memberId = preValidateOperager.memberId;
                            // Branches by wallet status: success opens the confirm dialog, and no
                            // password set opens the reset dialog. A handleable error goes to
                            // WalletPasswordChecker, whose verified callback runs validate again
                            // on the current text. Any other status does nothing.
                            if (preValidateOperager.walletEntry.isSuccess()) {
                                showConfirmDialog();
                            } else if (preValidateOperager.walletEntry.isNotSetPassword()) {
                                showWalletResetDialog();
                            } else if (preValidateOperager.walletEntry.isNeedHandleError()) {
                                WalletPasswordChecker.checkPasswordStatus(preValidateOperager.walletEntry, 3, new WalletPasswordChecker.PasswordVerifiedCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onVerified() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported) {
                                            RechargeFeeActivity.this.validate();
                                        }
                                    }
                                });
                            }
                        } else {
                            // A failed pre-check only writes a debug log; the user sees no message
                            // here.
                            FileLogger.debug("DCar", "RechargePassengerValidOperager error");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 1 together with resultCode 200 finishes the activity; any other result
        // does nothing here.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4718, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && requestCode == 1 && resultCode == 200) {
            finish();
        }
    }

    private void showPasswordDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], Void.TYPE).isSupported) {
            // When addFragment returns null, no dialog appears and the flow stops.
            PasswordFragment passwordFragment = addFragment(PasswordFragment.class, "wallet_password");
            if (passwordFragment != null) {
                Bundle bundle = new Bundle();
                bundle.putString("wallet_pass_type", getString(R.string.recharge));
                bundle.putString("wallet_pass_money", rechargeAmount);
                String withdrawTips = getResources().getString(R.string.recharge_tips);
                // CANCELED and COMMENTED orders get a notice segment in ${...} form with colour
                // e60012, placed before the tips text; other statuses keep the plain tips.
                switch (OrderStatus.getStatusByValue(orderDetail.status)) {
                    case CANCELED:
                        withdrawTips = "${\"content\":\"当前订单已取消，\",\"color\":\"e60012\"}" + withdrawTips;
                        break;
                    case COMMENTED:
                        withdrawTips = "${\"content\":\"当前订单已完成，\",\"color\":\"e60012\"}" + withdrawTips;
                        break;
                    default:
                        break;
                }
                bundle.putSerializable("wallet_pass_tips", withdrawTips);
                passwordFragment.setArguments(bundle);

                passwordFragment.setCallback(new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object object) {
                        // Only a String result is used; an empty password is logged and ends the
                        // flow without submitting.
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4733, new Class[]{Object.class}, Void.TYPE).isSupported && (object instanceof String)) {
                            walletPassword = (String) object;
                            if (!TextUtils.isEmpty(walletPassword)) {
                                submitRecharge();
                            } else {
                                FileLogger.debug("DCar", "password is empty");
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }

    /**
     * Returns true for a positive integer, and otherwise shows a message and returns false.
     * Integer.valueOf parses the untrimmed text, so empty, spaced or decimal text is treated as
     * invalid here.
     */
    private boolean isFeeValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4720, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            try {
                if (Integer.valueOf(chargeFeeValue.getText().toString()).intValue() > 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reached for zero, negative and unparsable text alike, for example "0" or "12.5".
            DialogUtils.showMessage(getString(R.string.recharge_fee_invalid));
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The conditions short-circuit in order, so a fast repeat click or another view's id
        // returns before isFeeValid can show its message.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4721, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick() && v.getId() == R.id.charge_commit && isFeeValid()) {
            validate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4722, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A touch that reaches the activity hides the custom keyboard
        // while a focused view is attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.getInstance(this).hide();
        }
        // The event always reaches super, whether or not the keyboard was hidden.
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4723, new Class[0], Void.TYPE).isSupported) {
            // Back first closes the custom keyboard if it is showing; only a back press with it
            // closed leaves the activity.
            if (chargeFeeValue != null && chargeFeeValue.isKeyboardShowing()) {
                chargeFeeValue.hideKeyboard();
            } else {
                super.onBackPressed();
            }
        }
    }

}
