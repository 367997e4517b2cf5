package com.ixratia.ucar.activity.order.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.change.ChangingActivity;
import com.ixratia.ucar.activity.order.status.cancel.CancelOrderAgreementActivity;
import com.ixratia.ucar.activity.order.status.cancel.CancelOrderSuccessActivity;
import com.ixratia.ucar.activity.order.status.cancel.CancelReasonActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.service.ChangingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.detail;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.toast;

/**
 * The order screen's help menu: cancelling the order (a reason, the caveat page, the result) and
 * asking for reassignment (a reason, the changing screen, its service polling for the result).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderMenuJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = signIn();
        detail(4);
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the order's help menu and picks an item. */
    private UnPickUpOrderActivity pick(int item) throws Exception {
        Intent intent = new Intent(app, UnPickUpOrderActivity.class).putExtra("orderId", "O1");
        UnPickUpOrderActivity screen = Robolectric.buildActivity(UnPickUpOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        screen.findViewById(R.id.titlebar_righttext).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return screen;
    }

    @Test
    public void cancelNeedsAReasonAndTheAgreedCaveat() throws Exception {
        Backend.respond("/resource/dm/ucar/order/autoCancel/preValidate", "{\"content\":{\"busiStatus\":1}}");
        Backend.respond("/resource/dm/ucar/order/autoCancel/submitApply", "{\"content\":{\"busiStatus\":0,\"busiMsg\":\"乘客已同意取消\"}}");
        pick(R.id.item_2);
        Intent reasons = nextStarted();
        assertEquals(CancelReasonActivity.class.getName(), reasons.getComponent().getClassName());

        CancelReasonActivity reason = Robolectric.buildActivity(CancelReasonActivity.class, reasons).setup().get();
        assertFalse(reason.findViewById(R.id.submit).isEnabled());
        ((RadioButton) reason.findViewById(R.id.rb_1)).setChecked(true);
        reason.findViewById(R.id.submit).performClick();
        Intent caveat = nextStarted();
        assertEquals(CancelOrderAgreementActivity.class.getName(), caveat.getComponent().getClassName());
        assertEquals(2, caveat.getIntExtra("cancelType", 0));

        CancelOrderAgreementActivity agreement = Robolectric.buildActivity(CancelOrderAgreementActivity.class, caveat).setup().get();
        tap(agreement.findViewById(R.id.agree_btn));
        assertEquals("未同意承诺条款", toast());
        agreement.findViewById(R.id.show_tip).performClick();
        tap(agreement.findViewById(R.id.agree_btn));
        Intent done = nextStarted();
        assertEquals(CancelOrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("乘客已同意取消", done.getStringExtra("reasonDetail"));
        assertTrue(Backend.lastParams("/resource/dm/ucar/order/autoCancel/submitApply").contains("\"opType\":2"));
    }

    @Test
    public void reassignmentIsAskedWithAReasonAndItsResultPolled() throws Exception {
        Backend.respond("/resource/dm/ucar/order/allowRedispatch", "{\"content\":{\"busiStatus\":0,\"showWorkOrder\":1}}");
        Backend.respond("/resource/dm/ucar/order/getChangeReasons", "{\"content\":[{\"reasonType\":3,\"reasonText\":\"车辆故障\"}]}");
        Backend.respond("/resource/dm/ucar/order/changeOrderCommit", "{\"content\":{\"busiStatus\":0}}");
        Backend.respond("/resource/dm/ucar/order/dispatch/getChangeResult", "{\"content\":{\"changeResult\":1,\"message\":\"改派成功\"}}");
        UnPickUpOrderActivity screen = pick(R.id.item_3);
        final Fragment[] form = new Fragment[1];
        Backend.waitFor(() -> (form[0] = screen.getSupportFragmentManager().findFragmentByTag("chgreason_fragment")) != null
                && form[0].getView() != null && ((RadioGroup) form[0].getView().findViewById(R.id.rgreason)).getChildCount() == 1);
        View view = form[0].getView();
        tap(view.findViewById(R.id.btn_submit));
        assertEquals("请选择改派原因", toast());

        ((RadioButton) ((RadioGroup) view.findViewById(R.id.rgreason)).getChildAt(0)).setChecked(true);
        tap(view.findViewById(R.id.btn_submit));
        Intent changing = nextStarted();
        assertEquals(ChangingActivity.class.getName(), changing.getComponent().getClassName());
        assertTrue(Backend.lastParams("/resource/dm/ucar/order/changeOrderCommit").contains("\"reasonType\":3"));

        Robolectric.buildActivity(ChangingActivity.class, changing).setup();
        Intent poll;
        do {
            poll = shadowOf(app).getNextStartedService();
        } while (!ChangingService.class.getName().equals(poll.getComponent().getClassName()));
        assertEquals("O1", poll.getStringExtra("orderId"));
        Robolectric.buildService(ChangingService.class, poll).create().startCommand(0, 1);
        Backend.waitFor(() -> sent("/resource/dm/ucar/order/dispatch/getChangeResult"));
    }
}
