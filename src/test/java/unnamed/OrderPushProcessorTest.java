package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.utils.entry.SettingEntry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Order pushes through the order processor into OrderPush's queue, which hands each one to the
 * business callback, and the filters that drop them on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderPushProcessorTest.App.class)
public class OrderPushProcessorTest {
    static volatile boolean onWork = true;

    /** The request core with a driver whose duty state is {@link #onWork}. */
    public static class App extends StandInHostApp {
        @Override
        public UserSession getAppConfig() {
            final UserSession session = super.getAppConfig();
            return (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(), new Class[]{UserSession.class},
                    (proxy, method, args) -> "isOnWork".equals(method.getName()) ? onWork : method.invoke(session, args));
        }
    }

    private final BlockingQueue<PushMessageInfo> delivered = new LinkedBlockingQueue<>();
    private final List<String> cancelled = new ArrayList<>();
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelled.add(intent.getStringExtra("pushOrderId"));
        }
    };
    private final OrderPushProcessor processor = new OrderPushProcessorA();

    @Before
    public void setUp() {
        onWork = true;
        OrderPush.get().setJudgeOrderPush((context, info) -> delivered.add(info));
        HostApplication.getInstance().registerLocalReceiver(cancelReceiver, new IntentFilter("com.ixratia.ucar.driver.ORDER_CANCEL"));
    }

    @After
    public void tearDown() {
        OrderPush.get().clearUp();
    }

    private PushMessageInfo push(String json) throws InterruptedException {
        processor.onAction(RuntimeEnvironment.getApplication(), json, "uuid-1");
        shadowOf(Looper.getMainLooper()).idle();
        PushMessageInfo info = delivered.poll(1, TimeUnit.SECONDS);
        letGo();
        return info;
    }

    /** As the order screen does when it closes: the queue, waiting on the shown push, moves on. */
    private static void letGo() throws InterruptedException {
        // The queue's thread holds on right after handing the push over.
        Thread.sleep(100);
        OrderPush.get().unLock();
    }

    @Test
    public void dispatchedOrderReachesTheCallbackWithTheNewOrderVoice() throws Exception {
        PushMessageInfo info = push("{\"pushType\":1,\"orderId\":\"A1\",\"dispatchFlag\":1,\"voiceDesc\":\"从机场到火车站\",\"displayTimer\":15}");

        assertEquals(PushMessageInfo.PushType.order, info.pushType);
        assertEquals("A1", info.orderId);
        assertEquals(15, info.displayTime);
        assertEquals("您有新的订单从机场到火车站", info.voiceDesc);
        assertEquals("从机场到火车站", info.voiceOrgin);
        assertEquals("uuid-1", info.uuid);

        assertEquals("您有新的指派订单到公司", push("{\"pushType\":4,\"orderId\":\"A2\",\"voiceDesc\":\"到公司\"}").voiceDesc);
        assertEquals("加价单到公司", push("{\"pushType\":1,\"orderId\":\"A3\",\"voiceDesc\":\"到公司\",\"voicePrefix\":\"加价单\"}").voiceDesc);
    }

    @Test
    public void filtersDropPushesWithoutVoiceBlueWhenSwitchedOffInServiceOrOffDuty() throws Exception {
        assertNull(push("{\"pushType\":1,\"orderId\":\"B1\"}"));

        SettingEntry.setBlueOrderPush(false);
        assertNull(push("{\"pushType\":1,\"orderId\":\"B2\",\"dispatchFlag\":2,\"voiceDesc\":\"蓝单\"}"));
        assertNull(push("{\"pushType\":22,\"orderId\":\"B3\",\"voiceDesc\":\"抢单\"}"));
        SettingEntry.setBlueOrderPush(true);
        SettingEntry.setBlueOrderPushStart(0);
        SettingEntry.setBlueOrderPushStop(0);
        assertNull(push("{\"pushType\":1,\"orderId\":\"B4\",\"dispatchFlag\":2,\"voiceDesc\":\"蓝单\"}"));
        SettingEntry.setBlueOrderPushStop(24);
        assertEquals("B5", push("{\"pushType\":1,\"orderId\":\"B5\",\"dispatchFlag\":2,\"voiceDesc\":\"蓝单\"}").orderId);

        onWork = false;
        assertNull(push("{\"pushType\":1,\"orderId\":\"B6\",\"dispatchFlag\":1,\"voiceDesc\":\"橙单\"}"));
        assertEquals("B7", push("{\"pushType\":4,\"orderId\":\"B7\",\"voiceDesc\":\"指派\"}").orderId);
        onWork = true;

        Order.get().setOrderStatus("S1", OrderStatus.START_SERVICE);
        assertNull(push("{\"pushType\":1,\"orderId\":\"B8\",\"voiceDesc\":\"新单\"}"));
        assertEquals("B9", push("{\"pushType\":4,\"orderId\":\"B9\",\"voiceDesc\":\"指派\"}").orderId);
    }

    @Test
    public void cancelPushIsBroadcastAndShownEvenInService() throws Exception {
        Order.get().setOrderStatus("S1", OrderStatus.START_SERVICE);

        PushMessageInfo info = push("{\"pushType\":1,\"orderId\":\"C1\",\"isCancled\":true,\"voiceDesc\":\"订单已取消\"}");

        assertEquals("C1", info.orderId);
        assertEquals(true, info.isCanceled);
        assertEquals("订单已取消", info.voiceDesc);
        assertEquals("C1", cancelled.get(0));
    }

    @Test
    public void queueShowsOnePushAtATimeDropsAWaitingDuplicateAndAnOrderPastItsTime() throws Exception {
        assertEquals("Q1", push("{\"pushType\":1,\"orderId\":\"Q1\",\"voiceDesc\":\"一\"}").orderId);
        // Q1 is let go by push(); Q2 is shown and holds the queue while Q3 and its repeat wait.
        processor.onAction(RuntimeEnvironment.getApplication(), "{\"pushType\":1,\"orderId\":\"Q2\",\"voiceDesc\":\"二\"}", "u2");
        assertEquals("Q2", delivered.poll(1, TimeUnit.SECONDS).orderId);
        processor.onAction(RuntimeEnvironment.getApplication(), "{\"pushType\":1,\"orderId\":\"Q3\",\"voiceDesc\":\"三\"}", "u3");
        processor.onAction(RuntimeEnvironment.getApplication(), "{\"pushType\":1,\"orderId\":\"Q3\",\"voiceDesc\":\"三\"}", "u4");
        assertNull(delivered.poll(500, TimeUnit.MILLISECONDS));
        letGo();
        assertEquals("Q3", delivered.poll(1, TimeUnit.SECONDS).orderId);
        letGo();
        assertNull(delivered.poll(500, TimeUnit.MILLISECONDS));

        PushMessageInfo late = new PushMessageInfo();
        late.pushType = PushMessageInfo.PushType.order;
        late.orderId = "Q4";
        late.displayTime = 12;
        late.orderMills = System.currentTimeMillis() - 13000;
        OrderPush.get().handlePushInfo(RuntimeEnvironment.getApplication(), late);
        assertNull(delivered.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aPushStillWaitingWhenTheQueueIsClearedIsShownWhenItComesAgain() throws Exception {
        processor.onAction(RuntimeEnvironment.getApplication(), "{\"pushType\":1,\"orderId\":\"W1\",\"voiceDesc\":\"一\"}", "u1");
        assertEquals("W1", delivered.poll(1, TimeUnit.SECONDS).orderId);
        processor.onAction(RuntimeEnvironment.getApplication(), "{\"pushType\":1,\"orderId\":\"W2\",\"voiceDesc\":\"二\"}", "u2");
        OrderPush.get().clearUp();

        assertEquals("W2", push("{\"pushType\":1,\"orderId\":\"W2\",\"voiceDesc\":\"二\"}").orderId);
    }
}
