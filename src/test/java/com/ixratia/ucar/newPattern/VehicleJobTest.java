package com.ixratia.ucar.newPattern;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.newPattern.bindcar.activity.BindCarActivity;
import com.ixratia.ucar.newPattern.drivermanage.activity.AddDriverActivity;
import com.ixratia.ucar.newPattern.drivermanage.activity.DriverListActivity;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The driver's vehicle from the personal center: the bound car and the co-drivers sharing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class VehicleJobTest {
    static final String SEARCH = "/resource/dm/ucar/newmode/driver/searchDriver";

    /** The personal center of a driver whose driver info says whether a car is bound. */
    static PersonalActivity personal(String vehicleId) throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/personalCenter/driverInfo", "{\"content\":{\"driverName\":\"王师傅\",\"vehicleId\":\"" + vehicleId
                + "\",\"hasCanBindVehicle\":0}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> Account.get().driverInfo != null);
        return personal;
    }

    @Test
    public void aCoDriverIsSearchedOnlyByAWholePhoneNumber() throws Exception {
        Backend.respond("/resource/dm/ucar/newmode/driver/getBindVehicleInfo", "{\"content\":{\"canBindVehicleList\":[],"
                + "\"bindedVehicle\":{\"vehicleId\":5,\"vehicleNo\":\"京A12345\",\"modelName\":\"帕萨特\",\"operationalCategories\":{\"categories\":1,\"buttonText\":\"添加对班司机\"}}}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/getShareDriverList", "{\"content\":{\"shareDriverList\":[],\"addDriverTips\":\"可添加1名对班司机\"}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/preAddShareDriver", "{\"content\":{\"canBindNum\":1}}");
        Backend.respond("/resource/dm/ucar/newmode/driver/getHisShareDriverList", "{\"content\":{\"shareDriverList\":[]}}");
        Backend.respond(SEARCH, "{\"content\":{}}");
        PersonalActivity personal = personal("5");
        tap(personal.findViewById(R.id.tv_bind_car));

        BindCarActivity bind = next(BindCarActivity.class);
        Backend.waitFor(() -> "京A12345".equals(((TextView) bind.findViewById(R.id.tv_bind_car_number)).getText().toString()));
        tap(bind.findViewById(R.id.tv_bind_car_add_driver_state));
        DriverListActivity drivers = next(DriverListActivity.class);
        assertTrue(sent("/resource/dm/ucar/newmode/driver/getShareDriverList").contains("5"));
        tap(drivers.findViewById(R.id.tv_add_other_driver));
        AddDriverActivity add = next(AddDriverActivity.class);

        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1391234567");
        tap(add.findViewById(R.id.tv_search_driver));
        assertEquals("", sent(SEARCH));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
        tap(add.findViewById(R.id.tv_search_driver));
        Backend.waitFor(() -> sent(SEARCH).contains("13912345678"));
    }
}
