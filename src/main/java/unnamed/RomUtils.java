package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Vendor ROMs (MIUI, EMUI, ColorOS, Flyme, 360) keep the app's background permissions in their own
 * security app: there the app is judged by its overlay permission instead of the notification
 * listener, and its settings open at the app's detail page.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isSpecialRom() {
        RomUtil rom = RomUtil.INSTANCE;
        return rom.isMIUIRom() || rom.isHuaWeiRom() || rom.isOPPORom() || rom.isMEIZURom() || rom.is360Rom();
    }

    public static boolean isRomPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void openRomSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
