/*
 * Builds the request for the violation-record list and turns the JSON array it returns into
 * entries. Callers pick either a preset range or one search date through setParams, and applyQuery
 * keeps those two request keys mutually exclusive in the inherited params map. Every method first
 * asks PatchProxy. When the result reports isSupported, the method returns at once, handing back
 * the proxied result where it has one, and skips its own body.
 */
package com.ixratia.ucar.usercenter.punishment.operator;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.punishment.entry.PunishmentEntry;
import com.ixratia.ucar.usercenter.punishment.entry.PunishmentListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PagedOperater;

/**
 * 
 * > 违规记录的列表操作者
 * 
 */
public class PunishmentListOperator extends PagedOperater<PunishmentEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;

	public enum QueryRange {

		/**
		 * Each constant's number is what goes out as the searchType value. The declaration order
		 * does not match those numbers, so send getValue() and not ordinal().
		 */
		All(6), THIS_MONTH(4), LAST_MONTH(5), THIS_WEEK(2), LAST_WEEK(3);

		public static ChangeQuickRedirect changeQuickRedirect;

		private int value = 0;

		private QueryRange(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public PunishmentListOperator(Context context) {
		super(context);
	}

	public void setParams(QueryRange queryRange) {
		if (PatchProxy.proxy(new Object[]{queryRange},this,changeQuickRedirect,false,11455,new Class[]{QueryRange.class}, Void.TYPE).isSupported) {
			return;
		}
		applyQuery(null, queryRange);
	}

	public void setParams(String searchDate) {
		if (PatchProxy.proxy(new Object[]{searchDate},this,changeQuickRedirect,false,11456,new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		applyQuery(searchDate, null);
	}

	private void applyQuery(String searchDate, QueryRange queryRange) {
		if (PatchProxy.proxy(new Object[]{searchDate,queryRange},this,changeQuickRedirect,false,11457,new Class[]{String.class,QueryRange.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty or null date removes searchDate, and a non-empty one sets it and removes
		// searchType. The range check below runs afterwards, so if both were given the range would
		// win. For example, setParams(THIS_WEEK) leaves searchType=2 and no searchDate.
		if (TextUtils.isEmpty(searchDate)) {
			params.remove("searchDate");
		} else {
			params.put("searchDate", searchDate);
			params.remove("searchType");
		}
		if (queryRange != null) {
			params.put("searchType", queryRange.getValue());
			params.remove("searchDate");
		} else {
			params.remove("searchType");
		}
	}

	@Override
	public String getUrlAction() {
		return "/resource/de/ucar/alarm/punishedList";
	}

	@Override public ArrayEntry<PunishmentEntry> parseEntry(JSONObject jsonObject) {
		return null;
	}

	@Override
	public ArrayEntry<PunishmentEntry> parseArrayEntry(JSONArray jsonArray) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray},this,changeQuickRedirect,false,11458,new Class[]{JSONArray.class}, ArrayEntry.class);
		if (result.isSupported) {
			return (ArrayEntry<PunishmentEntry>) result.result;
		}
		ArrayEntry<PunishmentEntry> entries = new PunishmentListEntry();
		int count = jsonArray.length();
		for (int i = 0; i < count; i++) {
			PunishmentEntry punishEntry = new PunishmentEntry();
			JSONObject jsonObject = jsonArray.optJSONObject(i);

			// optJSONObject yields null for an element that is not an object, and
			// JSONObject.NULL.equals(null) is true. Such elements are therefore skipped and never
			// dereferenced.
			if (JSONObject.NULL.equals(jsonObject)) {
				continue;
			}
			// optString returns an empty string for an absent key. Only these five fields are
			// read, so the remaining fields keep their empty defaults.
			punishEntry.punishId = jsonObject.optString("punishId");
			punishEntry.punishMoneny = jsonObject.optString("punishMoneny");
			punishEntry.punishReason = jsonObject.optString("punishReason");
			punishEntry.punishTime = jsonObject.optString("punishTime");
			punishEntry.punishTypeMsg = jsonObject.optString("punishTypeMsg");
			entries.getArray().add(punishEntry);
		}

		return entries;
	}
}
