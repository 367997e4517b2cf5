package unnamed;

import android.content.Context;

import java.io.IOException;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Hot-fix: when the app starts with the hot-fix setting on, it asks for the patches the setting
 * names for this APK, from the custom environment's host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotFixJobTest.HotFixOnApp.class)
public class HotFixJobTest {

    /** The app as an earlier config answer left it: hot-fix on, one patch for this APK (no APK hash). */
    public static class HotFixOnApp extends BackendDriverApp {
        @Override
        public void onCreate() {
            getSharedPreferences(getPackageName() + "_pt", Context.MODE_PRIVATE).edit()
                    .putBoolean("key_hotfix_open", true).putString("key_hotfix", "{\"\":[\"5d41402abc4b2a76\"]}").commit();
            super.onCreate();
        }
    }

    @Test
    public void theStartAsksForThePatchesTheSettingNames() throws Exception {
        Backend.waitFor(() -> asked("/cdnstore/apk/patch/5d41402abc4b2a76.jar"));
    }

    private static boolean asked(String path) {
        try {
            return Backend.paths().contains(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
