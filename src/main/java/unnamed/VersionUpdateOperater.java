/*
 * Checks the server for a newer app version and records how far the server clock is from the local
 * clock. prepareParams adds the app version and channel. handleData stores the clock offset and,
 * when a version object is present, builds an UpdateInfo. execute clears updateInfo first, so a
 * reply without version data leaves getUpdateInfo returning null instead of an earlier result.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionUpdateOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UpdateInfo updateInfo;
    /**
     * False by default, so instances made with the one-argument constructor attach the uid.
     */
    private boolean silent;

    public VersionUpdateOperater(Context context, boolean silent) {
        super(context);
        this.silent = silent;
    }

    public VersionUpdateOperater(Context context) {
        super(context);
    }

    public UpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    @Override
    public boolean shouldAttachUid() {
        if(!this.silent) {
            return true;
        }

        return false;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/base/startnew";
    }

    @Override
    public void prepareParams(HashMap<String, Object> map) {
        if(PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 7948, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        super.prepareParams(map);
        try {
            this.params.put("appVersion", ZCConfig.getAppVersion());
            // The channel is sent under the buildVersion key. A failure in either lookup is
            // printed and leaves the remaining keys unset.
            this.params.put("buildVersion", ZCConfig.getChannel());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7949, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stores the server time minus the local time: a server 1000 ms ahead stores 1000. With no
        // date in the reply, the default is the current time, so the stored offset is about 0.
        long serverDate = response.optLong("date", System.currentTimeMillis());
        PrefsUtil.putLong("key_timestamp", serverDate - System.currentTimeMillis());
        JSONObject versionJson = response.optJSONObject("version");
        // Also true for null, so a missing or non-object version field leaves updateInfo null.
        if(JSONObject.NULL.equals(versionJson)) {
            return;
        }

        // Missing fields fall back to empty strings and false.
        String address = versionJson.optString("address", "");
        String msg = versionJson.optString("msg", "");
        String newver = versionJson.optString("newver", "");
        boolean upgrade = versionJson.optBoolean("upgrade", false);
        boolean focus = versionJson.optBoolean("focus", false);
        UpdateInfo info = new UpdateInfo();
        info.address = address;
        info.msg = msg;
        info.newver = newver;
        info.upgrade = upgrade;
        info.focus = focus;
        this.updateInfo = info;
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    @Override
    public boolean execute(BaseOperater.DataCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7950, new Class[]{BaseOperater.DataCallback.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        // Cleared before each request so that results from a previous run are not reused.
        this.updateInfo = null;
        return super.execute(callback);
    }
}
