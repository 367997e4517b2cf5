package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot-fix: when the app starts with the hot-fix setting on, it asks for the patches the setting
 * names for this build's hash, from the custom environment's host, checks the one it gets against
 * the app's signing certificate and decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotFixJobTest.HotFixOnApp.class)
public class HotFixJobTest {
    static String patch;

    /** The app as an earlier config answer left it: hot-fix on, one patch for this build's hash (the one the build stamped). */
    public static class HotFixOnApp extends BackendDriverApp {
        @Override
        public void onCreate() {
            try {
                String hash = new String(Files.readAllBytes(Paths.get("target/assets/robust.apkhash")), "UTF-8").trim();
                // The patch as the patch tool makes it: AES with the md5 of the app's signing certificate as key, named by its own md5.
                String key = new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get("src/test/resources/signing.der")))).toString(16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(key.substring(0, 16).getBytes()));
                byte[] sealed = cipher.doFinal("a patch".getBytes());
                patch = new BigInteger(1, MessageDigest.getInstance("MD5").digest(sealed)).toString(16);
                Backend.host();
                Backend.file("/cdnstore/apk/patch/" + patch + ".jar", sealed);
                getSharedPreferences(getPackageName() + "_pt", Context.MODE_PRIVATE).edit().putBoolean("key_hotfix_open", true)
                        .putString("key_hotfix", "{\"\":[\"0000\"],\"" + hash + "\":[\"" + patch + "\"]}").commit();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void theStartFetchesAndDecodesThePatchTheSettingNames() throws Exception {
        Backend.waitFor(() -> asked("/cdnstore/apk/patch/" + patch + ".jar"));
        // Verified and decoded, the patch goes to be applied, and the app logs the outcome ("false": no dex on the JVM).
        Backend.waitFor(() -> ShadowLog.getLogsForTag("hotfix").stream().anyMatch(item -> item.msg.matches("thread Id: \\d+  (true|false) " + patch)));
    }

    @Test
    public void aCertificateWhoseMd5BeginsWithZeroKeysThePatchWithAll32Digits() throws Exception {
        // About one signing certificate in sixteen has an md5 that begins with a zero digit; this one's is 0cf779c2....
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.signatures = new Signature[]{new Signature("certificate 31".getBytes("UTF-8"))};
        assertEquals("0cf779c2dd62f18dae6161d1b64af544", new HotFixPathManage().getKey());
    }

    private static boolean asked(String path) {
        try {
            return Backend.paths().contains(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
