/*
 * Changes the account's mobile number in two steps: request a code for the new number, then submit
 * the number together with that code. Text watchers on the phone and code fields copy their text
 * into phoneText and authCodeText and call updateButtonStates. That method enables commit only for
 * an 11-digit number plus a 6-character code, and when no countdown is running it enables the code
 * button for an 11-digit number. A successful code request binds the AuthCodeTimer to the code
 * button and starts a 60-second countdown. A successful submit shows a confirmation dialog whose
 * result sets RESULT_OK and closes the screen.
 */
package com.ixratia.ucar.activity.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.login.view.PhoneNumberEditText;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.ModifyMobile;
import unnamed.NotificationListenerUtils;
import unnamed.ValidateCodeOperater;

public class ModifyCellActivity
        extends BaseActivity implements View.OnClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched with ==, so the number must have exactly 11 characters once spaces are removed; 10
     * or 12 characters both fail.
     */
    private static int phoneLength;
    /**
     * The code field must hold exactly 6 characters, with no spaces stripped, before commit can be
     * enabled.
     */
    private static int authCodeLength;
    @ViewInject(autoInject = true, value = "btn_commit")
    private Button commitButton;
    @ViewInject(autoInject = false, value = "et_authcode")
    private EditText authCodeEdit;
    @ViewInject(autoInject = false, value = "et_phone")
    private PhoneNumberEditText phoneEdit;
    @ViewInject(autoInject = true, value = "btn_get_auth")
    private Button getAuthCode;
    /**
     * Created in initListeners. updateButtonStates and onDestroy dereference it, so both rely on
     * initListeners having run first.
     */
    private AuthCodeTimer authTimer;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    private CharSequence phoneText;
    private CharSequence authCodeText;
    
    static {
        ModifyCellActivity.phoneLength = 11;
        ModifyCellActivity.authCodeLength = 6;
    }
    
    /**
     * Seeds both text holders with empty strings, so updateButtonStates can read their lengths
     * before either field has fired a text change.
     */
    public ModifyCellActivity() {
        this.phoneText = "";
        this.authCodeText = "";
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        if (!PatchProxy.proxy(new Object[] { bundle }, this, ModifyCellActivity.changeQuickRedirect, false, 5169, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            this.setContentView(2131493083);
        }
    }
    
    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5170, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 5177, new Class[] { View.class }, Void.TYPE).isSupported) {
                        ModifyCellActivity.this.finish();
                    }
                }
            });
            this.phoneEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(final Editable editable) {
                }
                
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    if (!PatchProxy.proxy(new Object[] { charSequence, new Integer(n), new Integer(n2), new Integer(n3) }, this, changeQuickRedirect, false, 5178, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                        // The phone field formats its text with spaces; count only the digits.
                        ModifyCellActivity.this.phoneText = charSequence.toString().replace(" ", "");
                        // Example: if the field shows 13 characters including two spaces,
                        // phoneText holds 11 and the length checks can pass.
                        ModifyCellActivity.this.updateButtonStates();
                    }
                }
            });
            this.authCodeEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(final Editable editable) {
                }
                
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    if (!PatchProxy.proxy(new Object[] { charSequence, new Integer(n), new Integer(n2), new Integer(n3) }, this, changeQuickRedirect, false, 5179, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                        // Unlike the phone text, nothing is stripped here; the raw length must
                        // equal 6.
                        ModifyCellActivity.this.authCodeText = charSequence;
                        ModifyCellActivity.this.updateButtonStates();
                    }
                }
            });
        }
    }
    
    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5171, new Class[0], Void.TYPE).isSupported) {
            // 60000 ms in total, with a tick every 1000 ms, gives a one-minute countdown shown in
            // whole seconds.
            this.authTimer = new AuthCodeTimer(60000L, 1000L);
            // All three controls start disabled. The code field opens only after a code request
            // succeeds, and the two buttons wait for updateButtonStates.
            this.getAuthCode.setEnabled(false);
            this.commitButton.setEnabled(false);
            this.authCodeEdit.setEnabled(false);
        }
    }
    
    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }
    
    private void updateButtonStates() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5172, new Class[0], Void.TYPE).isSupported) {
            // Example: an 11-character number with a 5-character code leaves commit disabled;
            // typing the sixth code character enables it.
            if (this.phoneText.length() == ModifyCellActivity.phoneLength && this.authCodeText.length() == ModifyCellActivity.authCodeLength) {
                this.commitButton.setEnabled(true);
            }
            else {
                this.commitButton.setEnabled(false);
            }
            // While the countdown runs, the timer controls the auth code button.
            if (this.authTimer.isFinished()) {
                // Once the countdown has finished, the code button follows the phone length alone,
                // so a new code can be requested.
                if (this.phoneText.length() == ModifyCellActivity.phoneLength) {
                    this.getAuthCode.setEnabled(true);
                }
                else {
                    this.getAuthCode.setEnabled(false);
                }
            }
        }
    }
    
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5173, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Cancelling stops further onTick and onFinish calls, which would otherwise keep
            // writing to the button after the screen is destroyed.
            this.authTimer.cancel();
        }
    }
    
    private void submitNewPhone() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5174, new Class[0], Void.TYPE).isSupported) {
            NotificationListenerUtils.hideKeyboard(this);
            final ModifyMobile modifyMobile = new ModifyMobile(this);
            // The number comes from the view's getPhoneSting rather than from phoneText; the code
            // is the code field's raw text.
            modifyMobile.setParams(this.phoneEdit.getPhoneSting(), this.authCodeEdit.getText().toString());
            modifyMobile.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(final boolean b, final Object o) {
                    // Nothing happens on failure; the confirmation dialog appears only when b is
                    // true.
                    if (!PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), o }, this, changeQuickRedirect, false, 5180, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported && b) {
                        DialogUtils.showConfirmDialog((BaseActivity) ModifyCellActivity.this, (CharSequence) ModifyCellActivity.this.getString(2131690522), (ConfirmCallback) new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDismiss() {
                            }
                            
                            // Only onResult closes the screen with RESULT_OK. onDismiss is empty,
                            // so a dismissal alone leaves this screen open.
                            @Override
                            public void onResult(final Object o) {
                                if (!PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5181, new Class[] { Object.class }, Void.TYPE).isSupported) {
                                    ModifyCellActivity.this.setResult(RESULT_OK);
                                    ModifyCellActivity.this.finish();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    
    private void sendAuthCode() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.changeQuickRedirect, false, 5175, new Class[0], Void.TYPE).isSupported) {
            NotificationListenerUtils.hideKeyboard(this);
            // The number is read once, when the request starts; later edits to the field do not
            // change what was sent.
            final String phoneSting = this.phoneEdit.getPhoneSting();
            final ValidateCodeOperater validateCodeOperater = new ValidateCodeOperater(this);
            validateCodeOperater.setparams(phoneSting, "4");
            validateCodeOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(final boolean b, final Object o) {
                    if (!PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), o }, this, changeQuickRedirect, false, 5182, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported && b) {
                        // bindButton must come before start, because onTick and onFinish write to
                        // the bound button. Binding also disables the button for the countdown.
                        ModifyCellActivity.this.authTimer.bindButton(ModifyCellActivity.this.getAuthCode);
                        ModifyCellActivity.this.authTimer.start();
                        // This is the only place the code field is enabled, so a code can be typed
                        // only after a request has succeeded.
                        ModifyCellActivity.this.authCodeEdit.setEnabled(true);
                        ModifyCellActivity.this.showToastMessage(ModifyCellActivity.this.getText(2131690520).toString());
                    }
                }
            });
        }
    }
    
    @Override
    public void onClick(final View view) {
        if (!PatchProxy.proxy(new Object[] { view }, this, ModifyCellActivity.changeQuickRedirect, false, 5176, new Class[] { View.class }, Void.TYPE).isSupported) {
            // Clicks that FastClickGuard flags are ignored, and so are views whose id matches
            // neither case. Each case logs its own click tag before acting.
            if (!FastClickGuard.isFastClick()) {
                switch (view.getId()) {
                    case 2131296461: {
                        LogHelper.logClick(this.getClass(), "GRXX_3");
                        this.sendAuthCode();
                        break;
                    }
                    case 2131296453: {
                        LogHelper.logClick(this.getClass(), "GRXX_4");
                        this.submitNewPhone();
                        break;
                    }
                }
            }
        }
    }
    
    // Counts down on the bound button and re-enables it when time is up.
    public class AuthCodeTimer extends CountDownTimer
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by bindButton. onTick and onFinish use it without a null check, so the timer must be
         * bound before it is started.
         */
        private Button btn;
        /**
         * True until the first tick, false while ticking, and true again after onFinish.
         * updateButtonStates reads it through isFinished so it leaves the button alone during a
         * countdown.
         */
        private boolean finished;
        
        public AuthCodeTimer(final long n, final long n2) {
            super(n, n2);
            // A fresh timer counts as finished, so the code button can be enabled before any
            // countdown has run.
            this.finished = true;
        }
        
        public void bindButton(final Button btn) {
            if (!PatchProxy.proxy(new Object[] { btn }, this, ModifyCellActivity.AuthCodeTimer.changeQuickRedirect, false, 5183, new Class[] { Button.class }, Void.TYPE).isSupported) {
                this.btn = btn;
                btn.setEnabled(false);
            }
        }
        
        @Override
        public void onTick(final long n) {
            if (!PatchProxy.proxy(new Object[] { new Long(n) }, this, ModifyCellActivity.AuthCodeTimer.changeQuickRedirect, false, 5184, new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
                // Integer division truncates the remaining time: for example, 59600 ms remaining
                // shows as "59s".
                this.btn.setText(String.valueOf(n / 1000L) + "s");
                this.finished = false;
            }
        }
        
        @Override
        public void onFinish() {
            if (!PatchProxy.proxy(new Object[0], this, ModifyCellActivity.AuthCodeTimer.changeQuickRedirect, false, 5185, new Class[0], Void.TYPE).isSupported) {
                this.btn.setEnabled(true);
                // Restores the button's label from a string resource in place of the seconds
                // count.
                this.btn.setText(2131690947);
                this.finished = true;
            }
        }
        
        public boolean isFinished() {
            return this.finished;
        }
    }
}
