package com.ixratia.ucar.mileage;

import android.app.Application;
import android.content.Intent;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.http.Backend;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.OrderRunJobTest;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URI;

import unnamed.AccountStore;
import unnamed.CPushClient;
import unnamed.ImSocketClient;

import standin.ImStandIn;

import static org.junit.Assert.assertEquals;

/**
 * Trip mileage of a service as the app measures it (TripMileageJobTest's calculations, here on the
 * driver app: that class runs on the bare request core, and the app's statics don't mix): the
 * device's fixes in service are stored, and the fee screen sends their mileage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TripMileageInServiceJobTest {
    /**
     * In service the device's fixes along 1 km of road, each with its altitude (and the speed and
     * bearing a receiver gives), are stored; at the end the fee screen measures them and sends that
     * mileage with its distance request (the order's detail names no actual start or end).
     */
    @Test
    public void fixesStoredInServiceAreSentAsTheAppMileage() throws Exception {
        Application app = OrderRunJobTest.signIn();
        AccountStore.setWorkState(1);
        CPushClient.netManagerUrl = null;
        Field locations = LocationManager.class.getDeclaredField("instance");
        locations.setAccessible(true);
        locations.set(null, null); // a fresh process's location manager
        Order.get().setOrderStatus("1001", OrderStatus.START_SERVICE);
        // The IM socket connects, so no token retry is answered among the fixes: each answer sets the
        // app's clock from the backend's real-time Date, which the fixes' fake clock outruns.
        new ImStandIn(URI.create("https://" + ZCConfig.getImMessageUrl()).getPath()).takeClientConnections();
        Backend.respond("/resource/de/ucar/im/getIMToken", "{\"content\":{\"imToken\":\"t1\"}}");
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> ImSocketClient.getInstance().isConnected());
        for (int i = 0; i <= 15; i++) {
            Backend.deliverFix(app, 39.9d + i * 0.0006d, 116.4d, 43d + i % 4); // 66.7 m apart
            Backend.passLocationPoll();
        }
        Backend.respond(OrderRunJobTest.DETAIL, "{\"content\":{\"status\":15,\"orderId\":\"1001\",\"type\":1}}");
        Backend.respond("/resource/dm/ucar/order/computeDistance", "{\"content\":{\"distance\":1000}}");
        Robolectric.buildActivity(ServiceExtraCostActivity.class, new Intent(app, ServiceExtraCostActivity.class).putExtra("orderId", "1001")).setup();
        Backend.waitFor(() -> OrderRunJobTest.sent("/resource/dm/ucar/order/computeDistance"));
        String sent = Backend.lastParams("/resource/dm/ucar/order/computeDistance");
        // From the first fix with a speed: the first one, at the start, has none.
        assertEquals(14 * 66.7d, Double.parseDouble(sent.replaceAll(".*\"appMileage\":([0-9.]+).*", "$1")), 10d);
        CPushClient.stop();
    }
}
