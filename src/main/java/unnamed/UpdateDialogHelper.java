/*
 * Decides how an app update is offered and leads the user to the download screen. showUpdate
 * throttles prompts using the stored "later" timestamp and hands off to showUpdateWithListener,
 * which requires the context to be a BaseActivity and picks one of two paths: an UpdateFragment
 * added to the activity when canAbandon is true, or a confirm dialog whose positive answer calls
 * showDownload, which replaces the current fragment with UpgradeDownFragment. Both fragments
 * receive the same UpdateInfo under the "upgrade_info" argument key. Each method first offers its
 * arguments to PatchProxy, passing null in place of an instance, and returns early when the result
 * is supported.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.upgrade.UpdateFragment;
import com.ixratia.ucar.fragment.upgrade.UpgradeDownFragment;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

public class UpdateDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showUpdate(Context context, UpdateInfo update, boolean canAbandon) {
        if (PatchProxy.proxy(new Object[]{context, update, new Byte(canAbandon ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 5670, new Class[]{Context.class, UpdateInfo.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // 86400000 ms is 24 × 60 × 60 × 1000; with a stored timestamp 23 hours in the past the
        // difference is 82800000, so nothing is shown.
        long lastLaterTime = SettingEntry.getLaterUpgradeTimestamp();
        // 大于等于24小时再提醒
        if (System.currentTimeMillis() - lastLaterTime >= 86400000L) {
            // No listener is attached on this path.
            showUpdateWithListener(context, update, canAbandon, null);
        }
    }

    public static void showUpdateWithListener(final Context context, final UpdateInfo update, boolean canAbandon, UpdateFragment.UpdateActionListener listener) {
        if (PatchProxy.proxy(new Object[]{context, update, new Byte(canAbandon ? (byte) 1 : (byte) 0), listener},
                null, changeQuickRedirect, true, 5671,
                new Class[]{Context.class, UpdateInfo.class, boolean.class, UpdateFragment.UpdateActionListener.class},
                void.class).isSupported) {
            return;
        }
        // Checked before either branch, so both the fragment and the dialog casts below can rely
        // on it.
        if (!(context instanceof BaseActivity)) {
            throw new IllegalStateException(context.getClass().getSimpleName() + " is not extends BaseActivity");
        }
        if (canAbandon) {
            LogHelper.logClick(UpdateDialogHelper.class, "BBSJ_3");

            // The fragment is added under the tag "upgrade_fragment"; a null return is only
            // logged, and then no arguments or listener are set.
            UpdateFragment fragment = ((BaseActivity)context).addFragment(UpdateFragment.class, "upgrade_fragment");

            if (fragment == null) {
                FileLogger.error("DCar", "showUpdate fragment null");
            } else {
                Bundle b = new Bundle();
                b.putSerializable("upgrade_info", update);
                fragment.setArguments(b);

                fragment.setListener(listener);
            }
        } else {
            // The listener passed in is not used on this path.
            DialogUtils.showConfirmDialogWithOkText((BaseActivity) context,
                    update.msg,
                    context.getText(R.string.btn_common_upgrade).toString(),
                    new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Dismissing the dialog does nothing, so no download starts.
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onResult(Object params) {
                            if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5673,
                                    new Class[]{Object.class}, void.class).isSupported && ((Boolean)params)) {
                                showDownload(context, update);
                            }
                        }
                    });
        }
    }

    private static void showDownload(Context context, UpdateInfo update) {
        if (PatchProxy.proxy(new Object[]{context, update}, null, changeQuickRedirect, true, 5672,
                new Class[]{Context.class, UpdateInfo.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on the BaseActivity check already made in showUpdateWithListener, the
        // only caller shown.
        UpgradeDownFragment fragment = ((BaseActivity)context).replaceFragment(
                UpgradeDownFragment.class, "upgrade_download_fragment");

        if (fragment == null) {
            FileLogger.error("DCar", "showDownload fragment null");
        } else {
            Bundle b = new Bundle();
            b.putSerializable("upgrade_info", update);
            fragment.setArguments(b);
        }
    }
}
