/*
 * Shows a screen where the user types a reason for disagreeing, and hands the typed text to the
 * public callback when the disagree button is tapped. initListeners wires it up: a text watcher
 * enables the button only while the field has text, input filters cap the text at 200 characters
 * and reject any insertion containing a character emojiPattern matches, and a delayed task focuses
 * the field and toggles the soft keyboard. onCreate makes the window resize for the keyboard, and
 * the close icon just finishes the fragment.
 */
package com.ixratia.ucar.activity.user.managecompany.task.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransferDisagreeFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "et_input")
    private EditText etInput;
    @ViewInject("tv_disagree")
    private TextView tvDisagree;
    @ViewInject(autoInject = false, value = "tv_tips")
    private TextView tvTips;
    @ViewInject("iv_close")
    private ImageView ivClose;
    @ViewInject("fl_content")
    private FrameLayout flContent;

    /**
     * Matches one character from any of the three ranges; the first two are written as surrogate
     * pairs so they match characters outside the basic plane, the third matches inside it.
     * emojiFilter is its only user.
     */
    private Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", 66);

    @Override
    public int getContentResId() {
        return R.layout.fragment_disagree;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
       if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5276, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        super.onCreate(savedInstanceState);
            if (getActivity() != null){
                // With adjustResize the window shrinks when the keyboard opens, so the input and
                // button stay above it.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
    }
    }

    /**
     * Gets the field text as typed, untrimmed; the length filter keeps it to at most 200
     * characters.
     */
    public interface ReasonCallback {
        void onSubmit(String reason);
    }
    @Override
    public void onClick(View v) {
      if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5277, new Class[]{View.class}, Void.TYPE).isSupported) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_disagree:
                // With no callback set, tapping disagree does nothing, and the fragment stays open
                // either way, so closing it is left to the owner.
                if (callback != null){
                    callback.onSubmit(etInput.getText().toString());
                }
                break;
        }
    }
    }
    @Override
    public void initListeners() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5278, new Class[0], Void.TYPE).isSupported) {
        super.initListeners();
        etInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5282, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    // Whitespace-only text counts as non-empty and enables the button.
                    tvDisagree.setEnabled(etInput.getText().length() > 0);
                }
                }
        });
        // Filters run in array order, each getting the previous one's output: pasting 250
        // characters into an empty field is first cut to 200, then the emoji filter checks those
        // 200.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), emojiFilter});
        focusInputAndShowKeyboard();
    }
    }

    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5279, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
        }
    }
    /**
     * Rejects the whole inserted text when any character in it matches, instead of stripping just
     * the matches: pasting "ok" together with a matched character inserts nothing. Returning null
     * accepts the input unchanged.
     */
    InputFilter emojiFilter = new InputFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 5281, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            // When the proxy handles the call, its result replaces this filter's own decision.
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            Matcher matcher = emojiPattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };
    private void focusInputAndShowKeyboard() {
       if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
        // The Handler binds to the looper of the thread running initListeners, and the task runs
        // 300 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
                    // The fragment may have left its activity by the time the delay ends; the
                    // keyboard work is then skipped.
                    if (getActivity() != null) {
                        //设置可获得焦点
                        etInput.setFocusable(true);
                        etInput.setFocusableInTouchMode(true);
                        //请求获得焦点
                        etInput.requestFocus();
                        //获取InputMethodManager（输入法管理器），调用它的toggleSoftInput()方法，切换键盘状态（打开关闭）。
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard state, so if the keyboard is already
                        // showing this hides it instead of showing it.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                }
        }, 300);
    }
    }

    /**
     * Set by the owner before the user taps disagree; only onClick reads it.
     */
    public ReasonCallback callback;
}
