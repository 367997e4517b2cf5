package com.ixratia.ucar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.account.DatePickerActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.models.entry.DriverInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AccountStore;
import unnamed.AdLinkHandler;
import unnamed.AppConfigPrefs;

/**
 * The QR code a passenger scans to order this driver, opened from the home menu link
 * (DL:p=scanCode): only on duty, after the driver confirms asking for a new code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class QrCodeOrderJobTest {
    private static final String SCAN = "/resource/dm/ucar/driver/scanCodeOrder";

    @Before
    public void setUp() throws Exception {
        // The core service that the first screen binds asks for the location permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.driverInfo = new DriverInfo();
        account.driverInfo.driverName = "王小明";
        account.driverInfo.vehicleNo = "京A12345";
        account.save();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/driver/getHeadPortrait", "{\"content\":{\"linkUrl\":\"\"}}");
        String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
        Backend.respond(SCAN, "{\"content\":{\"canDispatchDate\":\"" + expiry + "\"}}");
    }

    private static void openScanCodeLink() {
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"scanCode\"}";
        AdLinkHandler.handleAdClick(link);
    }

    @Test
    public void onDutyDriverConfirmsAndGetsAFreshCode() throws Exception {
        AccountStore.setWorkState(1);
        DatePickerActivity top = Robolectric.setupActivity(DatePickerActivity.class);

        openScanCodeLink();
        Backend.waitFor(() -> top.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        Backend.withText(top.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView(), "是").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeOrderActivity.class.getName(), opened.getComponent().getClassName());

        QrCodeOrderActivity screen = Robolectric.buildActivity(QrCodeOrderActivity.class, opened).setup().get();
        ImageView qr = screen.findViewById(R.id.iv_qrcode);
        Backend.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(Backend.lastParams(SCAN));
        assertTrue(AppConfigPrefs.getQrCodeOrderCurrentTimestamp() > System.currentTimeMillis());
        assertEquals("王师傅", ((TextView) screen.findViewById(R.id.tv_driver_name)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_count_down_tip)).getText().toString().contains("分"));
    }

    @Test
    public void offDutyDriverIsToldToGoOnDutyFirst() throws Exception {
        AccountStore.setWorkState(0);
        DatePickerActivity top = Robolectric.setupActivity(DatePickerActivity.class);

        openScanCodeLink();
        Backend.waitFor(() -> top.getSupportFragmentManager().getFragments().size() > 0);
        assertNotNull(Backend.withText(top.getWindow().getDecorView(), top.getString(R.string.cannot_open_qr_code_order)));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
