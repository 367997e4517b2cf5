/*
 * Decides when a per-city notice dialog is due and shows it, using a JSON setting keyed by the
 * account's service city id together with a stored last-update timestamp. isCacheExpired compares
 * the time since that timestamp with the city's cacheTime in hours. showFilterDialog reads the
 * dialog texts from the same city entry and shows them. The timestamp is reset when the user
 * confirms, when the city has no entry, when the activity or setting is missing, and when reading
 * fails, so the next expiry check counts from that moment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import org.json.JSONObject;

/**
 * 过滤用户已读对话框缓存
 */
public class DialogFilterHelper {

    /**
     * Every method first hands its arguments to PatchProxy.proxy with this field; when the result
     * reports isSupported, the method returns that result or exits without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TAG_DialogFilterHelper";
    /**
     * A zero-length array used only as the monitor guarding lazy creation of the shared instance.
     */
    private static final byte[] lock = new byte[0];
    private static DialogFilterHelper instance = null;

    private DialogFilterHelper() {
    }

    public final static DialogFilterHelper getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7490, new Class[]{}, DialogFilterHelper.class);
        if (patchProxyResult.isSupported) {
            return (DialogFilterHelper)patchProxyResult.result;
        }

        // The null check and construction both sit inside the lock, so concurrent first calls
        // still produce one instance; every call takes the lock, even after creation.
        synchronized (lock) {
            if (null == instance) {
                instance = new DialogFilterHelper();
            }
        }
        return instance;
    }

    /**
     * Returns true only when the setting has an entry for the current service city and more than
     * that entry's cacheTime hours have passed since the stored timestamp; every other path,
     * including any exception, returns false.
     */
    public boolean isCacheExpired() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7491, new Class[]{}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }

        try {
            String dialogFilterCity = SettingEntry.getDialogFilterCity();
            if (!TextUtils.isEmpty(dialogFilterCity)) {
                JSONObject dialogFilterCityObj = new JSONObject(dialogFilterCity);
                String cityId = Account.get().serviceCityId;
                if (dialogFilterCityObj.has(cityId)) {
                    // If the city's value is not a JSON object this yields null, the next call
                    // throws, and the catch below turns that into false.
                    JSONObject cityObj = dialogFilterCityObj.optJSONObject(cityId);
                    long lastUpdateTime = LocalConfigStore.getDialogFilterCityLastUpdateTime();
                    // A missing cacheTime defaults to 0, so any positive elapsed time counts as
                    // expired.
                    double interval = cityObj.optDouble("cacheTime", 0);
                    long delta = System.currentTimeMillis() - lastUpdateTime;
                    // Hours become milliseconds and are truncated by longValue; for example,
                    // cacheTime 1.5 gives 1.5*3,600,000 = 5,400,000 ms, so a timestamp 6,000,000
                    // ms old returns true and one 5,000,000 ms old does not.
                    if (delta > new Double(interval * 60 * 60 * 1000).longValue()) {
                        LogHelper.logDebugCode(TAG, 9001, cityId + ";" + lastUpdateTime + ";" + cityObj.toString());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Parse or lookup failures are only logged with code 9003, so a malformed setting
            // never reports expiry.
            LogHelper.logDebugCode(TAG, 9003, e.getMessage());
        }
        return false;
    }

    /**
     * Shows the current city's dialog when possible; every path that does not show it stamps the
     * current time instead, so isCacheExpired stops reporting expiry until cacheTime passes again.
     */
    public void showFilterDialog(BaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7492, new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            String dialogFilterCity = SettingEntry.getDialogFilterCity();
            if (null != activity && !TextUtils.isEmpty(dialogFilterCity)) {
                JSONObject dialogFilterCityObj = new JSONObject(dialogFilterCity);
                String cityId = Account.get().serviceCityId;
                if (dialogFilterCityObj.has(cityId)) {
                    JSONObject cityObj = dialogFilterCityObj.optJSONObject(cityId);
                    // dialog内容
                    String title = cityObj.optString("title", "");
                    // Each missing key becomes an empty string rather than failing: content feeds
                    // the body text, cancelButton and confirmButton the two button labels.
                    String subTitle = cityObj.optString("content", "");
                    String tip = cityObj.optString("cancelButton", "");
                    String btnString = cityObj.optString("confirmButton", "");
                    DialogUtils.showConfirmDialogWithOffsets(activity, title, Gravity.CENTER, 0, subTitle, Gravity.LEFT, btnString, tip, 0, new ConfirmCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onResult(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7493, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Only a true result stamps the time; any other answer leaves the old
                            // timestamp, so the dialog stays due for the next check.
                            if ((Boolean)data) {
                                LocalConfigStore.setDialogFilterCityLastUpdateTime(System.currentTimeMillis());
                            }
                        }
                    });
                    // Logged with code 9002 as soon as the dialog is requested, before the user
                    // answers.
                    LogHelper.logDebugCode(TAG, 9002, cityId + ";" + cityObj.toString());
                } else {
                    // A city with no entry is stamped as handled so it is not checked as expired
                    // again right away.
                    LocalConfigStore.setDialogFilterCityLastUpdateTime(System.currentTimeMillis());
                }
            } else {
                LocalConfigStore.setDialogFilterCityLastUpdateTime(System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogHelper.logDebugCode(TAG, 9004, e.getMessage());
            // Failures also stamp the time, after logging code 9004, so a broken setting does not
            // keep retriggering the dialog.
            LocalConfigStore.setDialogFilterCityLastUpdateTime(System.currentTimeMillis());
        }
    }
}
