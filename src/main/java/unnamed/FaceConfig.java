package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the liveness screen, read by {@link #initialize(Activity)} when the screen opens;
 * the camera preview is scaled to fill it and the face size is judged against its height.
 */
public class FaceConfig {

    /** Width of the screen in pixels; 0 before {@link #initialize(Activity)}. */
    public static int screenWidth;
    /** Height of the screen in pixels; 0 before {@link #initialize(Activity)}. */
    public static int screenHeight;

    /** Reads the screen size from the activity's display. */
    public static void initialize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
