/*
 * A SurfaceView that drives the legacy android.hardware.Camera for a live preview, photo capture
 * and switching between front and back. The camera is opened when the surface is created and
 * released when it is destroyed. configureAndStart sets the display orientation, picks 16:9
 * preview and picture sizes where it can, starts the preview and triggers autofocus. An
 * orientation listener, active only while the surface exists, keeps rotationAngle current for
 * getRotationAngel. Lifecycle calls are passed to a LifecycleManager whose ready callback
 * refocuses the camera.
 */
package com.ixratia.ucar.view.appearance;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.List;

import unnamed.CameraUtils;
import unnamed.FileLogger;
import unnamed.LifecycleManager;
import unnamed.VideoRecorder;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = CameraPreview.class.getName();
    private final int cameraBack = 0;
    private final int cameraFront = 1;
    private Camera camera;
    /**
     * Degrees last computed by the orientation listener, one of 0, 90, 180 or 270. It stays 0
     * until a reading arrives while a camera is open.
     */
    private int rotationAngle;
    private WindowManager windowManager;
    private SurfaceHolder holder = null;
    private LifecycleManager lifecycleManager;
    /**
     * Index passed to CameraUtils.open and Camera.getCameraInfo. It starts at 0, and switchCamera
     * toggles it between 0 and 1; isFrontCamera treats 1 as front.
     */
    private int cameraId = 0;

    private VideoRecorder videoRecorder;

    public CameraPreview(Context context) {
        super(context);
        init(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public CameraPreview(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11972, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        orientationListener = new CameraOrientationListener(getContext());

        // This local variable shadows the holder field, which stays null until surfaceCreated
        // assigns it.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        lifecycleManager = LifecycleManager.create();
        lifecycleManager.setListener(new LifecycleManager.LifecycleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11987, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                focus();
            }
        });
    }

    public void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless a camera is open. release sets camera to null and stops any
        // recorder, then the other index is opened and configured on the holder saved in
        // surfaceCreated. For example, index 0 becomes 1 and isFrontCamera turns true.
        if (null != camera) {
            release();
            if (cameraId == cameraFront) {
                cameraId = 0;
            } else {
                cameraId = 1;
            }
            camera = CameraUtils.open(cameraId);
            configureAndStart(camera, holder);
        }
    }

    private void configureAndStart(Camera camera, SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{camera, holder}, this, changeQuickRedirect, false, 11974, new Class[]{Camera.class, SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The preview display and parameters are set before startPreview, and focus comes after
        // it, since autofocus needs a running preview. Any exception, including get(0) on an empty
        // size list, is logged and shown as the init-failed toast, and the camera stays open
        // without a preview.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);

                Camera.Parameters parameters = camera.getParameters();

                setCameraDisplayOrientation(cameraId, camera);

                Camera.Size previewSize = chooseBestSize(parameters.getSupportedPreviewSizes());
                Camera.Size pictureSize = chooseBestSize(parameters.getSupportedPictureSizes());

                // When a 16:9 preview size exists it is used, and the picture size is the widest
                // 16:9 one or else the first listed. Without a 16:9 preview size, both preview and
                // picture take the first listed entry.
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    // no 16:9 picture size available: fall back to the first supported one
                    if (pictureSize == null) {
                        pictureSize = parameters.getSupportedPictureSizes().get(0);
                    }
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                } else {
                    parameters.setPreviewSize(parameters.getSupportedPreviewSizes().get(0).width,
                            parameters.getSupportedPreviewSizes().get(0).height);
                    parameters.setPictureSize(parameters.getSupportedPictureSizes().get(0).width,
                            parameters.getSupportedPictureSizes().get(0).height);
                }

                camera.setParameters(parameters);
                camera.startPreview();
                focus();
            } catch (Exception e) {
                Log.e(TAG, "configureAndStart " + e);
                DialogUtils.showToast(getResources().getString(R.string.carappearance_camera_init_failed));
            }
        } else {
            DialogUtils.showToast(getResources().getString(R.string.carappearance_camera_init_failed));
        }
    }

    //根据手机的方向计算要选择的角度并且通知相机进行调整
    public void setCameraDisplayOrientation(int cameraId, Camera camera) {
        if (PatchProxy.proxy(new Object[]{cameraId, camera}, this, changeQuickRedirect, false, 11975, new Class[]{Integer.TYPE, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        FileLogger.debug(TAG, "getDefaultDisplay(): " + rotation);
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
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
        // For the front camera the display rotation is added and then negated; for the back camera
        // it is subtracted. For example, a front camera mounted at 270 with the display at 90
        // gives (270+90)%360 = 0 and then 0. A back camera mounted at 90 with the display at 0
        // gives 90.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);

    }

    public int getRotationAngel() {
        return rotationAngle;
    }

    /**
     * Enabled in surfaceCreated and disabled in surfaceDestroyed, so rotationAngle only changes
     * while the surface exists.
     */
    CameraOrientationListener orientationListener;

    public class CameraOrientationListener extends OrientationEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 11988, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            FileLogger.debug(TAG, "orientation:  " + orientation);
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies
            // nearly flat; the previous angle is kept.
            if (-1 == orientation) {
                return;
            }
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                FileLogger.debug(TAG, "orientation info :  " + info.orientation);
                // Integer division rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90,
                // and 350 gives 360, which the later modulo treats like 0.
                int roundOrientation = ((orientation + 45) / 90) * 90;
                int rotation = 0;
                // Here the front camera subtracts and the back camera adds. For example, a back
                // camera at 90 with the device at 90 gives 180, and a front camera at 270 with the
                // device at 90 gives (270-90+360)%360 = 180.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    rotation = (info.orientation - roundOrientation + 360) % 360;
                } else {
                    rotation = (info.orientation + roundOrientation) % 360;
                }

                if (null != camera) {
                    rotationAngle = rotation;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 11976, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens whichever index is current, so a switch made earlier carries over when the surface
        // is recreated. The holder is stored so that switchCamera can reuse it.
        camera = CameraUtils.open(cameraId);
        this.holder = holder;
        configureAndStart(camera, holder);
        orientationListener.enable();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int frame, int w, int h) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 11977, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The camera is freed whenever the surface goes away; surfaceCreated opens it again.
        release();
        orientationListener.disable();
    }

    private Camera.Size chooseBestSize(List<Camera.Size> previewSizes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{previewSizes}, this, changeQuickRedirect, false, 11978, new Class[]{List.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        // Only sizes whose float width/height exactly equals 16f/9 count, and the widest of them
        // wins. For example, from 1280x720, 1920x1080 and 1440x1080, the 4:3 1440x1080 is skipped
        // and 1920x1080 is returned. The result is null for an empty list or when nothing matches.
        float ratio = 16f / 9;
        Camera.Size bestSize = null;
        for (Camera.Size size : previewSizes) {
            if ((float) size.width / size.height == ratio) {
                if (bestSize == null) {
                    bestSize = size;
                } else if (size.width > bestSize.width) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A repeated call does nothing because camera is already null. The recorder is stopped
        // only when a camera was open.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;

            if (null != videoRecorder) {
                videoRecorder.stop();
                videoRecorder = null;
            }
        }
    }


    /**
     * Triggers autofocus.
     */
    public void focus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (camera != null) {
            try {
                // No callback is passed, so the focus result is ignored, and exceptions are logged
                // instead of thrown.
                camera.autoFocus(null);
            } catch (Exception e) {
                Log.d(TAG, "takePhoto " + e);
            }
        }
    }

    /**
     * Takes a photo.
     *
     * @param callback the callback
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11982, new Class[]{Camera.PictureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (camera != null) {
            try {
                // Only the JPEG callback is given. The legacy camera stops its preview after
                // capture, and callers resume it with startPreview.
                camera.takePicture(null, null, callback);
            } catch (Exception e) {
                Log.d(TAG, "takePhoto " + e);
            }

        }
    }

    public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != camera) {
            camera.startPreview();
        }
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStart and onStop are passed on to the LifecycleManager, whose onReady callback, set in
        // init, calls focus.
        if (lifecycleManager != null) {
            lifecycleManager.onStart();
        }
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lifecycleManager != null) {
            lifecycleManager.onStop();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only detaches the listener so onReady no longer refocuses; the camera itself is released
        // in surfaceDestroyed.
        if (lifecycleManager != null) {
            lifecycleManager.setListener(null);
        }
    }

    public boolean isFrontCamera() {
        // Compares the selected index with 1; it does not read CameraInfo.facing.
        return cameraId == cameraFront;
    }
}
