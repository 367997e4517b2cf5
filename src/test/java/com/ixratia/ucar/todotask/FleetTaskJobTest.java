package com.ixratia.ucar.todotask;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.DEL;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.typeOnKeyboard;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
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

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.common.CameraChooseActivity;
import com.ixratia.ucar.activity.push.dcar.PushDispatchTaskActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.todotask.emptydispatch.AbortDispatchTaskActivity;
import com.ixratia.ucar.todotask.emptydispatch.AlreadyGoEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.ArrivedEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;
import com.ixratia.ucar.todotask.exchange.DeliverFormActivity;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.CommitIdleRepairActivity;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.NewRepairTakeCarActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.map.MapData;
import unnamed.DataPush;

/**
 * Fleet tasks that move a car: a pushed empty-car dispatch run to its end or aborted, a repair commit
 * and a car handover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class, shadows = AppHost.FocusedActivity.class)
public class FleetTaskJobTest {
    private static final String DETAIL = "/resource/dm/ucar/newDispatch/getEmptyDispatchDetail";

    @Test
    public void aPushedDispatchIsAcceptedDrivenToItsPlaceAndFinished() throws Exception {
        // A fresh process: the location manager of an earlier test listened to that test's device.
        ReflectionHelpers.setStaticField(com.ixratia.core.common.location.LocationManager.class, "instance", null);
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

        // Its to-do card opens the running task; arriving there moves it to the arrived screen.
        String task = "\"taskId\":88,\"destPlace\":\"国贸停车场\",\"destLat\":\"39.9\",\"destLon\":\"116.4\",\"deadLine\":\"4102444800000\"";
        Backend.respond(DETAIL, "{\"content\":{" + task + ",\"taskStatus\":20}}");
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Backend.respond("/resource/dm/ucar/newDispatch/getEmptyDispatchLocInfo", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/newDispatch/updateDispatchStatus", "{\"content\":{\"busiStatus\":0}}");
        MainActivity main = home("{\"taskType\":2,\"taskName\":\"空车调度\",\"taskDetail\":{" + task + ",\"taskStatus\":20}}");
        tap(card(main).findViewById(R.id.cv_content));
        AlreadyGoEmptyDispatchActivity going = next(AlreadyGoEmptyDispatchActivity.class);
        // The map takes the page's room between the address and 确认到达, its locate and navigate marks under it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(going.findViewById(R.id.taskMapView).getHeight() > going.findViewById(R.id.taskStatusView).getHeight() / 2
                && going.findViewById(R.id.gaodeloc).getHeight() > 0 && going.findViewById(R.id.startnavi).getHeight() > 0);
        tap(going.findViewById(R.id.commitbtn));
        Backend.deliverFix(going);
        Backend.passLocationPoll();
        Backend.respond(DETAIL, "{\"content\":{" + task + ",\"taskStatus\":50,\"actualDestPlace\":\"国贸停车场\"}}");
        Intent arrived = started(ArrivedEmptyDispatchActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/newDispatch/updateDispatchStatus").contains("\"toStatus\":50"));
        assertFalse(EmptyDispatchTask.get().hasEmptyDispatchTask());

        ArrivedEmptyDispatchActivity done = Robolectric.buildActivity(ArrivedEmptyDispatchActivity.class, arrived).setup().get();
        Backend.waitFor(() -> "国贸停车场".contentEquals(((TextView) done.findViewById(R.id.stop_pos)).getText()));
        // An arrival has no reason: its row hides with the word 原因 inside it.
        assertFalse(done.findViewById(R.id.tv_reason).isShown());
        Backend.respond("/resource/dm/ucar/newDispatch/setEmptyDispatchFinished", "{\"content\":{}}");
        tap(done.findViewById(R.id.commitbtn));
        Backend.waitFor(done::isFinishing);
        assertTrue(Backend.lastParams("/resource/dm/ucar/newDispatch/setEmptyDispatchFinished").contains("88"));
    }

    @Test
    public void anAbortedDispatchWithoutAReasonShowsTheInterruptionAndIsClosed() throws Exception {
        Backend.respond(DETAIL, "{\"content\":{\"taskId\":89,\"taskStatus\":40,\"actualDestPlace\":\"三元桥\"}}");
        Backend.respond("/resource/dm/ucar/newDispatch/setEmptyDispatchFinished", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":2,\"taskName\":\"空车调度\",\"taskDetail\":{\"taskId\":89,\"taskStatus\":40,\"deadLine\":\"4102444800000\"}}");
        assertTrue(card(main).findViewById(R.id.cv_content).findViewById(R.id.tv_location) != null);
        tap(card(main).findViewById(R.id.cv_content));

        AbortDispatchTaskActivity abort = next(AbortDispatchTaskActivity.class);
        Backend.waitFor(() -> "三元桥".contentEquals(((TextView) abort.findViewById(R.id.stop_pos)).getText()));
        assertEquals("任务已中断", ((TextView) abort.findViewById(R.id.tv_reason)).getText().toString());
        assertTrue(abort.findViewById(R.id.tv_reason).isShown());
        // The reason stands above 确定, after its word.
        View reason = abort.findViewById(R.id.ll_reason);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reason.getBottom() <= abort.findViewById(R.id.taskBottomView).getTop() && Backend.withText(reason, "原因：") != null);
        tap(abort.findViewById(R.id.commitbtn));
        Backend.waitFor(abort::isFinishing);
        assertTrue(Backend.lastParams("/resource/dm/ucar/newDispatch/setEmptyDispatchFinished").contains("89"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRepairCommitWaitsForItsPhotos() throws Exception {
        withoutPrompts();
        Backend.respond("/resource/dm/ucar/vehicle/getRepairTaskById", "{\"content\":{\"id\":11,\"taskType\":1,\"takeType\":1,\"status\":3,"
                + "\"depotAdd\":\"东区修理厂\",\"parkAdd\":\"国贸停车场\"}}");
        MainActivity main = home("{\"taskType\":1,\"taskName\":\"送修\",\"taskDetail\":{\"id\":11,\"taskType\":1,\"status\":3}}");
        // The card a finger taps holds the task's texts, so it is as tall as they are.
        assertTrue(card(main).findViewById(R.id.cv_content).findViewById(R.id.tv_send_location) != null);
        tap(card(main).findViewById(R.id.cv_content));

        CommitIdleRepairActivity commit = next(CommitIdleRepairActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/vehicle/getRepairTaskById").contains("\"id\":11"));
        // Each empty photo slot is a tile with its word, and the mileage and oil fields have their labels.
        shadowOf(Looper.getMainLooper()).idle();
        String[] words = {"上传交接单照片", "上传里程照片", "上传油量照片"};
        int[] slots = {R.id.image_exchange, R.id.image_miles, R.id.image_oil};
        for (int i = 0; i < slots.length; i++) {
            View placeholder = commit.findViewById(slots[i]).findViewById(R.id.placeholder_layout);
            TextView word = placeholder.findViewById(R.id.btn_image_view);
            assertTrue(placeholder.getHeight() > 0 && word.isShown() && words[i].equals(word.getHint().toString()));
        }
        assertEquals("里程", ((TextView) commit.findViewById(R.id.tv_miles_label)).getText().toString());
        assertEquals("油量", ((TextView) commit.findViewById(R.id.tv_oil_label)).getText().toString());
        // The mileage is typed on the app's own keyboard, which has room under the form.
        typeOnKeyboard(commit.findViewById(R.id.et_miles), new int[]{53, 25}, new int[]{160, 25}, new int[]{160, 169}, new int[]{160, 169}, new int[]{160, 169});
        assertEquals("12000", ((EditText) commit.findViewById(R.id.et_miles)).getText().toString());
        // The band over the keyboard shows a mark, and a finger on the mark closes the keyboard.
        android.view.ViewGroup band = commit.findViewById(R.id.drop_arrow_rl);
        View mark = band.getChildCount() > 0 ? band.getChildAt(0) : band;
        assertTrue(mark instanceof android.widget.ImageView && mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0
                && ((android.widget.ImageView) mark).getDrawable() != null);
        AppHost.tap(mark, mark.getWidth() / 2f, mark.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(commit.findViewById(R.id.keyboard_view).isShown());
        tap(commit.findViewById(R.id.oilLayout));
        Backend.waitFor(() -> commit.getSupportFragmentManager().findFragmentByTag("oil_choose") != null);
        tap(commit.getSupportFragmentManager().findFragmentByTag("oil_choose").getView().findViewById(R.id.ok));
        assertFalse(((TextView) commit.findViewById(R.id.tv_oil)).getText().toString().isEmpty());

        // Each chooser's photo goes up as its slot's; the commit opens only once all three are up.
        File photo = new File(commit.getCacheDir(), "repair.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/r.jpg\"}");
        for (int i = 0; i < slots.length; i++) {
            assertFalse(commit.findViewById(R.id.commitbtn).isEnabled());
            tap(commit.findViewById(slots[i]));
            Intent choose = shadowOf(commit).getNextStartedActivityForResult().intent;
            CameraChooseActivity chooser = Robolectric.buildActivity(CameraChooseActivity.class, choose).setup().get();
            chooser.findViewById(R.id.tv_pick_photo).performClick();
            Intent album = shadowOf(chooser).getNextStartedActivityForResult().intent;
            shadowOf(chooser).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadowOf(commit).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            String type = "\"uploadFileType\":" + (5 + i);
            Backend.waitFor(() -> TodoTaskJobTest.sent("/resource/du/ucar/base/uploadFile").contains(type));
            View placeholder = commit.findViewById(slots[i]).findViewById(R.id.placeholder_layout);
            Backend.waitFor(() -> placeholder.getVisibility() == View.GONE);
        }
        Backend.waitFor(() -> commit.findViewById(R.id.commitbtn).isEnabled());
        // Each picked photo shows in a tile of its placeholder's size (it took its own size: a phone's
        // photo made each slot 480 high), so the page stays one screen high with 确认提交 on it (the
        // app's keyboard, still up from the mileage, covers its lower part).
        shadowOf(Looper.getMainLooper()).idle();
        for (int slot : slots) {
            View image = commit.findViewById(slot).findViewById(R.id.image), placeholder = commit.findViewById(slot).findViewById(R.id.placeholder_layout);
            assertTrue(image.isShown() && image.getWidth() == placeholder.getWidth() && image.getHeight() == placeholder.getHeight());
        }
        View form = (View) commit.findViewById(R.id.image_exchange).getParent(), page = (View) form.getParent();
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        assertTrue(form.findViewById(R.id.commitbtn).isShown() && at[1] + form.getHeight() <= commit.getWindow().getDecorView().getHeight());

        Backend.respond("/resource/dm/ucar/vehicle/updateRepairStatus", "{\"content\":{}}");
        tap(commit.findViewById(R.id.commitbtn));
        confirm(commit);
        Backend.waitFor(commit::isFinishing);
        String sent = Backend.lastParams("/resource/dm/ucar/vehicle/updateRepairStatus");
        assertTrue(sent, sent.contains("\"status\":4") && sent.contains("\"statusUpdateFlag\":1") && sent.contains("\"oidMeterUrl\":\"http:"));
    }

    @Test
    public void aNewRepairTakeCarTaskShowsItsMapAndStartsFromItsButton() throws Exception {
        Backend.respond("/resource/dm/ucar/vehicle/getRepairTaskById", "{\"content\":{\"id\":12,\"taskType\":2,\"takeType\":1,\"status\":1,"
                + "\"depotAdd\":\"东区修理厂\",\"depotAddLat\":\"39.9\",\"depotAddLon\":\"116.4\"}}");
        Backend.respond("/resource/dm/ucar/vehicle/updateRepairStatus", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":1,\"taskName\":\"送修\",\"taskDetail\":{\"id\":12,\"taskType\":2,\"takeType\":1,\"status\":1}}");
        tap(card(main).findViewById(R.id.cv_content));
        NewRepairTakeCarActivity repair = next(NewRepairTakeCarActivity.class);
        // The map takes the page's room, 确认取车 stands on the screen under it.
        shadowOf(Looper.getMainLooper()).idle();
        View button = repair.findViewById(R.id.commitbtn);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue(repair.findViewById(R.id.vehicleMapView).getHeight() > repair.findViewById(R.id.vehicleView).getHeight() / 2
                && button.getHeight() > 0 && at[1] + button.getHeight() <= repair.getWindow().getDecorView().getHeight());
        tap(button);
        confirm(repair);
        Backend.waitFor(repair::isFinishing);
        assertTrue(TodoTaskJobTest.sent("/resource/dm/ucar/vehicle/updateRepairStatus").contains("\"status\":3"));
    }

    @Test
    public void aHandoverFormNeedsItsFuelLevel() throws Exception {
        withoutPrompts();
        Backend.respond("/resource/dm/ucar/driver/updateDeliveryCar", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":3,\"taskName\":\"交车\",\"taskDetail\":{\"deliveryCarId\":21,\"deliveryCarType\":1,"
                + "\"queryStatus\":1,\"vehicleMileage\":\"12000\",\"tankRes\":\"\",\"appTime\":\"2024-03-01 10:00\"}}");
        tap(card(main).findViewById(R.id.tv_confirm));

        DeliverFormActivity form = next(DeliverFormActivity.class);
        assertFalse(form.findViewById(R.id.btn_modify).isEnabled());
        // The mileage is corrected on the app's own keyboard: 删除, 5.
        typeOnKeyboard(form.findViewById(R.id.txt_mileage), DEL, new int[]{160, 73});
        assertEquals("12005", ((TextView) form.findViewById(R.id.txt_mileage)).getText().toString());
        // The type reads as ExchangeInfo names deliveryCarType 1.
        assertEquals("面对面", ((TextView) form.findViewById(R.id.txt_exchange_type)).getText().toString());
        assertTrue(form.findViewById(R.id.exchange_gas_layout).getHeight() > 0);
        // A finger's tap on 油量, outside the field, hides the keyboard; the picker's 确定 then sets the gas and closes it at once.
        Thread.sleep(850);
        AppHost.tap(form.findViewById(R.id.exchange_gas_layout), 20, 20);
        Backend.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.findViewById(R.id.keyboard_view).isShown());
        // The gas wheel is as tall as its items, so the area above the picker is left to tap away.
        assertTrue(form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment").getView().findViewById(R.id.backgroud_layout).getHeight() > 0);
        // It is a bottom sheet: 取消 and 确定 side by side over the wheel, which stands whole on the screen.
        View sheet = form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment").getView();
        View wheel = sheet.findViewById(R.id.deliver_gas);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(wheel.getGlobalVisibleRect(seen) && seen.height() == wheel.getHeight() && wheel.getHeight() > 0);
        assertTrue(sheet.findViewById(R.id.cancel).getTop() == sheet.findViewById(R.id.complete).getTop()
                && sheet.findViewById(R.id.cancel).getRight() <= sheet.findViewById(R.id.complete).getLeft());
        tap(form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment").getView().findViewById(R.id.complete));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.getSupportFragmentManager().findFragmentByTag("exchange_gas_fragment") == null);
        assertTrue(form.findViewById(R.id.btn_modify).isEnabled());
        tap(form.findViewById(R.id.btn_modify));
        confirm(form);
        Backend.waitFor(() -> TodoTaskJobTest.sent("/resource/dm/ucar/driver/updateDeliveryCar").contains("21"));
    }

    @Test
    public void aNewDeliverFormOffersOnlyItsSubmit() throws Exception {
        signedIn();
        DeliverFormActivity form = Robolectric.setupActivity(DeliverFormActivity.class);
        // 修改 and 取消 act only on a form being modified, so a new one does not show them.
        assertFalse(form.findViewById(R.id.btn_modify).isShown() || form.findViewById(R.id.btn_cancel).isShown());
        // 提交 waits for the type, mileage and gas: an empty form is not sent (the type's tag would be null).
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        // The type's row can be picked: its arrow shows, with an image and a size.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ImageView arrow = form.findViewById(R.id.exchange_type_arrow);
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);
    }

    @Test
    public void aTakeOverThatIsNotAcceptedOpensItsFormInPlaceOfTheDetail() throws Exception {
        MainActivity main = home("{\"taskType\":3,\"taskName\":\"接车\",\"taskDetail\":{\"deliveryCarId\":22,\"deliveryCarType\":2,"
                + "\"queryStatus\":2,\"vehicleMileage\":\"12000\",\"tankRes\":\"4\",\"appTime\":\"2024-03-01 10:00\"}}");
        tap(card(main).findViewById(R.id.tv_confirm));
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("exchange_detail_fragment") != null);
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("exchange_detail_fragment");
        tap(detail.getView().findViewById(R.id.reject));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("exchange_form_fragment").isAdded());
        // The form's 提交 comes after the rows it sends.
        View form = main.getSupportFragmentManager().findFragmentByTag("exchange_form_fragment").getView();
        assertTrue(form.findViewById(R.id.btn_submit).getTop() > form.findViewById(R.id.exchange_mileage_layout).getBottom());
        assertFalse(detail.isAdded());
    }
}
