/*
 * Asks for Android runtime permissions and reports the answer. Below Android M, or when everything
 * is already held, it reports a grant at once. Otherwise it starts PermissionActivity with the
 * missing permissions and waits on the default EventBus for a PermissionEvent that matches
 * requestedPermissions. A static pending list shared by all instances keeps a permission from
 * being asked for twice: a later requester only records it and waits for the same event. A
 * matching event clears the pending entries, notifies each non-null listener, callback and
 * subject, then unregisters the instance, after which it receives no further events.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.sz.ucar.common.permission.impl.PermissionActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionRequester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across all instances. Entries are added just before PermissionActivity is started and
     * removed when a matching event arrives.
     */
    private static ArrayList<String> pendingPermissions = new ArrayList<>();
    private PermissionGrantListener permissionListener;
    private PermissionCallback resultCallback;
    /**
     * Both subjects get at most one value followed by onComplete, in onEventMainThread.
     */
    private ReplaySubject<Boolean> grantedSubject;
    private ReplaySubject<PermissionResult> resultSubject;
    /**
     * The permissions whose answer this instance waits for; onEventMainThread ignores events
     * carrying any other list.
     */
    private String[] requestedPermissions;

    public PermissionRequester() {
        // Registration lets onEventMainThread receive PermissionEvent. Each path that reports an
        // answer unregisters again.
        EventBus.getDefault().register(this);
    }

    public static boolean hasPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 40, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Below Android M, permissions are granted at install time, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void requestPermission(Context context, String permission, PermissionGrantListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, permission, listener}, this, changeQuickRedirect, false, 42, new Class[]{Context.class, String.class, PermissionGrantListener.class}, Void.TYPE).isSupported) {
            this.permissionListener = listener;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                EventBus.getDefault().unregister(this);
                listener.onGranted(true);
            } else if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().unregister(this);
                this.permissionListener.onGranted(true);
            } else if (!pendingPermissions.contains(permission)) {
                // A permission already being requested is not asked for again
                pendingPermissions.add(permission);
                startPermissionActivity(context, new String[]{permission});
            } else {
                // Waits for the answer to the request already pending for this permission.
                this.requestedPermissions = new String[]{permission};
            }
        }
    }

    public void requestPermissions(Context context, String[] strings, PermissionGrantListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, strings, listener}, this, changeQuickRedirect, false, 46, new Class[]{Context.class, String[].class, PermissionGrantListener.class}, Void.TYPE).isSupported) {
            this.permissionListener = listener;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                EventBus.getDefault().unregister(this);
                listener.onGranted(true);
                return;
            }
            ArrayList<String> missingPermissions = new ArrayList<>();
            // Collects only the permissions not yet held.
            for (String permission : strings) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
            // Copied before pending entries are removed, so it still shows whether anything was
            // missing at all.
            ArrayList<String> allMissing = new ArrayList<>(missingPermissions);
            Iterator<String> iterator = pendingPermissions.iterator();
            while (iterator.hasNext()) {
                // Drops each permission another request is already asking for. For example,
                // missing {CAMERA, AUDIO} with CAMERA pending leaves {AUDIO} to ask for here.
                removePermission(missingPermissions, iterator.next());
            }
            // Nothing left to request counts as granted, unless some are still pending for another
            // request, whose answer is then awaited.
            if (missingPermissions.isEmpty()) {
                if (!allMissing.isEmpty()) {
                    // The answering event must carry this whole list, in this order, to be
                    // accepted.
                    this.requestedPermissions = allMissing.toArray(new String[allMissing.size()]);
                    return;
                }
                EventBus.getDefault().unregister(this);
                this.permissionListener.onGranted(true);
                return;
            }
            // Marked pending before the activity starts, so another requester waits instead of
            // asking again.
            pendingPermissions.addAll(missingPermissions);
            String[] permissionArray = new String[missingPermissions.size()];
            missingPermissions.toArray(permissionArray);
            startPermissionActivity(context, permissionArray);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted PermissionEvent. An event is accepted
     * only when its permissions match requestedPermissions. Any other event, or one that arrives
     * while nothing is requested, is ignored and the instance stays registered.
     */
    public void onEventMainThread(PermissionEvent permissionEvent) {
        boolean granted;
        if (!PatchProxy.proxy(new Object[]{permissionEvent}, this, changeQuickRedirect, false, 50, new Class[]{PermissionEvent.class}, Void.TYPE).isSupported && permissionEvent != null && permissionEvent.permissions != null && this.requestedPermissions != null && samePermissions(permissionEvent.permissions, this.requestedPermissions)) {
            // Clears these permissions from the shared pending list so that later requests may ask
            // for them again.
            for (int i = 0; i < permissionEvent.permissions.length; i++) {
                removePermission(pendingPermissions, permissionEvent.permissions[i]);
            }
            if (this.permissionListener != null) {
                // Result code 0 counts as granted; any other code counts as refused.
                this.permissionListener.onGranted(permissionEvent.result == 0);
            }
            if (this.resultCallback != null) {
                this.resultCallback.onPermissionResult(permissionEvent.result, permissionEvent.message);
            }
            if (this.grantedSubject != null) {
                ReplaySubject<Boolean> replaySubject = this.grantedSubject;
                if (permissionEvent.result == 0) {
                    granted = true;
                } else {
                    granted = false;
                }
                replaySubject.onNext(Boolean.valueOf(granted));
                // Completed after one value; a ReplaySubject still replays that value to later
                // subscribers.
                this.grantedSubject.onComplete();
            }
            if (this.resultSubject != null) {
                this.resultSubject.onNext(new PermissionResult(permissionEvent.result, permissionEvent.message));
                this.resultSubject.onComplete();
            }
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Removes every occurrence, not just the first. A null list or an empty permission leaves the
     * list unchanged.
     */
    private void removePermission(ArrayList<String> list, String permission) {
        if (!PatchProxy.proxy(new Object[]{list, permission}, this, changeQuickRedirect, false, 51, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported && list != null && !TextUtils.isEmpty(permission)) {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(permission)) {
                    iterator.remove();
                }
            }
        }
    }

    private void startPermissionActivity(Context context, String[] strings) {
        if (!PatchProxy.proxy(new Object[]{context, strings}, this, changeQuickRedirect, false, 52, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            // Set before the activity starts so that the answering event can be matched.
            this.requestedPermissions = strings;
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("permission", strings);
            // NEW_TASK allows the start from a Context that is not an Activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // Compares the two permission lists by their concatenated text
    private boolean samePermissions(String[] strings, String[] otherStrings) {
        boolean same;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strings, otherStrings}, this, changeQuickRedirect, false, 53, new Class[]{String[].class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder otherSb = new StringBuilder();
        // Order matters and element boundaries do not: {"ab","c"} and {"a","bc"} both give "abc"
        // and match.
        for (String permission : strings) {
            sb.append(permission);
        }
        for (String permission : otherStrings) {
            otherSb.append(permission);
        }
        if (sb.toString().equals(otherSb.toString())) {
            same = true;
        } else {
            same = false;
        }
        return same;
    }
}
