/*
 * Wallet payment-password dialog: it shows an optional type, amount and tip text taken from
 * arguments, takes a six-character entry on a keyboard bound to etPass, and hands the trimmed
 * entry to ConfirmCallback.onResult when OK is pressed. A TextWatcher keeps the OK button and the
 * six dot images in step with the entry length on every change. Taps on the background and the
 * password row hide and reshow the keyboard container, and the forgot-password link opens
 * WalletSmsVerifyActivity and closes the dialog.
 */
package com.ixratia.ucar.fragment.wallet;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.setting.WalletSmsVerifyActivity;
import com.ixratia.ucar.widget.KeyboardEditText;

import unnamed.ConfirmCallback;
import unnamed.TextFormatUtils;

public class PasswordFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("keyboard_container")
    private RelativeLayout keyboardContainer;
    @ViewInject("fragment_bg_click")
    private View mRootView;
    @ViewInject("iv_close")
    private ImageView ivClose;//关闭
    @ViewInject("et_password")
    private KeyboardEditText etPass;
    @ViewInject("ll_password")
    private LinearLayout llPassword;
    @ViewInject(value = "iv_pass1", autoInject = false)
    private ImageView ivPass1;
    @ViewInject(value = "iv_pass2", autoInject = false)
    private ImageView ivPass2;
    @ViewInject(value = "iv_pass3", autoInject = false)
    private ImageView ivPass3;
    @ViewInject(value = "iv_pass4", autoInject = false)
    private ImageView ivPass4;
    @ViewInject(value = "iv_pass5", autoInject = false)
    private ImageView ivPass5;
    @ViewInject(value = "iv_pass6", autoInject = false)
    private ImageView ivPass6;
    @ViewInject("btn_ok")
    private Button btnOk;
    @ViewInject("tv_forgot_pass")
    private TextView tvForgotPass;

    @ViewInject(value = "tv_type", autoInject = false)
    private TextView tvType;
    @ViewInject(value = "tv_money", autoInject = false)
    private TextView tvMoney;
    @ViewInject(value = "tv_tips", autoInject = false)
    private TextView tvTips;
    @ViewInject("ll_money")
    private LinearLayout llMoney;

    private ConfirmCallback callback;
    private String type;
    private String money;
    private String tips;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getContentResId() {
        return 2131493194;
    }

    @Override
    public void initData() {
        // Missing arguments fall back to an empty string, which loadData treats as hide this view.
        type = getStringArgumentOrDefault("wallet_pass_type", "");
        money = getStringArgumentOrDefault("wallet_pass_money", "");
        tips = getStringArgumentOrDefault("wallet_pass_tips", "");
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each part is hidden with GONE when its argument is empty, so the layout collapses around
        // it; money controls the whole llMoney row, not just tvMoney.
        if (TextUtils.isEmpty(type)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(money)) {
            llMoney.setVisibility(View.GONE);
        } else {
            llMoney.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        tvType.setText(type);
        tvMoney.setText(money);
        // The tip text goes through TextFormatUtils.formatHtmlText before display; type and money
        // are shown as plain text.
        tvTips.setText(TextFormatUtils.formatHtmlText(tips));
        initKeyboard();
    }

    private void initKeyboard() {//初始化键盘
        etPass.bindKeyboard(KeyboardUtil.keyboard_mode.MODE_BLANK, keyboardContainer);
        etPass.showKeyboard();
        // The length filter caps the entry at six characters, so the checks below never see more
        // than six.
        etPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both updates read etPass directly rather than s, and run after every edit,
                // deletions included.
                updateConfirmButton();
                updatePasswordDots();
            }
        });
    }

    private void updateConfirmButton() {//按钮是否可用
        // OK is enabled only at exactly six characters; with the filter above, this means a full
        // entry.
        if (etPass.getText().length() == 6) {
            btnOk.setEnabled(true);
        } else {
            btnOk.setEnabled(false);
        }
    }

    private void updatePasswordDots() { //密码框受键盘控制改变是否隐藏显示
        // Dot n is shown once the length exceeds n-1, e.g. length 3 shows dots 1 to 3; the rest
        // use INVISIBLE so the row keeps its width.
        int length = etPass.getText().length();
        ivPass1.setVisibility(length > 0 ? View.VISIBLE : View.INVISIBLE);
        ivPass2.setVisibility(length > 1 ? View.VISIBLE : View.INVISIBLE);
        ivPass3.setVisibility(length > 2 ? View.VISIBLE : View.INVISIBLE);
        ivPass4.setVisibility(length > 3 ? View.VISIBLE : View.INVISIBLE);
        ivPass5.setVisibility(length > 4 ? View.VISIBLE : View.INVISIBLE);
        ivPass6.setVisibility(length > 5 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fragment_bg_click) {
            hideKeyboard();
        } else if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.ll_password) {
            etPass.showKeyboard();
            keyboardContainer.setVisibility(View.VISIBLE);
        } else if (i == R.id.btn_ok) {
            // With no callback the entry is dropped but the dialog still closes; trim() removes
            // surrounding whitespace before the value is passed on.
            if (callback != null) {
                String pass = etPass.getText().toString().trim();
                callback.onResult(pass);
            }
            finish();

        } else if (i == R.id.tv_forgot_pass) {
            // Starts the SMS verification screen and closes the dialog without calling the
            // callback.
            launchActivity(WalletSmsVerifyActivity.class);
            finish();
        }
    }

    /**
     * Hides both the input's keyboard and its container; the ll_password branch in onClick
     * reverses this.
     */
    private void hideKeyboard() {
        etPass.hideKeyboard();
        keyboardContainer.setVisibility(View.GONE);
    }
}
