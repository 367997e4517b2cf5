package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * ROMs (MIUI, Flyme, 360) that keep the app's background pop-up permission in their own security
 * screen: there the keep-alive check asks for that permission instead of the notification
 * listener.
 */
public class RomUtils {

    public static boolean isSpecialRom() {
        return RomUtil.INSTANCE.isMIUIRom() || RomUtil.INSTANCE.isMEIZURom() || RomUtil.INSTANCE.is360Rom();
    }

    /**
     * Whether the app may show windows over other apps (the pop-up permission these ROMs gate).
     */
    public static boolean isRomPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the ROM's permission screen for this app; MIUI's own editor when it is there, else the
     * system's overlay-permission screen.
     */
    public static void openRomSettings(Context context) {
        Intent intent = null;
        if (RomUtil.INSTANCE.isMIUIRom()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
