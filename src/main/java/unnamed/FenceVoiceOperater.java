/*
 * Sends the current position and its reverse-geocode data to the fence voice endpoint and keeps
 * the returned voice text and tip flag. Callers fill the request with addLocationParams before
 * executing it, and handleData stores the reply in public fields for the caller's callback to
 * read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据当前位置查询电子围栏语音
 */
public class FenceVoiceOperater extends BaseOperater {
    
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text to speak. It is "" when the reply has no "voice" key.
     */
    public String voice;
    /**
     * Whether the server asks for the tip to be spoken. It is false when "ifTips" is absent.
     */
    public boolean tipsEnabled;

    public FenceVoiceOperater(Context context) {
        super(context);
    }

    /**
     * @param longitude 当前经度
     * @param latitude 当前纬度
     * @param regecodeInfo 反地理编码
     */
    public void addLocationParams(double longitude, double latitude, RegecodeInfo regecodeInfo) {
    	// When the patch redirect reports the call as supported, the parameters are not added.
    	if (PatchProxy.proxy(new Object[] { new Double(longitude), new Double(latitude), regecodeInfo }, this, changeQuickRedirect, false, 6578, new Class[] { Double.TYPE, Double.TYPE, RegecodeInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        params.put("lon", longitude);
        params.put("lat", latitude);
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        // regecodeInfo is dereferenced here with no check, so a null argument throws.
        params.put("mapAPICommParam", regecodeInfo.getJsonObject());
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/fence/getVoiceDesc";
    }

    @Override
    public void handleData(JSONObject dataJson) {
    	if (PatchProxy.proxy(new Object[] { dataJson }, this, changeQuickRedirect, false, 6579, new Class[] { JSONObject.class }, Void.TYPE).isSupported) {
            return;
        }
        voice = dataJson.optString("voice");
        tipsEnabled = dataJson.optBoolean("ifTips");
    }

    @Override
    public void handleArrayData(JSONArray array) {
        // 暂无此处理
    }
}
