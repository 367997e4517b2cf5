package unnamed;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Hot-fix: when the app starts with the hot-fix setting on, it asks for the patches the setting
 * names for this build's hash, from the custom environment's host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotFixJobTest.HotFixOnApp.class)
public class HotFixJobTest {

    /** The app as an earlier config answer left it: hot-fix on, one patch for this build's hash (the one the build stamped). */
    public static class HotFixOnApp extends BackendDriverApp {
        @Override
        public void onCreate() {
            try {
                String hash = new String(Files.readAllBytes(Paths.get("target/assets/robust.apkhash")), "UTF-8").trim();
                getSharedPreferences(getPackageName() + "_pt", Context.MODE_PRIVATE).edit().putBoolean("key_hotfix_open", true)
                        .putString("key_hotfix", "{\"\":[\"0000\"],\"" + hash + "\":[\"5d41402abc4b2a76\"]}").commit();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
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
