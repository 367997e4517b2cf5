package com.ixratia.ucar.newPattern;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BindCarListLoader;
import unnamed.BindVehicleTask;
import unnamed.ConfirmBindLoader;
import unnamed.DataLoader;
import unnamed.DynamicKeyManager;
import unnamed.LoadContract;
import unnamed.IdCardDateContract;
import unnamed.IdCardDatePresenterImpl;
import unnamed.RequestContext;
import unnamed.ShareDriverContract;
import unnamed.ShareDriverPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the bind-car, co-driver and ID-card screens rest on (their screens wait for the big group):
 * the bindable vehicles and the bind steps, the co-driver list of a vehicle, the pre-check before adding one, and saving an ID card's
 * validity dates, each through the presenters and loaders against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class VehicleRulesTest {

    private static final String CARS = "/resource/dm/ucar/newmode/driver/getBindVehicleInfo";
    private static final String CONFIRM = "/resource/dm/ucar/newmode/driver/bindVehicleConfirm";
    private static final String SUBMIT = "/resource/dm/ucar/newmode/driver/bindVehicleSubmit";
    private static final String LIST = "/resource/dm/ucar/newmode/driver/getShareDriverList";
    private static final String PRE_ADD = "/resource/dm/ucar/newmode/driver/preAddShareDriver";
    private static final String ID_DATE = "/resource/dm/ucar/newmode/driver/perfectIdCardDate";

    /** What the driver-list screen is shown, in order. */
    private final List<Object> shown = new ArrayList<>();

    private final ShareDriverContract.View2 screen = new ShareDriverContract.View2() {
        @Override
        public void showDriverList(DriverListInfo info) {
            shown.add(info);
        }

        @Override
        public void showRemoveResult(AddOrRemoveResultInfo info) {
            shown.add(info);
        }

        @Override
        public void showPreAddResult(PreAddShareDriverInfo info) {
            shown.add(info);
        }

        @Override
        public void onComplete(boolean isSuccess, Object data) {
            shown.add("complete " + isSuccess);
        }
    };

    @Before
    public void keyAgreed() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"code\":1,\"content\":true}");
        DynamicKeyManager.clearKeyType();
    }

    private static boolean sent(String path) {
        try {
            return Backend.lastParams(path) != null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RequestContext app() {
        return (RequestContext) HostApplication.getInstance();
    }

    /** Collects what a bind step's loader reports: its data, or "failed". */
    private final List<Object> steps = new ArrayList<>();

    private final LoadContract.LoadCallback step = new LoadContract.LoadCallback() {
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onSuccess(Object object) {
            steps.add(object);
        }

        @Override
        public void onFailure(boolean fromCache, Object object) {
            steps.add("failed");
        }
    };

    @Test
    public void aListedVehicleIsConfirmedThenBound() throws Exception {
        ApiClient host = (ApiClient) HostApplication.getInstance();
        Backend.respond(CARS, "{\"code\":1,\"content\":{\"chooseVehicleText\":\"请选择车辆\",\"canBindVehicleList\":["
                + "{\"vehicleId\":7001,\"vehicleNo\":\"京A12345\",\"binedIdentification\":0,\"type\":1}]}}");
        new BindCarListLoader(host, 1, 20).load(step);
        Backend.waitFor(() -> !steps.isEmpty());
        BindCarListInfo cars = (BindCarListInfo) steps.get(0);
        assertEquals("京A12345", cars.canBindVehicleList.get(0).vehicleNo);
        assertEquals(7001, cars.canBindVehicleList.get(0).vehicleId);

        // Without a plate number only the vehicle id goes out.
        steps.clear();
        Backend.respond(CONFIRM, "{\"code\":1,\"content\":{\"hintText\":\"确认绑定京A12345?\"}}");
        new ConfirmBindLoader("7001", "", host).load(step);
        Backend.waitFor(() -> !steps.isEmpty());
        assertEquals("确认绑定京A12345?", ((ConfirmBindInfo) steps.get(0)).hintText);
        assertFalse(Backend.lastParams(CONFIRM).contains("vehicleNo"));

        steps.clear();
        Backend.respond(CONFIRM, "{\"code\":0,\"msg\":\"车辆已被绑定\"}");
        new ConfirmBindLoader("7001", "京A12345", host).load(step);
        Backend.waitFor(() -> !steps.isEmpty());
        assertEquals("failed", steps.get(0));
        assertTrue(Backend.lastParams(CONFIRM).contains("京A12345"));

        final Object[] bound = new Object[1];
        Backend.respond(SUBMIT, "{\"code\":1,\"content\":{\"busiStatus\":1,\"groupId\":9}}");
        new BindVehicleTask("7001", host).execute(new DataLoader.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                bound[0] = data;
            }
        });
        Backend.waitFor(() -> bound[0] != null);
        assertEquals(9, ((SubmitBindInfo) bound[0]).groupId);
    }

    @Test
    public void theVehiclesCoDriversAreListedAndAFailedListReachesTheScreen() throws Exception {
        Backend.respond(LIST, "{\"code\":1,\"content\":{\"addDriverTips\":\"最多添加2名对班司机\",\"shareDriverList\":["
                + "{\"shareDriverId\":\"31\",\"driverName\":\"张师傅\",\"mobile\":\"13800000001\",\"sumShareDays\":12},"
                + "{\"shareDriverId\":\"32\",\"driverName\":\"李师傅\",\"mobile\":\"13800000002\"}]}}");
        ShareDriverPresenter presenter = new ShareDriverPresenter(app());
        presenter.attachView(screen);

        presenter.loadDriverList("5001");
        Backend.waitFor(() -> !shown.isEmpty());
        DriverListInfo list = (DriverListInfo) shown.get(0);
        assertEquals(2, list.shareDriverList.size());
        assertEquals("张师傅", list.shareDriverList.get(0).driverName);
        assertEquals(12, list.shareDriverList.get(0).sumShareDays);
        assertEquals("最多添加2名对班司机", list.addDriverTips);
        assertTrue(Backend.lastParams(LIST).contains("5001"));

        shown.clear();
        Backend.respond(LIST, "{\"code\":0,\"msg\":\"车辆不存在\"}");
        presenter.loadDriverList("5002");
        Backend.waitFor(() -> !shown.isEmpty());
        assertEquals("complete false", shown.get(0));
    }

    @Test
    public void onlyAPassedPreCheckOpensAddingACoDriver() throws Exception {
        ShareDriverPresenter presenter = new ShareDriverPresenter(app());
        presenter.attachView(screen);

        Backend.respond(PRE_ADD, "{\"code\":0,\"msg\":\"已达对班司机上限\"}");
        presenter.preAddShareDriver("5001");
        Backend.waitFor(() -> sent(PRE_ADD));

        Backend.respond(PRE_ADD, "{\"code\":1,\"content\":{\"canBindNum\":2}}");
        presenter.preAddShareDriver("5001");
        Backend.waitFor(() -> !shown.isEmpty());
        // The refused pre-check showed nothing: the only thing shown is the passed one.
        assertEquals(1, shown.size());
        assertEquals(2, ((PreAddShareDriverInfo) shown.get(0)).canBindNum);
        assertTrue(Backend.lastParams(PRE_ADD).contains("5001"));
    }

    @Test
    public void anIdCardsValidityDatesAreSavedWithTheCardsBackPicture() throws Exception {
        final int[] saved = new int[1];
        IdCardDatePresenterImpl presenter = new IdCardDatePresenterImpl(app());
        presenter.attachView(new IdCardDateContract.IdCardDatePresenter() {
            @Override
            public void onDateSaved() {
                saved[0]++;
            }
        });

        Backend.respond(ID_DATE, "{\"code\":0,\"msg\":\"请填写身份证有效期\"}");
        presenter.loadIdCardDate("https://img/back.jpg", "");
        Backend.waitFor(() -> sent(ID_DATE));
        assertEquals(0, saved[0]);

        Backend.respond(ID_DATE, "{\"code\":1,\"content\":{}}");
        presenter.loadIdCardDate("https://img/back.jpg", "2015.03.01-2035.03.01");
        Backend.waitFor(() -> saved[0] == 1);
        String params = Backend.lastParams(ID_DATE);
        assertTrue(params, params.contains("2015.03.01-2035.03.01") && params.contains("back.jpg"));
    }
}
