/*
 * Screen where the user changes their password by entering the current one and a new one.
 * initViews wires the title bar back arrow, two show/hide toggles, text watchers that enable the
 * commit button only when both fields are long enough, a character filter on both fields, and a
 * forgot-password link that opens SMS verification. initListeners then resets both fields to
 * masked text. A commit click sends both texts through ChangePasswordOperater and, on success,
 * shows a confirm dialog that can close the screen. Every method and callback first passes its
 * arguments to PatchProxy.proxy with its own changeQuickRedirect, and runs its body only when the
 * result's isSupported is false.
 */
package com.ixratia.ucar.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.SmsVerificationActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ChangePasswordOperater;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;

public class ModifyPassWordActiity extends BaseActivity implements View.OnClickListener {

    /**
     * Redirect handle passed to PatchProxy.proxy by the activity's own methods; each anonymous
     * callback and the inner filter class declare a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threshold for updateCommitState's strict greater-than test, so the value 5 means each field
     * needs at least 6 characters; it is static and not final, so every instance reads the same
     * value.
     */
    private static int minPasswordLength = 5;
    /**
     * Views are bound through ViewInject by the given id names; only commitbutton and
     * forgotPassword leave autoInject at its default.
     */
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = false, value = "pw_cur")
    private EditText pwCur;

    @ViewInject(autoInject = false, value = "pw_new")
    private EditText pwNew;

    @ViewInject(autoInject = false, value = "show_ck_current")
    private ToggleButton showCkCurrent;

    @ViewInject(autoInject = false, value = "show_ck_new")
    private ToggleButton showCkNew;

    @ViewInject("pw_modfiy_ok")
    private Button commitbutton;

    @ViewInject("forgot_password")
    TextView forgotPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the redirected code replaces this body,
        // so neither super.onCreate nor setContentView runs here.
        if (!PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 5197, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492986);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5198, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The back arrow closes the screen without submitting anything.
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5203, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ModifyPassWordActiity.this.finish();
                    }
                }
            });
            this.showCkCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5204, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Checked shows the current password as plain text and unchecked masks it
                        // again; the class stays TYPE_CLASS_TEXT in both cases.
                        if (isChecked) {
                            ModifyPassWordActiity.this.pwCur.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            ModifyPassWordActiity.this.pwCur.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        // Changing the input type can move the cursor, so a focused field gets it
                        // put back at the end of its text; an unfocused field is left alone.
                        if (ModifyPassWordActiity.this.pwCur.isFocused()) {
                            ModifyPassWordActiity.this.pwCur.setSelection(ModifyPassWordActiity.this.pwCur.getText().length());
                        }
                    }
                }
            });
            // Same show/hide handling as above, applied to the new password field.
            this.showCkNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5205, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (isChecked) {
                            ModifyPassWordActiity.this.pwNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            ModifyPassWordActiity.this.pwNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        if (ModifyPassWordActiity.this.pwNew.isFocused()) {
                            ModifyPassWordActiity.this.pwNew.setSelection(ModifyPassWordActiity.this.pwNew.getText().length());
                        }
                    }
                }
            });
            // Each edit of either field re-runs updateCommitState, so the commit button tracks the
            // current lengths; only onTextChanged does any work.
            this.pwCur.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5206, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        ModifyPassWordActiity.this.updateCommitState();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            this.pwNew.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5207, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        ModifyPassWordActiity.this.updateCommitState();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // One filter instance is shared by both fields, and setFilters replaces whatever
            // filters the fields had before.
            InputFilter[] chinese = {new ChineseCharFilter()};
            this.pwCur.setFilters(chinese);
            this.pwNew.setFilters(chinese);
            // Opens SMS verification for the account's stored phone number, with
            // phone_num_enable_edit and firstlogin_chgpwd both false; this screen is not finished
            // and stays underneath.
            this.forgotPassword.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5208, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Intent intent = new Intent(ModifyPassWordActiity.this, SmsVerificationActivity.class);
                        intent.putExtra("firstlogin_chgpwd", false);
                        intent.putExtra("phone_num", Account.get().tel);
                        intent.putExtra("phone_num_enable_edit", false);
                        ModifyPassWordActiity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5199, new Class[0], Void.TYPE).isSupported) {
            // Resets both toggles to unchecked and masks both fields, so they start hidden
            // whatever input type the layout declared.
            this.showCkCurrent.setChecked(false);
            this.showCkNew.setChecked(false);
            this.pwCur.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.pwNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void updateCommitState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5200, new Class[0], Void.TYPE).isSupported) {
            // Both fields must exceed minPasswordLength. With the value 5, lengths 6 and 8 enable
            // the button, while 5 and 8 disable it; empty fields have length 0 and also disable
            // it.
            if (this.pwCur.getText().length() <= minPasswordLength || this.pwNew.getText().length() <= minPasswordLength) {
                this.commitbutton.setEnabled(false);
            } else {
                this.commitbutton.setEnabled(true);
            }
        }
    }

    private void submitPasswordChange() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5201, new Class[0], Void.TYPE).isSupported) {
            // The keyboard is hidden before the request. Both texts are sent as typed, with no
            // trimming and no check here that the new password differs from the current one.
            NotificationListenerUtils.hideKeyboard(this);
            ChangePasswordOperater operater = new ChangePasswordOperater(this);
            operater.setparams(this.pwCur.getText().toString(), this.pwNew.getText().toString());
            operater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object data) {
                    // Only success is handled; on failure this callback does nothing and the typed
                    // passwords stay in the fields.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5209, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && isSuccess) {
                        DialogUtils.showConfirmDialog(ModifyPassWordActiity.this, ModifyPassWordActiity.this.getText(2131690533), new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object result) {
                                // The dialog's result is cast to Boolean: true closes the screen,
                                // false leaves it open.
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5210, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                                    ModifyPassWordActiity.this.finish();
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The click does nothing when isFastClick reports true. Only one view id is handled: it
        // logs the click, then submits.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5202, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            int id = v.getId();
            if (id == 2131297803) {
                LogHelper.logClick(getClass(), "XGMM_1");
                submitPasswordChange();
            }
        }
    }

    /**
     * Input filter on both password fields. It drops an inserted chunk when every character lies
     * in U+4E00 to U+9FA5, the CJK unified ideographs; other chunks pass through.
     */
    public class ChineseCharFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String chineseRegex = "^[\\u4E00-\\u9FA5]+$";
        /**
         * Compiled once per filter instance. It must come after chineseRegex, because field
         * initializers run in order and this one reads it.
         */
        private Pattern chinesePattern = Pattern.compile(this.chineseRegex);

        /**
         * The constructor is private, but the enclosing activity can still call it. As a
         * non-static inner class, each instance keeps a reference to the activity.
         */
        private ChineseCharFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 5211, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            // A supported redirect supplies the returned text directly, skipping the pattern
            // check.
            if (proxy.isSupported) {
                return (CharSequence) proxy.result;
            }
            Matcher matcher = this.chinesePattern.matcher(source);
            // The pattern is anchored with ^ and $, so find succeeds only when all of source
            // matches. replaceAll then yields an empty string, which rejects the insertion.
            // Example: pasting 中文 returns "" and leaves the field unchanged, while typing ab
            // returns ab, which is inserted.
            if (matcher.find()) {
                return matcher.replaceAll("");
            }
            // Returning source unchanged accepts the insertion as typed.
            return source;
        }
    }
}
