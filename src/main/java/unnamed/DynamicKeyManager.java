/*
 * Tracks whether a key mode is known and runs at most one refresh at a time to learn it. valid()
 * is false only when no flag is held in memory and the package needs the dynamic-key flow.
 * refreshKey clears the flag, sends a RefreshKeyRequest, and on the response stores "dynamicKey"
 * or "staticKey" in memory, preferences and the app key config, then broadcasts the result so
 * PendingRequestQueue can release or fail the requests it holds.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.dkey.RefreshKeyRequest;

public class DynamicKeyManager {

    private static final Object refreshLock = new Object();
    /**
     * Starts null in each process; only saveKeyType sets it and clearKeyType resets it.
     */
    private static String keyType = null;
    /**
     * Set to true under refreshLock before the request goes out, and reset to false in the
     * response callback whether it succeeded or not.
     */
    private static Boolean refreshing = false;
    private static int retryCount = 0;

    /**
     * Examples: keyType "staticKey" gives true; keyType null on a package that needs the dynamic
     * key gives false; keyType null otherwise gives true.
     */
    public static boolean valid() {
        if (TextUtils.isEmpty(keyType)) {
            // 尚无密钥标记且需要走动态key流程时视为无效
            if (PackageUtils.requiresDynamicKey(HostApplication.getInstance())) {
                return false;
            }
        }
        return true;
    }

    public static synchronized void refreshKey() {
        synchronized (refreshLock) {
            // Returning early while a refresh runs or once the key is valid means later callers
            // only wait for the same broadcast instead of sending another request.
            if (refreshing) {
                return;
            } else {
                if (valid()) {
                    return;
                }
                refreshing = true;
            }
        }
        
        RefreshKeyRequest refreshKeyRequest = new RefreshKeyRequest(HostApplication.getInstance(), new DemoCallback<Boolean>() {

            @Override
            public void onResult(boolean result, Boolean data) {
                // On failure the flag stays cleared, so valid() stays false for dynamic-key
                // packages and the next sendRequest starts a new refresh.
                if (!result) {
                    Toast.makeText(HostApplication.getInstance(),ResourceIds.StringIds.network_response_error, Toast.LENGTH_SHORT).show();
                    retryCount++;
    
                } else {
                    // 获取到全局标记后需要保存起来
                    if (data) {
                        saveKeyType("dynamicKey");
                        HostApplication.getInstance().getAppConfig().getKeyConfig().setUseDynamicKey(true);
                    } else {
                        saveKeyType("staticKey");
                        HostApplication.getInstance().getAppConfig().getKeyConfig().setUseDynamicKey(false);
                    }
                }
                refreshing = false;
                // The result flag tells PendingRequestQueue whether to resend the held requests or
                // fail them.
                Intent intent = new Intent("com.ixratia.ucar.driver.REFRESH_KEY");
                intent.putExtra("refresh_key_result", result);
                HostApplication.getInstance().sendLocalBroadcast(intent);
            }
        });

        // Clearing the flag before sending makes valid() false for dynamic-key packages while the
        // refresh is in flight, so other requests get queued instead of executed.
        clearKeyType();
        RequestDispatcher.sendRequest(refreshKeyRequest);
    }

    // 保存密钥标记
    private static void saveKeyType(String key) {
        // Persisted under "key_flag" as well as held in memory.
        PrefsUtil.putString("key_flag", key);
        DynamicKeyManager.keyType = key;
    }

    public static void clearKeyType() {
        keyType = null;
        PrefsUtil.remove("key_flag");
    }
}
