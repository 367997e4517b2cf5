package com.ixratia.ucar.todotask;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.card;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.home;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.started;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.common.CameraChooseActivity;
import com.ixratia.ucar.activity.push.dcar.PushDispatchTaskActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;
import com.ixratia.ucar.todotask.exchange.DeliverFormActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.CommitIdleRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DataPush;

/**
 * Fleet tasks that move a car: a pushed empty-car dispatch, a repair commit and a car handover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class FleetTaskJobTest {

    @Test
    public void aPushedDispatchIsAccepted() throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/newDispatch/acceptTask", "{\"content\":{\"busiStatus\":0}}");
        new DataPush().onAction(RuntimeEnvironment.getApplication(), "{\"taskId\":88,\"taskStatus\":20,\"voiceDesc\":\"请前往国贸停车场\","
                + "\"destPlace\":\"国贸停车场\",\"destAddress\":\"建国门外大街1号\",\"displayTime\":30,\"deadlineTimes\":\"4102444800000\"}", null);

        PushDispatchTaskActivity push = next(PushDispatchTaskActivity.class);
        assertEquals("国贸停车场", ((TextView) push.findViewById(R.id.txt_dispatch_loc)).getText().toString());
        tap(push.findViewById(R.id.accept_btn));
        Backend.waitFor(push::isFinishing);
        assertTrue(Backend.lastParams("/resource/dm/ucar/newDispatch/acceptTask").contains("\"taskId\":\"88\""));
        assertEquals("88", EmptyDispatchTask.get().getEmptyDispatchTaskId());
    }

    @Test
    public void aRepairCommitWaitsForItsPhotos() throws Exception {
        Backend.respond("/resource/dm/ucar/vehicle/getRepairTaskById", "{\"content\":{\"id\":11,\"taskType\":1,\"takeType\":1,\"status\":3,"
                + "\"depotAdd\":\"东区修理厂\",\"parkAdd\":\"国贸停车场\"}}");
        MainActivity main = home("{\"taskType\":1,\"taskName\":\"送修\",\"taskDetail\":{\"id\":11,\"taskType\":1,\"status\":3}}");
        tap(card(main).findViewById(R.id.cv_content));

        CommitIdleRepairActivity commit = next(CommitIdleRepairActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/vehicle/getRepairTaskById").contains("\"id\":11"));
        ((EditText) commit.findViewById(R.id.et_miles)).setText("12000");
        tap(commit.findViewById(R.id.oilLayout));
        Backend.waitFor(() -> commit.getSupportFragmentManager().findFragmentByTag("oil_choose") != null);
        tap(commit.getSupportFragmentManager().findFragmentByTag("oil_choose").getView().findViewById(R.id.ok));
        assertFalse(((TextView) commit.findViewById(R.id.tv_oil)).getText().toString().isEmpty());
        assertFalse(commit.findViewById(R.id.commitbtn).isEnabled());
        tap(commit.findViewById(R.id.image_exchange));
        started(CameraChooseActivity.class);
    }

    @Test
    public void aHandoverFormNeedsItsFuelLevel() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/updateDeliveryCar", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":3,\"taskName\":\"交车\",\"taskDetail\":{\"deliveryCarId\":21,\"deliveryCarType\":1,"
                + "\"queryStatus\":1,\"vehicleMileage\":\"12000\",\"tankRes\":\"\",\"appTime\":\"2024-03-01 10:00\"}}");
        tap(card(main).findViewById(R.id.tv_confirm));

        DeliverFormActivity form = next(DeliverFormActivity.class);
        assertFalse(form.findViewById(R.id.btn_modify).isEnabled());
        tap(form.findViewById(R.id.exchange_gas_layout));
        Backend.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment") != null);
        tap(form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment").getView().findViewById(R.id.complete));
        assertTrue(form.findViewById(R.id.btn_modify).isEnabled());
        tap(form.findViewById(R.id.btn_modify));
        confirm(form);
        Backend.waitFor(() -> TodoTaskJobTest.sent("/resource/dm/ucar/driver/updateDeliveryCar").contains("21"));
    }
}
