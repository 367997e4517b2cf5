package com.ixratia.ucar.newPattern;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.started;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.newPattern.bindcar.activity.BindCarActivity;
import com.ixratia.ucar.newPattern.bindcar.activity.BindCarDetailActivity;
import com.ixratia.ucar.newPattern.drivermanage.activity.AddDriverActivity;
import com.ixratia.ucar.newPattern.drivermanage.activity.DriverListActivity;
import com.ixratia.ucar.newPattern.selectcar.activity.CompleteIDCardInfoActivity;
import com.ixratia.ucar.newPattern.selectcar.activity.SelectCarActivity;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The driver's vehicle from the personal center: binding and unbinding a car, the co-drivers sharing it,
 * and choosing a car with the ID card's photo and validity date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class VehicleJobTest {
    static final String SEARCH = "/resource/dm/ucar/newmode/driver/searchDriver";

    /** The personal center of a driver whose driver info says whether a car is bound. */
    static PersonalActivity personal(String vehicleId, int canBind) throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/personalCenter/driverInfo", "{\"content\":{\"driverName\":\"王师傅\",\"vehicleId\":\"" + vehicleId
                + "\",\"hasCanBindVehicle\":" + canBind + "}}");
        Account.get().driverInfo = null;
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> Account.get().driverInfo != null);
        return personal;
    }

    @Test
    public void aCoDriverIsSearchedOnlyByAWholePhoneNumberAndTheHitIsAdded() throws Exception {
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[],"
                + "\"bindedVehicle\":{\"vehicleId\":5,\"vehicleNo\":\"京A12345\",\"modelName\":\"帕萨特\",\"operationalCategories\":{\"categories\":1,\"buttonText\":\"添加对班司机\"}}}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/getShareDriverList", "{\"content\":{\"shareDriverList\":[],\"addDriverTips\":\"可添加1名对班司机\"}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/preAddShareDriver", "{\"content\":{\"canBindNum\":1}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/getHisShareDriverList", "{\"content\":{\"shareDriverList\":[]}}");
        Backend.respond(SEARCH, "{\"content\":{\"shareDriverId\":\"D9\",\"driverName\":\"赵六\",\"mobile\":\"13912345678\","
                + "\"canSelect\":1,\"sumShareDays\":3}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/addShareDriver", "{\"content\":{\"busiStatus\":0}}");
        PersonalActivity personal = personal("5", 0);
        tap(personal.findViewById(R.id.tv_bind_car));

        BindCarActivity bind = next(BindCarActivity.class);
        Backend.waitFor(() -> "京A12345".equals(((TextView) bind.findViewById(R.id.tv_bind_car_number)).getText().toString()));
        // No prompt stands over the co-drivers' page that a finger presses on.
        com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts();
        tap(bind.findViewById(R.id.tv_bind_car_add_driver_state));
        DriverListActivity drivers = next(DriverListActivity.class);
        Backend.waitFor(() -> sent("/resource/dm/ucar/newmode/driver/getShareDriverList").contains("5"));
        // With tips to add a driver, the add box shows its tips and 去添加, and the limit notice stays hidden.
        Backend.waitFor(() -> "可添加1名对班司机".contentEquals(((TextView) drivers.findViewById(R.id.tv_add_other_driver)).getText()));
        assertTrue(drivers.findViewById(R.id.tv_go_add).isShown() && !drivers.findViewById(R.id.tv_driver_limit).isShown());
        // A finger on 去添加 opens 添加司机, as the tip does.
        View goAdd = drivers.findViewById(R.id.tv_go_add);
        Thread.sleep(850);
        com.ixratia.ucar.AppHost.tap(goAdd, goAdd.getWidth() / 2f, goAdd.getHeight() / 2f);
        AddDriverActivity add = next(AddDriverActivity.class);

        // The contact picked from the address book has a number one digit short.
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        contact.setResults(new Object[][]{{"赵六", "139-1234-567"}});
        Uri picked = Uri.withAppendedPath(Phone.CONTENT_URI, "1");
        shadowOf(add.getContentResolver()).setCursor(picked, contact);
        tap(add.findViewById(R.id.tv_address_book));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("1391234567", ((EditText) add.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("赵六", ((EditText) add.findViewById(R.id.et_name)).getText().toString());
        tap(add.findViewById(R.id.tv_search_driver));
        assertEquals("", sent(SEARCH));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
        tap(add.findViewById(R.id.tv_search_driver));
        Backend.waitFor(() -> sent(SEARCH).contains("13912345678"));
        // The hit shows, chosen, and is added.
        Backend.waitFor(() -> Backend.withText(add.getWindow().getDecorView(), "累计对班3天") != null);
        // The hit has no photo: its avatar shows the placeholder head.
        View avatar = ((RecyclerView) add.findViewById(R.id.lv_driver_search)).getChildAt(0).findViewById(R.id.driver_header);
        assertTrue(avatar.getWidth() > 0 && avatar.getHeight() > 0 && avatar.getBackground() != null);
        assertTrue(Backend.first(add.getWindow().getDecorView(), CheckBox.class).isChecked());
        tap(add.findViewById(R.id.tv_add_driver));
        Backend.waitFor(add::isFinishing);
        assertTrue(sent("/resource/dm/ucar/newmode/driver/addShareDriver").contains("D9"));
        assertEquals("添加成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void bothSavedCoDriversComeFullyOnScreenUnderTheFieldsTheirLabelsStandBeside() throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/newmode/driver/getHisShareDriverList", "{\"content\":{\"shareDriverList\":[{\"shareDriverId\":\"D9\","
                + "\"driverName\":\"赵六\",\"canSelect\":1},{\"shareDriverId\":\"D10\",\"driverName\":\"钱七\",\"canSelect\":1}]}}");
        AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class, new Intent().putExtra("canBindNum", 1)).setup().get();
        RecyclerView saved = add.findViewById(R.id.lv_driver_history);
        Backend.waitFor(() -> saved.getAdapter().getItemCount() == 2 && saved.getChildCount() > 0 && saved.getChildAt(0).getHeight() > 0);
        for (int i = 0; i < 2; i++) {
            // Each saved driver's row is laid out and can be brought wholly onto the screen.
            View row = saved.getLayoutManager().findViewByPosition(i);
            Rect shown = new Rect();
            assertTrue(row != null);
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        }
        int[][] rows = {{R.id.tv_name, R.id.et_name}, {R.id.tv_phone, R.id.et_phone}};
        for (int[] pair : rows) {
            View label = add.findViewById(pair[0]), field = add.findViewById(pair[1]);
            assertTrue(label.getParent() == field.getParent() && label.getRight() <= field.getLeft());
        }
        assertTrue(add.findViewById(R.id.tv_address_book).getLeft() >= add.findViewById(R.id.et_phone).getRight());
    }

    @Test
    public void aLongPressedCoDriverIsRemovedAfterBothConfirmations() throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/newmode/driver/getShareDriverList", "{\"content\":{\"shareDriverList\":[{\"shareDriverId\":\"D9\","
                + "\"driverName\":\"赵六\",\"mobile\":\"13912345678\",\"sumShareDays\":3}]}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/removeShareDriver", "{\"content\":{\"busiStatus\":0}}");
        DriverListActivity drivers = Robolectric.buildActivity(DriverListActivity.class,
                new Intent().putExtra("ADDDRIVER_VEHICLE_ID", "5")).setup().get();
        Backend.waitFor(() -> drivers.findViewById(R.id.rlSelectTime) != null);
        // Without tips the add box hides its texts with it, and the limit notice shows.
        assertFalse(drivers.findViewById(R.id.tv_go_add).isShown() || drivers.findViewById(R.id.tv_add_other_driver).isShown());
        assertTrue(drivers.findViewById(R.id.tv_driver_limit).isShown());
        // The co-driver has no photo: his row shows the placeholder head, sized.
        View avatar = drivers.findViewById(R.id.driver_header);
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0 && avatar.getBackground() != null);
        drivers.findViewById(R.id.rlSelectTime).performLongClick();
        Backend.waitFor(() -> Backend.dialogShows(drivers, drivers.getString(R.string.cancel_driver_tips)));
        tap(drivers.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.tv_one_view_dialog_jump_btn));
        confirm(drivers);
        Backend.waitFor(() -> sent("/resource/dm/ucar/newmode/driver/removeShareDriver").contains("D9"));
    }

    @Test
    public void aListedCarIsBound() throws Exception {
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[{\"vehicleId\":6,"
                + "\"vehicleNo\":\"京B67890\",\"modelName\":\"朗逸\",\"groupName\":\"经济型\",\"operationalCategories\":{\"categories\":4}}]}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/bindVehicleConfirm", "{\"content\":{\"hintText\":\"确认绑定京B67890？\"}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/bindVehicleSubmit", "{\"content\":{\"busiStatus\":0,\"groupId\":3}}");
        PersonalActivity personal = personal("", 1);
        tap(personal.findViewById(R.id.tv_bind_car));

        BindCarActivity bind = next(BindCarActivity.class);
        RecyclerView cars = bind.findViewById(R.id.rv_bind_car_list);
        Backend.waitFor(() -> cars.getChildCount() > 0 && cars.getChildAt(0).findViewById(R.id.btn_order_car_commit) != null);
        assertEquals("绑定", ((TextView) cars.getChildAt(0).findViewById(R.id.btn_order_car_commit)).getText().toString());
        tap(cars.getChildAt(0).findViewById(R.id.btn_order_car_commit));
        confirm(bind);
        Intent detail = started(BindCarDetailActivity.class);
        assertEquals(0, detail.getIntExtra("INTENT_CODE_BIND_RESULT", -1));
        assertTrue(sent("/resource/dm/ucar/newmode/driver/bindVehicleSubmit").contains("6"));
        // The result says the car is bound, and its first button goes to work.
        BindCarDetailActivity done = Robolectric.buildActivity(BindCarDetailActivity.class, detail).setup().get();
        assertEquals("绑定成功", ((TextView) done.findViewById(R.id.tv_item_bind_car_bind_state)).getText().toString());
        assertEquals("立即上班", ((TextView) done.findViewById(R.id.tv_bind_operator1)).getText().toString());
        tap(done.findViewById(R.id.tv_bind_operator1));
        assertTrue(done.isFinishing());
    }

    @Test
    public void theBoundCarIsUnbound() throws Exception {
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[{\"vehicleId\":5,\"vehicleNo\":\"京A12345\","
                + "\"binedIdentification\":1,\"operationalCategories\":{\"categories\":4}}],\"bindedVehicle\":{\"vehicleId\":5,\"vehicleNo\":\"京A12345\",\"type\":\"1\","
                + "\"operationalCategories\":{\"categories\":4}}}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/unbindVehicleSubmit", "{\"content\":{\"busiStatus\":0}}");
        PersonalActivity personal = personal("5", 0);
        tap(personal.findViewById(R.id.tv_bind_car));

        BindCarActivity bind = next(BindCarActivity.class);
        RecyclerView cars = bind.findViewById(R.id.rv_bind_car_list);
        Backend.waitFor(() -> cars.getChildCount() > 0 && cars.getChildAt(0).findViewById(R.id.btn_order_car_commit) != null);
        // The pull-to-refresh layout holds the car list it reloads, and the loading layout holds that, so its
        // reload view takes the list's place when a load fails.
        assertEquals(bind.findViewById(R.id.refresh_bind_car_list), cars.getParent());
        assertEquals(bind.findViewById(R.id.ll_bind_car), cars.getParent().getParent());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bind_car_had_bind).getVisibility());
        // The bound car's panel stands above the list, so it covers none of the listed cars' buttons.
        assertTrue(bind.findViewById(R.id.ll_bind_car_had_bind).getBottom() <= bind.findViewById(R.id.ll_bind_car).getTop());
        assertEquals("解绑", ((TextView) cars.getChildAt(0).findViewById(R.id.btn_order_car_commit)).getText().toString());
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[]}}");
        tap(cars.getChildAt(0).findViewById(R.id.btn_order_car_commit));
        Backend.waitFor(() -> Backend.dialogShows(bind, "确定解绑该车辆吗？"));
        assertTrue(Backend.dialogShows(bind, "确定") && Backend.dialogShows(bind, "取消"));
        confirm(bind);
        Backend.waitFor(() -> bind.findViewById(R.id.ll_bind_car_had_bind).getVisibility() == View.GONE);
        assertTrue(Backend.withText(bind.getWindow().getDecorView(), "暂无绑定车辆").isShown());
        assertTrue(sent("/resource/dm/ucar/newmode/driver/unbindVehicleSubmit").contains("5"));
        assertEquals("解绑成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void aCarNoLongerListedLeavesTheListWhenItReloadsEmpty() throws Exception {
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[{\"vehicleId\":6,\"vehicleNo\":\"京B67890\","
                + "\"binedIdentification\":0,\"operationalCategories\":{\"categories\":4}}]}}");
        PersonalActivity personal = personal("5", 0);
        tap(personal.findViewById(R.id.tv_bind_car));

        ActivityController<BindCarActivity> controller = Robolectric.buildActivity(BindCarActivity.class, started(BindCarActivity.class)).setup();
        RecyclerView cars = controller.get().findViewById(R.id.rv_bind_car_list);
        Backend.waitFor(() -> Backend.withText(cars, "京B67890") != null);
        // Back on the screen, the list comes back empty: the car is no longer offered, so no row of it stays to tap.
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[]}}");
        controller.pause().resume();
        Backend.waitFor(() -> Backend.withText(cars, "京B67890") == null);
    }

    @Test
    public void aChosenCarsIdCardPhotoIsReadAndCompletedWithItsMissingValidityDate() throws Exception {
        String driver = "/resource/dm/ucar/newmode/driver/";
        Backend.respond(driver + "getVehicleBanner", "{\"content\":{\"vehicleBannerList\":[{\"vehicleType\":1,\"showIdentification\":1,\"sort\":1}]}}");
        Backend.respond(driver + "matchZuCheAccountPre", "{\"content\":{\"checkStatus\":0,\"detailStatus\":1006,\"detailStatusDes\":\"请上传身份证照片\"}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/id.jpg\"}");
        Backend.respond(driver + "getIdCardDate", "{\"content\":{}}");
        Backend.respond(driver + "perfectIdCardDate", "{\"content\":{}}");
        PersonalActivity personal = personal("", 0);
        tap(personal.findViewById(R.id.tv_bind_car));
        SelectCarActivity select = next(SelectCarActivity.class);
        RecyclerView cars = select.findViewById(R.id.rv_select_car);
        Backend.waitFor(() -> cars.getChildCount() > 0);
        tap(cars.getChildAt(0).findViewById(R.id.rl_car_item));
        confirm(select);

        File photo = new File(personal.getCacheDir(), "id.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Backend.waitFor(() -> select.findViewById(R.id.tv_pick_fragment_pick_photo) != null);
        tap(select.findViewById(R.id.tv_pick_fragment_pick_photo));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent read = started(CompleteIDCardInfoActivity.class);
        assertTrue(sent(driver + "getIdCardDate").contains("id.jpg"));

        // The card was read without its validity date: confirming waits for one picked by hand.
        CompleteIDCardInfoActivity complete = Robolectric.buildActivity(CompleteIDCardInfoActivity.class, read).setup().get();
        View confirm = complete.findViewById(R.id.bt_complete_id_card_validity_confirm);
        assertFalse(confirm.isEnabled());
        tap(complete.findViewById(R.id.rl_complete_id_card_validity_range));
        Backend.waitFor(() -> complete.getSupportFragmentManager().findFragmentByTag("date_picker_fragment") != null);
        tap(complete.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView().findViewById(R.id.ok_btn));
        assertTrue(confirm.isEnabled());
        tap(confirm);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Backend.waitFor(() -> sent(driver + "perfectIdCardDate").contains(today) && complete.isFinishing());
        assertTrue(sent(driver + "perfectIdCardDate").contains("id.jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
    }
}
