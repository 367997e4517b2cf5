package com.ixratia.ucar.activity.expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.OrderInfoEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A new reimbursement application: refused without a related order; with one, its other fee
 * and the application waits for the driver's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ReimburseJobTest {
    private static final String CREATE = "/resource/dm/ucar/fi/createReimburseApply";

    @Before
    public void setUp() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(CREATE, "{\"content\":{}}");
    }

    private static AddReimburseApplyActivity submitted(Intent intent) throws Exception {
        AddReimburseApplyActivity screen = Robolectric.buildActivity(AddReimburseApplyActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.et_other)).setText("35");
        ((TextView) screen.findViewById(R.id.et_reason)).setText("高速费");
        Thread.sleep(850);
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    @Test
    public void applicationNeedsARelatedOrder() throws Exception {
        AddReimburseApplyActivity screen = submitted(new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class));
        Backend.waitFor(() -> Backend.dialogShows(screen, screen.getString(R.string.add_reimburse_apply_text_3)));
        assertNull(Backend.lastParams(CREATE));

        OrderInfoEntry order = new OrderInfoEntry();
        order.orderId = "1001";
        order.orderNo = "N1001";
        order.otherFee = "35";
        AddReimburseApplyActivity withOrder = submitted(new Intent(RuntimeEnvironment.getApplication(), AddReimburseApplyActivity.class)
                .putExtra("related_order", order));
        Backend.waitFor(() -> Backend.dialogShows(withOrder, withOrder.getString(R.string.add_reimburse_apply_dialog)));
        assertEquals("N1001", ((TextView) withOrder.findViewById(R.id.tv_order)).getText().toString());
        assertFalse(Backend.dialogShows(withOrder, withOrder.getString(R.string.add_reimburse_apply_text_3)));
    }
}
