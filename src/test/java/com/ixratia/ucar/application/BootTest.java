package com.ixratia.ucar.application;

import android.app.Activity;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.splash.intimacy.IntimacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityStack;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * Process start: the manifest's Application runs HostApplication's start-up work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class BootTest {

    @Test
    public void applicationStartsItsWork() {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        assertSame(app, DCarApplication.getInstance());
        assertSame(app, DriverApp.getInstance2());

        // The activity tracking registered in onCreate follows the screens.
        ActivityController<IntimacyActivity> screen = Robolectric.buildActivity(IntimacyActivity.class).setup();
        Activity top = ActivityStack.getInstance().getTopActivity();
        assertSame(screen.get(), top);
        screen.destroy();
        assertNotSame(screen.get(), ActivityStack.getInstance().getTopActivity());
    }
}
