package com.ixratia.ucar.personal;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static com.ixratia.core.http.Backend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.addr.SearchAddressActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.personalManager.apply.AddDestroyActivity;
import com.ixratia.ucar.personalManager.apply.AddNewActivity;
import com.ixratia.ucar.personalManager.apply.ApplyLeaveActivity;
import com.ixratia.ucar.personalManager.apply.DestroyLeaveDetailActivity;
import com.ixratia.ucar.personalManager.apply.LeaveDetailActivity;
import com.ixratia.ucar.personalManager.apply.view.DistroyLeaveListView;
import com.ixratia.ucar.personalManager.apply.view.ListItem;
import com.ixratia.ucar.models.api.CertificationPhotoEntry;
import com.ixratia.ucar.personalManager.certificateInfo.CertificateInfoManagerActivity;
import com.ixratia.ucar.personalManager.certificateInfo.UpdateCertificationActivity;
import com.ixratia.ucar.personalManager.emergencycontact.EmergencyContactActivity;
import com.ixratia.ucar.personalManager.manage.PersonalManageDriverActivity;
import com.ixratia.ucar.personalManager.personInfo.PersonalInfoActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personalManager.shift.ShiftMineActivity;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;
import com.ixratia.ucar.widget.imageview.MThumbImageView;
import com.ixratia.ucar.personalManager.shift.ShiftNewApplyActivity;
import com.ixratia.ucar.personalManager.shift.ShiftOtherActivity;
import com.ixratia.ucar.personalManager.shift.view.ShiftListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import standin.map.MapData;

/**
 * Personal management from the personal center's driver row: the emergency contact and a leave
 * application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PersonalManageJobTest {
    private PersonalManageDriverActivity manage;

    @Before
    public void openManagement() throws Exception {
        signedIn();
        Backend.respond(PersonalCenterJobTest.DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"emergencyContact\":\"李四\","
                + "\"emergencyContactTel\":\"13800000001\",\"homeAddress\":{\"cityId\":1,\"cityName\":\"北京市\",\"addressId\":5,\"isCanModify\":1,"
                + "\"address\":\"北京站\",\"lat\":\"39.902842\",\"lon\":\"116.427341\"},\"applyHomeAddress\":{\"operationStatus\":1}}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
        tap(personal.findViewById(R.id.rl_driver_info));
        manage = next(PersonalManageDriverActivity.class);
    }

    @Test
    public void anEmergencyContactNeedsAWholePhoneNumber() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/modifyDriverEmergencyContact", "{\"content\":{}}");
        // The contact row holds its word and the contact's name, so a finger finds it.
        assertTrue(manage.findViewById(R.id.ll_person_contact).getHeight() > 0);
        tap(manage.findViewById(R.id.ll_person_contact));
        EmergencyContactActivity contact = next(EmergencyContactActivity.class);
        assertEquals("李四", ((EditText) contact.findViewById(R.id.et_contact_name)).getText().toString());

        ((EditText) contact.findViewById(R.id.et_contact_phone)).setText("1391");
        assertFalse(contact.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) contact.findViewById(R.id.et_contact_phone)).setText("139 1234 5678");
        tap(contact.findViewById(R.id.tv_confirm));
        Backend.waitFor(contact::isFinishing);
        assertTrue(sent("/resource/dm/ucar/driver/modifyDriverEmergencyContact").contains("\"emergencyContactTel\":\"13912345678\""));
    }

    @Test
    public void aPickedContactKeepsEveryDigitOfItsNumber() throws Exception {
        tap(manage.findViewById(R.id.ll_person_contact));
        EmergencyContactActivity contact = next(EmergencyContactActivity.class);
        // The address book writes the number with its country code and separators.
        RoboCursor picked = new RoboCursor();
        picked.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        picked.setResults(new Object[][]{{"王五", "+86 139-1234-5678"}});
        Uri uri = Uri.withAppendedPath(Phone.CONTENT_URI, "1");
        shadowOf(contact.getContentResolver()).setCursor(uri, picked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        tap(contact.findViewById(R.id.iv_contract));
        shadowOf(contact).receiveResult(shadowOf(contact).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("8613912345678", ((EditText) contact.findViewById(R.id.et_contact_phone)).getText().toString());
    }

    @Test
    public void aLeaveNeedsItsTypeAndEndsNoEarlierThanItStarts() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getLeaveOrUndoApplyList", "{\"content\":[]}");
        Backend.respond("/resource/dm/ucar/driver/getLeaveTypeList", "{\"content\":[{\"id\":2,\"name\":\"事假\"}]}");
        tap(manage.findViewById(R.id.txt_my_leave));
        ApplyLeaveActivity leaves = next(ApplyLeaveActivity.class);
        tap(leaves.findViewById(R.id.btn_add_new_apply));
        AddNewActivity apply = next(AddNewActivity.class);
        // The certificate's photo slots, shown for a type that asks for one, say what they take.
        for (int slot : new int[] {R.id.img_first, R.id.img_second, R.id.img_third}) {
            assertEquals("上传证明图片", ((TextView) apply.findViewById(slot).findViewById(R.id.btn_image_view)).getHint().toString());
        }
        // Each picker's row holds its words, so a finger finds it.
        for (int row : new int[] {R.id.ll_txt_apply_leave_type, R.id.ll_txt_apply_start_time, R.id.ll_txt_apply_end_time}) {
            assertTrue(apply.findViewById(row).getHeight() > 0);
        }
        // The empty form's save takes a finger's tap without asking to send.
        press(apply.findViewById(R.id.btn_save));
        assertFalse(Backend.dialogShows(apply, "确定提交本次请假申请吗？"));

        tap(apply.findViewById(R.id.ll_txt_apply_start_time));
        confirm(apply);
        tap(apply.findViewById(R.id.ll_txt_apply_leave_type));
        Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("addapply_singletime_fragment") != null);
        tap(apply.getSupportFragmentManager().findFragmentByTag("addapply_singletime_fragment").getView().findViewById(R.id.complete));
        assertEquals("事假", ((TextView) apply.findViewById(R.id.txt_apply_type)).getText().toString());

        // Tomorrow afternoon to tomorrow morning is refused; to tomorrow afternoon is sent.
        Backend.respond("/resource/dm/ucar/driver/createLeaveApply", "{\"content\":{}}");
        pickHalfDay(apply, R.id.ll_txt_apply_start_time, 1);
        pickHalfDay(apply, R.id.ll_txt_apply_end_time, 0);
        assertEquals("结束日期不能早于开始日期", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertEquals("", ((TextView) apply.findViewById(R.id.txt_apply_end_time)).getText().toString());
        View picker = apply.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView();
        ((AbstractWheel) picker.findViewById(R.id.noon_item)).setCurrentItem(1);
        tap(picker.findViewById(R.id.complete));
        ((EditText) apply.findViewById(R.id.apply_cause)).setText("家中有事");
        tap(apply.findViewById(R.id.btn_save));
        Backend.waitFor(() -> Backend.dialogShows(apply, "确定提交本次请假申请吗？"));
        assertTrue(Backend.dialogShows(apply, "确定") && Backend.dialogShows(apply, "取消"));
        confirm(apply);
        Backend.waitFor(apply::isFinishing);
        assertTrue(sent("/resource/dm/ucar/driver/createLeaveApply").contains("\"endAmOrPm\":1"));
    }

    /** A finger's tap (down, up), past the fast-click guard: a disabled view takes it without acting. */
    public static void press(View view) throws InterruptedException {
        Thread.sleep(850);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker of the field and completes it with the given half day of its date. */
    private static void pickHalfDay(AddNewActivity apply, int field, int halfDay) throws Exception {
        Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("date_picker_fragment") == null);
        tap(apply.findViewById(field));
        Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("date_picker_fragment") != null
                && apply.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView() != null);
        View picker = apply.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView();
        ((AbstractWheel) picker.findViewById(R.id.noon_item)).setCurrentItem(halfDay);
        shadowOf(Looper.getMainLooper()).idle();
        // The four wheels stand side by side, so 确定 keeps its place on the phone's screen.
        assertTrue(picker.findViewById(R.id.complete).getHeight() > 0);
        tap(picker.findViewById(R.id.complete));
    }

    @Test
    public void aShiftSwapNeedsBothShifts() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/workPlanChangeRecord", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/driver/getChangeShiftsPrompting", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/driver/workPlan", "{\"content\":{\"workPlanList\":[{\"id\":\"31\",\"workDate\":\"2099-03-01\","
                + "\"dateShift\":\"早班\",\"driverId\":\"8\",\"driverName\":\"赵六\"}]}}");
        Backend.respond("/resource/dm/ucar/driver/workPlanChangeApply", "{\"content\":{\"saveResult\":\"已提交\"}}");
        tap(manage.findViewById(R.id.txt_my_change_classes));
        ShiftMineActivity mine = next(ShiftMineActivity.class);
        tap(mine.findViewById(R.id.newapply));
        ShiftNewApplyActivity apply = next(ShiftNewApplyActivity.class);

        tap(apply.findViewById(R.id.save));
        confirm(apply);
        assertEquals("", sent("/resource/dm/ucar/driver/workPlanChangeApply"));
        for (int side : new int[] {R.id.from, R.id.to}) {
            tap(apply.findViewById(side));
            Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("shiftSelectFragment") != null
                    && apply.getSupportFragmentManager().findFragmentByTag("shiftSelectFragment").getView() != null);
            tap(apply.getSupportFragmentManager().findFragmentByTag("shiftSelectFragment").getView().findViewById(R.id.ok_btn));
            Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("shiftSelectFragment") == null);
        }
        assertEquals("赵六", ((TextView) apply.findViewById(R.id.driver_name)).getText().toString());
        tap(apply.findViewById(R.id.save));
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/workPlanChangeApply").contains("31"));
        Backend.waitFor(() -> Backend.dialogShows(apply, "已提交"));
    }

    /** A chosen photo, as the photo chooser answers it. */
    static Intent photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file)).putExtra("data_uri", Uri.fromFile(file));
    }

    /** Opens 我的请假 from the page, waits for its first row and returns the list page's window. */
    private View leaveList() throws Exception {
        tap(manage.findViewById(R.id.txt_my_leave));
        View root = next(ApplyLeaveActivity.class).getWindow().getDecorView();
        Backend.waitFor(() -> find(root, ListItem.class) != null);
        return root;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCertificateIsSentOnlyWithItsPhoto() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/queryLicenseInfo", "{\"content\":{\"licenseVO\":[{\"attachType\":10,\"attachChildType\":1001,"
                + "\"text\":\"驾驶证\",\"status\":30,\"statusDesc\":\"已过期\",\"hasUpdate\":true,\"extendInfo\":[],\"licensePeriod\":[],"
                + "\"photoInfo\":[{\"text\":\"驾驶证正本\",\"key\":\"p1\",\"uploadType\":99}]},"
                + "{\"attachType\":10,\"text\":\"网约车驾驶员证\",\"status\":20,\"statusDesc\":\"已认证\",\"extendInfo\":[],\"licensePeriod\":[],\"photoInfo\":[]},"
                + "{\"attachType\":20,\"text\":\"机动车驾驶证\",\"status\":20,\"statusDesc\":\"已认证\",\"extendInfo\":[],\"licensePeriod\":[],\"photoInfo\":[]}]}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/c.jpg\"}");
        Backend.respond("/resource/dm/ucar/driver/updateLicenseInfo", "{\"content\":{}}");
        tap(manage.findViewById(R.id.ll_person_info));
        CertificateInfoManagerActivity licences = next(CertificateInfoManagerActivity.class);
        ViewGroup rows = licences.findViewById(R.id.driver_info_content_ll);
        Backend.waitFor(() -> rows.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The three licences stand one under another, each on the screen.
        for (String licence : new String[]{"驾驶证", "网约车驾驶员证", "机动车驾驶证"}) {
            assertTrue(licence, withText(licences.getWindow().getDecorView(), licence).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        ImageView next = rows.getChildAt(0).findViewById(R.id.license_next_iv);
        assertTrue(next.isShown() && next.getDrawable() != null && next.getWidth() > 0);
        tap(rows.getChildAt(0));
        Intent open = shadowOf(licences).getNextStartedActivityForResult().intent;
        UpdateCertificationActivity update = Robolectric.buildActivity(UpdateCertificationActivity.class, open).setup().get();
        // With no validity dates, their block is gone with the old date's row in it (no blank band).
        assertFalse(update.findViewById(R.id.ll_content_old).isShown());

        tap(update.findViewById(R.id.btn_save));
        assertEquals("", sent("/resource/dm/ucar/driver/updateLicenseInfo"));
        GridView grid = update.findViewById(R.id.gridview);
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_imageview));
        Intent pick = shadowOf(update).getNextStartedActivityForResult().intent;
        shadowOf(update).receiveResult(pick, 1, photo());
        Backend.waitFor(() -> sent("/resource/du/ucar/base/uploadFile").contains("99"));
        Backend.waitFor(() -> ((CertificationPhotoEntry) grid.getAdapter().getItem(0)).uri != null);
        tap(update.findViewById(R.id.btn_save));
        Backend.waitFor(update::isFinishing);
        assertTrue(sent("/resource/dm/ucar/driver/updateLicenseInfo").contains("c.jpg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalInfoShowsTheCertifiedLabelsAndTheAchievementsInRowsUnderTheirWord() throws Exception {
        Backend.respond(PersonalCenterJobTest.DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"superStarCertifySettingsList\":["
                + "{\"id\":1,\"name\":\"熟悉机场路线\",\"userDisplayStatus\":1},{\"id\":2,\"name\":\"会讲英语\",\"userDisplayStatus\":1}],"
                + "\"achievedTitles\":[{\"name\":\"五星司机\",\"type\":501},{\"name\":\"安全标兵\",\"type\":502},"
                + "{\"name\":\"服务之星\",\"type\":503},{\"name\":\"月度冠军\",\"type\":505}]}}");
        Account.get().driverInfo = null;
        tap(manage.findViewById(R.id.ll_base_info));
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        View page = info.getWindow().getDecorView();
        Backend.waitFor(() -> withText(page, "月度冠军") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The labels show; three achievements stand in a row under 我的成就, the fourth in the row under them.
        assertTrue(withText(info.findViewById(R.id.rv_super_star_labels), "会讲英语").isShown());
        assertTrue(top(withText(page, "月度冠军")) > top(withText(page, "五星司机")) && top(withText(page, "安全标兵")) == top(withText(page, "五星司机"))
                && top(withText(page, "五星司机")) > top(withText(page, "我的成就")));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aCertificatesNewDateIsPickedWithItsMonthAndDay() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/queryLicenseInfo", "{\"content\":{\"licenseVO\":[{\"attachType\":10,\"attachChildType\":1001,"
                + "\"text\":\"驾驶证\",\"status\":30,\"hasUpdate\":true,\"licensePeriod\":[{\"text\":\"原有效期至\","
                + "\"value\":\"2024年03月01日\"},{\"text\":\"新有效期至\",\"value\":\"\"}],\"photoInfo\":[],"
                + "\"extendInfo\":[{\"key\":\"issueOrg\",\"text\":\"发证机关\",\"value\":\"北京市交通委\"}]}]}}");
        tap(manage.findViewById(R.id.ll_person_info));
        CertificateInfoManagerActivity licences = next(CertificateInfoManagerActivity.class);
        ViewGroup rows = licences.findViewById(R.id.driver_info_content_ll);
        Backend.waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        UpdateCertificationActivity update = Robolectric.buildActivity(UpdateCertificationActivity.class,
                shadowOf(licences).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The licence's extra field shows its words and value.
        assertTrue(withText(update.findViewById(R.id.rv_licence_detail), "北京市交通委").isShown());
        tap(update.findViewById(R.id.ll_driver_licence));
        Backend.waitFor(() -> update.getSupportFragmentManager().findFragmentByTag("date_picker_fragment") != null
                && update.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View picker = update.getSupportFragmentManager().findFragmentByTag("date_picker_fragment").getView();
        // The year, month and day wheels stand side by side with a share of the width each, so month and day turn.
        assertTrue(picker.findViewById(R.id.wv_day).getWidth() > 0);
        ((AbstractWheel) picker.findViewById(R.id.wv_month)).setCurrentItem(3);
        ((AbstractWheel) picker.findViewById(R.id.wv_day)).setCurrentItem(4);
        tap(picker.findViewById(R.id.ok_btn));
        assertEquals("2024年06月05日", ((TextView) update.findViewById(R.id.text_driver_licence_new)).getText().toString());
    }

    @Test
    public void theHomeAddressIsChosenFromASearch() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/updateCommonAddress", "{\"content\":{}}");
        MapData.setDirectory(new File("stubs/standin/map/data"));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ImageView arrow = manage.findViewById(R.id.img_family_arrow);
            assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);
            ImageView handover = manage.findViewById(R.id.img_transfer_classes_arrow);
            assertTrue(handover.isShown() && handover.getDrawable() != null && handover.getWidth() > 0);
            tap(manage.findViewById(R.id.ll_famify_addr));
            SearchAddressActivity search = next(SearchAddressActivity.class);
            // The driver has a home address, so the search changes it.
            assertTrue(Backend.withText(search.getWindow().getDecorView(), "修改地址") != null);
            ((EditText) search.findViewById(R.id.search_location_input)).setText("天安门");
            ListView places = search.findViewById(R.id.search_location_addresslist);
            Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
            tap(places.getAdapter().getView(0, null, places));
            Backend.waitFor(search::isFinishing);
        } finally {
            MapData.setDirectory(null);
        }
        assertTrue(sent("/resource/dm/ucar/driver/updateCommonAddress").contains("\"address\":\"天安门\""));
        assertTrue(sent("/resource/dm/ucar/driver/updateCommonAddress").contains("\"addressId\":5"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGrantedLeaveIsCancelledAndItsCertificateSent() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getLeaveOrUndoApplyList", "{\"content\":[{\"id\":\"41\",\"typeDesc\":\"病假\",\"status\":1}]}");
        Backend.respond("/resource/dm/ucar/driver/getLeaveApplyDetail", "{\"content\":{\"auditStatus\":1,\"leaveType\":3,\"leaveTypeName\":\"病假\",\"isAllowUndoLeave\":1,"
                + "\"beginDate\":\"2099年03月01日上午\",\"beginDateMillisecond\":\"4076006400000\","
                + "\"auditProgresses\":[{\"auditStatus\":1,\"auditLevel\":\"申请人\"},{\"auditStatus\":1,\"auditLevel\":\"车队长审批\"}]}}");
        Backend.respond("/resource/dm/ucar/driver/createUndoLeaveApply", "{\"content\":{}}");
        View root = leaveList();
        tap(find(root, ListItem.class).findViewById(R.id.ll_leave_item));
        LeaveDetailActivity detail = next(LeaveDetailActivity.class);
        Backend.waitFor(() -> detail.findViewById(R.id.single_btn).isShown());
        // The approved step's dot is a dot the size of its shape, not a band across the page.
        shadowOf(Looper.getMainLooper()).idle();
        View dot = detail.findViewById(R.id.img_dot_two);
        assertTrue(dot.getBackground() != null && dot.getWidth() == dot.getBackground().getIntrinsicWidth());
        ImageView arrow = detail.findViewById(R.id.img_arrow_two);
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0 && arrow.getWidth() < dot.getWidth());
        // The first step has its dot too, and the hidden third step takes its texts along.
        assertTrue(detail.findViewById(R.id.img_dot_one).getBackground() != null && !detail.findViewById(R.id.title_apply_audit_three).isShown());
        // The details scroll, so the button below them comes onto the screen as a finger scrolls.
        View undo = detail.findViewById(R.id.single_btn);
        undo.requestRectangleOnScreen(new android.graphics.Rect(0, 0, undo.getWidth(), undo.getHeight()), true);
        assertTrue(undo.getGlobalVisibleRect(new android.graphics.Rect()));
        tap(undo);
        AddDestroyActivity destroy = next(AddDestroyActivity.class);
        tap(destroy.findViewById(R.id.btn_save));
        confirm(destroy);
        Backend.waitFor(destroy::isFinishing);
        assertTrue(sent("/resource/dm/ucar/driver/createUndoLeaveApply").contains("41"));

        Backend.respond("/resource/dm/ucar/driver/getLeaveOrUndoApplyList", "{\"content\":[{\"id\":\"42\",\"typeDesc\":\"病假\",\"status\":1}]}");
        Backend.respond("/resource/dm/ucar/driver/getUndoLeaveApplyDetail", "{\"content\":{\"leaveTypeName\":\"病假\",\"certificationPicShowType\":2,"
                + "\"leaveDaysObject\":{\"actualLeaveDays\":\"2天\",\"planLeaveDays\":\"3天\",\"planLeaveDaysMark\":\"原申请天数\"}}}");
        Backend.respond("/resource/dm/ucar/driver/submitLeaveCert", "{\"content\":{}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/l.jpg\"}");
        tap((View) withText(root, "销假申请").getParent());
        View cancels = find(root, DistroyLeaveListView.class);
        Backend.waitFor(() -> find(cancels, ListItem.class) != null);
        tap(find(cancels, ListItem.class).findViewById(R.id.ll_leave_item));
        DestroyLeaveDetailActivity cert = next(DestroyLeaveDetailActivity.class);
        assertEquals("42", cert.getIntent().getStringExtra("apply_destroy_leave"));
        Backend.waitFor(() -> cert.findViewById(R.id.img_first).isShown());
        // The planned days, marked, show in their row; the planned end, with no mark, stays hidden with its row.
        assertTrue(cert.findViewById(R.id.txt_apply_day_number_title).isShown() && cert.findViewById(R.id.txt_apply_day_number).isShown());
        assertFalse(cert.findViewById(R.id.txt_apply_end_time).isShown());
        tap(cert.findViewById(R.id.img_first));
        Intent pick = shadowOf(cert).getNextStartedActivityForResult().intent;
        shadowOf(cert).receiveResult(pick, 1, photo());
        Backend.waitFor(() -> cert.findViewById(R.id.submit_btn).isEnabled());
        tap(cert.findViewById(R.id.submit_btn));
        confirm(cert);
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/submitLeaveCert").contains("l.jpg"));
    }

    @Test
    public void aCancelledLeavesCertificatesShowFromTheirUrlList() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getUndoLeaveApplyDetail", "{\"content\":{\"leaveTypeName\":\"病假\",\"certificationPicShowType\":1,"
                + "\"certificateUrlList\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]}}");
        Intent open = new Intent(manage, DestroyLeaveDetailActivity.class).putExtra("apply_destroy_leave", "44");
        DestroyLeaveDetailActivity cert = Robolectric.buildActivity(DestroyLeaveDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> cert.findViewById(R.id.attach2).getVisibility() == View.VISIBLE);
        assertEquals("http://img.example/a.jpg", ((MThumbImageView) cert.findViewById(R.id.attach1)).getImageUrl());
        assertEquals("http://img.example/b.jpg", ((MThumbImageView) cert.findViewById(R.id.attach2)).getImageUrl());
    }

    @Test
    public void aLeaveAwaitingApprovalIsCancelledFromItsTwoButtonRow() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getLeaveOrUndoApplyList", "{\"content\":[{\"id\":\"43\",\"typeDesc\":\"病假\",\"status\":0}]}");
        Backend.respond("/resource/dm/ucar/driver/getLeaveApplyDetail", "{\"content\":{\"auditStatus\":0,\"certificationPicShowType\":2,\"leaveType\":3,"
                + "\"leaveTypeName\":\"病假\",\"auditProgresses\":[{\"auditStatus\":1,\"auditLevel\":\"申请人\"},{\"auditStatus\":0,\"auditLevel\":\"车队长审批\"}]}}");
        Backend.respond("/resource/dm/ucar/driver/cancelLeaveApply", "{\"content\":{}}");
        View root = leaveList();
        tap(find(root, ListItem.class).findViewById(R.id.ll_leave_item));
        LeaveDetailActivity detail = next(LeaveDetailActivity.class);
        Backend.waitFor(() -> detail.findViewById(R.id.left_btn).isShown());
        // The left button is labelled as the cancel, and it asks to cancel.
        assertEquals(detail.getString(R.string.leave_cancel_apply), ((TextView) detail.findViewById(R.id.left_btn)).getText().toString());
        tap(detail.findViewById(R.id.left_btn));
        Backend.waitFor(() -> Backend.dialogShows(detail, detail.getString(R.string.leave_confirm_undo)));
        confirm(detail);
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/cancelLeaveApply").contains("43"));
    }

    @Test
    public void aPartnersShiftSwapIsAgreed() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/workPlanChangeRecord", "{\"content\":{\"workPlanChangeApplyList\":[{\"id\":\"51\","
                + "\"driverName\":\"赵六\",\"changeSource\":\"早班\",\"changeTarget\":\"晚班\",\"buttons\":[{\"agree\":1},{\"deny\":0}]}]}}");
        Backend.respond("/resource/dm/ucar/driver/workPlanChangeAudit", "{\"content\":{}}");
        tap(manage.findViewById(R.id.txt_change_classes));
        ShiftOtherActivity others = next(ShiftOtherActivity.class);
        View root = others.getWindow().getDecorView();
        Backend.waitFor(() -> find(root, ShiftListItem.class) != null);
        tap(find(root, ShiftListItem.class).findViewById(R.id.shift_agree));
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/workPlanChangeAudit").contains("\"auditResult\":1"));
        assertTrue(sent("/resource/dm/ucar/driver/workPlanChangeAudit").contains("51"));
    }
}
