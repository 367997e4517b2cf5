/*
 * A LoginActivity variant. After the parent's onCreate it calls
 * ActivityStack.finishOtherActivities, and after the parent sets up its listeners it sets the
 * FloatWindowManager state "UCarFloating" to true. Both steps are skipped when PatchProxy reports
 * that a patch handles the call.
 */
package com.ixratia.ucar.login;

import android.os.Bundle;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ActivityStack;
import unnamed.FloatWindowManager;

public class ReLoginActivity extends LoginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7324, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            ActivityStack.getInstance().finishOtherActivities();
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7325, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            FloatWindowManager.setState("UCarFloating", true);
        }
    }
}
