package com.ixratia.ucar.activity;

import android.os.Looper;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PrefsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide plays its ten steps one after another and then leaves for login, marking itself seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class GuideJobTest {

    @Test
    public void theStepsPlayThenLoginOpens() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.imgmsg1).getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.imgmsg2).getVisibility());

        for (int i = 0; i < 60 && !guide.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, guide.findViewById(R.id.imgmsg10).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsUtil.getBoolean("ptdriver_guide_100", false));
    }
}
