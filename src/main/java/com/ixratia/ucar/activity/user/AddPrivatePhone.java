/*
 * Lets the user view and replace a personal mobile number. When listeners are set up, a
 * DriverInfoOperator fetches the driver record and, on success, fills the phone field with its
 * personalMobile value. Every later text change re-evaluates whether the save button is enabled.
 * Pressing save sends the field's text through a PersonalMobileOperater; on success the screen
 * shows a toast, reports RESULT_OK and closes. Most methods first pass their arguments to
 * PatchProxy.proxy and run their own body only when the returned result is not marked supported.
 */
package com.ixratia.ucar.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.DriverInfoOperator;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.NotificationListenerUtils;
import unnamed.PersonalMobileOperater;

public class AddPrivatePhone
        extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with a strict greater-than, so 10 characters is still too short: a 10-character
     * entry leaves save disabled and an 11-character one enables it.
     */
    private static int minPhoneLength;
    @ViewInject("save")
    private Button mSave;
    @ViewInject("phone")
    private EditText mPhoneNumber;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    
    static
    {
        minPhoneLength = 10;
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        // When the proxy reports the call as supported, none of the body below runs, including
        // super.onCreate and setting the layout.
        if (!PatchProxy.proxy(new Object[] { bundle }, this, AddPrivatePhone.changeQuickRedirect, false, 5159, new Class[] { Bundle.class }, Void.TYPE).isSupported)
        {
            super.onCreate(bundle);
            setContentView(2131493114);
        }
    }
    
    @Override
    public void initViews()
    {
        if (!PatchProxy.proxy(new Object[0], this, AddPrivatePhone.changeQuickRedirect, false, 5160, new Class[0], Void.TYPE).isSupported)
        {
            super.initViews();
            // The back arrow finishes without calling setResult, so the caller receives the
            // default cancelled result.
            this.titlebar.setLeftOnClickListener(new View.OnClickListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view)
                {
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 5164, new Class[] { View.class }, Void.TYPE).isSupported)
                    {
                        AddPrivatePhone.this.finish();
                    }
                }
            });
            // Every keystroke passes through this watcher, and so does the setText made after the
            // driver info loads. The save button therefore tracks the field's current length.
            this.mPhoneNumber.addTextChangedListener(new TextWatcher()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(final Editable editable)
                {
                }
                
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3)
                {
                }
                
                @Override
                public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3)
                {
                    if (!PatchProxy.proxy(new Object[] { charSequence, new Integer(n), new Integer(n2), new Integer(n3) }, this, changeQuickRedirect, false, 5165, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported)
                    {
                        AddPrivatePhone.this.updateSaveState();
                    }
                }
            });
            this.mSave.setOnClickListener(new View.OnClickListener()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view)
                {
                    if (!PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 5166, new Class[] { View.class }, Void.TYPE).isSupported)
                    {
                        // A press that FastClickGuard flags is dropped entirely, with no log, no
                        // submit and no keyboard change.
                        if (!FastClickGuard.isFastClick())
                        {
                            LogHelper.logClick(AddPrivatePhone.this.getClass(), "SRDH_1");
                            // On each accepted press the state refresh and the submit run in this
                            // order. submitPrivatePhone reads the field text itself, so the value
                            // sent is whatever the field holds at this moment.
                            AddPrivatePhone.this.updateSaveState();
                            AddPrivatePhone.this.submitPrivatePhone();
                            NotificationListenerUtils.hideKeyboard(AddPrivatePhone.this);
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void initListeners()
    {
        if (!PatchProxy.proxy(new Object[0], this, AddPrivatePhone.changeQuickRedirect, false, 5161, new Class[0], Void.TYPE).isSupported)
        {
            super.initListeners();
            // Kept in a final local so the callback can read getDriverInfo() from the same
            // operator after the request completes.
            final DriverInfoOperator driverInfoOperator = new DriverInfoOperator(this);
            driverInfoOperator.execute(new BaseOperater.DataCallback()
            {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(final boolean b, final Object o) {
                    // The boolean is boxed as a Byte of 1 or 0 for the proxy call. When b is false
                    // the field keeps whatever it already shows.
                    if (!PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), o }, this, changeQuickRedirect, false, 5167, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported && b) {
                        // setText fires the TextWatcher registered in initViews, so a loaded
                        // number long enough enables save without any typing.
                        AddPrivatePhone.this.mPhoneNumber.setText(driverInfoOperator.getDriverInfo().personalMobile);
                    }
                }
            });
        }
    }
    
    // The save button is only enabled once the entered number is longer than the minimum length.
    private void updateSaveState() {
        if (!PatchProxy.proxy(new Object[0], this, AddPrivatePhone.changeQuickRedirect, false, 5162, new Class[0], Void.TYPE).isSupported) {
            if (this.mPhoneNumber != null) {
                if (this.mPhoneNumber.getText().length() > minPhoneLength) {
                    this.mSave.setEnabled(true);
                }
                else {
                    this.mSave.setEnabled(false);
                }
            }
            else {
                this.mSave.setEnabled(false);
            }
        }
    }
    
    private void submitPrivatePhone() {
        if (!PatchProxy.proxy(new Object[0], this, AddPrivatePhone.changeQuickRedirect, false, 5163, new Class[0], Void.TYPE).isSupported) {
            final PersonalMobileOperater personalMobileOperater = new PersonalMobileOperater(this);
            // The number is sent exactly as typed, with no trimming or reformatting here.
            personalMobileOperater.setparams(this.mPhoneNumber.getText().toString());
            personalMobileOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(final boolean b, final Object o) {
                    // Only a successful response shows the toast and closes the screen. On failure
                    // the screen stays open with the entered number still in the field.
                    if (!PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), o }, this, changeQuickRedirect, false, 5168, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported && b) {
                        DialogUtils.showToastResource(2131691020);
                        // The caller gets the result before this screen
                        // closes.
                        AddPrivatePhone.this.setResult(RESULT_OK);
                        AddPrivatePhone.this.finish();
                    }
                }
            });
        }
    }
}
