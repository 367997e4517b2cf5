package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.ixratia.ucar.activity.common.PhotoChooserActivity;

import java.io.File;
import java.util.List;

/**
 * Opens one hardware camera (android.hardware.Camera) turned to the screen's orientation, with
 * the preview size closest to 640x480, and runs its preview; or checks that a photo can be taken.
 */
public class CameraHelper {

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    public Camera camera;
    private int cameraId;
    private int displayOrientation;

    /**
     * Opens camera {@code cameraId} (0 back, 1 front); null when it can't be opened.
     */
    public Camera openCamera(Activity activity, int cameraId) {
        try {
            this.cameraId = cameraId;
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = closestPreviewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            displayOrientation = getCameraAngle(activity);
            camera.setDisplayOrientation(displayOrientation);
            return camera;
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return null;
        }
    }

    private static Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)
                        < Math.abs(best.width * best.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Degrees the camera image is turned clockwise to show upright on the activity's screen.
     */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Size of the preview as shown on screen (sides swapped when the camera is turned by 90 or
     * 270 degrees), or null without a camera.
     */
    public RelativeLayout.LayoutParams getPreviewLayoutParams() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null) {
            return null;
        }
        if (displayOrientation % 180 != 0) {
            return new RelativeLayout.LayoutParams(size.height, size.width);
        }
        return new RelativeLayout.LayoutParams(size.width, size.height);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * A new photo file in the photo folder when the device has a camera; null otherwise.
     */
    public File prepareCapture(Activity activity, int requestCode) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return null;
        }
        return new File(PhotoChooserActivity.getPhotoDirectory(), PhotoChooserActivity.getPhotoFileName());
    }
}
