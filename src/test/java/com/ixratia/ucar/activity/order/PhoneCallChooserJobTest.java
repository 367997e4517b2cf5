package com.ixratia.ucar.activity.order;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call chooser: the passenger's and the reserver's masked numbers, a tap dialling the
 * passenger's real one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PhoneCallChooserJobTest {

    @Test
    public void aTapDialsThePassenger() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCallChooserActivity.class)
                .putExtra("order_passenger_phone", "13812345678").putExtra("order_passenger_phone_dis", "138****5678")
                .putExtra("order_reserver_phone", "13987654321").putExtra("order_reserver_phone_dis", "139****4321");
        PhoneCallChooserActivity chooser = Robolectric.buildActivity(PhoneCallChooserActivity.class, intent).setup().get();
        assertTrue(((Button) chooser.findViewById(android.R.id.button1)).getText().toString().contains("138****5678"));
        assertTrue(((Button) chooser.findViewById(android.R.id.button2)).getText().toString().contains("139****4321"));

        Thread.sleep(800);
        chooser.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13812345678", dial.getDataString());
    }
}
