package com.ixratia.ucar.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.FeeSettleJobTest;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.activity.push.dcar.PushRepairTaskActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountStore;
import unnamed.AutoOrderManager;
import unnamed.GpsConfig;
import unnamed.OrderPushProcessorA;
import unnamed.RepairTaskPush;

/**
 * A dispatched order pushed to a driver on duty: the order screen it opens, grabbing it (with the
 * captcha step where the city asks for it), the pick-up screen after, and a cancelled order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PushOrderJobTest {
    private static final String AGAINST = "/resource/dm/ucar/order/dispatch/againstorder";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // On duty.
        AccountStore.setWorkState(1);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/order/dispatch/queryAgainstorderInfo", "{\"content\":{\"processResult\":1}}");
        Backend.respond("/resource/dm/ucar/order/bi/metaQ", "{\"content\":{}}");
        // As the core service does when it starts.
        AutoOrderManager.getInstance().init();
    }

    @After
    public void tearDown() {
        OrderPush.get().clearUp();
    }

    private Intent pushed(String json) throws Exception {
        new OrderPushProcessorA().onAction(app, json, "uuid-1");
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static int requests(String path) {
        try {
            return Collections.frequency(Backend.paths(), path);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the grab button as a hand would: not within 800 ms of the last tap (FastClickGuard). */
    private static void tapAccept(PushGrabOrderActivity screen) throws InterruptedException {
        Thread.sleep(800);
        screen.findViewById(R.id.accept_ll).performClick();
    }

    @Test
    public void pushedOrderIsGrabbedAndThePickUpOpens() throws Exception {
        Intent intent = pushed("{\"pushType\":1,\"orderId\":\"A1\",\"serviceType\":\"14\",\"dispatchFlag\":1,\"voiceDesc\":\"从机场到火车站\",\"displayTimer\":30}");
        assertEquals(PushGrabOrderActivity.class.getName(), intent.getComponent().getClassName());

        Backend.respond(AGAINST, "{\"content\":{\"result\":1,\"channelDelayType\":0}}");
        PushGrabOrderActivity screen = Robolectric.buildActivity(PushGrabOrderActivity.class, intent).setup().get();
        // No remark, no end point, no vehicle group: their rows are hidden with their texts.
        assertFalse(screen.findViewById(R.id.pass_message).isShown() || screen.findViewById(R.id.remark).isShown()
                || screen.findViewById(R.id.downlocation_name).isShown() || screen.findViewById(R.id.vehicle_group).isShown());
        tapAccept(screen);
        Backend.waitFor(() -> screen.findViewById(R.id.rlsucc).getVisibility() == View.VISIBLE);
        assertTrue(Backend.lastParams(AGAINST).contains("A1"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pickUp = shadowOf(app).getNextStartedActivity();
        assertEquals(UnPickUpOrderActivity.class.getName(), pickUp.getComponent().getClassName());
        assertEquals("A1", pickUp.getStringExtra("orderId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void captchaCityAsksFirstAndABusyServerLetsTheDriverTryAgain() throws Exception {
        Account.get().serviceCityId = "110";
        Account.get().driverId = 7;
        // The app reloads the stored account (isLogin(true)).
        Account.get().save();
        SettingEntry.setCaptchaFilterCity("{\"110\":\"\"}");
        Intent intent = pushed("{\"pushType\":1,\"orderId\":\"A2\",\"dispatchFlag\":1,\"voiceDesc\":\"到公司\",\"displayTimer\":30,"
                + "\"endPoint\":\"国贸\",\"remarkMessage\":\"带儿童座椅\",\"driverRedispatchMessage\":\"原司机车辆故障，改派给您\"}");
        Backend.respond(AGAINST, "{\"content\":{\"result\":500,\"msg\":\"系统繁忙，请重试\"}}");
        PushGrabOrderActivity screen = Robolectric.buildActivity(PushGrabOrderActivity.class, intent).setup().get();
        // The remark and the end point show in their rows.
        assertTrue(screen.findViewById(R.id.pass_message).isShown() && screen.findViewById(R.id.remark).isShown()
                && screen.findViewById(R.id.downlocation_name).isShown());
        // Each label stands above its own text: 乘客留言 over the remark, 改派留言 over the reassignment.
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.pass_message, R.id.remark, R.id.driver, R.id.driver_message};
        for (int i = 1; i < rows.length; i++) {
            View above = screen.findViewById(rows[i - 1]);
            View below = screen.findViewById(rows[i]);
            assertTrue(below.isShown() && above.getHeight() > 0 && above.getBottom() <= below.getTop());
        }

        tapAccept(screen);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertNotNull(captcha);
        assertEquals(0, requests(AGAINST));
        ViewGroup captchaView = captcha.findViewById(R.id.captchaView);
        captchaView.getChildAt(0).performClick();
        Backend.waitFor(() -> requests(AGAINST) == 1);

        // Busy: the countdown comes back, the screen stays, neither success nor failure shows,
        // and the driver may grab again.
        Backend.waitFor(() -> screen.findViewById(R.id.tv_count_down).getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.accept_ll).isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.rlerror).getVisibility());
        tapAccept(screen);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.captchaView)).getChildAt(0).performClick();
        Backend.waitFor(() -> requests(AGAINST) == 2);
    }

    @Test
    public void cancelledOrderOpensTheCancelScreen() throws Exception {
        Intent intent = pushed("{\"pushType\":1,\"orderId\":\"A3\",\"isCancled\":true,\"voiceDesc\":\"订单已取消\",\"cancelTitleDesc\":\"乘客已取消订单\"}");

        assertEquals(PushCancelOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Automatic time and the notification access on: no prompt stands over the notice.
        FeeSettleJobTest.withoutPrompts();
        PushCancelOrderActivity cancel = Robolectric.buildActivity(PushCancelOrderActivity.class, intent).setup().get();
        // The single-order header shows the title; the rows the push leaves empty hide with their words.
        assertTrue(cancel.findViewById(R.id.order_head_title).isShown());
        for (int row : new int[]{R.id.order_seriesnumber, R.id.downlocation_name, R.id.remark, R.id.fixed_price_content_tv, R.id.vehicle_group}) {
            assertFalse(cancel.findViewById(row).isShown());
        }

        // 我知道了（N秒） stands in the bar: a finger on 我知道了 closes the notice.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = cancel.findViewById(R.id.accept_ll);
        TextView word = cancel.findViewById(R.id.accept_txt);
        assertTrue("我知道了".contentEquals(word.getText()) && word.getParent() == bar && cancel.findViewById(R.id.tv_count_down).getParent() == bar);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        View window = cancel.getWindow().getDecorView();
        Thread.sleep(800);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void pushedRepairTaskNamesItsPickUpAndDropOff() throws Exception {
        // The previous prompt's GPS pause (lifted when its screen is destroyed) must not drop the push.
        GpsConfig.setGpsDisabled(false);
        new RepairTaskPush().onAction(app, "{\"id\":31,\"taskType\":2,\"takeType\":1,\"voiceDesc\":\"您有新的维修任务\",\"time\":\"12-17 15:00\","
                + "\"depotAddress\":\"亦庄网点\",\"depotAddressDetail\":\"经海路1号\",\"address\":\"望京维修厂\",\"parkAddressDetail\":\"阜通东大街6号\"}", "uuid-2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PushRepairTaskActivity.class.getName(), intent.getComponent().getClassName());
        PushRepairTaskActivity prompt = Robolectric.buildActivity(PushRepairTaskActivity.class, intent).setup().get();
        // Each address row opens with its word: 取车地址 over the depot, 送车地址 over the park.
        String[][] rows = {{"取车地址", "亦庄网点"}, {"送车地址", "望京维修厂"}};
        int[] ids = {R.id.rl_get_car, R.id.rl_send_car};
        for (int i = 0; i < ids.length; i++) {
            ViewGroup row = prompt.findViewById(ids[i]);
            assertTrue(row.isShown());
            assertEquals(rows[i][0], ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.getChildAt(1)).getText().toString());
        }
        // The title 维修任务 heads the notice; the button says it accepts the task.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = prompt.findViewById(R.id.txt_title);
        View button = prompt.findViewById(R.id.accept_btn);
        assertEquals("维修任务", title.getText().toString());
        assertTrue(title.getBottom() <= prompt.findViewById(R.id.txt_date).getTop() && title.getBottom() <= button.getTop());
        assertEquals("接受任务", ((TextView) button).getText().toString());
    }

    @Test
    public void pushedRepairTasksAreTitledAsTheirAcceptedPages() throws Exception {
        // 1/1 opens 新的闲时维修任务 and 2/2 新的取车任务 once accepted: the notice names the same task.
        String[][] pushes = {{"1", "1", "新的闲时维修任务"}, {"2", "2", "新的取车任务"}};
        for (String[] push : pushes) {
            GpsConfig.setGpsDisabled(false);
            new RepairTaskPush().onAction(app, "{\"id\":4" + push[0] + ",\"taskType\":" + push[0] + ",\"takeType\":" + push[1]
                    + ",\"voiceDesc\":\"您有新的任务\",\"time\":\"12-17 15:00\"}", "uuid-4" + push[0]);
            PushRepairTaskActivity prompt = Robolectric.buildActivity(PushRepairTaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals(push[2], "新的" + ((TextView) prompt.findViewById(R.id.txt_title)).getText());
        }
    }
}
