/*
 * Shows a six-slot password entry: a KeyboardEditText holds the typed text, and six image views
 * act as dots, one shown per typed character. onViewReady binds the views, and onDataChanged sets
 * up the edit field and attaches a text watcher. After that, every text change redraws the dots
 * and passes the Editable to the registered PasswordChangedListener. The keyboard opens when the
 * view is attached, and onBackPressed lets a host close it before handling back itself.
 */
package com.ixratia.ucar.setting.wallet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.KeyboardEditText;

public class WalletPasswordInput extends MRelativeLayout {
    /**
     * Checked at the start of most methods: when PatchProxy reports the call as supported, the
     * method returns at once and skips its own body, giving back the proxied result where it
     * returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dot images in slot order; updatePassDots shows the first n of them for a text of length n.
     */
    private ImageView ivPass1;
    private ImageView ivPass2;
    private ImageView ivPass3;
    private ImageView ivPass4;
    private ImageView ivPass5;
    private ImageView ivPass6;

    /**
     * Holds the actual password text; the dots only mirror its length.
     */
    private KeyboardEditText etPass;

    /**
     * A single optional callback; while it is null, text changes only redraw the dots.
     */
    private PasswordChangedListener passwordListener;

    /**
     * Called after the dots are redrawn, with the field's live Editable, so a caller can read the
     * new content or length.
     */
    public interface PasswordChangedListener {
        void afterTextChanged(Editable s);
    }

    public WalletPasswordInput(Context context) {
        super(context);
    }

    public WalletPasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletPasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.control_wallet_password_input;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();
        // These bindings must exist before onDataChanged, onAttachedToWindow, updatePassDots and
        // the public methods run, because they use the fields without null checks; onBackPressed
        // is the one method that tolerates a null etPass.
        this.ivPass1 = (ImageView) findViewById(R.id.pass_1);
        this.ivPass2 = (ImageView) findViewById(R.id.pass_2);
        this.ivPass3 = (ImageView) findViewById(R.id.pass_3);
        this.ivPass4 = (ImageView) findViewById(R.id.pass_4);
        this.ivPass5 = (ImageView) findViewById(R.id.pass_5);
        this.ivPass6 = (ImageView) findViewById(R.id.pass_6);

        this.etPass = (KeyboardEditText) findViewById(R.id.et_pass);
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();

        // Blank keyboard mode and disabled selection keep the field to plain sequential entry; the
        // watcher below is the only path that keeps the dots in step with the text.
        this.etPass.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_BLANK);
        this.etPass.disableTextSelection();
        this.etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9843, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dots are redrawn before the listener runs, so a listener reacting to the
                // text already sees matching dots.
                updatePassDots();
                if (null != passwordListener) {
                    passwordListener.afterTextChanged(s);
                }
            }
        });
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onAttachedToWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9838, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onAttachedToWindow();
        etPass.showKeyboard();
    }

    private void updatePassDots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: length 3 shows dots 1 to 3 and hides 4 to 6, and length 0 hides all six. Any
        // length above 6 shows all six, since nothing here caps the text. INVISIBLE rather than
        // GONE keeps each slot's space, so the row does not shift.
        int len = this.etPass.getText().length();

        ivPass1.setVisibility(len > 0 ? View.VISIBLE : View.INVISIBLE);
        ivPass2.setVisibility(len > 1 ? View.VISIBLE : View.INVISIBLE);
        ivPass3.setVisibility(len > 2 ? View.VISIBLE : View.INVISIBLE);
        ivPass4.setVisibility(len > 3 ? View.VISIBLE : View.INVISIBLE);
        ivPass5.setVisibility(len > 4 ? View.VISIBLE : View.INVISIBLE);
        ivPass6.setVisibility(len > 5 ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean onBackPressed() {
        boolean result = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9840, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (null == etPass || !etPass.isKeyboardShowing()) {
            result = false;
        } else {
            etPass.hideKeyboard();
        }
        return result;
    }

    public void clearPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Void.TYPE).isSupported) {
            // Setting empty text fires the watcher, which hides all six dots and passes the empty
            // Editable to the listener.
            etPass.setText("");
        }
    }

    public String getPassWord() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The returned String does not change with later typing.
        return etPass.getText().toString();
    }

    public void setPasswordListener(PasswordChangedListener listener) {
        // Replaces any previous listener; passing null stops the callbacks.
        this.passwordListener = listener;
    }
}
