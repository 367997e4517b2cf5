/*
 * Asks the user to confirm this device with either an ID card number (mode 1) or a six-character
 * wallet password (mode 2). The starting mode comes from the "auth_device_mode" intent extra, and
 * a switch link toggles between the two. updateModeView shows the matching input area; text
 * watchers call updateCommitState, which enables the commit button only for non-empty ID text in
 * mode 1 or exactly six password characters in mode 2. Commit sends the input through
 * IdentityNoSubmit or WalletPasswordSubmit, and on success setResultAndFinish returns checkCode
 * and rebindCalcInterval to the caller. Every method first calls PatchProxy.proxy and skips its
 * body when isSupported is true.
 */
package com.ixratia.ucar.activity.authdevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.KeyboardEditText;

import java.util.regex.Pattern;

import unnamed.AuthDeviceConfig;
import unnamed.FastClickGuard;
import unnamed.IdentityNoSubmit;
import unnamed.TextFormatUtils;
import unnamed.WalletPasswordSubmit;

public class AuthDeviceActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = true, value = "device_auth_switch")
    private TextView tvSwitchMode;

    @ViewInject(autoInject = false, value = "tv_tip")
    private TextView tvTip;

    @ViewInject(autoInject = false, value = "base_content")
    private LinearLayout llIdcardContent;

    @ViewInject(autoInject = false, value = "et_idacrd")
    private EditText etIdcard;

    @ViewInject(autoInject = false, value = "device_auth_limit_tip")
    private TextView tvAuthLimitTip;

    @ViewInject(autoInject = false, value = "wallet_content")
    private FrameLayout flWalletContent;

    @ViewInject("et_wallet_password")
    private KeyboardEditText etWalletPwd;

    @ViewInject(autoInject = false, value = "iv_pass1")
    private ImageView ivPass1;

    @ViewInject(autoInject = false, value = "iv_pass2")
    private ImageView ivPass2;

    @ViewInject(autoInject = false, value = "iv_pass3")
    private ImageView ivPass3;

    @ViewInject(autoInject = false, value = "iv_pass4")
    private ImageView ivPass4;

    @ViewInject(autoInject = false, value = "iv_pass5")
    private ImageView ivPass5;

    @ViewInject(autoInject = false, value = "iv_pass6")
    private ImageView ivPass6;

    @ViewInject("device_auth_commit")
    private Button commitbutton;

    /**
     * 1 selects ID card input and 2 selects wallet password. parseIntent reads it with 1 as the
     * default, and the switch click flips it.
     */
    private int mode = 1;
    /**
     * Matches a single character in the range U+4E00 to U+9FA5. The ID watcher tests it one
     * character at a time.
     */
    private Pattern chinesePattern = Pattern.compile("[\\u4E00-\\u9FA5]");
    /**
     * Kept so showIdcardMode can remove the previous watcher before adding a new one; without
     * that, each return to mode 1 would add one more watcher to etIdcard.
     */
    private TextWatcher idcardWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3286, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492914);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3287, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);
            this.mode = intent.getIntExtra("auth_device_mode", 1);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3289, new Class[0], Void.TYPE).isSupported) {
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3302, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The title-bar exit clears the stored Account before finishing; the
                        // system back key in onBackPressed does not.
                        Account.get().clear();
                        AuthDeviceActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], Void.TYPE).isSupported) {
            // updateModeView builds the input area for the starting mode, and loadAuthLimit starts
            // the device-limit request.
            updateModeView();
            loadAuthLimit();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3290, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            super.onClick(v);
            switch (v.getId()) {
                case 2131296704:
                    // Commit: the mode picks the submit path, and any mode other than 1 or 2 does
                    // nothing.
                    if (this.mode == 1) {
                        submitIdcardAuth();
                        return;
                    } else if (this.mode == 2) {
                        submitWalletAuth();
                        return;
                    } else {
                        return;
                    }
                case 2131296706:
                    // Switch link: 1 becomes 2 and any other value becomes 1. The input area is
                    // then rebuilt with cleared text, and the commit button is re-evaluated.
                    this.mode = this.mode == 1 ? 2 : 1;
                    updateModeView();
                    updateCommitState();
                    return;
                default:
                    return;
            }
        }
    }

    private void updateModeView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3291, new Class[0], Void.TYPE).isSupported) {
            // Each mode sets its own string resource as the link text, underlined by wrapping it
            // in <u> and parsing it with Html.fromHtml.
            if (this.mode == 1) {
                showIdcardMode();
                String switchModeStr = getString(2131689666);
                this.tvSwitchMode.setText(Html.fromHtml("<u>" + switchModeStr + "</u>"));
            } else if (this.mode == 2) {
                showWalletMode();
                String switchModeStr2 = getString(2131689665);
                this.tvSwitchMode.setText(Html.fromHtml("<u>" + switchModeStr2 + "</u>"));
            }
        }
    }

    private void loadAuthLimit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3292, new Class[0], Void.TYPE).isSupported) {
            // Final so the callback can read loginAllowDeviceNumber from the same object after
            // execute fills it. On failure the tip text is left as it was.
            final AuthDeviceConfig config = new AuthDeviceConfig(this);
            config.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3303, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                        // The count is turned into a String before it is passed as the format
                        // argument.
                        AuthDeviceActivity.this.tvAuthLimitTip.setText(AuthDeviceActivity.this.getString(2131689660, new Object[]{"" + config.loginAllowDeviceNumber}));
                    }
                }
            });
        }
    }

    private void submitIdcardAuth() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3293, new Class[0], Void.TYPE).isSupported) {
            String idCard = this.etIdcard.getText().toString();
            // Input with Chinese characters is rejected with a toast before any request is made.
            if (TextFormatUtils.containsChinese(idCard)) {
                showToastRes(2131689657);
                return;
            }
            final IdentityNoSubmit identityNoSubmit = new IdentityNoSubmit(this);
            identityNoSubmit.setParams(idCard);
            identityNoSubmit.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3304, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                        // Runs only on success. On failure nothing happens and the screen stays
                        // open, so the user can try again.
                        int resultCode = identityNoSubmit.getCheckCode();
                        int interval = identityNoSubmit.getRebindCalcInterval();
                        AuthDeviceActivity.this.setResultAndFinish(resultCode, interval);
                    }
                }
            });
        }
    }

    private void submitWalletAuth() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3294, new Class[0], Void.TYPE).isSupported) {
            // Sent as typed. The LengthFilter and the commit rule mean it has six characters
            // whenever commit is enabled.
            String pwd = this.etWalletPwd.getText().toString();
            final WalletPasswordSubmit walletPasswordSubmit = new WalletPasswordSubmit(this);
            walletPasswordSubmit.setParams(pwd);
            walletPasswordSubmit.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3305, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                        int resultCode = walletPasswordSubmit.getCheckCode();
                        int interval = walletPasswordSubmit.getRebindCalcInterval();
                        AuthDeviceActivity.this.setResultAndFinish(resultCode, interval);
                    }
                }
            });
        }
    }

    private void setResultAndFinish(int resultCode, int interval) {
        // Both submit paths end here with the values their request returned.
        if (!PatchProxy.proxy(new Object[]{new Integer(resultCode), new Integer(interval)}, this, changeQuickRedirect, false, 3295, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Intent data = new Intent();
            data.putExtra("checkCode", resultCode);
            data.putExtra("rebindCalcInterval", interval);
            // The caller reads checkCode and rebindCalcInterval from the
            // returned intent.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void updateCommitState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3296, new Class[0], Void.TYPE).isSupported) {
            // Example: mode 1 with empty text fails this test, then mode != 2 is true, so the
            // button is disabled. Mode 2 with "12345" has length 5, not 6, so it is also disabled.
            if (this.mode == 1 && this.etIdcard.getText().length() > 0) {
                this.commitbutton.setEnabled(true);
            } else if (this.mode != 2 || this.etWalletPwd.getText().length() != 6) {
                this.commitbutton.setEnabled(false);
            } else {
                this.commitbutton.setEnabled(true);
            }
        }
    }

    private void showIdcardMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3297, new Class[0], Void.TYPE).isSupported) {
            // INVISIBLE rather than GONE, so the hidden area keeps its space and the layout does
            // not shift on a switch.
            this.llIdcardContent.setVisibility(View.VISIBLE);
            this.flWalletContent.setVisibility(View.INVISIBLE);
            this.tvTip.setText(2131689658);
            // The text is cleared while the previous watcher is still attached; only after that is
            // the watcher swapped for a new one.
            this.etIdcard.setText("");
            this.etIdcard.removeTextChangedListener(this.idcardWatcher);
            this.etIdcard.addTextChangedListener(this.idcardWatcher = new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3306, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        char[] str = s.toString().toCharArray();
                        int i = 0;
                        // Calling setText here re-enters this watcher, so each pass drops one more
                        // Chinese character until none remains. For example, "12中34" becomes
                        // "1234".
                        while (true) {
                            if (i >= str.length) {
                                break;
                            } else if (AuthDeviceActivity.this.chinesePattern.matcher(String.valueOf(str[i])).matches()) {
                                // Drop the Chinese character that was found
                                AuthDeviceActivity.this.etIdcard.setText(s.toString().substring(0, i) + s.toString().substring(i + 1));
                                // Moves the cursor to the end of the rewritten text.
                                AuthDeviceActivity.this.etIdcard.setSelection(AuthDeviceActivity.this.etIdcard.getText().toString().length());
                                // Stops here. The setText above already re-entered this watcher,
                                // which handled the rest of the text and, once it was clean,
                                // updated the commit button.
                                return;
                            } else {
                                i++;
                            }
                        }
                        // Reached only when no character matched the pattern.
                        AuthDeviceActivity.this.updateCommitState();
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
    }

    private void showWalletMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3298, new Class[0], Void.TYPE).isSupported) {
            this.flWalletContent.setVisibility(View.VISIBLE);
            this.llIdcardContent.setVisibility(View.INVISIBLE);
            this.tvTip.setText(2131689664);
            this.etWalletPwd.setText("");
            // Uses the custom keyboard in MODE_BLANK, shown at once, with text selection turned
            // off.
            this.etWalletPwd.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
            this.etWalletPwd.showKeyboard();
            this.etWalletPwd.disableTextSelection();
            // Limits input to six characters, the same count updateCommitState requires and
            // updatePasswordDots draws.
            this.etWalletPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            this.etWalletPwd.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3307, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        // After each change, the commit button and the dot row are updated from
                        // the new length.
                        AuthDeviceActivity.this.updateCommitState();
                        AuthDeviceActivity.this.updatePasswordDots();
                    }
                }
            });
        }
    }

    private void updatePasswordDots() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3299, new Class[0], Void.TYPE).isSupported) {
            // One dot per typed character; for example, length 3 shows dots 1 to 3. Hidden dots
            // use INVISIBLE, so the row keeps its width.
            int len = this.etWalletPwd.getText().length();
            this.ivPass1.setVisibility(len > 0 ? View.VISIBLE : View.INVISIBLE);
            this.ivPass2.setVisibility(len > 1 ? View.VISIBLE : View.INVISIBLE);
            this.ivPass3.setVisibility(len > 2 ? View.VISIBLE : View.INVISIBLE);
            this.ivPass4.setVisibility(len > 3 ? View.VISIBLE : View.INVISIBLE);
            this.ivPass5.setVisibility(len > 4 ? View.VISIBLE : View.INVISIBLE);
            this.ivPass6.setVisibility(len > 5 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3300, new Class[0], Void.TYPE).isSupported) {
            // In mode 2 with the custom keyboard open, back only hides the keyboard. Every other
            // case leaves through super.onBackPressed.
            if (this.mode != 1 || this.etIdcard == null || this.etIdcard.getVisibility() != View.VISIBLE) {
                if (this.mode != 2 || this.etWalletPwd == null || !this.etWalletPwd.isKeyboardShowing()) {
                    super.onBackPressed();
                } else {
                    this.etWalletPwd.hideKeyboard();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3301, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The custom keyboard is hidden when a touch reaches the activity
        // while some view has focus and is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.getInstance(this).hide();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        // Overrides the base hook to return false for this screen.
        return false;
    }
}
