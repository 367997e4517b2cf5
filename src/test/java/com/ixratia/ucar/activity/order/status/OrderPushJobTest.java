package com.ixratia.ucar.activity.order.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ChangeOrderPushReceiver;
import unnamed.EndpointChangeHandler;
import unnamed.ForceStopPushProcessor;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.DETAIL;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.count;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.detail;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;

/**
 * Server-side changes pushed to an open order screen: a new end point reloads the order, a
 * forced stop and a reassignment close the screen; a push for another order leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderPushJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = signIn();
        detail(4);
    }

    private UnPickUpOrderActivity open() throws Exception {
        Intent intent = new Intent(app, UnPickUpOrderActivity.class).putExtra("orderId", "O1");
        UnPickUpOrderActivity screen = Robolectric.buildActivity(UnPickUpOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        return screen;
    }

    @Test
    public void newEndPointReloadsTheOrderAndAForcedStopClosesIt() throws Exception {
        UnPickUpOrderActivity screen = open();
        int before = count(DETAIL);
        Backend.respond(DETAIL, "{\"content\":{\"status\":4,\"orderId\":\"O1\",\"type\":1,\"ifGetPassenger\":true,\"end_position\":\"望京\"}}");
        new EndpointChangeHandler().onAction(app, "{\"orderId\":\"O1\"}", "u1");
        Backend.waitFor(() -> "望京".equals(screen.orderDetail.endPosition));
        assertEquals(before + 1, count(DETAIL));

        new ForceStopPushProcessor().onAction(app, "{\"orderId\":\"O2\",\"voiceDesc\":\"订单已被强制结束\"}", "u2");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        new ForceStopPushProcessor().onAction(app, "{\"orderId\":\"O1\",\"voiceDesc\":\"订单已被强制结束\"}", "u3");
        Backend.waitFor(screen::isFinishing);
    }

    @Test
    public void reassignedOrderIsClosed() throws Exception {
        UnPickUpOrderActivity screen = open();
        new ChangeOrderPushReceiver().onAction(app, "{\"orderId\":\"O1\",\"voiceDesc\":\"订单已改派\"}", "u4");
        Backend.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
