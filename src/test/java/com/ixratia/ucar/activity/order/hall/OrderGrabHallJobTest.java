package com.ixratia.ucar.activity.order.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.widget.GrabSeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The order hall opened from its home menu link: the orders near the driver's fix, and sliding to
 * grab one that another driver took first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderGrabHallJobTest {
    private static final String HALL = "/resource/dm/ucar/driver/hallOrderList";
    private static final String GRAB = "/resource/dm/ucar/order/dispatch/againstHallOrder";

    @Test
    public void hallListsOrdersAndATakenOrderShowsTheServersMessage() throws Exception {
        Account.get().driverId = 7;
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond(HALL, "{\"content\":{\"orderInfo\":[{\"orderId\":\"H1\",\"serviceTypeDesc\":\"接机\",\"usingCarTypeDesc\":\"舒适型\","
                + "\"estBoardPositionDetail\":\"首都机场T3\",\"estOffPositionDetail\":\"国贸\",\"relativeDistance\":\"3.2\",\"isFixedPriceOrder\":0}]}}");
        Backend.respond(GRAB, "{\"content\":{\"result\":0,\"waitTime\":0,\"msg\":\"订单已被其他司机抢走\"}}");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        OrderGrabHallListActivity screen = Robolectric.setupActivity(OrderGrabHallListActivity.class);
        Backend.deliverFix(RuntimeEnvironment.getApplication());
        // The location loop polls again after its GPS interval (2 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = screen.findViewById(R.id.list_view);
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertTrue(Backend.lastParams(HALL).contains("driverId"));
        View row = list.getChildAt(0);
        assertEquals("首都机场T3", ((TextView) row.findViewById(R.id.order_reservation_address)).getText().toString());
        // No estimated distance or boarding time: their rows hide with their texts.
        assertFalse(row.findViewById(R.id.order_estimate_distance_text).isShown());
        assertFalse(row.findViewById(R.id.order_estimate_time_text).isShown());

        // The driver slides the bar to the end.
        GrabSeekBar bar = row.findViewById(R.id.order_left_seekbar);
        SeekBar.OnSeekBarChangeListener slide = shadowOf(bar).getOnSeekBarChangeListener();
        slide.onStartTrackingTouch(bar);
        bar.setProgress(100);
        slide.onStopTrackingTouch(bar);

        TextView status = row.findViewById(R.id.grab_status_list);
        Backend.waitFor(() -> screen.getString(R.string.grab_fail).contentEquals(status.getText()));
        assertTrue(Backend.lastParams(GRAB).contains("H1"));
        assertEquals("订单已被其他司机抢走",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
