package unnamed;

import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gatekeeper: the remote config the main screen loads turns the gatekeeper on; the app asks it with
 * the driver's uid and city, and its answer turns the HTTP plugin's switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class GatekeeperJobTest {

    @Test
    public void theConfigAnswerLeadsToTheGatekeeperWhoseAnswerSetsTheHttpPluginSwitch() throws Exception {
        HomeJobTest.loggedInDriver();
        LocalConfigStore.setUuid("u-driver7");
        Backend.respond("/resource/dm/ucar/base/config",
                "{\"content\":{\"gatekeeperConfig\":{\"dataId\":\"gk-driver\",\"dataVersion\":\"3\"}}}");
        Backend.respond("/batchcontrol", "{\"status\":0,\"flag\":true,"
                + "\"moduleFlag\":{\"httpPluginEnabled\":true},\"moduleStatus\":{\"httpPluginEnabled\":0}}");
        assertFalse(SettingEntry.getHttpPluginEnabled());

        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(SettingEntry::getHttpPluginEnabled);
        String asked = Backend.lastParams("/batchcontrol");
        assertTrue(asked, asked.contains("uid=u-driver7") && asked.contains("cityId=2") && asked.contains("moduleNames=httpPluginEnabled"));
    }
}
