/*
 * Runs the phone-and-password sign-in screen, from input checks through device checks to the start
 * of the next screen. Typing and the agreement checkbox keep the submit button's enabled state in
 * step with the input. Submitting first waits for a location fix through LocationCallback, then
 * login sends phone, password, coordinates and device ID, and handleLoginCode branches on the
 * returned check code. Device-auth screens report back through onActivityResult, which feeds the
 * same branch with checkSource 2. A successful login passes through an optional root check and the
 * shared versionChecked flag before navigateToMain fetches driver settings and replaces the task
 * with MainActivity.
 */
package com.ixratia.ucar.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.authdevice.AuthDeviceActivity;
import com.ixratia.ucar.activity.authdevice.ChangeDeviceActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.env.EnvSettingActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.login.view.PhoneNumberEditText;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.newPattern.recruit.TouristMainActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AdLinkHandler;
import unnamed.ActivityStack;
import unnamed.DeviceUtils;
import unnamed.FastClickGuard;
import unnamed.CommonLanguageList;
import unnamed.ConfirmCallback;
import unnamed.DeviceRiskChecker;
import unnamed.DriverSettingOperater;
import unnamed.EntryCaches;
import unnamed.LogHelper;
import unnamed.FloatingLogger;
import unnamed.H5UrlProvider;
import unnamed.IntentUtils;
import unnamed.LocationTimeoutTask;
import unnamed.LoginOperater;
import com.ixratia.core.utils.NetworkUtils;
import unnamed.OnStateChangeListener;
import unnamed.PackageUtils;
import unnamed.PushTokenOperater;
import unnamed.RecruitHelper;
import unnamed.CoreServiceBinder;
import unnamed.SoftKeyboardHelper;
import unnamed.UpdateDialogHelper;
import unnamed.VersionUpdateOperater;

/**
 * Every method and callback here first asks PatchProxy.proxy with its own integer key whether a
 * replacement applies, and returns early when isSupported is true; methods with a return value
 * hand back proxyResult.result instead of running their body.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared by every PatchProxy.proxy call in this class as the redirect argument; each anonymous
     * or nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exact digit count updateCommitButton requires before enabling submit; isValidPhone
     * hard-codes the same 11.
     */
    private static int phoneLength = 11;
    @ViewInject(autoInject = false, value = "icon")
    private View vwLogo;
    @ViewInject(autoInject = false, value = "login_phone")
    private PhoneNumberEditText usernameEdit;
    EditText passwordEdit;
    @ViewInject("version_cur")
    private TextView curVersionName;
    @ViewInject("login_commitbutton")
    private Button commitButton;
    @ViewInject("login_forgotpassword")
    private TextView toForgotPassword;
    @ViewInject("join_in_sz")
    private TextView mJoinSz;
    @ViewInject("tv_sz_agreement")
    private TextView tvAgreement;
    @ViewInject("cb_sz_agreement")
    private CheckBox cbAgreement;
    @ViewInject("rl_rootView")
    private RelativeLayout rlRootView;

    /**
     * Kept after login starts so the async callback and handleLoginResult can read check code,
     * first-login flags, messages and face data from the same request.
     */
    private LoginOperater loginOperater;

    /**
     * One instance is reused for every submit attempt and registered with LocationManager in
     * requestLocation.
     */
    private LoginActivity.LocationCallback locationCallback = new LoginActivity.LocationCallback(this);

    /**
     * Static with a WeakReference so a pending location result does not keep a finished activity
     * alive; if the activity is gone, both callbacks do nothing.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<LoginActivity> activityRef;

        public LocationCallback(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLocation(DLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 7320,
                    new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            // get() is called twice, so the activity is only reached if it is still present at
            // both calls.
            if (activityRef.get() != null) {
                activityRef.get().login(location);
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7321,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (activityRef.get() != null) {
                // On timeout no login is sent; only the spinner started in requestLocation is
                // hidden.
                activityRef.get().showLoading(false);
            }
        }
    }

    /**
     * Set true once any version check succeeds; lets handleLoginResult skip a second check and go
     * straight to navigateToMain.
     */
    private boolean versionChecked;
    /**
     * These four hold login results until navigateToMain copies them into the MainActivity intent.
     */
    private String alertMessage;
    private WarnBoardInfo.LevelEntry warnBoardLevel;
    private boolean needFace;
    private String avatarUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Unbinds the core service binder each time this screen is created.
        CoreServiceBinder.getInstance().unbind();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The password field is a compound view; the inner EditText is pulled out so watchers and
        // filters attach to the actual text input.
        PasswordEditText passwordEditText = (PasswordEditText) findViewById(R.id.login_password);
        passwordEdit = passwordEditText.getEditText();
        passwordEdit.setHint(getResources().getString(R.string.main_login_password_str));
        passwordEdit.setEms(18);
        setupAgreementText();
    }

    /**
     * 设置服务协议与隐私政策文字
     */
    private void setupAgreementText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 18 characters: indexes 0 to 7 hold the agreement lead-in and 7 to 18 hold the bracketed
        // agreement title, which the two spans below split on.
        String text = "我已阅读并同意《服务协议与隐私政策》";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置文字
        style.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7311, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Changing the checkbox fires its change listener, which recomputes the submit
                // button state.
                cbAgreement.setChecked(!cbAgreement.isChecked());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7312, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.dimgray));
                ds.setUnderlineText(false);    //去除超链接的下划线
                ds.clearShadowLayer();
            }
        }, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7314, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.driver_blue));
                ds.setUnderlineText(false);    //去除超链接的下划线
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, ActivityWeb.class);
                //设置链接
                intent.putExtra("web_url", H5UrlProvider.getDriverCodeAgreementUrl());
                startActivity(intent);
            }
        };

        // The end index is 7 + 11 = 18, the full text length, so the link reaches the closing
        // bracket.
        style.setSpan(clickableSpan, 7, 7 + "《服务协议与隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //配置给TextView
        tvAgreement.setMovementMethod(new LinkMovementMethod());
        tvAgreement.setHighlightColor(getResources().getColor(2131100147));
        tvAgreement.setText(style);

        //注册监听
        cbAgreement.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, (byte) (isChecked ? 1 : 0)}, this, changeQuickRedirect, false, 7315, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateCommitButton();
            }
        });
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Keeps the submit button in view when the soft keyboard opens; the keyboard state
        // callback is left empty.
        SoftKeyboardHelper.adjustScrollForKeyboard(getWindow().getDecorView(),
                findViewById(R.id.login_commitbutton),
                new SoftKeyboardHelper.OnKeyboardListener() {
                    @Override
                    public void onKeyboardStateChanged(boolean isKeyboardVisible) {
                    }
                });
        // One watcher is shared by both fields, so any edit in either rechecks the button and
        // restyles both.
        TextWatcher textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s,  start,  before, count }, this, changeQuickRedirect, false, 7316, new Class[]{CharSequence.class,  int.class,  int.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                updateCommitButton();
                updateTypeface(usernameEdit); //字符输入状态下改变字体样式
                updateTypeface(passwordEdit);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // A long press on the logo reaches onLongClick, which opens environment settings only in
        // debug builds.
        vwLogo.setOnLongClickListener(this);
        usernameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        // Filters run in array order: Chinese characters are stripped first, then the result is
        // capped at 18 characters, matching the ems width set in initData.
        passwordEdit.setFilters(new InputFilter[]{new ChineseCharFilter(), new InputFilter.LengthFilter(18)});
        // The join link is wired only when that view was found.
        if (mJoinSz != null) {
            mJoinSz.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7317, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IntentUtils.openUrl(LoginActivity.this, SettingEntry.getJoinUcarUrl());
                }
            });
        }
    }

    //字符输入状态下改变字体样式
    private void updateTypeface(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 7284, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty fields use the normal face so the hint shows normally; any entered text switches
        // to bold.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Order matters here: updateVersionInfo restores the saved username before
        // updateCommitButton computes the button state, and the version check started with false
        // only sets versionChecked without navigating.
        DriverApp.getInstance2().loadConfig();
        ActivityStack.getInstance().finishOtherActivities();
        updateVersionInfo();
        updateCommitButton();
        checkVersionUpdate(false);

        if (ZCConfig.debug) {
            FloatingLogger.show(this, EntryCaches.developerEntry.getFloatingLogger());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume so returning from system wireless settings re-evaluates
        // connectivity.
        checkNetwork();
    }

    @Override
    public boolean onLongClick(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7287, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Release builds return false, so the long press is not consumed.
        if (!ZCConfig.debug) {
            return false;
        }
        startActivity(new Intent(LoginActivity.this, EnvSettingActivity.class));
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 7288, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Double back press to exit: the first press sets backPressed, shows a toast and schedules
        // a reset after 2000 ms; a second press before the reset exits the app and reports login
        // cancellation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When fragments are on the back stack, back pops them normally instead.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (!backPressed) {
                    backPressed = true;
                    showToastRes(R.string.main_exit_confirm);
                    handler3.sendEmptyMessageDelayed(0, 2000);
                } else {
                    LogHelper.logDebugCode("", 31, "");
                    ActivityStack.getInstance().exitApp();
                    AdLinkHandler.loginCallback.onLoginCancel();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops any pending reset message so the handler does not run after the activity is
        // destroyed.
        handler3.removeCallbacksAndMessages(null);
    }

    private boolean backPressed;

    private Handler handler3 = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7306, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message 0 is the 2000 ms reset sent by onKeyDown; after it, a single press only
            // warns again.
            if (msg.what == 0) {
                backPressed = false;
            }
        }
    };

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }


    private void updateVersionInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String version = PackageUtils.getVersionName(this);
        //非Release版本加上后缀标识
        if (ZCConfig.debug) {
            if (ZCConfig.buildVersion > 0) {
                version = version + "." + ZCConfig.buildVersion;
            }
            // Environments without a case here add no label.
            switch (ZCConfig.getApiEnv()) {
                case test:
                    version += "(" + getString(R.string.env_test) + ")";
                    break;
                case test02:
                    version += "(" + getString(R.string.env_test2) + ")";
                    break;
                case test03:
                    version += "(" + getString(R.string.env_test3) + ")";
                    break;
                case func:
                    version += "(" + getString(R.string.env_func) + ")";
                    break;
                case func02:
                    version += "(" + getString(R.string.env_func2) + ")";
                    break;
                case pre:
                    version += "(" + getString(R.string.env_staging) + ")";
                    break;
                case custom:
                    version += "(" + getString(R.string.env_custom) + ")";
                    break;
            }
        }
        curVersionName.setText(getString(R.string.main_cur_version_str, version));

        // 已有用户名时焦点定位到密码输入框
        usernameEdit.setText(Account.get().username);
        // With a remembered username, focus moves to the password field.
        if (!TextUtils.isEmpty(usernameEdit.getText())) {
            passwordEdit.requestFocus();
        }
    }

    private void checkNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network, an auto-closing confirm dialog is shown under the tag
        // chknetwork_fragment; confirm opens wireless settings, cancel exits the app.
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.showConfirmDialogAutoClose(this, getString(R.string.network_alert), Gravity.CENTER, 0, "",
                    Gravity.CENTER, getString(R.string.alter_button_setup), getString(R.string.dialog_button_cancel),
                    0, new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object confirmed) {
                            if (PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 7318, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if ((boolean) confirmed) {
                                DeviceUtils.openWirelessSettings(LoginActivity.this);
                            } else {
                                ActivityStack.getInstance().exitApp();
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "chknetwork_fragment", 2131296906, false);
        } else {
            // Once the network is back, this removes a dialog left from an earlier resume.
            removeFragment("chknetwork_fragment");
        }
    }

    private void updateCommitButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String username = usernameEdit.getPhoneSting();
        String password = passwordEdit.getText().toString();
        // Submit is enabled only when the phone has exactly 11 characters, the password has at
        // least 6 (length 5 fails, 6 passes) and the agreement is checked.
        if (TextUtils.isEmpty(username) || username.length() != phoneLength || TextUtils.isEmpty(password)
                || password.length() <= 5 || !cbAgreement.isChecked()) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // FastClickGuard drops rapid repeat taps so one submit cannot start several location and
        // login requests.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7293, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login_commitbutton:
                LogHelper.logClick(this.getClass(), "DL_1");
                requestLocation();
                break;
            case R.id.login_forgotpassword:
                LogHelper.logClick(this.getClass(), "DL_2");
                startSmsVerification(false);
                break;
        }
    }

    /**
     * The flag tells the SMS screen whether it was opened to change the password after a first
     * login (true) or from the forgot-password link (false).
     */
    private void startSmsVerification(boolean firstlogin_chgpwd) {
        if (PatchProxy.proxy(new Object[]{(byte) (firstlogin_chgpwd ? 1 : 0)}, this, changeQuickRedirect, false, 7294, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, SmsVerificationActivity.class);
        intent.putExtra("firstlogin_chgpwd", firstlogin_chgpwd);
        String phoneNo = usernameEdit.getPhoneSting();
        // Only a valid number is prefilled; for example a partial entry "1234" is sent as an empty
        // string.
        intent.putExtra("phone_num", isValidPhone(phoneNo) ? phoneNo : "");
        startActivity(intent);
    }

    private boolean isValidPhone(String phoneNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNo}, this, changeQuickRedirect, false, 7295, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Valid means it starts with "1" and has exactly 11 characters; an empty string fails the
        // first test.
        if (!startsWithOne(phoneNo)) {
            return false;
        }
        return phoneNo.length() == 11;
    }

    private void requestLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String phoneSting = usernameEdit.getPhoneSting();
        // Only the leading "1" is checked here because the enabled button already required 11
        // characters; direct calls from handleLoginCode go through the same check.
        if (!startsWithOne(phoneSting)) {
            showToastMessage(getString(R.string.username_body_str));
            return;
        }

        DeviceUtils.hideKeyboard(this);

        showLoading(true);
        // A device ID is required before waiting for location; without one the spinner is hidden
        // and a toast is shown instead.
        if (!TextUtils.isEmpty(Account.get().getUniqueID())) {
            // Login continues asynchronously in LocationCallback.onLocation, or stops with the
            // spinner hidden in onTimeout.
            LocationManager.getInstance().addListener(locationCallback);
        } else {
            Account.get().getUniqueID();
            showLoading(false);
            showToastRes(R.string.no_device_id);
        }
    }

    private boolean startsWithOne(String phoneSting) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneSting}, this, changeQuickRedirect, false, 7297, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean result = false;
        // startsWith on an empty string returns false, so empty input is rejected.
        if (phoneSting.startsWith("1")) {
            result = true;
        }
        return result;
    }

    private void login(DLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 7298, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        String phone = usernameEdit.getPhoneSting();
        String password = passwordEdit.getText().toString();
        loginOperater = new LoginOperater(this);
        String deviceID = Account.get().getUniqueID();
        // Longitude is passed before latitude, which is the order setParams receives them.
        loginOperater.setParams(phone, password, location.getLongitude(), location.getLatitude(), deviceID);
        loginOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), data}, this, changeQuickRedirect, false, 7319, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful request is handled here; checkSource 1 marks a direct login as
                // opposed to a return from a device screen.
                if (success) {
                    handleLoginCode(loginOperater.getCheckCode(), "" + loginOperater.rebindCalcInterval, 1);
                }
            }
        });
    }

    /**
     * Stores the code on the account, then branches: 1 continues (a direct login finishes, a
     * device-screen return logs in again), 2 to 4 show a blocking alert, and 5 to 7 open a device
     * screen under request code 10110; any other code, such as the -1 default, only updates the
     * account.
     */
    private void handleLoginCode(int checkCode, String rebindCalcInterval, int checkSource) {
        if (PatchProxy.proxy(new Object[]{checkCode, rebindCalcInterval, checkSource}, this, changeQuickRedirect, false, 7299, new Class[]{int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Account.get().updateCheckCode(checkCode);
        switch (checkCode) {
            case 1:
                if (checkSource == 1) {
                    handleLoginResult();
                } else if (checkSource == 2) {
                    // 设备页面返回后重新登录
                    requestLocation();
                }
                break;
            case 2:
                DialogUtils.showAlertDialog(this, "", Gravity.CENTER, 0,
                        getString(R.string.login_error_multi_account),
                        Gravity.LEFT, getString(R.string.know),
                        0, null);
                break;
            case 3:
                DialogUtils.showAlertDialog(this, "", Gravity.CENTER, 0,
                        getString(R.string.login_error_duplicated_device_id),
                        Gravity.LEFT, getString(R.string.know), 0, null);
                break;
            case 4:
                DialogUtils.showAlertDialog(this, "", Gravity.CENTER, 0,
                        String.format(getString(R.string.login_error_unbind_device_id), rebindCalcInterval),
                        Gravity.LEFT, getString(R.string.know), 0, null);
                break;
            case 5:
                // Modes 2 and 1 send codes 5 and 6 to the same auth screen; its result comes back
                // through onActivityResult.
                startActivityForResult(new Intent(this, AuthDeviceActivity.class)
                        .putExtra("auth_device_mode", 2), 10110);
                break;
            case 6:
                startActivityForResult(new Intent(this, AuthDeviceActivity.class)
                        .putExtra("auth_device_mode", 1), 10110);
                break;
            case 7:
                startActivityForResult(new Intent(this, ChangeDeviceActivity.class), 10110);
                break;
        }
    }

    private void handleLoginResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loginOperater != null) {
            // A first login that also requires a password change stops here; the user is sent to
            // SMS verification instead of the main screen.
            if (loginOperater.isFirstLogin() && loginOperater.needChangePassword()) {
                showConfirmDialog();
                return;
            }

            alertMessage = loginOperater.getErrorMsg();
            warnBoardLevel = loginOperater.warnBoardLevel;
            needFace = loginOperater.needFace;
            // The avatar URL is kept only when face verification is needed, and navigateToMain
            // adds it only in that case.
            if (needFace) {
                avatarUrl = loginOperater.avatarUrl;
            }

            // When the account requires a root check, a rooted result ends the flow silently;
            // otherwise it joins the same version-check step as the else branch.
            if (Account.get().isNeedCheckRoot == 1) {
                DeviceRiskChecker.getInstance().checkRoot(false, new OnStateChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChanged(boolean isRoot) {
                        if (PatchProxy.proxy(new Object[]{(byte) (isRoot ? 1 : 0)}, this, changeQuickRedirect, false, 7307, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isRoot) {
                            return;
                        }
                        // If the startup version check already succeeded, the login skips straight
                        // to the main screen; otherwise it reruns the check with navigation
                        // enabled.
                        if (versionChecked) {
                            navigateToMain();
                        } else {
                            checkVersionUpdate(true);
                        }
                    }
                });
            } else {
                if (versionChecked) {
                    navigateToMain();
                } else {
                    checkVersionUpdate(true);
                }
            }
        }
    }

    private void showConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showMessageDialog(this, getString(2131691533), new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object confirmed) {
                        if (PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 7308, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any result from the dialog leads to SMS verification in first-login
                        // password-change mode.
                        startSmsVerification(true);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    /**
     * to_main_on_finish is false for the startup check and true when called after login, so only
     * the latter can navigate on its own.
     */
    private void checkVersionUpdate(boolean to_main_on_finish) {
        if (PatchProxy.proxy(new Object[]{(byte) (to_main_on_finish ? 1 : 0)}, this, changeQuickRedirect, false, 7302, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        final VersionUpdateOperater versionUpdateOperater = new VersionUpdateOperater(DriverApp.getInstance2());
        versionUpdateOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), data}, this, changeQuickRedirect, false, 7309, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    // Only success sets the flag; a failed check leaves it false so the next login
                    // retries.
                    versionChecked = true;
                    UpdateInfo updateInfo = versionUpdateOperater.getUpdateInfo();
                    if (updateInfo != null && updateInfo.upgrade) {
                        // A forced update clears the saved account; with any upgrade, no
                        // navigation happens here and the update dialog takes over.
                        if (updateInfo.focus) {
                            Account.get().clear();
                        }
                        UpdateDialogHelper.showUpdate(LoginActivity.this, updateInfo, true);
                    } else if (to_main_on_finish) {
                        navigateToMain();
                    }
                }
            }
        });
    }

    private void navigateToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Non-recruit drivers go to the tourist screen without the settings fetch or the login
        // extras.
        if (!RecruitHelper.isRecruitDriver()) {
            launchActivity(TouristMainActivity.class);
        } else {
            CommonLanguageList.syncCommonLanguage();
            // The push token upload is started with its result ignored; only the driver settings
            // request below controls navigation.
            final PushTokenOperater pushTokenOperater = new PushTokenOperater(DriverApp.getInstance2());
            pushTokenOperater.setParam(Account.get().getDeviceID());
            pushTokenOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object data) {
                }
            });

            final DriverSettingOperater driverSettingOperater = new DriverSettingOperater(DriverApp.getInstance2());
            driverSettingOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), data}, this, changeQuickRedirect, false, 7310, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure the user stays on the login screen with no navigation.
                    if (success) {
                        driverSettingOperater.driverSetting.saveSettings();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("alertmsg", alertMessage);
                        // The warn board data is attached only when it has at least one entry.
                        if (warnBoardLevel != null && warnBoardLevel.getCount() > 0) {
                            intent.putExtra("warnboarddata", warnBoardLevel);
                        }

                        if (needFace) {
                            intent.putExtra("login_need_face", needFace);
                            intent.putExtra("login_avatar_url", avatarUrl);
                        }

                        // NEW_TASK with CLEAR_TASK empties the task, so back from the main screen
                        // cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AdLinkHandler.loginCallback.onLoginSuccess();
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 7305, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed device screens are ignored, leaving the user on the login form.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10110) {
            // Missing extras default to -1, so the code matches no case and the interval becomes
            // "-1"; checkSource 2 makes code 1 re-run the login.
            handleLoginCode(
                    data.getIntExtra("checkCode", -1),
                    "" + data.getIntExtra("rebindCalcInterval", -1),
                    2
            );
        }
    }

    public class ChineseCharFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String chineseRegex = "[\\u4e00-\\u9fa5]";
        private Pattern chinesePattern = Pattern.compile(chineseRegex);

        private ChineseCharFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this, changeQuickRedirect, false, 7322, new Class[]{CharSequence.class, int.class, int.class, Spanned.class, int.class, int.class}, CharSequence.class);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }

            Matcher m = chinesePattern.matcher(source);
            //过滤掉输入中的中文字符
            if (m.find()) {
                // replaceAll returns a plain String, so spans on the inserted text are dropped
                // whenever a character is removed.
                return m.replaceAll("");
            }
            // Returning the unchanged source accepts the insertion as typed.
            return source;
        }
    }
}
