package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Helpers of the liveness screen: the id of one detection session, the detector's model and the
 * device id the licence is bound to.
 */
public class FaceUtils {

    /** Asset holding the liveness detector's model. */
    static final String MODEL_ASSET = "livenessmodel";

    /** A new session id: the start time and a random part, e.g. "1718000000000-3f2a...". */
    public static String createSession(long startTime) {
        return startTime + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The detector's model read from the assets, byte for byte as ISO-8859-1 text; null when the
     * app ships no model, which makes the detector refuse to load.
     */
    public static String readModel(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(MODEL_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            FileLogger.error("FaceUtils", "liveness model missing: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The id the liveness licence is bound to: the device's Android id, or a random one without it. */
    public static String getDeviceUuid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
