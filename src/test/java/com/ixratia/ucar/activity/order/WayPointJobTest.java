package com.ixratia.ucar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.view.order.OrderWayPointListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.agree;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.count;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.detail;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;

/**
 * An order's way-points: the order card opens their list, and a way-point confirmed as reached
 * is reported and the list reloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WayPointJobTest {
    private static final String LIST = "/resource/dm/ucar/order/approachPointList";
    private static final String UPDATE = "/resource/dm/ucar/order/approachPointUpdate";

    private static OrderWayPointListItem firstRow(View view) {
        if (view instanceof OrderWayPointListItem) {
            return (OrderWayPointListItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                OrderWayPointListItem found = firstRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void orderCardOpensTheWayPointsAndAReachedOneIsReported() throws Exception {
        Application app = signIn();
        detail(4);
        Backend.respond("/resource/dm/ucar/order/approachPointRemainingCount", "{\"content\":{\"remainingCount\":1}}");
        Backend.respond(LIST, "{\"content\":{\"approachPointList\":[{\"id\":11,\"approachName\":\"望京SOHO\",\"approachIndex\":1,\"approachStatus\":0}]}}");
        Backend.respond(UPDATE, "{\"content\":{}}");
        Intent intent = new Intent(app, UnPickUpOrderActivity.class).putExtra("orderId", "O1");
        UnPickUpOrderActivity order = Robolectric.buildActivity(UnPickUpOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> order.orderDetail != null);
        order.findViewById(R.id.tv_left_way_point_count).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderWayPointListActivity.class.getName(), list.getComponent().getClassName());

        OrderWayPointListActivity screen = Robolectric.buildActivity(OrderWayPointListActivity.class, list).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.waitFor(() -> firstRow(root) != null);
        assertTrue(Backend.lastParams(LIST).contains("\"orderId\":\"O1\""));
        int loads = count(LIST);
        // A way-point not reached yet (status 0) shows its buttons in place of its time.
        assertTrue(firstRow(root).findViewById(R.id.btn_confirm).isShown());
        assertFalse(firstRow(root).findViewById(R.id.tv_waypoint_time).isShown());
        assertEquals("未到达", ((TextView) firstRow(root).findViewById(R.id.tv_waypoint_status)).getText().toString());
        tap(firstRow(root).findViewById(R.id.btn_confirm));
        agree(screen, () -> count(LIST) > loads);
        assertTrue(Backend.lastParams(UPDATE).contains("\"approachStatus\":2"));
    }
}
