package com.ixratia.ucar.main;

import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;

/**
 * The HTTP plugin: after a config answer has turned it on, the next start maps the API host to the
 * backup host, asks the backend for the mappings and comes to the main screen, whose requests are
 * answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class HttpPluginJobTest {

    @Test
    public void aStartAfterTheConfigTurnedThePluginOnReachesTheMainScreen() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/resource/dm/ucar/base/config",
                "{\"content\":{\"configCenterHttpPluginEnabled\":true,\"httpPluginEnabled\":true}}");
        Backend.file("/extrainfo/hosturlnavigator", "{}".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Backend.waitFor(() -> SettingEntry.getConfigCenterHttpPluginEnabled() && SettingEntry.getHttpPluginEnabled());

        // The next start, on what the app stored.
        Backend.respond(HomeJobTest.ORDERS, "{\"content\":{\"orderList\":[{\"orderId\":\"1002\",\"orderState\":2,\"startPoint\":\"首都机场\"}]}}");
        RuntimeEnvironment.getApplication().onCreate();
        Backend.waitFor(() -> sent("/extrainfo/hosturlnavigator"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> Backend.withText(main.getWindow().getDecorView(), "首都机场") != null);
    }
}
