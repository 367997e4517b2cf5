package com.ixratia.ucar.emergency;

import android.content.Intent;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Emergency help: the 110 button dials 110 and reports the call, with the driver's place, to the
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class EmergencyHelpJobTest {
    private static final String RECORD = "/resource/dm/ucar/driver/recordEmergencyAssistance";

    @Test
    public void calling110DialsAndReportsTheCall() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond(RECORD, "{\"content\":{}}");
        EmergencyHelpActivity sos = Robolectric.setupActivity(EmergencyHelpActivity.class);
        Backend.deliverFix(sos);

        sos.findViewById(R.id.emergency_help_110_help).performClick();
        Intent dial = shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        Backend.waitFor(() -> {
            try {
                return Backend.paths().contains(RECORD);
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertTrue(Backend.lastParams(RECORD).contains("\"assistanceType\":0"));
    }
}
