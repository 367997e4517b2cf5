/*
 * Loads the driver's performance view. handleData rebuilds list1 and list2 of one PerformanceMine
 * from the JSON arrays of the same names. Each element gives a PerformancePart with three text
 * parts and a url. getPerformanceMine returns that same object.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PerformanceMine;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的绩效
 */
public class PerformanceOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public PerformanceOperater(Context context) {
		super(context);
	}

	@Override
	public String getUrlAction() {
		return "/resource/dw/ucar/bi/performance";
	}

	public PerformanceMine getPerformanceMine() {
		return performanceMine;
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8101, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported)
		return;
		PerformanceMine.PerformancePart performancePart;
		JSONArray array1 = jsonobject.optJSONArray("list1");
		// Each call first replaces the list with a new empty one, so an absent or empty list1
		// array gives an empty list rather than entries left from an earlier reply.
		performanceMine.list1 = new ArrayList<>();
		if (array1 != null && array1.length() > 0) {
			for (int i = 0; i < array1.length(); i++) {
				JSONObject item = array1.optJSONObject(i);
				performancePart = new PerformanceMine.PerformancePart();
				performancePart.part1 = item.optString("part1");
				performancePart.part2 = item.optString("part2");
				performancePart.part3 = item.optString("part3");
				performancePart.url = item.optString("url");
				performanceMine.list1.add(performancePart);
			}
		}
		JSONArray array2 = jsonobject.optJSONArray("list2");
		// list2 is built with the same steps as list1, so any change to the part keys must be made
		// in both loops.
		performanceMine.list2 = new ArrayList<>();
		if (array2 != null && array2.length() > 0) {
			for (int i = 0; i < array2.length(); i++) {
				JSONObject item = array2.optJSONObject(i);
				performancePart = new PerformanceMine.PerformancePart();
				performancePart.part1 = item.optString("part1");
				performancePart.part2 = item.optString("part2");
				performancePart.part3 = item.optString("part3");
				performancePart.url = item.optString("url");
				performanceMine.list2.add(performancePart);
			}
		}

	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}

	/**
	 * The object is created once with the operator, so getPerformanceMine never returns null and
	 * every call refills this same instance.
	 */
	private PerformanceMine performanceMine = new PerformanceMine();
}
