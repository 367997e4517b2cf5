/*
 * Request operation bound to the face task feedback endpoint; it adds no parameters of its own and
 * discards both object and array responses.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceTaskFeedbackRequest extends BaseOperater {

	public FaceTaskFeedbackRequest(Context context) {
		super(context);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/faceTaskFeedback";
	}

	@Override
	public void handleData(JSONObject result) {
	}

	@Override
	public void handleArrayData(JSONArray result) {
	}
}
