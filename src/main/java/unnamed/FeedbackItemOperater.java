/*
 * Loads feedback item choices. handleArrayData turns each JSON object in the array into a Feedback
 * with a code and a name and appends it to feedbackList. getFeedbackList returns that same list.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Feedback;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackItemOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;
	private List<Feedback> feedbackList = new ArrayList<>();

	public FeedbackItemOperater(Context context) {
		super(context);
	}

	public List<Feedback> getFeedbackList() {
		return feedbackList;
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/base/feedbackItem";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
		if (PatchProxy.proxy(new Object[]{jsonarray}, this, changeQuickRedirect, false, 8085, new Class[]{org.json.JSONArray.class}, Void.TYPE).isSupported)
		return;
		// Nothing here clears the list, so handling an array of 3 and then one of 2 leaves 5
		// entries.
		int size = jsonarray.length();
		for (int i = 0; i < size; i++) {
			Feedback feedback = new Feedback();
			JSONObject jsonObject = jsonarray.optJSONObject(i);
			// optJSONObject gives null for an element that is not an object, and org.json's NULL
			// equals null, so such elements are skipped.
			if (JSONObject.NULL.equals(jsonObject))
				continue;
			feedback.code = jsonObject.optString("code");
			feedback.name = jsonObject.optString("name");
			feedbackList.add(feedback);
		} 

	}
}
