/*
 * Queries the audit state of the driver's head portrait. setParams puts the requestType.
 * handleData copies the link, audit status, opinion, front-end status, specification status,
 * description text and upload button status into public fields.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortraitAuditOperater extends BaseOperater {
	public static ChangeQuickRedirect changeQuickRedirect;

	public PortraitAuditOperater(Context context) {
		super(context);
	}

	public void setParams(int requestType) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 8068, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		params.put("requestType", requestType);
	}

	/**
	 * These defaults mark a reply not yet parsed: empty strings and an mStatus of -1. If
	 * auditStatus is absent, optInt later turns mStatus into 0.
	 */
	public String descriptionCopyWriting = "";
	public String mUrl = "";
	public int mStatus = -1;
	public String auditOpinion = "";
	/**
	 * These three int fields start at 0 before any reply, and absent keys also give 0.
	 */
	public int auditStatusForFront;
	public int uploadButtonStatus;
	public int portraitSpecificationStatus;

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/driver/getHeadPortrait";
	}

	@Override
	public void handleData(JSONObject jsonobject) {
		if (PatchProxy.proxy(new Object[]{jsonobject}, this, changeQuickRedirect, false, 8069, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported) {
			return;
		} else {
			mUrl = jsonobject.optString("linkUrl");
			mStatus = jsonobject.optInt("auditStatus");
			auditOpinion = jsonobject.optString("auditOpinion");
			auditStatusForFront = jsonobject.optInt("auditStatusForFront");
			portraitSpecificationStatus = jsonobject.optInt("portraitSpecificationStatus");
			descriptionCopyWriting = jsonobject.optString("descriptionCopyWriting");
			uploadButtonStatus = jsonobject.optInt("uploadButtonStatus");
			return;
		}
	}

	@Override
	public void handleArrayData(JSONArray jsonarray) {
	}
}
