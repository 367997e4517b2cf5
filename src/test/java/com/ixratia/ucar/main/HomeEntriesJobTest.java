package com.ixratia.ucar.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.OrderSettingActivity;
import com.ixratia.ucar.activity.more.HotSpotQueueActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.appcheck.activity.CheckAbnormalActivity;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.tireddrive.TiredDriveActivity;
import com.ixratia.ucar.todotask.TodoTaskJobTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdLinkHandler;
import unnamed.HotSpotPushHandler;
import unnamed.TiredTaskManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the home screen leads to: order settings from the state bar, the readiness check
 * (DL:p=appCheck), which runs its check against the backend, the hot-spot queue (DL:p=hotSpot), asked for
 * at the driver's place, a manual hot-spot push's prompt and the fatigue reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class HomeEntriesJobTest {

    private static String opened() throws InterruptedException {
        final String[] opened = new String[1];
        Backend.waitFor(() -> (opened[0] = HomeJobTest.nextScreen()) != null);
        return opened[0];
    }

    private static void openLink(String page) {
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"" + page + "\",\"pa\":{}}";
        AdLinkHandler.handleAdClick(link);
    }

    @Before
    public void setUp() throws Exception {
        HomeJobTest.loggedInDriver();
    }

    @Test
    public void theGrabSettingButtonLoadsTheSettingsAndOpensThem() throws Exception {
        Backend.respond("/resource/dm/ucar/base/queryOrderSettings", "{\"content\":{\"navigationType\":1}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeJobTest.nextScreen();

        main.findViewById(R.id.btnset).performClick();
        assertEquals(OrderSettingActivity.class.getName(), opened());
        // With 自动抢单 off, the words under the switch don't say it is on.
        OrderSettingActivity settings = Robolectric.setupActivity(OrderSettingActivity.class);
        assertTrue(!((ToggleButton) settings.findViewById(R.id.chkautoagainstorder)).isChecked()
                && !((TextView) settings.findViewById(R.id.txtautoagainstorder)).getText().toString().contains("已开启"));
    }

    @Test
    public void theMapChoiceStandsUnderTheExternalNaviRow() {
        com.ixratia.core.utils.entry.SettingEntry.setIsUseExternalNavi(true);
        com.ixratia.core.utils.entry.SettingEntry.setNavigatorType(1);
        OrderSettingActivity settings = Robolectric.setupActivity(OrderSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // 高德地图 / 百度地图 stand under 外部导航, above 自动抢单 and 确定.
        int[] row = new int[2], choice = new int[2], next = new int[2];
        settings.findViewById(R.id.chknavitype).getLocationOnScreen(row);
        settings.findViewById(R.id.rb_baidu).getLocationOnScreen(choice);
        settings.findViewById(R.id.chkautoagainstorder).getLocationOnScreen(next);
        assertTrue(row[1] < choice[1] && choice[1] < next[1] && settings.findViewById(R.id.rb_baidu).isShown());
        // 外部导航 off: its word 外部导航 goes with the map choice it heads.
        settings.findViewById(R.id.chknavitype).performClick();
        assertFalse(settings.findViewById(R.id.rb_baidu).isShown() || settings.findViewById(R.id.tvnavitype).isShown());
    }

    @Test
    public void menuLinksOpenTheReadinessCheckWhichRunsAndTheHotSpotQueue() throws Exception {
        Backend.respond("/resource/de/ucar/dispatch/hotFenceInfoList", "{\"content\":[{\"hotFenceId\":11,\"name\":\"首都机场T3\"}]}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.deliverFix(main);
        HomeJobTest.nextScreen();

        Backend.respond("/resource/dm/app/driver/checkAcceptOrder",
                "{\"content\":{\"accountWarnFlag\":0,\"workWarnFlag\":1,\"workWarnContent\":\"您当前未出车\"}}");
        openLink("appCheck");
        Intent check = Backend.nextStarted();
        assertEquals(CheckAbnormalActivity.class.getName(), check.getComponent().getClassName());
        View checking = Robolectric.buildActivity(CheckAbnormalActivity.class, check).setup().get().getWindow().getDecorView();
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return Backend.withText(checking, "您当前未出车") != null;
        });
        assertTrue(Backend.withText(checking, "检测完成").isShown());
        openLink("hotSpot");
        assertEquals(HotSpotQueueActivity.class.getName(), opened());
        assertTrue(Backend.lastParams("/resource/de/ucar/dispatch/hotFenceInfoList").contains("\"lat\":\"39.9"));
    }

    @Test
    public void aManualHotSpotPushPromptsOnHomeAndOnTheQueue() throws Exception {
        Backend.respond("/resource/de/ucar/dispatch/hotFenceInfoList", "{\"content\":[{\"hotFenceId\":11,\"name\":\"首都机场T3\"}]}");
        Backend.respond("/resource/de/ucar/dispatch/hotFenceDriverInfo", "{\"content\":{\"viewStatus\":0,\"queueNo\":3,\"queueOrderNo\":2}}");
        String push = "{\"hotFenceId\":11,\"voiceDesc\":\"排队提醒\",\"reason\":\"首都机场T3\",\"isManual\":true,\"hotFenceName\":\"5\"}";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.deliverFix(main);
        HomeJobTest.nextScreen();
        new HotSpotPushHandler().onAction(main, push, "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.dialogShows(main, "排队第5位，请联系客服"));

        openLink("hotSpot");
        HotSpotQueueActivity queue = TodoTaskJobTest.next(HotSpotQueueActivity.class);
        // Queueing, the recover row and its 恢复排队 stay hidden with their container.
        View queueRoot = queue.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(queueRoot, "排队号：3") != null);
        assertFalse(Backend.withText(queueRoot, "恢复排队").isShown());
        new HotSpotPushHandler().onAction(queue, push, "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.dialogShows(queue, "排队第5位，请联系客服"));
    }

    @Test
    public void aTiredAnswerOpensTheFatigueReminder() throws Exception {
        Backend.respond("/resource/de/ucar/fatigueDrive/syncInterval", "{\"content\":{}}");
        Backend.respond("/resource/de/ucar/fatigueDrive/queryTiredLevel",
                "{\"content\":{\"tiredLevel\":2,\"tips\":\"您已连续驾驶4小时\",\"voice\":\"请注意休息\"}}");
        com.ixratia.core.utils.entry.SettingEntry.setIsTiredEnabled(true);

        TiredTaskManager.start();
        assertEquals(TiredDriveActivity.class.getName(), opened());
    }
}
