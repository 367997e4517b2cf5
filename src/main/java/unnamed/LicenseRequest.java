package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the liveness licence when the installed one has run out: the licence manager's request
 * for this device goes to the licence server, and its answer is handed back to the manager. Runs
 * on the caller's thread (the liveness screen calls it in the background); any failure leaves the
 * licence as it was, so the screen reports that activation failed.
 */
public class LicenseRequest {

    static final String LICENSE_URL = "https://api.megvii.com/megviicloud/v1/sdk/auth";
    static final int TIMEOUT_MS = 10000;

    private final Context context;
    private LivenessLicenseManager licenseManager;

    public LicenseRequest(Context context) {
        this.context = context;
    }

    /** The manager whose licence is fetched. */
    public void register(LivenessLicenseManager manager) {
        licenseManager = manager;
    }

    /** Fetches and installs the licence for the device id; true when the manager accepted it. */
    public boolean requestLicense(String uuid) {
        if (licenseManager == null) {
            return false;
        }
        String authMsg = licenseManager.getContext(uuid);
        if (TextUtils.isEmpty(authMsg)) {
            FileLogger.error("LicenseRequest", "no licence request for " + uuid);
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(LICENSE_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("auth_msg=" + URLEncoder.encode(authMsg, "UTF-8")).getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                FileLogger.error("LicenseRequest", "licence server answered " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return licenseManager.setLicense(answer.toString("UTF-8")) > 0;
        } catch (Exception e) {
            FileLogger.error("LicenseRequest", "licence request failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
