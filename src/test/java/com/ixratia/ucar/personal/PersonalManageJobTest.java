package com.ixratia.ucar.personal;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.personalManager.apply.AddNewActivity;
import com.ixratia.ucar.personalManager.apply.ApplyLeaveActivity;
import com.ixratia.ucar.personalManager.emergencycontact.EmergencyContactActivity;
import com.ixratia.ucar.personalManager.manage.PersonalManageDriverActivity;
import com.ixratia.ucar.personalManager.shift.ShiftMineActivity;
import com.ixratia.ucar.personalManager.shift.ShiftNewApplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
                + "\"emergencyContactTel\":\"13800000001\"}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
        tap(personal.findViewById(R.id.rl_driver_info));
        manage = next(PersonalManageDriverActivity.class);
    }

    @Test
    public void anEmergencyContactNeedsAWholePhoneNumber() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/modifyDriverEmergencyContact", "{\"content\":{}}");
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
    public void aLeaveApplicationAsksForItsTypeFirst() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getLeaveOrUndoApplyList", "{\"content\":[]}");
        Backend.respond("/resource/dm/ucar/driver/getLeaveTypeList", "{\"content\":[{\"id\":2,\"name\":\"事假\"}]}");
        tap(manage.findViewById(R.id.txt_my_leave));
        ApplyLeaveActivity leaves = next(ApplyLeaveActivity.class);
        tap(leaves.findViewById(R.id.btn_add_new_apply));
        AddNewActivity apply = next(AddNewActivity.class);

        tap(apply.findViewById(R.id.ll_txt_apply_start_time));
        confirm(apply);
        tap(apply.findViewById(R.id.ll_txt_apply_leave_type));
        Backend.waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag("addapply_singletime_fragment") != null);
        tap(apply.getSupportFragmentManager().findFragmentByTag("addapply_singletime_fragment").getView().findViewById(R.id.complete));
        assertEquals("事假", ((TextView) apply.findViewById(R.id.txt_apply_type)).getText().toString());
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
    }
}
