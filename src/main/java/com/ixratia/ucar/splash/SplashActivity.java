/*
 * Runs the launch sequence: a privacy agreement screen when needed, then runtime permissions, then
 * a one-time init, then a splash ad, and finally routing to the main, tourist or login screen.
 * onCreate goes straight to showIntimacyOrProceed, which either proceeds at once or opens
 * IntimacyActivity and polls every 500 ms until the agreement check passes. Refusing the main
 * permission set closes the app; otherwise init runs, may drop a stale login, and sets the splash
 * layout. SplashView's ad callbacks then call navigateToNextScreen or route on their own, choosing
 * the target from the login state, the driver id and the recruit check.
 */
package com.ixratia.ucar.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.LoginActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.entry.privacy.PrivacyConfigEntry;
import com.ixratia.ucar.newPattern.recruit.TouristMainActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.splash.ad.view.SplashView;
import com.ixratia.ucar.splash.intimacy.IntimacyActivity;

import unnamed.AccountStore;
import unnamed.AdCallback;
import unnamed.AdLinkHandler;
import unnamed.BrandGetter;
import unnamed.LogHelper;
import unnamed.HuaWeiCompat;
import unnamed.LifecycleTaskRunner;
import unnamed.LocationTimeoutTask;
import unnamed.PermissionGrantListener;
import unnamed.PermissionRequester;
import unnamed.PrefsUtil;
import unnamed.RecruitHelper;
import unnamed.StatusBarUtils;
import unnamed.RomUtil;
import unnamed.TimeUtils;
import com.ixratia.ucar.utils.DialogUtils;
import unnamed.VersionUpgradeChecker;

public class SplashActivity extends BaseActivity {

    /**
     * Registered by initLocation. Its location and timeout callbacks do nothing, and isCancelable
     * returns false. The private constructor means only this activity creates it.
     */
    public static class SplashLocationListener extends LocationTimeoutTask {

        private SplashLocationListener() {
        }

        @Override
        public void onTimeout() {
        }

        @Override
        public boolean isCancelable() {
            return false;
        }

        @Override
        public void onLocation(DLocation location) {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Injected by name from the layout; SplashView builds the ad inside it.
     */
    @ViewInject("rootview")
    private ViewGroup rootView;

    /**
     * Requested together on Android 6.0 and later, and the app exits if the requester reports them
     * not passed. RECORD_AUDIO is asked for separately and may be refused without stopping
     * startup.
     */
    private final static String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static, so it lasts for the life of the process rather than one activity instance: once one
     * splash has run init, any later splash that reaches init finishes at once without setting its
     * layout.
     */
    private static boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9850, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        showIntimacyOrProceed();
    }

    public void showIntimacyOrProceed() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shouldShowIntimacy()) {
            // The agreement check is polled on the handler: the runnable re-posts itself every 500
            // ms while the agreement is still needed, and requests permissions once it no longer
            // is.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9863, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (shouldShowIntimacy()) {
                        handler.postDelayed(this, 500);
                    } else {
                        requestStartupPermissions();
                    }
                }
            });
            Intent intimacyIntent = new Intent(this, IntimacyActivity.class);
            startActivity(intimacyIntent);
        } else {
            requestStartupPermissions();
        }
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    private void requestStartupPermissions() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9852, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Quick exit for below-23 android
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            init();
            return;
        }

        // For marshmallow-up android
        PermissionRequester requester = new PermissionRequester();
        requester.requestPermissions(this, requiredPermissions, new PermissionGrantListener() {

            @Override
            public void onGranted(boolean passed) {
                if (PatchProxy.proxy(new Object[]{new Byte(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (passed) {
                    // RECORD_AUDIO is requested only from this callback, after the main set has
                    // passed, so the two requests run one after the other.
                    requestRecordAudioPermission();
                } else {
                    // Don't let the app continue
                    finish();
                    DriverApp.getInstance().exit();
                }
            }
        });
    }

    private void requestRecordAudioPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionRequester requester = new PermissionRequester();
        requester.requestPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionGrantListener() {

            @Override
            public void onGranted(boolean passed) {
                if (PatchProxy.proxy(new Object[]{new Byte(passed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9865, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A toast appears only when the permission is refused and the system will not show
                // a rationale, as after the user chose not to be asked again. Either way init
                // runs, so audio is optional.
                if (!passed && !ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    DialogUtils.showToast(DriverApp.getInstance().getString(R.string.permission_authority_request));
                }
                init();
            }
        });
    }

    private void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9854, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Guards against a second run in this process; see the static flag.
        if (initialized) {
            finish();
            return;
        }
        initialized = true;

        // A login older than 12 hours is dropped before the views are set up, since the splash
        // routes from there at once when it has no ad to show
        long loginTime = AccountStore.getLastLogin();
        if (Account.get().isLogin() && System.currentTimeMillis() - loginTime > 43200000L) {
            Account.get().clear();
        }

        setContentView(R.layout.activity_splash);

        LogHelper.logDebugCode("", 30, "");

        // Draws the splash under a transparent status bar instead of insetting it below the bar.
        StatusBarUtils.setFitsSystemWindows(this, false);
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    public boolean shouldCheckTimeSettings() {
        return false;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The listener is set before loadAd, because in this class only the ad callbacks move the
        // app off the splash.
        final SplashView splashView = new SplashView(this, rootView);

        splashView.setAdListener(new AdCallback() {
            @Override
            public void onAdLoaded(AdvertiseInfo.AdDetail ad) {

                if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 9868, new Class[]{AdvertiseInfo.AdDetail.class}, Void.TYPE).isSupported) {
                    return;
                }

                Log.d("SplashView", "onADClick");
                splashView.cancelTimer();

                // Without a link, this behaves like the skip path. With a link, a logged-in user
                // gets MainActivity opened and then the link handled. A logged-out user with a
                // nonzero driver id who is not a recruit driver gets TouristMainActivity, and the
                // method returns without handling the link or finishing. Anyone else has the link
                // handled with no other screen launched, then the splash finishes.
                if (ad == null || TextUtils.isEmpty(ad.linkUrl)) {
                    navigateToNextScreen();
                    return;
                }
                if (Account.get().isLogin()) {
                    MainActivity.launchMainActivity();
                } else {
                    if (Account.get().driverId != 0 && !RecruitHelper.isRecruitDriver()) {
                        launchActivity(TouristMainActivity.class);
                        return;
                    }
                }
                AdLinkHandler.handleAdClick(ad);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdDismissed() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9867, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Only logs; no navigation happens from this callback.
                Log.d("SplashView", "onAdShow");
            }

            @Override
            public void onAdShown() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9866, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Routes on at once, the same as a skip.
                navigateToNextScreen();
                Log.d("SplashView", "onADFailed");
            }

            @Override
            public void onAdSkipped() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9869, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                Log.d("SplashView", "onAdClose");
                navigateToNextScreen();
            }
        });
        splashView.loadAd();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();

        initLocation();

        VersionUpgradeChecker.checkUpgrade(DriverApp.getInstance());

        reportBrandInfo();
    }

    private void reportBrandInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs as a background task. A report is sent only when RomUtil.isHarmonyRom
        // accepts the brand, and it carries "brand:version".
        LifecycleTaskRunner.runAsync(new LifecycleTaskRunner.BackgroundTask<Void>() {

            @Override
            public Void doInBackground() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9870, new Class[0], Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                BrandGetter brandGetter = new HuaWeiCompat();
                String brandName = brandGetter.getBrandName();
                if (RomUtil.isHarmonyRom(brandName)) {
                    String version = brandGetter.getBuildOSVersion();
                    Log.d("Brand", "Brand:" + brandName + "-" + version);
                    LogHelper.logDebugCode("", 69, brandName + ":" + version);
                }
                // The task has no result, and null is the only value of Void.
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9859, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The back key is swallowed on the splash screen
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    private void initLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocationManager locationManager = LocationManager.getInstance();
        // Adds the listener to the shared LocationManager instance.
        locationManager.addListener(new SplashLocationListener());
    }

    private void navigateToNextScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9861, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Example: logged out with driverId 0 goes to LoginActivity; logged out with driverId 5
        // and not a recruit driver goes to TouristMainActivity; logged in goes to MainActivity
        // whatever the driver id. The splash then finishes, so back cannot return to it.
        Intent intent = new Intent();
        if (Account.get().isLogin()) {
            launchWithIntent(MainActivity.class, intent);
        } else if (Account.get().driverId != 0 && !RecruitHelper.isRecruitDriver()) {
            launchWithIntent(TouristMainActivity.class, intent);
        } else {
            launchWithIntent(LoginActivity.class, intent);
        }
        finish();
    }

    private boolean shouldShowIntimacy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9862, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The flag defaults to true, so with nothing stored, the first branch depends only on
        // whether the saved agreement time parses to 0.
        boolean intimacyConfig = PrefsUtil.getBoolean("key_intimacy_show_v1", true);
        String intimacyAgreeTimeString = PrefsUtil.getString("intimacy_agree_time", "");
        long intimacyAgreeTime = TimeUtils.parseDateTime(intimacyAgreeTimeString);
        if (intimacyConfig && intimacyAgreeTime == 0) {
            return true;
        }
        // Show again when the privacy config is newer than the last agreement and already in effect
        String privacyConfigAsString = SettingEntry.getPrivacyConfig();
        PrivacyConfigEntry privacyConfigEntry = PrivacyConfigEntry.fromJson(privacyConfigAsString);
        String privacyConfigTimeString = privacyConfigEntry.configDate;
        long privacyConfigTime = TimeUtils.parseDateTime(privacyConfigTimeString);
        long now = System.currentTimeMillis();
        // Example with times as plain numbers: agreed at 1000, config dated 2000 and now 3000
        // gives true. Now 1500 gives false, because the new config is not yet in effect. A config
        // dated 900 gives false, because it predates the agreement, and a config date that parses
        // to 0 gives false. With an agreement time of 0 and the flag false, any past nonzero
        // config date gives true.
        if (privacyConfigTime == 0 || privacyConfigTime <= intimacyAgreeTime || now <= privacyConfigTime) {
            return false;
        }
        return true;
    }
}
