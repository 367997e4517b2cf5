package com.ixratia.ucar.activity.user;

import android.app.Activity;
import android.widget.EditText;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal mobile number: the stored one shows, a full new one is saved and the screen
 * answers OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AddPrivatePhoneJobTest {

    @Test
    public void theStoredNumberShowsAndANewOneIsSaved() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/resource/dm/ucar/personalCenter/driverInfo", "{\"content\":{\"personalMobile\":\"13900000000\"}}");
        Backend.respond("/resource/dm/ucar/driver/modifyPersonalMobile", "{\"content\":{}}");
        AddPrivatePhone screen = Robolectric.setupActivity(AddPrivatePhone.class);
        EditText phone = screen.findViewById(R.id.phone);
        Backend.waitFor(() -> "13900000000".contentEquals(phone.getText()));

        phone.setText("1390000");
        assertFalse(screen.findViewById(R.id.save).isEnabled());
        phone.setText("13911112222");
        Thread.sleep(800);
        screen.findViewById(R.id.save).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Backend.lastParams("/resource/dm/ucar/driver/modifyPersonalMobile").contains("13911112222"));
    }
}
