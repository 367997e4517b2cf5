/*
 * Runs a face liveness check, sends the best face frame to be compared with a reference image URL,
 * records the outcome and closes with an activity result. initListeners builds the UI helpers in
 * init and starts checkLicense on a background task, which posts to eventHandler; on success
 * startDetection opens the camera, builds the detector and starts a one-second countdown. Preview
 * frames go from onPreviewFrame into the detector, whose callbacks drive the action sequence, the
 * quality prompts and the silent check. Every path ends in uploadFace or reportFailure, then
 * showResultDialog and finishWithResult. The surface and the detector can become ready in either
 * order, so each side attaches the other when it is ready.
 */
package com.ixratia.ucar.todotask.face;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.compact.FaceResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.todotask.face.api.FaceRequest;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.List;

import unnamed.CameraHelper;
import unnamed.ConfirmCallback;
import com.megvii.livenessdetection.DetectorConfig;
import unnamed.LogHelper;
import unnamed.FaceActionController;
import com.megvii.livenessdetection.FaceAttributeResult;
import unnamed.FaceConfig;
import unnamed.FaceMonitor;
import unnamed.FaceUtils;
import unnamed.GpsConfig;
import unnamed.LicenseRequest;
import unnamed.LifecycleTaskRunner;
import unnamed.PushLogger;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.DemoCallback;
import unnamed.RequestDispatcher;
import unnamed.SaveIdentifyResultRequest;
import unnamed.SilentLivenessChecker;
import com.ixratia.ucar.utils.DialogUtils;

/**
 * 活体检测页面：动作/静默活体检测后上传人脸图片进行比对
 */
@TargetApi(14)
public class LivenessActivity extends BaseActivity implements Camera.PreviewCallback,
        TextureView.SurfaceTextureListener, Detector.a_2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = LivenessActivity.class.getSimpleName();
    /**
     * Failure codes passed to reportFailure and handed back to showResultDialog as its scene
     * argument; only NO_PHOTO_CODE changes the dialog, which then offers avatar setup. OTHER (0)
     * is also used directly as a finish result.
     */
    private final int NO_PHOTO_CODE = 10;
    private final int TIME_OUT = 20;
    private final int OTHER_FAIL_CODE = 30;
    private final int NO_CAMERA_CODE = 40;
    private final int RESULT_FAIL_CODE = 50;
    private final int OTHER = 0;

    /**
     * Passes request code -1, which Android treats like a plain startActivity, so the caller gets
     * no result. fromOnline is optional and may be left out.
     */
    public static void start(BaseActivity activity, String faceImageUrl, int sence, FaceHint faceHint, boolean... fromOnline) {
        startForResult(activity, faceImageUrl, sence, faceHint, -1, fromOnline);
    }

    /**
     * The activity is only launched once the camera permission is granted; on denial the user gets
     * just a toast. Only the first fromOnline value is read, and a null or empty array counts as
     * false. No camera id or action list is put in the extras, so launches from here use the front
     * camera and the default actions.
     */
    public static void startForResult(final BaseActivity activity, final String faceImageUrl, final int sence, final FaceHint faceHint, final int requestCode, final boolean... fromOnline) {
        new PermissionRequester().requestPermission(activity, "android.permission.CAMERA", new PermissionGrantListener() {
            @Override
            public void onGranted(boolean isGranted) {
                if (isGranted) {
                    Intent intent = new Intent(activity, LivenessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(PARAM_FACE_IMAGE_URL, faceImageUrl);
                    bundle.putInt(SCENE_KEY, sence);
                    bundle.putSerializable(FACE_HINT_KEY, faceHint);
                    boolean fromOnlineValue = fromOnline != null && fromOnline.length > 0 ? fromOnline[0] : false;
                    bundle.putBoolean(FROM_ONLINE_KEY, fromOnlineValue);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    DialogUtils.showToast("请开启相机权限后，进行人脸识别");
                }
            }
        });
    }

    /***
     * UI Views
     */
    @ViewInject("liveness_layout_promptText")
    private TextView promptText;
    @ViewInject("liveness_layout_textureview")
    private TextureView camerapreview;
    @ViewInject("liveness_layout_rootRel")
    private RelativeLayout rootView;
    @ViewInject("time_out_txt")
    private TextView timeOutText;

    /**
     * 相机实例
     */
    private CameraHelper cameraHelper;
    private Camera camera;

    /**
     * 活体检测器
     */
    private Detector mDetector;

    private FaceQualityManager faceQualityManager;

    /**
     * Set by setupActions when the action list is exactly [0]; action prompts are then hidden and
     * only checkSilentLiveness can upload a face.
     */
    public boolean isNoActionMode = false;
    //从后台拉来的faceImageUrl参数，需要据此校验
    private String faceImageUrl;

    /**
     * Cleared at the start of each upload and filled from the comparison response in verifyFace;
     * when it is non-empty, finishWithResult returns it in the result intent.
     */
    private String successImageUrl;

    /**
     * Page scene from the launcher, 20 when absent; the value 10 selects the online threshold in
     * uploadFace, and it is also recorded with failure reports.
     */
    private int scene;

    private boolean fromOnline;

    /**
     * Built from the current time in init and used here only in the failure log.
     */
    private String session;

    /**
     * The same keys are used for the launch extras and for the saved instance state.
     */
    private static final String FACE_HINT_KEY = "face_hint";
    private static final String PARAM_FACE_IMAGE_URL = "faceImageUrl";
    private static final String SCENE_KEY = "faceSence";
    private static final String FROM_ONLINE_KEY = "from_online";
    private static final String CAMERA_ID_KEY = "cameraId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned on for the life of this screen and turned off again in onDestroy.
        GpsConfig.setGpsMockEnabled(true);
        setContentView(R.layout.layout_liveness);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * init runs first because it creates the helpers and views that startDetection uses once the
     * license check posts success.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        init();
        checkLicense();
        LogHelper.logWarn(TAG, "RLSB_1");
    }


    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    @Override
    public boolean shouldCheckTimeSettings() {
        return false;
    }

    /**
     * Back is consumed, so the page can only close through a result dialog or through onPause when
     * no camera is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    private FaceHint faceHint;

    /**
     * Missing values fall back to scene 20, FaceHint.DEFAULT, the front camera and fromOnline
     * false; nothing is read when there are no extras.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            faceImageUrl = bundle.getString(PARAM_FACE_IMAGE_URL);
            scene = bundle.getInt(SCENE_KEY, 20);
            faceHint = (FaceHint) bundle.getSerializable(FACE_HINT_KEY);
            if (faceHint == null) {
                faceHint = FaceHint.DEFAULT;
            }
            cameraId = bundle.getInt(CAMERA_ID_KEY, Camera.CameraInfo.CAMERA_FACING_FRONT);
            fromOnline = bundle.getBoolean(FROM_ONLINE_KEY, false);
        }
    }

    /**
     * Stores the launch values under the same keys used for the launch extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FROM_ONLINE_KEY, fromOnline);
        outState.putInt(CAMERA_ID_KEY, cameraId);
        outState.putSerializable(FACE_HINT_KEY, faceHint);
        outState.putInt(SCENE_KEY, scene);
        outState.putString(PARAM_FACE_IMAGE_URL, faceImageUrl);
    }

    /***
     * 初始化检测相关对象与UI
     */
    @TargetApi(14)
    private void init() {
        faceMonitor = new FaceMonitor(this);
        FaceConfig.initialize(this);
        session = FaceUtils.createSession(System.currentTimeMillis());

        mainHandler = new Handler();

        /*
        用于显示不同的检测动作提示
        */
        actionController = new FaceActionController(rootView);

        cameraHelper = new CameraHelper();

        timeOutText.setText(timeOutSeconds + "s");

        /*
         * TextureView用于实时显示相机预览
         */
        camerapreview.setSurfaceTextureListener(LivenessActivity.this);

        actionController.initViews();

        setupActions();
    }

    /***
     * 开始做活体检测
     */
    private void startDetection() {
        // Without a reference URL the check fails at once with NO_PHOTO_CODE, and the camera is
        // never opened.
        if (TextUtils.isEmpty(faceImageUrl)) {
            timeOutText.setVisibility(View.INVISIBLE);
            reportFailure(2, NO_PHOTO_CODE, getString(R.string.face_cindition), getString(R.string.verify_fail), faceHint.getNoPhotoFail());
        } else {
            if (camera == null) {
                camera = cameraHelper.openCamera(this, cameraId);
            }
            if (camera == null) {
                reportFailure(2, NO_CAMERA_CODE, getString(R.string.camera_unsupport), getString(R.string.please_contact_service), "");
            } else {
                //create detector
                DetectorConfig detectorConfig = new DetectorConfig.DetectorConfigBuilder()
                        .setTimeout(SettingEntry.getFaceRecognitionInterval() * 1000).build();
                // The detector timeout uses the same configured interval as the countdown, in
                // milliseconds, so an interval of 20 gives 20000.
                mDetector = new Detector(this, detectorConfig);

                // A false result only shows a message; setup continues regardless.
                boolean extracted = mDetector.a(LivenessActivity.this,
                        FaceUtils.readModel(this), "");
                if (!extracted) {
                    DialogUtils.showMessage(getString(R.string.loading_failed));
                }

                /*
                 * 如果已经创建好了TextureView，就可以直接进行调用了
                 */
                if (surfaceReady) {
                    // The surface may have become available before the detector existed, and in
                    // that case onSurfaceTextureAvailable found no detector to attach.
                    mDetector.a(this);
                }

                SettingEntry.setFaceRecognitionFlag(true);
                // First countdown tick, one second from now; each tick schedules the next.
                eventHandler.sendEmptyMessageDelayed(TIME_OUT_HANDLER, 1000);
            }
        }
    }

    /**
     * The license work runs off the main thread and reports back only through eventHandler
     * messages. When the first check fails, a license is requested with the device UUID and the
     * check is repeated; a second failure posts AUTH_HANDLER_NET, which shows the
     * activation-failed dialog.
     */
    private void checkLicense() {
        LifecycleTaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(LivenessActivity.this);
                // licence剩余时长，失败返回小于0
                if (licenseManager.ua() > 0) {
                    eventHandler.sendEmptyMessage(INIT_HANDLER_SUCCESS);
                } else {
                    PushLogger.debug(TAG + ": " + "checkLicense");
                    LicenseRequest licenseRequest = new LicenseRequest(LivenessActivity.this);
                    licenseRequest.register(licenseManager);
                    licenseRequest.requestLicense(FaceUtils.getDeviceUuid(LivenessActivity.this));

                    if (licenseManager.ua() > 0) {
                        eventHandler.sendEmptyMessage(INIT_HANDLER_SUCCESS);
                    } else {
                        eventHandler.sendEmptyMessage(AUTH_HANDLER_NET);
                    }
                }
            }
        });
    }

    /***
     * 打开相机，并按屏幕尺寸调整预览变换
     */
    @Override
    public void onResume() {
        // onPause closes the camera and clears the field, so each resume opens it again. If no
        // layout params come back, the method stops before any transform, quality manager or
        // preview is set up.
        super.onResume();

        if (camera == null) {
            camera = cameraHelper.openCamera(this, cameraId);
        }
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraHelper.getCameraId(), info);

            RelativeLayout.LayoutParams params = cameraHelper.getPreviewLayoutParams();

            if (params == null) {
                DialogUtils.showMessage(getString(R.string.camera_init_failed));
                return;
            }

            // Ratios of screen size to preview size, used to fill the screen while keeping the
            // preview's aspect.
            float scaleX = (float) FaceConfig.screenWidth / params
                    .width;
            float scaleY = (float) FaceConfig.screenHeight / params
                    .height;
            /*
             * 取较大的缩放比例，保证预览铺满屏幕
             */
            Matrix transform = new Matrix();
            // Example with a 1080x1920 screen and a 1080x1440 preview: scaleX 1 and scaleY 1.333,
            // so scale is 1.333. The pre steps shrink the view to 1080x1440 and centre it at y
            // 240..1680. The post scale about the centre maps that back to y 0..1920 and widens x
            // to -180..1260, which crops the sides.
            float scale = Math.max(scaleX, scaleY);
            transform.preTranslate((FaceConfig.screenWidth - params.width) / 2f, (FaceConfig.screenHeight - params.height) / 2f);
            transform.preScale((float) params.width / FaceConfig.screenWidth, (float) params.height  / FaceConfig.screenHeight);
            transform.postScale(scale, scale, FaceConfig.screenWidth / 2f, FaceConfig.screenHeight / 2f);

            camerapreview.setTransform(transform);
            camerapreview.postInvalidate();

            // Kept for checkSilentLiveness; it stays 0 until a camera has opened here.
            screenHeight = FaceConfig.screenHeight;

            // The face-size dimension in pixels divided by screen height gives the ratio for the
            // quality manager, which exists only once a camera has opened.
            float faceSizeRatio = getResources().getDimension(R.dimen.faceRatio) / FaceConfig.screenHeight;
            faceQualityManager = new FaceQualityManager(0.5f, faceSizeRatio);

            /*
             * 如果已经创建好了TextureView，就可以直接进行调用了
             */
            if (surfaceReady) {
                // If the surface already exists, the preview, detector and frame callback are
                // attached here; otherwise onSurfaceTextureAvailable does it.
                startPreview();
                if (mDetector != null) {
                    mDetector.a(this);
                }
                if (cameraHelper != null) {
                    cameraHelper.setPreviewCallback(this);
                }
            }

        }
    }

    /***
     * 下一个检测动作
     */
    private void scheduleAction() {
        // actionScheduled is set once and never cleared, so only the first quality-clean frame
        // posts the first action; in no-action mode nothing is ever posted.
        if (actionScheduled || isNoActionMode) {
            return;
        }

        actionScheduled = true;

        mainHandler.post(nextActionRunnable);
    }

    /***
     * 每个动作做完之后的一些状态清空
     */
    private Runnable nextActionRunnable = new Runnable() {
        // Runs on mainHandler; onPause removes it if it is still pending.
        @Override
        public void run() {
            resetDetection();
            if (actionController.actions != null) {
                showAction(actionController.actions.get(0));
            }
        }
    };

    /**
     * Does nothing when the camera is closed. Otherwise it restarts counting from the first action
     * so that b advances from index 0.
     */
    private void resetDetection() {
        if (cameraHelper.camera == null) return;

        actionIndex = 0;
        mDetector.reset();
        mDetector.a(actionController.actions.get(0));
    }

    /**
     * Main-thread handler for action scheduling, cleared in onPause.
     */
    private Handler mainHandler;

    private FaceActionController actionController;

    /**
     * Also hides the quality and GPS prompts once actions have begun.
     */
    private boolean actionScheduled;

    private int screenHeight = 0;

    /**
     * Seconds left, read once when the activity is built and decremented by eventHandler. At zero
     * or below, the detector callbacks stop acting and b returns DONE.
     */
    private int timeOutSeconds = SettingEntry.getFaceRecognitionInterval();

    /**
     * Counts quality-checked frames. showPrompt acts only when it is above 10 and then resets it,
     * so a prompt shows at most once every 11 frames.
     */
    private int promptCounter = 0;

    /**
     * Also true when there is no controller, which makes setupActions keep whatever is already
     * there.
     */
    private boolean hasActions() {
        return actionController == null
                || (actionController.actions != null && actionController.actions.size() > 0);
    }

    // 默认使用前置摄像头
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Codes 1-4 map to BLINK, MOUTH, POS_YAW and POS_PITCH, and any other code falls back to
     * BLINK, so [2, 9] becomes [MOUTH, BLINK]. Without the extra the default actions are used.
     */
    private void setupActions() {

        if (hasActions()) {
            return;
        }

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("actionTypeList")) {
            List<Integer> actionTypeList = intent.getIntegerArrayListExtra("actionTypeList");
            // 仅包含0时为无动作模式
            if (actionTypeList == null || actionTypeList.size() != 1 || actionTypeList.get(0) != 0) {
                // Runs for any list other than exactly [0].
                Detector.DetectionType[] actionTypes = new Detector.DetectionType[actionTypeList.size()];
                for (int i = 0; i < actionTypeList.size(); i++) {
                    Detector.DetectionType type;
                    switch (actionTypeList.get(i)) {
                        case 1:
                            type = Detector.DetectionType.BLINK;
                            break;
                        case 2:
                            type = Detector.DetectionType.MOUTH;
                            break;
                        case 3:
                            type = Detector.DetectionType.POS_YAW;
                            break;
                        case 4:
                            type = Detector.DetectionType.POS_PITCH;
                            break;
                        default:
                            type = Detector.DetectionType.BLINK;
                    }
                    actionTypes[i] = type;
                }
                actionController.setActions(actionTypes);
            } else {
                // Default actions are still loaded so that resetDetection and b have a non-empty
                // list to index.
                isNoActionMode = true;
                actionController.initDefaultActions();
            }

        } else {
            actionController.initDefaultActions();
        }
    }

    /**
     * Position in actionController.actions of the action now expected.
     */
    private int actionIndex = 0;

    private SilentLivenessChecker silentChecker = new SilentLivenessChecker();

    /**
     * Ensures the silent path uploads at most one face.
     */
    private boolean silentFaceUploaded = false;

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // The rotation is 360 minus the camera angle for the front camera and 180 minus it
            // otherwise; a front camera at 90 gives 270.
            if (mDetector != null)
                mDetector.c(bytes, size.width, size.height, (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 360 : 180) - cameraHelper.getCameraAngle(this));

        } catch (Exception e) {
        }
    }

    /**
     * Each call moves to the next action. Example with three actions: the first call shows
     * actions[1], the second shows actions[2], and the third reaches index 3, uploads the frame
     * data when it is non-null and returns DONE. After the timeout it returns DONE without
     * uploading.
     */
    @Override
    public Detector.DetectionType b(DetectionFrame detectionFrame) {
        if (timeOutSeconds <= 0) {
            return Detector.DetectionType.DONE;
        }
        actionIndex += 1;
        if (actionIndex >= actionController.actions.size()) {
            // 当所有动作均完成后才上传
            if (detectionFrame.tX() != null) {
                uploadFace(detectionFrame.tX());
            }
        } else {
            showAction(actionController.actions.get(actionIndex));
        }

        return actionIndex >= actionController.actions.size() ? Detector.DetectionType.DONE : actionController.actions.get(actionIndex);
    }

    @Override
    public void a(Detector.DetectionFailedType failedType) {
        PushLogger.debug(TAG + ": " + "onDetectionFailed mSession = " + session + " typeName = " + failedType.name());

        // After the timeout the countdown has already reported the failure; before it, a null
        // upload reports it with OTHER_FAIL_CODE.
        if (timeOutSeconds > 0) {
            //如果超时了不应该上传检测结果
            uploadFace(null);
        }
    }

    @Override
    public void a(long nowTime, DetectionFrame detectionFrame) {
        // Frames are ignored once the countdown has ended.
        if (timeOutSeconds <= 0) {
            return;
        }
        // The quality and silent checks also need faceQualityManager, which onResume creates only
        // when a camera opened.
        if (faceMonitor.canDetect()) {
            if (faceQualityManager != null) {
                checkFrameQuality(detectionFrame); // 检查人脸质量
                checkSilentLiveness(detectionFrame); // 静默活体检测
            }
        } else {
            if (!actionScheduled) {
                promptText.setText(getString(R.string.gps_is_mock_tip));
                promptText.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 非动作检测的检测
     *
     * @param detectionFrame
     */
    private void checkSilentLiveness(DetectionFrame detectionFrame) {
        // Runs only in no-action mode and only for frames with no quality errors.
        List<FaceQualityManager.FaceQualityErrorType> errorList = faceQualityManager.c(detectionFrame);
        if (isNoActionMode && (errorList == null || errorList.size() == 0)) {
            silentChecker.feedFrame(detectionFrame);
            silentChecker.checkFace(screenHeight);
            if (silentChecker.faceImage != null && !silentFaceUploaded) {
                silentFaceUploaded = true;
                uploadFace(silentChecker.faceImage);
            }
        }
    }

    private void checkFrameQuality(DetectionFrame detectionFrame) {
        promptCounter += 1;
        if (detectionFrame != null) {
            FaceAttributeResult faceAttributes = detectionFrame.tW();
            if (faceAttributes != null) {
                // Either eye above 0.5 gives the glasses prompt, checked before the mouth;
                // returning early skips handleQualityErrors, so an occluded frame never starts the
                // actions.
                if (faceAttributes.leftEyeOcclusion > 0.5 || faceAttributes.rightEyeOcclusion > 0.5) {
                    showPrompt(getString(R.string.hadoverglasses));
                    return;
                } else if (faceAttributes.mouthOcclusion > 0.5) {
                    showPrompt(getString(R.string.hadovermask));
                    return;
                }
            }
            List<FaceQualityManager.FaceQualityErrorType> errors = faceQualityManager.c(detectionFrame);
            handleQualityErrors(errors);
        }
    }

    /***
     * 提示文字的展示
     *
     * @param prompt
     */
    private void showPrompt(String prompt) {
        if (promptCounter <= 10) {
            return;
        }
        promptCounter = 0;
        if (!actionScheduled) {
            promptText.setText(prompt);
            promptText.setVisibility(View.VISIBLE);
        }
    }

    // 质量处理方式
    public void handleQualityErrors(List<FaceQualityManager.FaceQualityErrorType> errorList) {
        // An empty error list means a good frame and starts the first action. An unmatched error
        // type leaves the text empty, and that empty text still goes through showPrompt.
        String errorInfo = "";
        if (errorList == null || errorList.size() == 0) {
            scheduleAction();
            return;
        }
        //只显示第一条错误
        FaceQualityManager.FaceQualityErrorType errorType = errorList.get(0);
        // Three framing errors share one message.
        switch (errorType) {
            case FACE_NOT_FOUND:
                errorInfo = DriverApp.getAppContext().getString(R.string.move_into_the_frame);
                break;
            case FACE_POS_DEVIATED:
                errorInfo = DriverApp.getAppContext().getString(R.string.move_into_the_frame);
                break;
            case FACE_NONINTEGRITY:
                errorInfo = DriverApp.getAppContext().getString(R.string.move_into_the_frame);
                break;
            case FACE_TOO_DARK:
                errorInfo = "请让光线再亮点";
                break;
            case FACE_TOO_BRIGHT:
                errorInfo = "请让光线再暗点";
                break;
            case FACE_TOO_SMALL:
                errorInfo = "请再靠近一些";
                break;
            case FACE_TOO_LARGE:
                errorInfo = "请再离远一些";
                break;
            case FACE_TOO_BLURRY:
                errorInfo = "请避免侧光和背光";
                break;
            case FACE_OUT_OF_RECT:
                errorInfo = "请保持脸在人脸框中";
                break;
            default:
                break;
        }

        showPrompt(errorInfo);
    }

    /**
     * 授权结果与倒计时的消息
     */
    private final static int INIT_HANDLER_SUCCESS = 1;
    /**
     * Message codes: license success, license failure and a countdown tick.
     */
    private final static int AUTH_HANDLER_NET = 2;
    private final static int TIME_OUT_HANDLER = 3;

    /**
     * Built on the activity's thread so that the background license task can post results to it.
     * uploadFace and onDestroy clear all of its messages, which also stops the countdown.
     */
    @SuppressLint("HandlerLeak")
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_HANDLER_SUCCESS:
                    startDetection();
                    break;
                case AUTH_HANDLER_NET:
                    showResultDialog(getString(R.string.activate_failed), null, false, OTHER);
                    break;
                case TIME_OUT_HANDLER:
                    // From 20 seconds the text reads 19s after the first tick, and the failure
                    // comes on the twentieth tick.
                    timeOutSeconds -= 1;
                    if (timeOutSeconds > 0) {
                        timeOutText.setText(timeOutSeconds + "s");
                        eventHandler.sendEmptyMessageDelayed(TIME_OUT_HANDLER, 1000);
                    } else {
                        timeOutText.setVisibility(View.INVISIBLE);
                        reportFailure(2, TIME_OUT, getString(R.string.face_time_out), getString(R.string.verify_fail), faceHint.getContrastiveFail());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private FaceMonitor faceMonitor;

    /**
     * 检测结果回调，在最后一步动作完成之后，返回一个最优的图片用于比对。若图片为null，说明检测失败。
     *
     * @param facePack 最优图片对应的信息
     */
    private void uploadFace(final byte[] facePack) {
        // Stops the countdown and hides the prompts, so a late tick cannot also report a timeout.
        successImageUrl = "";
        eventHandler.removeCallbacksAndMessages(null);
        timeOutText.setVisibility(View.INVISIBLE);
        promptText.setVisibility(View.INVISIBLE);

        int threshold;
        // Scene 10 uses the online comparison level; all other scenes use the non-online level.
        if (scene == 10) {
            threshold = SettingEntry.getOnlineFaceLevel();
        } else {
            threshold = SettingEntry.getNotOnlineFaceLevel();
        }
        // A null or empty frame skips the network and reports OTHER_FAIL_CODE.
        if (facePack != null && facePack.length > 0) {
            FaceRequest faceRequest = new FaceRequest(this, new DemoCallback<FaceResult>() {
                @Override
                public void onResult(boolean success, FaceResult data) {
                    FaceResult faceResult = data;
                    // A response without result_faceid counts as a failed comparison, even when
                    // success is true.
                    if (success && faceResult != null && faceResult.result_faceid != null) {
                        verifyFace(faceResult);
                    } else {
                        PushLogger.error("face: " + faceImageUrl);
                        reportFailure(2, RESULT_FAIL_CODE, getString(R.string.face_compare_failed), getString(R.string.verify_fail), faceHint.getOtherFail());
                    }
                }
            });
            faceRequest.setparams(facePack, faceImageUrl, threshold);
            RequestDispatcher.sendRequest(faceRequest);
        } else {
            reportFailure(2, OTHER_FAIL_CODE, getString(R.string.request_fail), getString(R.string.verify_fail), faceHint.getOtherFail());
        }
    }

    // verifyFace
    private void verifyFace(final FaceResult faceResult) {
        // Saves the comparison result; 1 means verified and 2 means not verified.
        SaveIdentifyResultRequest saveIdentifyResultRequest = new SaveIdentifyResultRequest(getApplicationContext());
        saveIdentifyResultRequest.setShowLoading(false);
        int result = faceResult.verify_result ? 1 : 2;
        FaceResult.ResultFaceid.Thresholds thresholds = faceResult.result_faceid.thresholds;
        // Any exception while reading the response fields is printed, and the save request is
        // still sent.
        try {
            successImageUrl = faceResult.image2_url;
            // An empty genuineness object is put in place so its fields can still be read.
            if (faceResult.face_genuineness == null){
                faceResult.face_genuineness = new FaceResult.FaceGenuineness();
            }
            saveIdentifyResultRequest.setFaceDetectParams(result, faceResult.image2_url, faceResult.result_faceid.confidence,
                    thresholds.threshold1e3, thresholds.threshold1e4, thresholds.threshold1e5, thresholds.threshold1e6,
                    scene, Account.get().getDeviceID(), faceResult.face_genuineness.mask_confidence, faceResult.face_genuineness.mask_threshold,
                    faceResult.face_genuineness.screen_replay_confidence, faceResult.face_genuineness.screen_replay_threshold,
                    faceResult.face_genuineness.synthetic_face_confidence, faceResult.face_genuineness.synthetic_face_threshold,
                    faceResult.fase_genuiness_result);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The dialog depends on both the save result and verify_result, and the recognition flag
        // is cleared either way.
        saveIdentifyResultRequest.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    if (faceResult.verify_result) {
                        showResultDialog(getString(R.string.verify_success_tip), faceHint.getSuccess(), true, 0);
                    } else {
                        showResultDialog(getString(R.string.verify_fail), faceHint.getContrastiveFail(), false, 0);
                    }
                } else {
                    showResultDialog(getString(R.string.verify_fail), faceHint.getOtherFail(), false, 0);
                }
                SettingEntry.setFaceRecognitionFlag(false);
            }
        });
    }

    /**
     * 展示actionType对应文案提示
     *
     * @param detectionType 动作类型
     */
    public void showAction(Detector.DetectionType detectionType) {
        // Action hints are suppressed in no-action mode.
        if (isNoActionMode) {
            return;
        }
        actionController.showAction(detectionType);
    }

    /**
     * 使用TextureView预览Camera
     */
    private boolean surfaceReady = false;

    /**
     * Starts the preview and attaches the detector if the license check has already created it;
     * otherwise startDetection attaches it later.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        startPreview();
        PushLogger.debug(TAG + ": " + " mDetector " + mDetector);
        if (mDetector != null) {
            mDetector.a(this);
        }
        if (cameraHelper != null) {
            cameraHelper.setPreviewCallback(this);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Per TextureView rules, returning false leaves the SurfaceTexture for the app to release.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @TargetApi(14)
    private void startPreview() {
        // Uses the TextureView's current SurfaceTexture.
        cameraHelper.startPreview(camerapreview.getSurfaceTexture());
    }

    /***
     * 页面暂停时停止检测并释放相机
     */
    @Override
    public void onPause() {
        super.onPause();

        // Drops a pending first action. eventHandler is not cleared here, so the countdown keeps
        // running while paused.
        mainHandler.removeCallbacksAndMessages(null);

        // With no camera open when paused, the page finishes with OTHER.
        if (camera == null) {
            finishWithResult(OTHER);
        }

        // Clearing the field makes onResume open the camera again.
        cameraHelper.closeCamera();
        camera = null;
    }

    /***
     * activity销毁时，释放人脸检测引擎，动作状态判断队列等相关资源
     */
    @Override
    public void onDestroy() {
        // Releases the detector only if startDetection created it, clears all pending messages and
        // turns the GPS mock flag back off.
        super.onDestroy();

        if (mDetector != null) {
            mDetector.release();
        }

        actionController.onDestroy();
        silentChecker.release();
        faceMonitor.release();
        eventHandler.removeCallbacksAndMessages(null);
        GpsConfig.setGpsMockEnabled(false);
    }

    /**
     * The scene parameter here is the failure code, while this.scene is the page scene. The
     * recognition flag is cleared only when the save succeeds, but the dialog is shown in any
     * case. Every caller shown passes 2, so the dialog always reports failure.
     */
    private void reportFailure(int result, final int scene, String failReason, String title, final String content) {
        SaveIdentifyResultRequest saveIdentifyResultRequest = new SaveIdentifyResultRequest(getApplicationContext());
        saveIdentifyResultRequest.setShowLoading(true);
        saveIdentifyResultRequest.setRecognitionResult(result, failReason, scene, this.scene, Account.get().getDeviceID());

        final String finalTitle = title;
        final int finalResult = result;
        saveIdentifyResultRequest.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    SettingEntry.setFaceRecognitionFlag(false);
                }
                showResultDialog(finalTitle, content, finalResult == 1, scene);
            }
        });
    }

    /**
     * A null content gives a title-only dialog. A failed NO_PHOTO_CODE gives a two-button dialog
     * that finishes with OTHER and opens avatar management when confirmed. Every other case gives
     * a single confirm button that finishes with 1 on success and 0 otherwise.
     */
    private void showResultDialog(String title, String content, final boolean success, final int scene) {
        if(content == null) {
            DialogUtils.showDialog(this, title, new ConfirmCallback() {
                @Override
                public void onResult(Object object) {
                    finishWithResult(success ? 1 : 0);
                }

                @Override
                public void onDismiss() {

                }
            });
        }else if (!success && scene == NO_PHOTO_CODE) {//设置暂无图片
            DialogUtils.showDialog(this, title, content, getString(R.string.dialog_avatar_set_confirm), getString(R.string.dialog_avatar_set_cancel), new ConfirmCallback() {
                @Override
                public void onResult(Object object) {
                    finishWithResult(OTHER);
                    if ((boolean) object) { //去设置
                        openAvatarManage();
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            DialogUtils.showDialog(this, title, content, getString(R.string.ensure), new ConfirmCallback() {
                @Override
                public void onResult(Object object) {
                    finishWithResult(success ? 1 : 0);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * The success image URL is attached only when the comparison produced one. With fromOnline
     * set, the result is also sent as a local broadcast.
     */
    private void finishWithResult(int result) {
        if (TextUtils.isEmpty(successImageUrl)) {
            setResult(result);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result_success_image_url", successImageUrl);
            setResult(result, intent);
        }
        finish();
        if (fromOnline) {
            Intent intent = new Intent("com.ixratia.ucar.driver.LIVENESS_RESULT");
            intent.putExtra("liveness_result", result);
            DriverApp.getInstance().sendLocalBroadcast(intent);
        }
    }

    private void openAvatarManage() {
        final Intent intent = new Intent(this, AvatarManageActivity.class);
        startActivity(intent);
    }
}
