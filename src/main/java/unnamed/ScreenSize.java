/*
 * Reads the display's pixel width and height once, when the class is first loaded, from the host
 * application's resources.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.ixratia.core.application.HostApplication;

/**
 * 屏幕尺寸
 *
 */
public class ScreenSize {
    /**
     * Fixed at class load, so later display changes are not picked up.
     */
    public static final int screenWidth;
    public static final int screenHeight;

    static {
        DisplayMetrics dm = HostApplication.getAppContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
