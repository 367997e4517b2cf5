/*
 * Uploads the result of an identity recognition, filling the inherited params through one of two
 * setters. setRecognitionResult sends a status with a remark and a failure reason given by the
 * caller. setFaceDetectParams sends a face check with its picture, scores and thresholds, and
 * derives the failure reason itself. Both reply handlers are empty, and errors are set to show no
 * tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveIdentifyResultRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SaveIdentifyResultRequest(Context context) {
        super(context);
    }

    /**
     * failReason is sent exactly as given, for any recognitionStatus, unlike setFaceDetectParams,
     * which derives it.
     */
    public void setRecognitionResult(int recognitionStatus, String remark, int failReason, int fromType, String deviceCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(recognitionStatus), remark, new Integer(failReason), new Integer(fromType), deviceCode}, this, changeQuickRedirect, false, 11092, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("recognitionStatus", recognitionStatus);
        this.params.put("remark", remark);
        this.params.put("failReason", failReason);
        this.params.put("fromType", fromType);
        this.params.put("deviceCode", deviceCode);
    }

    /**
     * genuinenessResult is used only to choose failReason and is never sent under a key of its
     * own.
     */
    public void setFaceDetectParams(int recognitionStatus, String pictureUrl, double confidence, double threshold1e3, double threshold1e4, double threshold1e5, double threshold1e6, int fromType, String deviceCode, double maskConfidence, double maskThreshold, double screenReplayConfidence, double screenReplayThreshold, double syntheticFaceConfidence, double syntheticFaceThreshold, boolean genuinenessResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(recognitionStatus), pictureUrl, new Double(confidence), new Double(threshold1e3), new Double(threshold1e4), new Double(threshold1e5), new Double(threshold1e6), new Integer(fromType), deviceCode, new Double(maskConfidence), new Double(maskThreshold), new Double(screenReplayConfidence), new Double(screenReplayThreshold), new Double(syntheticFaceConfidence), new Double(syntheticFaceThreshold), new Byte(genuinenessResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11094, new Class[]{Integer.TYPE, String.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, String.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("recognitionStatus", recognitionStatus);
        // Only recognitionStatus 2 gets a failReason: 50 when genuinenessResult is true, 70 otherwise. Other
        // statuses send none.
        if (recognitionStatus == 2) {
            if (genuinenessResult) {
                this.params.put("failReason", 50);
            } else {
                this.params.put("failReason", 70);
            }
        }
        // threshold1e3 to threshold1e6 go, in order, to le_3 to le_6. The last six are confidence and
        // threshold pairs for mask, screen replay and synthetic face.
        this.params.put("pictureUrl", pictureUrl);
        // No score or threshold is checked or scaled here; each double is sent as passed.
        this.params.put("confidence", confidence);
        this.params.put("le_3", threshold1e3);
        this.params.put("le_4", threshold1e4);
        this.params.put("le_5", threshold1e5);
        this.params.put("le_6", threshold1e6);
        // fromType and deviceCode use the same keys as in setRecognitionResult.
        this.params.put("fromType", fromType);
        this.params.put("deviceCode", deviceCode);
        this.params.put("maskConfidence", maskConfidence);
        this.params.put("maskThreshold", maskThreshold);
        this.params.put("screenReplayConfidence", screenReplayConfidence);
        this.params.put("screenReplayThreshold", screenReplayThreshold);
        this.params.put("syntheticFaceConfidence", syntheticFaceConfidence);
        this.params.put("syntheticFaceThreshold", syntheticFaceThreshold);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/order/saveIdentifyResult";
    }

    /**
     * The reply body is not parsed, so this request exposes no reply fields to callers.
     */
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
