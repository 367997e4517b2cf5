package com.ixratia.ucar.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.activity.AppStatisticsActivity;
import com.ixratia.ucar.activity.message.CategoryActivity;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.emergency.EmergencyHelpActivity;
import com.ixratia.ucar.framework.deamon.NotificationService;
import com.ixratia.ucar.login.ReLoginActivity;
import com.ixratia.ucar.main.view.AllListView;
import com.ixratia.ucar.team.scan.activity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.map.MapData;

import unnamed.AccountStore;
import unnamed.FeatureSwitch;
import unnamed.FloatWindowManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after login: its order list and data from the backend, the SOS and scan icons,
 * the message bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class HomeJobTest {
    static final String ORDERS = "/resource/dm/ucar/order/driverOrderList";
    static final String HOME = "/resource/dm/ucar/home/homeIntegrate";

    /** A logged-in driver, off duty, and a backend that knows the home data. */
    public static void loggedInDriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // A fresh process: the location manager of an earlier test listened to that test's device.
        ReflectionHelpers.setStaticField(com.ixratia.core.common.location.LocationManager.class, "instance", null);
        // The driver's phone: GPS and network time on, overlay and notification access granted.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.serviceCityId = "2";
        account.save();
        AccountStore.setWorkState(0);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond(HOME, "{\"content\":{}}");
        Backend.respond("/resource/de/ucar/fatigueDrive/queryTiredLevel", "{\"content\":{}}");
        Backend.respond(ORDERS, "{\"content\":{\"orderList\":[{\"orderId\":\"1001\",\"orderNo\":\"A1001\",\"orderState\":2,"
                + "\"startPoint\":\"西单大悦城\",\"endPoint\":\"国贸三期\"}]}}");
    }

    public static String nextScreen() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        loggedInDriver();
    }

    @Test
    public void showsTheDriversOrdersFromTheBackend() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        Backend.waitFor(() -> Backend.withText(main.getWindow().getDecorView(), "西单大悦城") != null);
        assertTrue(Backend.paths().contains(HOME));
        assertTrue(Backend.lastParams(ORDERS).contains("\"orderState\":2"));
    }

    @Test
    public void theLatestNoticesAboveTheOrdersOpenTheMessageCategories() throws Exception {
        Backend.respond(HOME, "{\"content\":{\"lastNoticeList\":[{\"noticeTitle\":\"春节服务通知\",\"sendTime\":\"02-01\"}]}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> Backend.withText(main.getWindow().getDecorView(), "西单大悦城") != null);
        // The app status changes (as AppStatusMonitor tells it) and home asks its data again.
        HostApplication.getInstance().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.REFRESH_APPSTATUS"));
        View notices = ReflectionHelpers.<AllListView>getField(main, "lstOrder").getAdMessage();
        Backend.waitFor(() -> Backend.withText(notices, "春节服务通知") != null);
        nextScreen();
        Thread.sleep(850);
        notices.findViewById(R.id.ll_msg).performClick();
        assertEquals(CategoryActivity.class.getName(), nextScreen());
    }

    /** The grab-hall badge lights at the hall's notice while home shows; a closed home screen no longer hears it. */
    @Test
    public void aClosedHomeScreenNoLongerHearsTheGrabHallNotice() throws Exception {
        Backend.respond("/resource/dm/ucar/home/driverData", "{\"content\":{\"turnoverAmount\":{\"part1\":\"128\",\"part3\":\"今日流水\"}}}");
        Backend.respond("/resource/dm/ucar/personalCenter/menuList", "{\"content\":{\"menuList\":[{\"menuId\":20,\"menuName\":\"抢单大厅\"}]}}");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        home.get().refreshHome();
        Backend.waitFor(() -> Backend.withText(root, "今日流水") != null && Backend.withText(root, "抢单大厅") != null);
        View hall = (View) Backend.withText(root, "抢单大厅").getParent();
        Intent notice = new Intent("com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY");
        HostApplication.getInstance().sendLocalBroadcast(notice);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hall.findViewById(R.id.iv_badge).getVisibility());

        // The badge seen (the stored switch off, the menus again): it goes; then home closes.
        FeatureSwitch.setFeatureEnabled(false);
        home.get().refreshHome();
        Backend.waitFor(() -> hall.findViewById(R.id.iv_badge).getVisibility() == View.GONE);
        home.pause().stop().destroy();
        HostApplication.getInstance().sendLocalBroadcast(notice);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hall.findViewById(R.id.iv_badge).getVisibility());
    }

    @Test
    public void theSosAndScanIconsAndTheMessageBarOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        nextScreen();
        // The title bar holds its icons whole below the status bar (it was 36 px high, the 40 px icons cut).
        View scan = main.findViewById(R.id.titlebar_scan);
        int statusBar = main.getResources().getDimensionPixelSize(main.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(scan.getTop() >= statusBar && scan.getBottom() <= main.findViewById(R.id.titlebar).getHeight());

        main.findViewById(R.id.iv_emergency_help).performClick();
        assertEquals(EmergencyHelpActivity.class.getName(), nextScreen());
        main.findViewById(R.id.titlebar_scan).performClick();
        assertEquals(ScanActivity.class.getName(), nextScreen());
        main.findViewById(R.id.tvmessage).performClick();
        assertEquals(AppStatisticsActivity.class.getName(), nextScreen());
    }

    @Test
    public void theTabBarAtopTheScrolledListCoversTheRowsUnderIt() throws Exception {
        Backend.respond("/resource/dm/ucar/home/todoTaskList", "{\"content\":{\"todoTaskList\":[{\"taskType\":1,\"taskName\":\"送修\","
                + "\"taskDetail\":{\"id\":13,\"taskType\":2,\"takeType\":1,\"status\":3}},{\"taskType\":6,\"taskName\":\"外观拍摄\","
                + "\"taskDetail\":{\"recordNum\":\"A1\",\"expiredTime\":\"2099-01-01\"}}]}}");
        Backend.respond(ORDERS, "{\"content\":{\"orderList\":[{\"orderId\":\"1001\",\"orderNo\":\"A1001\",\"orderState\":2,\"startPoint\":\"西单大悦城\"},"
                + "{\"orderId\":\"1002\",\"orderNo\":\"A1002\",\"orderState\":2,\"startPoint\":\"北京南站\"},"
                + "{\"orderId\":\"1003\",\"orderNo\":\"A1003\",\"orderState\":2,\"startPoint\":\"首都机场T3\"}]}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> Backend.withText(main.getWindow().getDecorView(), "待办任务(2)") != null);
        // Two drags up: the header rows leave the top, the tab bar atop the list shows.
        AppHost.drag(main.findViewById(R.id.lstorder), true);
        AppHost.drag(main.findViewById(R.id.lstorder), true);
        shadowOf(Looper.getMainLooper()).idle();

        // Shown over the list's own tab row and cards, the bar paints the page's colour behind its tabs, not them twice.
        View bar = main.findViewById(R.id.tabCeilingView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        Drawable page = ((View) main.findViewById(R.id.titlebar).getParent()).getBackground();
        Drawable back = ((ViewGroup) bar).getChildAt(0).getBackground();
        assertTrue(back instanceof ColorDrawable && ((ColorDrawable) back).getAlpha() == 255
                && ((ColorDrawable) back).getColor() == ((ColorDrawable) page).getColor());
    }

    @Test
    public void theBubbleShowsWhileTheAppIsAwayAndATapLeadsHome() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SettingEntry.setFloatWindowSwitch(true);
        // A driver logged in again: the re-login page hid the bubble, the main screen shows it anew.
        Robolectric.setupActivity(ReLoginActivity.class);
        Robolectric.setupActivity(MainActivity.class);
        nextScreen();

        View bubble = FloatWindowManager.getView(FloatWindowManager.DEFAULT_TAG);
        assertTrue(bubble != null && bubble.getVisibility() == View.VISIBLE);
        // A bubble of its own size on its own background, not bare words across the page.
        assertTrue(bubble.getBackground() != null && bubble.getWidth() < bubble.getResources().getDisplayMetrics().widthPixels / 2);
        bubble.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
