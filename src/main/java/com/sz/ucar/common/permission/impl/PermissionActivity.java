/*
 * Activity that asks for the runtime permissions passed in its "permission" string-array extra and
 * turns the answer into one PermissionEvent on the default EventBus. Code 0 means every permission
 * was granted. Code 1 means the first denied permission would still show a rationale, and code 2
 * means it would not. Each event carries the full permission array, plus the denied permission for
 * codes 1 and 2. The activity then finishes with no transition animation. Each method first calls
 * PatchProxy.proxy and returns at once when the result reports isSupported.
 */
package com.sz.ucar.common.permission.impl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import de.greenrobot.event.EventBus;
import unnamed.PermissionEvent;

public class PermissionActivity extends Activity {

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false,
                54, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        String[] str = getIntent().getStringArrayExtra("permission");
        // Request code 1 is the only one that onRequestPermissionsResult acts on.
        ActivityCompat.requestPermissions(this, str, 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M) @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (PatchProxy.proxy(new Object[] { requestCode, permissions, grantResults }, this,
                changeQuickRedirect, false, 55,
                new Class[] { int.class, String[].class, int[].class }, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == 1) {
            // Rationale flags are read after the user has answered, so false for a denied
            // permission is what separates code 2 from code 1.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] =
                        shouldShowRequestPermissionRationale(permissions[i]);
            }
            handlePermissionResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
        // Runs for any request code, so an unexpected code still closes the activity without
        // posting an event.
        finish();
    }

    private void handlePermissionResults(String[] permissions, int[] grantResults,
            boolean[] shouldShowRequestPermissionRationale) {
        if (PatchProxy.proxy(new Object[] { permissions, grantResults, shouldShowRequestPermissionRationale },
                this, changeQuickRedirect, false, 56,
                new Class[] { String[].class, int[].class, boolean[].class }, Void.TYPE).isSupported) {
            return;
        }
        final int length = permissions.length;
        // Stops at the first permission that is not granted; for example, results {GRANTED,
        // DENIED, DENIED} post one event naming permissions[1]. Assumes grantResults is at least
        // as long as permissions.
        for (int i = 0; i < length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale[i]) {
                    PermissionEvent permissionEvent = new PermissionEvent(1,permissions,permissions[i]);
                    EventBus.getDefault().post(permissionEvent);
                    finish();
                    return;
                } else {
                    PermissionEvent permissionEvent = new PermissionEvent(2,permissions,permissions[i]);
                    EventBus.getDefault().post(permissionEvent);
                    finish();
                    return;
                }
            }
        }
        // Reached only when nothing was denied, including an empty permissions array, so no single
        // permission is named.
        PermissionEvent permissionEvent = new PermissionEvent(0,permissions,null);
        EventBus.getDefault().post(permissionEvent);
        finish();
    }

    @Override public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Zero resource ids turn off the exit animation, so the activity closes without a visible
        // transition.
        overridePendingTransition(0, 0);
    }
}
