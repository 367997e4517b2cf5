package com.ixratia.ucar.application;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.splash.SplashActivity;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.AccountServiceImpl;
import unnamed.ActivityStack;
import unnamed.AlbumBridgeHandler;
import unnamed.BusinessConfigOperater;
import unnamed.ConfirmCallback;
import unnamed.DialogCallback;
import unnamed.CameraBridgeHandler;
import unnamed.ImMessageHandler;
import unnamed.ImSocketClient;
import unnamed.ClipboardBridgeHandler;
import unnamed.ConfirmPayPasswordHandler;
import unnamed.CouponListHandler;
import unnamed.CreateQrCodeHandler;
import unnamed.DataRangeHandler;
import unnamed.DriverAppConfig;
import unnamed.DriverConfigOperater;
import unnamed.FaceToFaceShareHandler;
import unnamed.ForegroundServiceConfig;
import unnamed.GalleryHandler;
import unnamed.GetCityIdHandler;
import unnamed.GetDriverIdHandler;
import unnamed.GetKeysHandler;
import unnamed.GetUidHandler;
import unnamed.HttpHandler;
import unnamed.LocationHandler;
import unnamed.LogUtils;
import unnamed.LoginHandler;
import unnamed.MyRecommendHandler;
import unnamed.NewConfirmPayPasswordHandler;
import unnamed.OpenBrowserHandler;
import unnamed.PopViewHandler;
import unnamed.ProtocolHandlerRegistry;
import unnamed.RequestContext;
import unnamed.RouteOrderWatchHandler;
import unnamed.SavePicHandler;
import unnamed.SchemeSkipHandler;
import unnamed.SelectCityHandler;
import unnamed.SelectDateHandler;
import unnamed.SelectOrderHandler;
import unnamed.SendTransferParamsHandler;
import unnamed.ShareHandler;
import unnamed.StorageHandler;
import unnamed.TrackHandler;
import unnamed.TransferHandler;
import unnamed.UploadPicHandler;
import unnamed.UserSession;

/**
 * The driver app's Application (the manifest names it): HostApplication's start-up work, the
 * driver's session and foreground-service settings, the server-side configs, and leaving or
 * raising the app.
 */
public class DriverApp extends HostApplication {

    /** Local broadcasts that tell the map SDK's key check passed or failed. */
    public static final String ACTION_SDK_INIT_OK = "com.ixratia.ucar.action.SDK_INIT_OK";
    public static final String ACTION_SDK_INIT_ERROR = "com.ixratia.ucar.action.SDK_INIT_ERROR";

    private UserSession appConfig;
    private ForegroundServiceConfig foregroundServiceConfig;
    /** 1 after the map SDK's key check passed, -1 after it failed, 0 before. */
    private int sdkCheckState;

    public static DriverApp getInstance() {
        return (DriverApp) instance;
    }

    public static DriverApp getInstance2() {
        return getInstance();
    }

    public static DriverApp getApp() {
        return getInstance();
    }

    public static DriverApp getDriverApp() {
        return getInstance();
    }

    public static DriverApp getAppInstance() {
        return getInstance();
    }

    /** The application as the context of requests made outside any screen. */
    public static RequestContext getRequestContext() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The map SDK's key check: its stand-in has no key to refuse, so the check passes at start.
        sdkCheckState = 1;
        registerBridgeHandlers();
        // Passenger chat messages that arrive outside the chat screen become notifications.
        ImSocketClient.getInstance().addListener(new ImMessageHandler());
    }

    /**
     * Registers the native actions that H5 pages call through the JS bridge (DriverBridgeWebView,
     * handler "UCARJSCallNative"), one per protocol name.
     */
    private void registerBridgeHandlers() {
        ProtocolHandlerRegistry.getInstance().registerHandlers(
                new AlbumBridgeHandler(),
                new CameraBridgeHandler(),
                new ClipboardBridgeHandler(),
                new ConfirmPayPasswordHandler(),
                new CouponListHandler(),
                new CreateQrCodeHandler(),
                new DataRangeHandler(),
                new FaceToFaceShareHandler(),
                new GalleryHandler(),
                new GetCityIdHandler(),
                new GetDriverIdHandler(),
                new GetKeysHandler(),
                new GetUidHandler(),
                new HttpHandler(),
                new LocationHandler(),
                new LoginHandler(),
                new MyRecommendHandler(),
                new NewConfirmPayPasswordHandler(),
                new OpenBrowserHandler(),
                new PopViewHandler(),
                new RouteOrderWatchHandler(),
                new SavePicHandler(),
                new SchemeSkipHandler(),
                new SelectCityHandler(),
                new SelectDateHandler(),
                new SelectOrderHandler(),
                new SendTransferParamsHandler(),
                new ShareHandler(),
                new StorageHandler(),
                new TrackHandler(),
                new TransferHandler(),
                new UploadPicHandler());
    }

    @Override
    public String getAppId() {
        return ZCConfig.getAppId();
    }

    @Override
    public synchronized UserSession getAppConfig() {
        if (appConfig == null) {
            appConfig = new AccountServiceImpl();
        }
        return appConfig;
    }

    @Override
    public synchronized ForegroundServiceConfig getForegroundServiceConfig() {
        if (foregroundServiceConfig == null) {
            foregroundServiceConfig = new DriverAppConfig();
        }
        return foregroundServiceConfig;
    }

    /** Fetches the driver's server-side settings (DriverConfigOperater stores them). */
    public void loadConfig() {
        new DriverConfigOperater(this).execute(null);
    }

    /** Fetches the business settings (BusinessConfigOperater stores them). */
    public void loadBusinessConfig() {
        new BusinessConfigOperater(this).execute(null);
    }

    /** Applies the server's proxy switch ("open_maa2.0"); the acceleration SDK is not part of this build. */
    public void initProxy() {
        LogUtils.info("DriverApp", "initProxy");
    }

    public int getSdkCheckState() {
        return sdkCheckState;
    }

    /**
     * Keeps the process alive while the driver is on duty. The keep-alive library is not part of
     * this build; the host does not end the process, so this only logs.
     */
    public void registerKeepAlive() {
        LogUtils.info("DriverApp", "registerKeepAlive");
    }

    /** Stops keeping the process alive (off duty, logout). */
    public void unregisterKeepAlive() {
        LogUtils.info("DriverApp", "unregisterKeepAlive");
    }

    /** Finishes every screen and ends the process. */
    public void exit() {
        ActivityStack.getInstance().exitApp();
    }

    /** Brings the app's top screen to the front, or starts it from the splash when none is open. */
    public void bringToFront() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(this, top != null ? top.getClass() : SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void bringAppToFront() {
        bringToFront();
    }

    /**
     * Shows a server's prompt (codes 302, 306, 307) on the top screen: the message under its
     * title with the confirm button, and the cancel button when one is named; the callback hears
     * true for confirm.
     */
    @Override
    public void reportEvent(String title, String message, String okText, String cancelText, final DialogCallback callback) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (!(top instanceof BaseActivity)) {
            return;
        }
        ConfirmCallback confirm = new ConfirmCallback() {
            @Override
            public void onResult(Object result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        };
        if (TextUtils.isEmpty(cancelText)) {
            DialogUtils.showAlertDialog((BaseActivity) top, title, message, okText, confirm);
        } else {
            DialogUtils.showConfirmDialogWithTitleButtons((BaseActivity) top, title, message, okText, cancelText, confirm);
        }
    }

    /**
     * Opens the page a server's answer points to (codes 304 to 307) under its title.
     */
    @Override
    public void recordMessage(String url, String title) {
        startActivity(new Intent(this, ActivityWeb.class).putExtra("web_url", url).putExtra("web_title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
