package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveIdentifyResultRequest extends BaseOperater {
    /**
     * Both setters write into the same params, so calling both merges their keys.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SaveIdentifyResultRequest(Context context) {
        super(context);
    }

    public void setRecognitionResult(int i, String str, int i2, int i3, String str2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Integer(i2), new Integer(i3), str2}, this, changeQuickRedirect, false, 11092, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // failReason here comes straight from the caller.
        this.params.put("recognitionStatus", i);
        this.params.put("remark", str);
        this.params.put("failReason", i2);
        this.params.put("fromType", i3);
        this.params.put("deviceCode", str2);
    }

    public void setFaceDetectParams(int i, String str, double d, double d2, double d3, double d4, double d5, int i2, String str2, double d6, double d7, double d8, double d9, double d10, double d11, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Double(d), new Double(d2), new Double(d3), new Double(d4), new Double(d5), new Integer(i2), str2, new Double(d6), new Double(d7), new Double(d8), new Double(d9), new Double(d10), new Double(d11), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11094, new Class[]{Integer.TYPE, String.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, String.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("recognitionStatus", i);
        // Only recognitionStatus 2 gets a failReason: 50 when z is true, 70 otherwise. Other
        // statuses send none.
        if (i == 2) {
            if (z) {
                this.params.put("failReason", 50);
            } else {
                this.params.put("failReason", 70);
            }
        }
        // d to d5 go, in order, to confidence and le_3 to le_6. d6 to d11 are confidence and
        // threshold pairs for mask, screen replay and synthetic face.
        this.params.put("pictureUrl", str);
        this.params.put("confidence", d);
        this.params.put("le_3", d2);
        this.params.put("le_4", d3);
        this.params.put("le_5", d4);
        this.params.put("le_6", d5);
        this.params.put("fromType", i2);
        this.params.put("deviceCode", str2);
        this.params.put("maskConfidence", d6);
        this.params.put("maskThreshold", d7);
        this.params.put("screenReplayConfidence", d8);
        this.params.put("screenReplayThreshold", d9);
        this.params.put("syntheticFaceConfidence", d10);
        this.params.put("syntheticFaceThreshold", d11);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/order/saveIdentifyResult";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }
}
