/*
 * Gates a mobile number change behind a password check. initData takes the password field from a
 * PasswordEditText, and initViews gives it a text watcher and a ChineseCharFilter. The commit
 * button is enabled once the text is longer than 5 characters. On commit, PasswordValidateOperater
 * checks the password, and success opens ModifyCellActivity for a result. When that screen returns
 * RESULT_OK, this one also reports RESULT_OK and finishes, passing the outcome back to its own
 * caller.
 */
package com.ixratia.ucar.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;
import unnamed.PasswordValidateOperater;

public class ModifyCellValidateActiity
        extends BaseActivity implements View.OnClickListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked with >, so at least 6 characters are needed: 5 leaves commit disabled and 6 enables
     * it.
     */
    private static int minPasswordLength;
    @ViewInject("pw_validate")
    private Button commitbutton;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    /**
     * Not injected; it is the inner EditText of the PasswordEditText and is assigned in initData.
     */
    private EditText passwordEdit;
    
    static {
        ModifyCellValidateActiity.minPasswordLength = 5;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        if (!PatchProxy.proxy(new Object[] { bundle }, this, ModifyCellValidateActiity.changeQuickRedirect, false, 5186, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            this.setContentView(2131492985);
        }
    }
    
    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellValidateActiity.changeQuickRedirect, false, 5187, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // initViews attaches a watcher and a filter to passwordEdit, so this assignment has to
            // happen before initViews runs.
            this.passwordEdit = ((PasswordEditText) this.findViewById(2131297573)).getEditText();
        }
    }
    
    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellValidateActiity.changeQuickRedirect, false, 5188, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 5193, new Class[] { View.class }, Void.TYPE).isSupported) {
                        ModifyCellValidateActiity.this.finish();
                    }
                }
            });
            this.passwordEdit.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(final Editable editable) {
                }
                
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                }
                
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                    if (!PatchProxy.proxy(new Object[] { charSequence, new Integer(n), new Integer(n2), new Integer(n3) }, this, changeQuickRedirect, false, 5194, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                        ModifyCellValidateActiity.this.updateCommitState();
                    }
                }
            });
            // The filter applies to text entered from now on; text already in the field is not
            // re-checked.
            this.passwordEdit.setFilters(new InputFilter[] { new ChineseCharFilter() });
        }
    }
    
    private void updateCommitState() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellValidateActiity.changeQuickRedirect, false, 5189, new Class[0], Void.TYPE).isSupported) {
            if (this.passwordEdit.getText().length() > ModifyCellValidateActiity.minPasswordLength) {
                this.commitbutton.setEnabled(true);
            }
            else {
                this.commitbutton.setEnabled(false);
            }
        }
    }
    
    private void submitPassword() {
        if (!PatchProxy.proxy(new Object[0], this, ModifyCellValidateActiity.changeQuickRedirect, false, 5190, new Class[0], Void.TYPE).isSupported) {
            NotificationListenerUtils.hideKeyboard(this);
            final PasswordValidateOperater passwordValidateOperater = new PasswordValidateOperater(this);
            // The password is sent as typed, with no trimming here.
            passwordValidateOperater.setparams(this.passwordEdit.getText().toString());
            passwordValidateOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(final boolean b, final Object o) {
                    if (!PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), o }, this, changeQuickRedirect, false, 5195, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported && b) {
                        final Intent intent = new Intent(ModifyCellValidateActiity.this, ModifyCellActivity.class);
                        // This screen stays open beneath ModifyCellActivity and waits for its
                        // result in onActivityResult.
                        ModifyCellValidateActiity.this.startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
    
    @Override
    public void onClick(final View view) {
        if (!PatchProxy.proxy(new Object[] { view }, this, ModifyCellValidateActiity.changeQuickRedirect, false, 5191, new Class[] { View.class }, Void.TYPE).isSupported) {
            if (!FastClickGuard.isFastClick()) {
                // Ids other than this single case are ignored, as are presses that FastClickGuard
                // flags.
                switch (view.getId()) {
                    case 2131297806: {
                        LogHelper.logClick(this.getClass(), "GRXX_2");
                        this.submitPassword();
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        if (!PatchProxy.proxy(new Object[] { new Integer(n), new Integer(n2), intent }, this, ModifyCellValidateActiity.changeQuickRedirect, false, 5192, new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE).isSupported) {
            super.onActivityResult(n, n2, intent);
            // -1 is Activity.RESULT_OK. The request code n is not examined, so any OK result
            // returned here closes this screen. A cancelled ModifyCellActivity leaves this screen
            // open for another try.
            if (n2 == -1) {
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
    }
    
    // Drops input that consists entirely of Chinese characters.
    public class ChineseCharFilter implements InputFilter
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String chineseRegex;
        private Pattern chinesePattern;
        
        /**
         * The regex is anchored at both ends, so find() succeeds only when every character of the
         * incoming text falls in the range. A single character outside it means no match.
         */
        private ChineseCharFilter() {
            this.chineseRegex = "^[\\u4E00-\\u9FA5]+$";
            this.chinesePattern = Pattern.compile(this.chineseRegex);
        }
        
        @Override
        public CharSequence filter(final CharSequence charSequence, final int n, final int n2, final Spanned spanned, final int n3, final int n4) {
            // When the proxy handles the call, its result is returned as the filtered text and the
            // match below is skipped.
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { charSequence, new Integer(n), new Integer(n2), spanned, new Integer(n3), new Integer(n4) }, this, ModifyCellValidateActiity.ChineseCharFilter.changeQuickRedirect, false, 5196, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE }, CharSequence.class);
            CharSequence s2;
            if (proxy.isSupported) {
                s2 = (CharSequence) proxy.result;
            }
            else {
                // Matches the whole source sequence, not only the start-to-end slice that the
                // framework passes in n and n2.
                final Matcher matcher = this.chinesePattern.matcher(charSequence);
                if (matcher.find()) {
                    // The anchored pattern can only match the whole input, so replaceAll yields an
                    // empty string and the edit is dropped. Example: a pasted run made only of
                    // such characters becomes "", while the same run with one Latin letter added
                    // is inserted unchanged.
                    s2 = matcher.replaceAll("");
                }
                else {
                    // Returning the source unchanged accepts the edit as typed.
                    s2 = charSequence;
                }
            }
            return s2;
        }
    }
}
