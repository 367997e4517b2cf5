package unnamed;

import android.hardware.Camera;

/**
 * Opens the hardware camera.
 */
public class CameraUtils {

    /**
     * Camera {@code cameraId} (0 back, 1 front), or null when it is missing or in use.
     */
    public static Camera open(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
