/*
 * Lets a driver write and send a request to join a team. initData wires the title bar so that left
 * closes the screen and right submits. It keeps a live character count under the text box, filters
 * input for emoji and a 100-character cap, and focuses the box after half a second. submitApply
 * hides the keyboard and sends a JoinApplyRequest carrying the team_id extra from the launching
 * Intent and the trimmed text; on success it returns RESULT_OK and closes. Each non-empty method
 * first offers its call to PatchProxy and returns early when the proxy reports it supported.
 */
package com.ixratia.ucar.team.joinapply.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.joinapply.api.JoinApplyRequest;
import com.ixratia.ucar.view.TitleBar;

import java.util.regex.Pattern;

import unnamed.DemoCallback;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;

public class JoinApplyActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "et_apply")
    private EditText etApply;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject(autoInject = false, value = "tv_tips")
    private TextView tvTips;
    // Emoji and miscellaneous symbol ranges
    private Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", 66);
    // Rejects any inserted text that contains an emoji
    InputFilter emojiFilter = new InputFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)}, this, changeQuickRedirect, false, 10056, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            // find() needs one match anywhere in the inserted text, and returning "" drops the
            // whole chunk, not just the emoji: pasting "ok" followed by U+2600 inserts nothing,
            // while null keeps the source as typed.
            return proxy.isSupported ? (CharSequence) proxy.result : JoinApplyActivity.this.emojiPattern.matcher(source).find() ? "" : null;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10049, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492976);
        LogHelper.logDebug("", "XQ_driverTeam_view_apply", "申请加入页面浏览");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        this.titlebar.getLeftTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10057, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                JoinApplyActivity.this.finish();
            }
        });
        this.titlebar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10058, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                JoinApplyActivity.this.submitApply();
            }
        });
        this.etApply.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{charSequence, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 10059, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both this method and afterTextChanged refresh the counter with the same length,
                // so each edit sets it twice. The length counts UTF-16 chars, and the counter is
                // first set on the first edit.
                JoinApplyActivity.this.showTipCount(charSequence.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 10060, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                JoinApplyActivity.this.showTipCount(editable.toString().length());
            }
        });
        // Filters run in array order, so an emoji-bearing chunk is dropped before LengthFilter
        // trims what remains to keep the field at 100 chars; text past the cap is cut off, not
        // rejected.
        this.etApply.setFilters(new InputFilter[]{this.emojiFilter, new InputFilter.LengthFilter(100)});
        // Handler() binds to the calling thread's Looper, so the focus request runs on that thread
        // 500 ms after initData.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10061, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JoinApplyActivity.this.etApply.requestFocus();
            }
        }, 500L);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    /**
     * Formats the length into the string resource passed to getString; the lint check for
     * mismatched format arguments is suppressed for this method.
     */
    @SuppressLint({"StringFormatMatches"})
    private void showTipCount(int length) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(length)}, this, changeQuickRedirect, false, 10052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tvTips.setText(getString(2131689642, new Object[]{Integer.valueOf(length)}));
    }

    private void submitApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebug("", "XQ_driverTeam_click_apply", "申请加入页面“申请”按钮点击");
        // The keyboard is hidden before the request is sent, whatever its outcome.
        hideKeyboard();
        // The inline callback keeps a reference to this activity so it can set the result and
        // finish.
        JoinApplyRequest joinApplyRequest = new JoinApplyRequest(this, new DemoCallback<BaseEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, BaseEntry baseEntry) {
                // On failure the screen stays open with the text intact. Only success sets
                // RESULT_OK and closes it.
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), baseEntry}, this, changeQuickRedirect, false, 10062, new Class[]{Boolean.TYPE, BaseEntry.class}, Void.TYPE).isSupported || !success) {
                    return;
                }
                JoinApplyActivity.this.setResult(RESULT_OK);
                JoinApplyActivity.this.finish();
            }
        });
        // getStringExtra yields null when the launching Intent has no team_id. Trimming strips
        // surrounding spaces, so all-blank input is sent as an empty string.
        joinApplyRequest.setParam(getIntent().getStringExtra("team_id"), this.etApply.getText().toString().trim());
        RequestDispatcher.sendRequest(joinApplyRequest);
    }

    /**
     * Asks the input method service, looked up by the "input_method" name, to hide the soft
     * keyboard attached to the text box's window, with no flags.
     */
    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.etApply.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back uses the default handling only while getTopVisibleFragment returns a fragment;
        // otherwise the screen finishes directly without setting a result.
        if (getTopVisibleFragment() != null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
