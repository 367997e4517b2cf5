package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of the QR scanner: opens it onto the preview surface, runs the preview, hands
 * single preview frames (NV21 bytes, width, height) to the decoder and switches the torch.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /** Not opened yet. */
    public static final int STATUS_NONE = -1;
    /** Opened. */
    public static final int STATUS_OPENED = 0;
    /** Opening failed: no camera, or no permission. */
    public static final int STATUS_FAILED = 1;

    private static CameraManager instance;

    private Camera camera;
    private boolean previewing;
    private int openStatus = STATUS_NONE;

    private CameraManager() {
    }

    /** Makes the manager once per process. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static CameraManager get() {
        return instance;
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    /** Opens the camera onto the surface, in portrait; a second call keeps the open camera. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera opened;
        try {
            opened = Camera.open();
        } catch (RuntimeException e) {
            openStatus = STATUS_FAILED;
            throw e;
        }
        if (opened == null) {
            openStatus = STATUS_FAILED;
            throw new IOException("no camera");
        }
        camera = opened;
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        openStatus = STATUS_OPENED;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the width and height as
     * arg1 and arg2 and the bytes as obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
