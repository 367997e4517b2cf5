/*
 * Shows a two-page privacy consent screen, with the current page kept in type. onClick sends
 * button taps to onLeftButtonClick or onRightButtonClick. Each of those switches on type, then
 * either changes the page and redraws it through updateContent, or leaves. On page 1 the text has
 * a tappable 《隐私政策》 that opens the policy in a web view. Page 1's right button records the
 * agreement time and closes the screen, and its left button goes to page 2. Page 2's left button
 * quits the app, and its right button returns to page 1. The back key is swallowed, so the buttons
 * are the only way out.
 */
package com.ixratia.ucar.splash.intimacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ActivityStack;
import unnamed.H5UrlProvider;
import unnamed.PrefsUtil;
import unnamed.TimeUtils;

public class IntimacyActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * The page shown is 1 or 2. The switches ignore any other value, so a different value would
     * leave the buttons doing nothing.
     */
    private int type = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports isSupported, each guarded method here returns early, or
        // returns the proxy's result if the method has one.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9909, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intimacy);
        initView();
    }

    /**
     * These three BaseActivity hooks all return false for this screen.
     */
    @Override
    public boolean shouldCheckLogin() {
        return false;
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    @Override
    public boolean shouldCheckTimeSettings() {
        return false;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        // updateContent needs the four TextViews found just above, so it has to run after those
        // lookups.
        updateContent();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // 开启超链接
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击文本后的背景颜色
        tvContent.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page 1's body is built as a span so that part of it can be tapped; page 2's body is a
        // plain string resource.
        switch (type) {
            case 1:
                tvTitle.setText(R.string.intimacy_title1);
                tvContent.setText(buildClickableText("《隐私政策》"));
                tvLeft.setText(R.string.intimacy_left1);
                tvRight.setText(R.string.intimacy_right1);
                break;
            case 2:
                tvTitle.setText(R.string.intimacy_title2);
                tvContent.setText(R.string.intimacy_content2);
                tvLeft.setText(R.string.intimacy_left2);
                tvRight.setText(R.string.intimacy_right2);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first occurrence of clickText in intimacy_content1 and spans exactly those
     * characters. For example, if the text begins 请阅读《隐私政策》, start is 3 and the span covers 3 to
     * 9, since 《隐私政策》 is six characters long.
     */
    private SpannableString buildClickableText(String clickText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clickText}, this, changeQuickRedirect, false, 9912, new Class[]{String.class}, SpannableString.class);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        String content = getResources().getString(R.string.intimacy_content1);
        SpannableString spannableString = new SpannableString(content);
        final int start = content.indexOf(clickText);
        spannableString.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // The inverted guard has the same effect as the early returns elsewhere: the body
                // runs only when the proxy result is not supported.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9917, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Opens the policy URL from H5UrlProvider in DriverBridgeWebViewActivity,
                    // passing the URL and the title as the web_url and web_title extras.
                    Intent intent = new Intent(IntimacyActivity.this, DriverBridgeWebViewActivity.class);
                    intent.putExtra("web_url", H5UrlProvider.getPrivacyPolicyUrl());
                    intent.putExtra("web_title", "隐私协议");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                if (!PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 9918, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    // super applies ClickableSpan's default link colour and underline first. The
                    // following lines replace them with intimacy_light, no underline and no
                    // shadow.
                    super.updateDrawState(paint);
                    paint.setColor(getResources().getColor(R.color.intimacy_light));
                    paint.setUnderlineText(false);
                    paint.clearShadowLayer();
                }
            }
        }, start, start + clickText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void onLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On page 1 the left button moves on to page 2 instead of leaving; only page 2's left
        // button exits.
        switch (type) {
            case 1:
                type = 2;
                updateContent();
                break;
            case 2:
                // 退出应用
                finish();
                // finish() closes only this screen; the two calls after it reach the rest of the
                // app through DriverApp and ActivityStack.
                DriverApp.getAppInstance()
                        .exit();
                ActivityStack.getInstance()
                        .finishOtherActivities();
                break;
            default:
                break;
        }
    }

    private void onRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            // Accepting on page 1 stores the current time, formatted by TimeUtils.formatDateTime,
            // under intimacy_agree_time before closing the screen.
            case 1:
                // 记录时间
                PrefsUtil
                        .putString("intimacy_agree_time", TimeUtils.formatDateTime(System.currentTimeMillis()));
                finish();
                break;
            case 2:
                // Page 2's right button returns to page 1 and redraws it, so the user can switch
                // pages any number of times.
                type = 1;
                updateContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks from any view other than tv_left or tv_right fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_left:
                onLeftButtonClick();
                break;
            case R.id.tv_right:
                onRightButtonClick();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 9916, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returning true consumes the back key, so it cannot close the consent screen. Every other
        // key goes to BaseActivity's handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
