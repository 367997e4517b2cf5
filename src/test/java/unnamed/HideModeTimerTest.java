package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixratia.core.common.hidemode.TransparentActivity;
import com.ixratia.core.http.StandInHostApp;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Keep-alive while on duty: the application's timer brings the app back to the front (through the
 * transparent screen) every two minutes while the driver works and the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HideModeTimerTest.DriverOnDuty.class)
public class HideModeTimerTest {

    /** The app with a session whose on-duty state the test sets. */
    public static class DriverOnDuty extends StandInHostApp {
        static boolean onWork;

        @Override
        public UserSession getAppConfig() {
            final UserSession session = super.getAppConfig();
            return (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(), new Class[]{UserSession.class},
                    (proxy, method, args) -> "isOnWork".equals(method.getName()) ? onWork : method.invoke(session, args));
        }
    }

    private Application app;

    @Before
    public void inTheBackground() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void onDutyTheAppComesBackEveryTwoMinutes() {
        DriverOnDuty.onWork = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(TransparentActivity.class, first).create().get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offDutyNothingIsStarted() {
        DriverOnDuty.onWork = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
