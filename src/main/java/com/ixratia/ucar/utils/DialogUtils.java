/*
 * Shows the app's toasts and dialogs. Toasts move onto the main looper and are drawn through
 * CustomToast. Plain alerts are AlertDialogs on the activity that ActivityStack reports on top.
 * Confirm, tip, warning, bottom, letter and other dialogs are fragments added through a
 * BaseActivity, with their settings packed into a Bundle. Most public overloads fill in defaults
 * and hand on to a few builders: showConfirmDialogWithSpacing, showStyledConfirmDialogFull,
 * showCommonDialog, showTipDialogWithCheckbox and showBottomConfirmDialogInFragment. Every method
 * declared above the enum first calls PatchProxy.proxy with its arguments, changeQuickRedirect and
 * its own number, and skips its own body when the result's isSupported is true.
 */
package com.ixratia.ucar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import android.view.Gravity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.fragment.BottomConfirmFragment;
import com.ixratia.ucar.fragment.BottomFragment;
import com.ixratia.ucar.fragment.ConfirmFragment;
import com.ixratia.ucar.fragment.InputFragment;
import com.ixratia.ucar.fragment.LetterFragment;
import com.ixratia.ucar.fragment.TipFragment;
import com.ixratia.ucar.fragment.workstate.WarningFragment;
import com.ixratia.ucar.newPattern.view.CommonDialogFragment;
import com.ixratia.ucar.newPattern.view.OneViewDialogFragment;
import com.ixratia.ucar.newPattern.view.PickPhotoFragment;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ActivityStack;
import unnamed.CustomToast;
import unnamed.ConfirmCallback;

public class DialogUtils {
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's static methods. It is not
     * assigned anywhere in this class. The anonymous Runnables and listeners below declare their
     * own field of the same name, so their proxy checks use that field instead of this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands on with duration 0, so a toast from a resource id takes the same thread-switching path
     * as a toast from a string.
     */
    public static void showToastResource(final int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 11626, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToastResourceWithDuration(resId, 0);
    }

    /**
     * The string is looked up in the application's resources from DriverApp.getInstance2(), not in
     * an activity's, so this works with no screen open. The lookup runs on the calling thread
     * before any thread switch. An id with no matching string makes Resources.getString throw
     * Resources.NotFoundException before anything is posted.
     */
    public static void showToastResourceWithDuration(final int resId, int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, 11627, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showToastAsync(DriverApp.getInstance2().getResources().getString(resId), duration);
    }

    /**
     * Duration 0 is also what the showMessage(String) and showTip aliases end up with, since both
     * call this method.
     */
    public static void showToast(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 11628, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToastAsync(message, 0);
    }

    /**
     * Toast views must be touched on the main thread. When the caller is already on the main
     * looper, the toast is drawn at once. Otherwise a Runnable is posted to a Handler on the main
     * looper, and this method returns before the toast appears. Each call from a background thread
     * creates a new Handler.
     */
    public static void showToastAsync(final String message, final int duration) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(duration)}, null, changeQuickRedirect, true, 11629, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastNow(message, duration);
        } else {
            // The Runnable captures message and duration, which is why both parameters are
            // declared final.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // The Runnable's check uses its own changeQuickRedirect and number 11673, so
                    // its body can be skipped separately from the outer method's.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11673, new Class[0], Void.TYPE).isSupported) {
                        DialogUtils.showToastNow(message, duration);
                    }
                }
            });
        }
    }

    /**
     * Uses the same thread test as showToastAsync, so the icon choice in showToastIconNow always
     * runs on the main thread.
     */
    public static void showToastWithIcon(final String message, final int duration, ToastIconStatus toastIcon) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(duration), toastIcon}, null, changeQuickRedirect, true, 11630, new Class[]{String.class, Integer.TYPE, ToastIconStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the caller is on the main thread, the icon toast is shown at once; otherwise it is
        // posted through a new Handler on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastIconNow(message, duration, toastIcon);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11674, new Class[0], Void.TYPE).isSupported) {
                        DialogUtils.showToastIconNow(message, duration, toastIcon);
                    }
                }
            });
        }
    }

    /**
     * The plain-text path: showToastView is called with hasIconResource false and resource id 0,
     * so no icon id is ever set.
     */
    private static void showToastNow(String message, int duration) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(duration)}, null, changeQuickRedirect, true, 11631, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            showToastView(message, duration, false, 0);
        }
    }

    /**
     * Maps the status to a drawable id, then draws the toast with that icon. A null toastIcon
     * makes the switch throw NullPointerException, as any Java switch on a null enum does, so
     * callers must pass one of the five values.
     */
    private static void showToastIconNow(String message, int duration, ToastIconStatus toastIcon) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(duration), toastIcon}, null, changeQuickRedirect, true, 11632, new Class[]{String.class, Integer.TYPE, ToastIconStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        int toastIconRid = 0;
        // SYSTEM_BUSY and INTERNET_UNAVAILABLE fall through to one shared id, and SUCCESS_HINT
        // shares its id with the default branch. The five statuses therefore give four distinct
        // icons. For example, INTERNET_UNAVAILABLE shows the same icon as SYSTEM_BUSY.
        switch (toastIcon) {
            case SUCCESS_HINT:
                toastIconRid = 2131231544;
                break;
            case ERROR_HINT:
                toastIconRid = 2131231542;
                break;
            case ON_GOING:
                toastIconRid = 2131231543;
                break;
            case SYSTEM_BUSY:
            case INTERNET_UNAVAILABLE:
                toastIconRid = 2131231545;
                break;
            default:
                toastIconRid = 2131231544;
                break;
        }
        if (toastIconRid > 0) {
            // This repeats the thread test made by the caller. When reached through
            // showToastWithIcon, the code is already on the main thread and takes the direct
            // branch.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showToastView(message, duration, true, toastIconRid);
            } else {
                // toastIconRid is assigned in several branches, so it is not effectively final. A
                // final copy is made for the Runnable to capture.
                final int iconResource = toastIconRid;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11675, new Class[0], Void.TYPE).isSupported) {
                            DialogUtils.showToastView(message, duration, true, iconResource);
                        }
                    }
                });
            }
        } else {
            showToastAsync(message, duration);
        }
    }

    /**
     * Draws one toast through the CustomToast object obtained for the application context. A null
     * or empty message shows nothing at all, because TextUtils.isEmpty treats both as empty. This
     * also covers the null that showMessageDialog passes when its message is null and there is no
     * top activity.
     */
    private static void showToastView(String message, int duration, boolean hasIconResource, @DrawableRes int resId) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(duration), new Byte(hasIconResource ? (byte) 1 : (byte) 0), new Integer(resId)}, null, changeQuickRedirect, true, 11633, new Class[]{String.class,
                Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported && !TextUtils.isEmpty(message)) {
            // Messages longer than 50 chars are clipped to their first 50. A 60-char message keeps
            // chars 0 to 49, and a 50-char message is left whole. The count is in Java chars, i.e.
            // UTF-16 units, not in visible glyphs.
            if (message.length() > 50) {
                message = message.substring(0, 50);
            }

            // initView is called before any setter on every show, so the icon, text and duration
            // below are applied afresh for each message.
            CustomToast toast = CustomToast.getInstance(DriverApp.getInstance2());
            toast.initView();
            if (hasIconResource) {
                toast.setIconResource(resId);
            }
            // Visibility is set on both branches, so a plain toast hides the icon explicitly
            // rather than leaving it as an earlier call set it.
            toast.setIconVisible(hasIconResource);
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * AlertDialog has to be built and shown on the main thread. A call from another thread is
     * therefore posted to a Handler on the main looper, and the dialog appears after this method
     * returns.
     */
    public static void showAlertMessage(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 11634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs at once on the main thread; otherwise the Runnable below makes the same call later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAlertMessageNow(message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11676, new Class[0], Void.TYPE).isSupported) {
                        DialogUtils.showAlertMessageNow(message);
                    }
                }
            });
        }
    }

    /**
     * Needs an activity window to attach the dialog to. With no top activity, it falls back to a
     * short toast, and that toast again shows nothing for null or empty text.
     */
    private static void showAlertMessageNow(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 11635, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built over whatever activity ActivityStack reports on top at this moment,
        // whatever its type.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(message);
            // The int overload of setPositiveButton reads 2131689525 as a string resource id for
            // the label. The listener only dismisses the dialog, so nothing is reported back to
            // the code that asked for the message.
            alertDialog.setPositiveButton(2131689525, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11677, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                    }
                }
            });
            alertDialog.show();
        } else {
            // This method already runs on the main thread, so the toast is drawn directly with
            // showToastNow instead of going through showToastAsync.
            showToastNow(message, 0);
        }
    }

    /**
     * Unlike showAlertMessage, this method makes no thread test and builds its dialog on the
     * calling thread. It chooses among three outcomes by the top activity: none gives a toast, a
     * non-BaseActivity gives an AlertDialog, and a BaseActivity gives a ConfirmFragment.
     */
    public static void showMessageDialog(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 11636, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The top activity is read once, and all three branches below work from this one
        // reference.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            // A null message becomes a null String, which showToastView then ignores as empty, so
            // nothing is shown.
            showToast(message == null ? null : message.toString());
        } else if (!(topActivity instanceof BaseActivity)) {
            // The fragment builders in this class take a BaseActivity. Any other activity gets a
            // platform AlertDialog with the label from string resource 2131689525 and a
            // dismiss-only button.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(topActivity);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(2131689525, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11678, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                    }
                }
            });
            alertDialog.show();
        } else {
            // BaseActivity screens get the fragment confirm dialog through showConfirmDialog with
            // a null callback, so no result reaches the caller.
            showConfirmDialog((BaseActivity) topActivity, message, null);
        }
    }

    /**
     * Like showMessageDialog, but the button text comes from the caller. A null top activity falls
     * back to a toast.
     */
    public static void showMessageDialogWithButton(CharSequence message, String okText) {
        // The branch order differs from showMessageDialog(CharSequence), but the outcome is the
        // same, because null is never an instance of BaseActivity.
        if (PatchProxy.proxy(new Object[]{message, okText}, null, changeQuickRedirect, true, 11637, new Class[]{CharSequence.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // BaseActivity screens pass okText through showConfirmDialogWithOkText. Other activities
        // use it as the AlertDialog button label below.
        if (topActivity instanceof BaseActivity) {
            showConfirmDialogWithOkText((BaseActivity) topActivity, message, okText, null);
        } else if (topActivity == null) {
            showToast(message == null ? null : message.toString());
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(topActivity);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11679, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Single-button confirm with a null-able callback. The ok text is read from string resource
     * 2131689523 on the activity, and the cancel text is "". This is the dialog showMessageDialog
     * uses for BaseActivity screens.
     */
    public static void showConfirmDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, callback}, null, changeQuickRedirect, true, 11638, new Class[]{BaseActivity.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // Gravity.CENTER is used for both the title and the content. Autoclose 0, tag
            // "confirm_fragment" and the fixed container id are the defaults the other overloads
            // also use.
            showConfirmDialogInFragment(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, activity.getString(2131689523), "", 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Takes a title, both button texts and a negative text colour. It is the only overload of the
     * confirm family that sets negativeTextColor from its caller.
     */
    public static void showConfirmDialogWithTitle(BaseActivity activity, CharSequence title, CharSequence message, String okText, String cancelText, int negativeTextColor, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, okText, cancelText, new Integer(negativeTextColor), callback}, null, changeQuickRedirect, true, 11639, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, String.class,
                String.class, Integer.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // Goes straight to showConfirmDialogWithSpacing and skips showConfirmDialogWithDimen.
            // As a result, the line spacing is 0 instead of the dimension resource and the image
            // title is -1 instead of 0. The fragment is also added without the back stack (false),
            // while the other confirm overloads pass true.
            showConfirmDialogWithSpacing(activity, title, Gravity.CENTER, 0, message, Gravity.CENTER, okText, cancelText, negativeTextColor, 0, callback, "confirm_fragment", 2131296906, -1, 0, false);
        }
    }

    /**
     * Same defaults as showConfirmDialog, but the caller supplies the ok text. Cancel stays "", so
     * only one button text is set.
     */
    public static void showConfirmDialogWithOkText(BaseActivity activity, CharSequence message, String okText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, okText, callback}, null, changeQuickRedirect, true, 11640, new Class[]{BaseActivity.class, CharSequence.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, okText, "", 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Single-button confirm with a caller title and ok text. Several aliases below, and
     * showMessageDialog(CharSequence, CharSequence), end here.
     */
    public static void showConfirmDialogWithMessageOk(BaseActivity activity, CharSequence title, CharSequence message, String okText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, okText, callback}, null, changeQuickRedirect, true, 11641, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, title, Gravity.CENTER, 0, message, Gravity.CENTER, okText, "", 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Single-button confirm that exposes title gravity, a title icon id, content gravity and
     * autoClose. Cancel is fixed to "".
     */
    public static void showConfirmDialogWithGravity(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, int autoClose, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, new Integer(autoClose), callback}, null, changeQuickRedirect, true, 11642,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, Integer.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, title, titleGravity, titleRid, message, contentGravity, okText, "", autoClose, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Two-button confirm whose texts both come from string resources, so callers pass only the
     * message and callback.
     */
    public static void showCancelConfirmDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, callback}, null, changeQuickRedirect, true, 11643, new Class[]{BaseActivity.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // The ok text uses resource 2131689523, as showConfirmDialog does, and the cancel text
            // uses resource 2131689518. Both are read from the activity at call time.
            showConfirmDialogInFragment(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, activity.getString(2131689523), activity.getString(2131689518), 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Adds an image title id to a two-button dialog. The caller gives the ok text, and the cancel
     * text comes from resource 2131689518.
     */
    public static void showConfirmDialogWithColor(BaseActivity activity, CharSequence message, int imageTitleRid, String okText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, new Integer(imageTitleRid), okText, callback}, null, changeQuickRedirect, true, 11644, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // Calls showConfirmDialogWithDimen directly, because showConfirmDialogAutoClose would
            // fix imageTitleRid at 0. Line spacing still comes from the dimension resource in
            // showConfirmDialogWithDimen.
            showConfirmDialogWithDimen(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, okText, activity.getString(2131689518), 0, callback, "confirm_fragment", 2131296906, imageTitleRid, true);
        }
    }

    /**
     * Title plus the same two resource button texts as showCancelConfirmDialog, with centred title
     * and content.
     */
    public static void showConfirmDialogWithTitles(BaseActivity activity, CharSequence title, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, callback}, null, changeQuickRedirect, true, 11646, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, title, Gravity.CENTER, 0, message, Gravity.CENTER, activity.getString(2131689523), activity.getString(2131689518), 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Two-button confirm with no title. Both button texts come from the caller.
     */
    public static void showConfirmDialogWithButtons(BaseActivity activity, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, okText, cancelText, callback}, null, changeQuickRedirect, true, 11647, new Class[]{BaseActivity.class, CharSequence.class, String.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, okText, cancelText, 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Like showConfirmDialogWithButtons plus a title. The showDialog and showTwoButtonDialog
     * aliases with a title end here.
     */
    public static void showConfirmDialogWithTitleButtons(BaseActivity activity, CharSequence title, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, okText, cancelText, callback}, null, changeQuickRedirect, true, 11648, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, String.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, title, Gravity.CENTER, 0, message, Gravity.CENTER, okText, cancelText, 0, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * The fullest overload that still uses the shared tag and container id. Only the tag,
     * container and back-stack flag are left at their defaults.
     */
    public static void showConfirmDialogWithOffsets(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback}, null, changeQuickRedirect, true, 11649,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            showConfirmDialogInFragment(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Most confirm overloads pass through here. It forwards every argument unchanged and adds
     * addToBackStack true before calling showConfirmDialogAutoClose.
     */
    public static void showConfirmDialogInFragment(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId)}, null,
                changeQuickRedirect, true, 11650, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class, String.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            // The true here is what puts a default confirm dialog on the back stack.
            showConfirmDialogAutoClose(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId, true);
        }
    }

    /**
     * The caller chooses addToBackStatck. autoClose is only passed on: this class does no timing
     * with it.
     */
    public static void showConfirmDialogAutoClose(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId, boolean addToBackStatck) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId), new Byte(addToBackStatck ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11651,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Adds imageTitleRid 0, so no image title, then passes on to
            // showConfirmDialogWithDimen.
            showConfirmDialogWithDimen(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId, 0, addToBackStatck);
        }
    }

    /**
     * Two-button confirm with an image title and a caller line spacing. The spacing goes through
     * as given, not from the dimension resource.
     */
    public static void showConfirmDialogWithTag(BaseActivity activity, CharSequence message, int imageTitleRid, String okText, String cancelText, int lineSpacingExtra, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, new Integer(imageTitleRid), okText, cancelText, new Integer(lineSpacingExtra), callback}, null, changeQuickRedirect, true, 11652,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // negativeTextColor is -1, autoClose 0, the title is "" and the back stack is on. The
            // tag and container are the shared defaults.
            showConfirmDialogWithSpacing(activity, "", Gravity.CENTER, 0, message, Gravity.CENTER, okText, cancelText, -1, 0, callback, "confirm_fragment", 2131296906, imageTitleRid, lineSpacingExtra, true);
        }
    }

    /**
     * Adds the default line spacing and negativeTextColor -1 before building the dialog.
     */
    public static void showConfirmDialogWithDimen(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId, int imageTitleRid, boolean addToBackStatck) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId), new Integer(imageTitleRid), new Byte(addToBackStatck ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 11653, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE,
                Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // getDimension returns the dimension resource in pixels as a float. The (int) cast
            // drops the fraction, so 6.75 becomes 6. The value depends on the device's screen
            // density, so the same resource can give different spacings on different devices.
            showConfirmDialogWithSpacing(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, -1, autoClose, callback, tag, containerId, imageTitleRid, (int) activity.getResources().getDimension(2131166391), addToBackStatck);
        }
    }

    /**
     * Final builder for ConfirmFragment. It packs all settings into a Bundle under fixed string
     * keys, asks the activity to add the fragment under tag into containerId, then hands the
     * fragment the Bundle and the callback. Its keys match those in showStyledConfirmDialogFull
     * and showCommonDialog, except negativeTextColor, which only this builder writes.
     */
    public static void showConfirmDialogWithSpacing(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int negativeTextColor, int autoClose, ConfirmCallback callback, String tag, int containerId, int imageTitleRid, int lineSpacingExtra, boolean addToBackStatck) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(negativeTextColor), new Integer(autoClose), callback, tag, new Integer(containerId), new Integer(imageTitleRid), new Integer(lineSpacingExtra), new Byte(addToBackStatck ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 11654, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE,
                Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Nothing is checked before storing. A null title, message or button text is stored as
            // null, and "" is stored as "".
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putInt("autoclose", autoClose);
            bundle.putInt("title_gravity", titleGravity);
            bundle.putInt("content_gravity", contentGravity);
            bundle.putInt("title_icon", titleRid);
            bundle.putInt("image_title", imageTitleRid);
            bundle.putInt("lineSpacingExtra", lineSpacingExtra);
            // addToBackStatck is both stored in the Bundle and passed to addFragmentOnMainThread,
            // so the flag the fragment can read always matches how it was added.
            bundle.putBoolean("addtobackstack", addToBackStatck);
            bundle.putInt("negativeTextColor", negativeTextColor);
            // The Bundle is built before the fragment exists and is attached only after
            // addFragmentOnMainThread returns one. When that returns null, the Bundle and callback
            // are dropped and nothing more happens.
            ConfirmFragment cf = activity.addFragmentOnMainThread(ConfirmFragment.class, tag, containerId, addToBackStatck);
            if (cf != null) {
                // setArguments can throw IllegalStateException once the fragment's state is saved.
                // The listener is set either way.
                try {
                    cf.setArguments(bundle);
                } catch (IllegalStateException e) {
                }
                cf.setDismissListener(callback);
            }
        }
    }

    /**
     * WarningFragment is added under the caller's tag in container 2131296906, always with the
     * back stack. Only ok_text, warning_text and addtobackstack go into the Bundle.
     */
    public static void showWarningDialog(BaseActivity activity, String okText, String warningText, String tag, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, okText, warningText, tag, callback}, null, changeQuickRedirect, true, 11655, new Class[]{BaseActivity.class, String.class, String.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putString("ok_text", okText);
            bundle.putString("warning_text", warningText);
            bundle.putBoolean("addtobackstack", true);
            // The tag comes from the caller here, unlike the confirm builders' default
            // "confirm_fragment".
            WarningFragment cf = activity.addFragmentOnMainThread(WarningFragment.class, tag, 2131296906, true);
            if (cf != null) {
                // setCallback sits inside the try. If setArguments throws IllegalStateException,
                // the callback is not set either: the stack trace is printed and the method
                // returns normally.
                try {
                    cf.setArguments(bundle);
                    cf.setCallback(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bottom sheet fragment with fixed texts. Despite the parameter name, the title is stored
     * under "message", and no "title" key is written.
     */
    public static void showBottomDialog(BaseActivity activity, String title, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, callback}, null, changeQuickRedirect, true, 11656, new Class[]{BaseActivity.class, String.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // Both button texts are fixed Chinese literals, not string resources, so callers
            // cannot change them.
            bundle.putString("ok_text", "退出");
            bundle.putString("cancel_text", "取消");
            bundle.putCharSequence("message", title);
            bundle.putBoolean("addtobackstack", true);
            // Uses the tag "tag_bottom_fragment", not the "confirm_fragment" tag most builders
            // here share, and always adds to the back stack.
            BottomFragment cf = activity.addFragmentOnMainThread(BottomFragment.class, "tag_bottom_fragment", 2131296906, true);
            if (cf != null) {
                try {
                    cf.setArguments(bundle);
                    cf.setListener(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does not add any fragment. It only gives the caller's InputFragment its arguments and
     * dismiss listener, so adding and showing it is up to the caller. Texts and the hint are
     * stored under cancel_text, ok_text and hint_text.
     */
    public static void showInputDialog(InputFragment fragment, BaseActivity activity, String cancelText, String okText, String hint, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{fragment, activity, cancelText, okText, hint, callback}, null, changeQuickRedirect, true, 11657, new Class[]{InputFragment.class, BaseActivity.class, String.class, String.class, String.class,
                ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putString("hint_text", hint);
            bundle.putBoolean("addtobackstack", true);
            // A null fragment makes the whole call do nothing. An IllegalStateException from
            // setArguments skips the listener as well and is only printed.
            if (fragment != null) {
                try {
                    fragment.setArguments(bundle);
                    fragment.setDismissListener(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Content gravity is Gravity.LEFT. The ok text comes from a resource and the cancel text is
     * "".
     */
    public static void showTipDialog(BaseActivity activity, CharSequence title, CharSequence message, String checkboxText, String preferenceKey, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, checkboxText, preferenceKey, callback}, null, changeQuickRedirect, true, 11658, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, String.class, String.class,
                ConfirmCallback.class}, Void.TYPE).isSupported) {
            // autoClose is 0, the back stack is on, and the shared tag and container are used. The
            // checkbox text and preference key go to the builder unchanged.
            showTipDialogWithCheckbox(activity, title, Gravity.CENTER, 0, message, Gravity.LEFT, activity.getString(2131691195), "", 0, callback, "confirm_fragment", 2131296906, true, checkboxText, preferenceKey);
        }
    }

    /**
     * Builds the TipFragment Bundle: the confirm keys without image title, line spacing or
     * negativeTextColor, plus checkbox_text and preference_key. This class neither reads nor
     * writes any preference with the key; it only stores the string.
     */
    public static void showTipDialogWithCheckbox(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText,
                                                 int autoClose, ConfirmCallback callback, String tag, int containerId, boolean addToBackStatck, String checkboxText, String preferenceKey) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId),
                new Byte(addToBackStatck ? (byte) 1 : (byte) 0), checkboxText, preferenceKey}, null, changeQuickRedirect, true, 11659, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class,
                Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putInt("autoclose", autoClose);
            bundle.putInt("title_gravity", titleGravity);
            bundle.putInt("content_gravity", contentGravity);
            bundle.putInt("title_icon", titleRid);
            bundle.putBoolean("addtobackstack", addToBackStatck);
            // A null checkboxText, as showNoticeDialog passes, is stored as null, not as "".
            bundle.putString("checkbox_text", checkboxText);
            bundle.putString("preference_key", preferenceKey);
            // When called through showTipDialog or showNoticeDialog, the TipFragment is added
            // under the same "confirm_fragment" tag as the confirm dialogs.
            TipFragment cf = activity.addFragmentOnMainThread(TipFragment.class, tag, containerId, addToBackStatck);
            if (cf != null) {
                // The listener is set inside the try, so an IllegalStateException from
                // setArguments leaves the TipFragment without a dismiss listener.
                try {
                    cf.setArguments(bundle);
                    cf.setDismissListener(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirm dialog with its own title and content colours and text sizes. The caller gives two
     * gravities, both texts and the four style values.
     */
    public static void showStyledConfirmDialog(BaseActivity activity, CharSequence title, int titleGravity, CharSequence message, int contentGravity, String okText, String cancelText,
                                               int contentColor, float contentSize, int titleColor, float titleSize, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), message, new Integer(contentGravity), okText, cancelText, new Integer(contentColor), new Float(contentSize), new Integer(titleColor),
                new Float(titleSize), callback}, null, changeQuickRedirect, true, 11660, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE,
                Float.TYPE, Integer.TYPE, Float.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // Fills the rest with defaults: title icon 0, autoClose 0, image title 0, both line
            // spacings 0 and the back stack on, in the shared container.
            showStyledConfirmDialogFull(activity, title, titleGravity, 0, message, contentGravity, okText, cancelText, 0, callback, "confirm_fragment", 2131296906, 0, contentColor, contentSize, titleColor, titleSize, 0, 0, true);
        }
    }

    /**
     * A second ConfirmFragment builder that also carries colours and float text sizes. It writes
     * separate line spacings for title and message, and no negativeTextColor key.
     */
    public static void showStyledConfirmDialogFull(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText,
                                                   int autoClose, ConfirmCallback callback, String tag, int containerId, int imageTitleRid, int contentColor, float contentSize, int titleColor, float titleSize, int titleLineSpacingExtra, int lineSpacingExtra, boolean addToBackStatck) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId),
                new Integer(imageTitleRid), new Integer(contentColor), new Float(contentSize), new Integer(titleColor), new Float(titleSize), new Integer(titleLineSpacingExtra), new Integer(lineSpacingExtra), new Byte(addToBackStatck ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11661,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putInt("autoclose", autoClose);
            bundle.putInt("title_gravity", titleGravity);
            bundle.putInt("content_gravity", contentGravity);
            bundle.putInt("title_icon", titleRid);
            bundle.putInt("image_title", imageTitleRid);
            // Colours are stored as plain ints and sizes as floats. No unit or resource lookup is
            // applied to them here.
            bundle.putInt("content_color", contentColor);
            bundle.putFloat("content_size", contentSize);
            bundle.putInt("title_color", titleColor);
            bundle.putFloat("title_size", titleSize);
            bundle.putInt("lineSpacingExtra", lineSpacingExtra);
            bundle.putInt("titleLineSpacingExtra", titleLineSpacingExtra);
            bundle.putBoolean("addtobackstack", addToBackStatck);
            // The same fragment class, tag default and container as showConfirmDialogWithSpacing,
            // with a larger Bundle.
            ConfirmFragment cf = activity.addFragmentOnMainThread(ConfirmFragment.class, tag, containerId, addToBackStatck);
            if (cf != null) {
                // Unlike showConfirmDialogWithSpacing, the listener is set inside the try. If
                // setArguments throws, the dialog has no dismiss listener.
                try {
                    cf.setArguments(bundle);
                    cf.setDismissListener(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Common dialog with line spacing and both texts. OUT_TOUCH_CANCEL is fixed to false.
     */
    public static void showCommonConfirmDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, int lineSpacingExtra, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), new Integer(lineSpacingExtra), callback}, null, changeQuickRedirect, true, 11662,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // The shared tag and container, image title 0 and the back stack on; only
            // isOutTouchCancel differs from showConfirmDialogNoCancel.
            showCommonDialog(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, "confirm_fragment", 2131296906, 0, lineSpacingExtra, true, false);
        }
    }

    /**
     * Same as showCommonConfirmDialog except that the caller chooses isOutTouchCancel. cancelText
     * is passed on as given.
     */
    public static void showConfirmDialogNoCancel(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, int lineSpacingExtra, ConfirmCallback callback, boolean isOutTouchCancel) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), new Integer(lineSpacingExtra), callback, new Byte(isOutTouchCancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11663,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, ConfirmCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            showCommonDialog(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, "confirm_fragment", 2131296906, 0, lineSpacingExtra, true, isOutTouchCancel);
        }
    }

    /**
     * Builds the Bundle for CommonDialogFragment. It uses the confirm keys without
     * negativeTextColor and adds OUT_TOUCH_CANCEL, the one upper-case key in this class.
     */
    public static void showCommonDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId,
                                        int imageTitleRid, int lineSpacingExtra, boolean addToBackStatck, boolean isOutTouchCancel) {
        if (!PatchProxy.proxy(new Object[]{activity, title, new Integer(titleGravity), new Integer(titleRid), message, new Integer(contentGravity), okText, cancelText, new Integer(autoClose), callback, tag, new Integer(containerId),
                new Integer(imageTitleRid), new Integer(lineSpacingExtra), new Byte(addToBackStatck ? (byte) 1 : (byte) 0), new Byte(isOutTouchCancel ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11664,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, Integer.TYPE, CharSequence.class, Integer.TYPE, String.class, String.class, Integer.TYPE, ConfirmCallback.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putInt("autoclose", autoClose);
            bundle.putInt("title_gravity", titleGravity);
            bundle.putInt("content_gravity", contentGravity);
            bundle.putInt("title_icon", titleRid);
            bundle.putInt("image_title", imageTitleRid);
            bundle.putInt("lineSpacingExtra", lineSpacingExtra);
            bundle.putBoolean("addtobackstack", addToBackStatck);
            // The flag is stored as given; this class adds no touch handling of its own.
            bundle.putBoolean("OUT_TOUCH_CANCEL", isOutTouchCancel);
            // addToBackStatck is passed here as well as stored, as in the other builders.
            CommonDialogFragment cf = activity.addFragmentOnMainThread(CommonDialogFragment.class, tag, containerId, addToBackStatck);
            if (cf != null) {
                try {
                    cf.setArguments(bundle);
                } catch (IllegalStateException e) {
                }
                // The listener is set after the catch, so it is attached even when setArguments
                // throws, as in showConfirmDialogWithSpacing.
                cf.setListener(callback);
            }
        }
    }

    /**
     * Single-view dialog. Only the message goes into the Bundle, and the callback is set as a
     * listener.
     */
    public static void showOneViewDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, callback}, null, changeQuickRedirect, true, 11666, new Class[]{BaseActivity.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("message", message);
            // The fragment is added with the back stack (true), but no addtobackstack key is
            // written to the Bundle.
            OneViewDialogFragment cf = activity.addFragmentOnMainThread(OneViewDialogFragment.class, "confirm_fragment", 2131296906, true);
            if (cf != null) {
                try {
                    cf.setArguments(bundle);
                } catch (IllegalStateException e) {
                }
                cf.setListener(callback);
            }
        }
    }

    /**
     * Like showInputDialog, it only gives the caller's PickPhotoFragment its arguments and
     * listener. It does not add the fragment.
     */
    public static void showPickPhotoDialog(PickPhotoFragment fragment, BaseActivity activity, CharSequence title, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{fragment, activity, title, message, callback}, null, changeQuickRedirect, true, 11667, new Class[]{PickPhotoFragment.class, BaseActivity.class, CharSequence.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            bundle.putBoolean("addtobackstack", true);
            // A null fragment does nothing. An IllegalStateException is swallowed without a print
            // and also skips setDismissListener.
            if (fragment != null) {
                try {
                    fragment.setArguments(bundle);
                    fragment.setDismissListener(callback);
                } catch (IllegalStateException e) {
                }
            }
        }
    }

    /**
     * Letter fragment with an image, a delay and one button. The callback is typed
     * ConfirmCallback<Boolean>.
     */
    public static void showLetterDialog(BaseActivity activity, CharSequence title, CharSequence message, CharSequence okText, @DrawableRes int imageRes, long delay, ConfirmCallback<Boolean> callback) {
        if (!PatchProxy.proxy(new Object[]{activity, title, message, okText, new Integer(imageRes), new Long(delay), callback}, null, changeQuickRedirect, true, 11668, new Class[]{BaseActivity.class, CharSequence.class, CharSequence.class, CharSequence.class,
                Integer.TYPE, Long.TYPE, ConfirmCallback.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // The drawable id is stored as an int, under the key "image_url".
            bundle.putInt("image_url", imageRes);
            bundle.putCharSequence("title", title);
            bundle.putCharSequence("message", message);
            // ok_text is stored with putCharSequence here, while the other builders store it with
            // putString.
            bundle.putCharSequence("ok_text", okText);
            // delay is stored unchanged as a long. This class schedules nothing with it.
            bundle.putLong("delay", delay);
            bundle.putBoolean("addtobackstack", true);
            LetterFragment cf = activity.addFragmentOnMainThread(LetterFragment.class, "confirm_fragment", 2131296906, true);
            if (cf != null) {
                try {
                    cf.setArguments(bundle);
                    cf.setListener(callback);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bottom confirm with centred content and no caller texts.
     */
    public static void showSimpleDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, callback}, null, changeQuickRedirect, true, 11670, new Class[]{BaseActivity.class, CharSequence.class, ConfirmCallback.class}, Void.TYPE).isSupported) {
            // 17 is the value of Gravity.CENTER. The null ok and cancel texts are stored in the
            // Bundle as null.
            showBottomConfirmDialog(activity, message, 17, null, null, callback);
        }
    }

    /**
     * Adds the shared tag "confirm_fragment" and container 2131296906 before building.
     */
    public static void showBottomConfirmDialog(BaseActivity activity, CharSequence message, int contentGravity, String okText, String cancelText, ConfirmCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, message, new Integer(contentGravity), okText, cancelText, callback}, null, changeQuickRedirect, true, 11671, new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, String.class, String.class,
                ConfirmCallback.class}, Void.TYPE).isSupported) {
            showBottomConfirmDialogInFragment(activity, message, contentGravity, okText, cancelText, callback, "confirm_fragment", 2131296906);
        }
    }

    /**
     * Builds the BottomConfirmFragment with a short Bundle: message, both texts and content
     * gravity.
     */
    public static void showBottomConfirmDialogInFragment(BaseActivity activity, CharSequence message, int contentGravity, String okText, String cancelText, ConfirmCallback callback, String tag, int containerId) {
        if (!PatchProxy.proxy(new Object[]{activity, message, new Integer(contentGravity), okText, cancelText, callback, tag, new Integer(containerId)}, null, changeQuickRedirect, true, 11672,
                new Class[]{BaseActivity.class, CharSequence.class, Integer.TYPE, String.class, String.class, ConfirmCallback.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("message", message);
            bundle.putString("cancel_text", cancelText);
            bundle.putString("ok_text", okText);
            bundle.putInt("content_gravity", contentGravity);
            // Uses addFragmentToContainer, which takes no back-stack flag. Accordingly, the Bundle
            // has no addtobackstack key.
            BottomConfirmFragment cf = activity.addFragmentToContainer(BottomConfirmFragment.class, tag, containerId);
            if (cf != null) {
                try {
                    cf.setArguments(bundle);
                } catch (IllegalStateException e) {
                }
                cf.setListener(callback);
            }
        }
    }

    /**
     * Chooses the toast icon in showToastIconNow. Two of its values share one drawable there.
     */
    public enum ToastIconStatus {
        SUCCESS_HINT,
        ERROR_HINT,
        SYSTEM_BUSY,
        ON_GOING,
        INTERNET_UNAVAILABLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    // -------------------------------------------------------------------------
    // Other names the screens call; each hands on to the dialog or toast above.
    // -------------------------------------------------------------------------

    /** Toast of a string resource, as {@link #showToastResource(int)}. */
    public static void showToast(int resId) {
        // The aliases below skip PatchProxy themselves, but each reaches it in the method it
        // calls.
        showToastResource(resId);
    }

    /** Toast, as {@link #showToast(String)}. */
    public static void showMessage(String message) {
        showToast(message);
    }

    /** Toast with the given duration, as {@link #showToastAsync(String, int)}. */
    public static void showMessage(String message, int duration) {
        showToastAsync(message, duration);
    }

    /** Toast of a string resource, as {@link #showToastResource(int)}. */
    public static void showMessage(int resId) {
        showToastResource(resId);
    }

    /** Toast of a string resource, as {@link #showToastResource(int)}. */
    public static void showToastRes(int resId) {
        showToastResource(resId);
    }

    /** Toast, as {@link #showToast(String)}. */
    public static void showTip(String message) {
        showToast(message);
    }

    /** Single-button dialog, as {@link #showConfirmDialog(BaseActivity, CharSequence, ConfirmCallback)}. */
    public static void showAlertDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        showConfirmDialog(activity, message, callback);
    }

    /** Single-button dialog with a title, as showConfirmDialogWithMessageOk. */
    public static void showAlertDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, ConfirmCallback callback) {
        showConfirmDialogWithMessageOk(activity, title, message, okText, callback);
    }

    /** Single-button dialog, as showConfirmDialogWithGravity. */
    public static void showAlertDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, int autoClose, ConfirmCallback callback) {
        showConfirmDialogWithGravity(activity, title, titleGravity, titleRid, message, contentGravity, okText, autoClose, callback);
    }

    /** Single-button dialog, as showConfirmDialogWithGravity. */
    public static void showSingleButtonDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, int autoClose, ConfirmCallback callback) {
        showConfirmDialogWithGravity(activity, title, titleGravity, titleRid, message, contentGravity, okText, autoClose, callback);
    }

    /** Single-button dialog, as showConfirmDialogWithGravity. */
    public static void showDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, int autoClose, ConfirmCallback callback) {
        showConfirmDialogWithGravity(activity, title, titleGravity, titleRid, message, contentGravity, okText, autoClose, callback);
    }

    /** Single-button dialog, as {@link #showConfirmDialog(BaseActivity, CharSequence, ConfirmCallback)}. */
    public static void showDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        showConfirmDialog(activity, message, callback);
    }

    /** Single-button dialog, as {@link #showConfirmDialog(BaseActivity, CharSequence, ConfirmCallback)}. */
    public static void showMessageDialog(BaseActivity activity, CharSequence message, ConfirmCallback callback) {
        showConfirmDialog(activity, message, callback);
    }

    /** Single-button dialog with a title, as showConfirmDialogWithMessageOk. */
    public static void showDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, ConfirmCallback callback) {
        showConfirmDialogWithMessageOk(activity, title, message, okText, callback);
    }

    /** Single-button dialog with a title, as showConfirmDialogWithMessageOk. */
    public static void showTitleDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, ConfirmCallback callback) {
        showConfirmDialogWithMessageOk(activity, title, message, okText, callback);
    }

    /** Two-button dialog with a title, as showConfirmDialogWithTitleButtons. */
    public static void showDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithTitleButtons(activity, title, message, okText, cancelText, callback);
    }

    /** Two-button dialog with a title, as showConfirmDialogWithTitleButtons. */
    public static void showTwoButtonDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithTitleButtons(activity, title, message, okText, cancelText, callback);
    }

    /** Two-button dialog with an image title, as showConfirmDialogWithTag. */
    public static void showDialog(BaseActivity activity, CharSequence message, int imageTitleRid, String okText, String cancelText, int lineSpacingExtra, ConfirmCallback callback) {
        showConfirmDialogWithTag(activity, message, imageTitleRid, okText, cancelText, lineSpacingExtra, callback);
    }

    /** Two-button dialog, as showConfirmDialogWithButtons. */
    public static void showConfirmDialog(BaseActivity activity, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithButtons(activity, message, okText, cancelText, callback);
    }

    /** Two-button dialog, as showConfirmDialogWithButtons. */
    public static void showTwoButtonDialog(BaseActivity activity, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithButtons(activity, message, okText, cancelText, callback);
    }

    /** Two-button dialog, as showConfirmDialogWithButtons. */
    public static void showChoiceDialog(BaseActivity activity, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithButtons(activity, message, okText, cancelText, callback);
    }

    /** Two-button dialog, as showConfirmDialogWithOffsets. */
    public static void showTwoButtonDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback) {
        showConfirmDialogWithOffsets(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback);
    }

    /** As showConfirmDialogAutoClose. */
    public static void showFragmentDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId, boolean addToBackStack) {
        showConfirmDialogAutoClose(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId, addToBackStack);
    }

    /** Dialog with an image title, as showConfirmDialogWithColor. */
    public static void showConfirmDialog(BaseActivity activity, CharSequence message, int imageTitleRid, String okText, ConfirmCallback callback) {
        showConfirmDialogWithColor(activity, message, imageTitleRid, okText, callback);
    }

    /** As showConfirmDialogInFragment. */
    public static void showConfirmDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId) {
        showConfirmDialogInFragment(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId);
    }

    /** Two-button dialog, as showConfirmDialogWithButtons. */
    public static void showConfirmDialogWithTitleButtons(BaseActivity activity, CharSequence message, String okText, String cancelText, ConfirmCallback callback) {
        showConfirmDialogWithButtons(activity, message, okText, cancelText, callback);
    }

    /** Single-button tip, as showConfirmDialogWithGravity. */
    public static void showTipDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, int autoClose, ConfirmCallback callback) {
        showConfirmDialogWithGravity(activity, title, titleGravity, titleRid, message, contentGravity, okText, autoClose, callback);
    }

    /** As showConfirmDialogNoCancel. */
    public static void showMessageDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, int lineSpacingExtra, ConfirmCallback callback, boolean isOutTouchCancel) {
        showConfirmDialogNoCancel(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, lineSpacingExtra, callback, isOutTouchCancel);
    }

    /** Single-button dialog: the message and the button's word, as showConfirmDialogWithOkText. */
    public static void showMessageDialog(BaseActivity activity, CharSequence message, String okText, ConfirmCallback callback) {
        showConfirmDialogWithOkText(activity, message, okText, callback);
    }

    /**
     * Single-button dialog with a title on the top activity; on a screen that is no BaseActivity,
     * as {@link #showMessageDialog(CharSequence)}.
     */
    public static void showMessageDialog(CharSequence message, CharSequence title) {
        // The message comes first and the title second, the reverse of
        // showConfirmDialogWithMessageOk's order.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            // The ok text comes from resource 2131689523 on the top activity, and the callback is
            // null, so no result comes back.
            showConfirmDialogWithMessageOk((BaseActivity) topActivity, title, message, topActivity.getString(2131689523), null);
        } else {
            // With no activity, or with a non-BaseActivity, the title is dropped.
            // showMessageDialog(CharSequence) then decides between an AlertDialog and a toast.
            showMessageDialog(message);
        }
    }

    /** As {@link #showMessageDialog(CharSequence)}. */
    public static void showMessageDialogWithButton(CharSequence message) {
        showMessageDialog(message);
    }

    /** As showConfirmDialogInFragment. */
    public static void showPromptDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId) {
        showConfirmDialogInFragment(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId);
    }

    /** As showConfirmDialogAutoClose. */
    public static void showPromptDialog(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, ConfirmCallback callback, String tag, int containerId, boolean addToBackStack) {
        showConfirmDialogAutoClose(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, tag, containerId, addToBackStack);
    }

    /** Title and message in their own colours and sizes, as showStyledConfirmDialog. */
    public static void showTwoPartConfirmDialog(BaseActivity activity, CharSequence title, int titleGravity, CharSequence message, int contentGravity, String okText, String cancelText,
                                                int contentColor, float contentSize, int titleColor, float titleSize, ConfirmCallback callback) {
        showStyledConfirmDialog(activity, title, titleGravity, message, contentGravity, okText, cancelText, contentColor, contentSize, titleColor, titleSize, callback);
    }

    /**
     * Confirm dialog whose message has the given text size in pixels; the colours and the title
     * size are ConfirmFragment's defaults.
     */
    public static void showConfirmDialogWithTextSize(BaseActivity activity, CharSequence title, int titleGravity, int titleRid, CharSequence message, int contentGravity, String okText, String cancelText, int autoClose, int contentSize, ConfirmCallback callback) {
        // The int contentSize widens to float. The title size is read with getDimension in pixels,
        // and both colours are read from resources with getColor. Line spacings are 0, the image
        // title is 0, and the back stack is on.
        showStyledConfirmDialogFull(activity, title, titleGravity, titleRid, message, contentGravity, okText, cancelText, autoClose, callback, "confirm_fragment", 2131296906, 0,
                activity.getResources().getColor(2131099887), contentSize, activity.getResources().getColor(2131099888), activity.getResources().getDimension(2131166613), 0, 0, true);
    }

    /**
     * Notice with one button; with a preference key the notice offers not to show again, as
     * showTipDialogWithCheckbox.
     */
    public static void showNoticeDialog(BaseActivity activity, CharSequence title, CharSequence message, String okText, String preferenceKey, ConfirmCallback callback) {
        // A tip with the caller's ok text, "" for cancel and a null checkbox text. The preference
        // key is passed on unchanged, as in showTipDialog, and content is left-aligned.
        showTipDialogWithCheckbox(activity, title, Gravity.CENTER, 0, message, Gravity.LEFT, okText, "", 0, callback, "confirm_fragment", 2131296906, true, null, preferenceKey);
    }
}
