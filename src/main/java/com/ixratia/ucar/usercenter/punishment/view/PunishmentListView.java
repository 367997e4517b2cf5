/*
 * A list view of violation records, filtered either by a preset range or by one date. Each
 * setParams overload records which filter is active and clears the other. It then makes sure the
 * single, lazily created PunishmentListOperator exists and passes the filter to it, so setParams
 * may be called before the list first asks for its model. createItemView supplies a fresh
 * PunishmentListItem for each row, and getTipMsg turns the active filter into the empty-list
 * message. Each method defers to PatchProxy first and returns its result when isSupported.
 */
package com.ixratia.ucar.usercenter.punishment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.punishment.entry.PunishmentEntry;
import com.ixratia.ucar.usercenter.punishment.operator.PunishmentListOperator;
import com.ixratia.ucar.usercenter.punishment.operator.PunishmentListOperator.QueryRange;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import java.text.MessageFormat;

import unnamed.VideoSource;

/**
 * 
 * > Punish List View
 * 
 */
public class PunishmentListView extends MListView<PunishmentEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * After any setParams call, at most one of queryRange and date is non-null, and getTipMsg
	 * chooses its wording from whichever is set.
	 */
	private QueryRange queryRange;

	private String date;

	private PunishmentListOperator listOperator;

	public PunishmentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PunishmentListView(Context context) {
		super(context);
	}

	public void setParams(QueryRange range) {
		if (PatchProxy.proxy(new Object[]{range},this,changeQuickRedirect,false,11464,new Class[]{QueryRange.class}, Void.TYPE).isSupported) {
			return;
		}
		this.queryRange = range;
		this.date = null;
		// Make sure the operator exists.
		createModel();
		listOperator.setParams(range);
	}

	public void setParams(String date) {
		if (PatchProxy.proxy(new Object[]{date},this,changeQuickRedirect,false,11465,new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.queryRange = null;
		this.date = date;
		// Make sure the operator exists.
		createModel();
		listOperator.setParams(date);
	}

	@Override
	public IArrayOperater<PunishmentEntry> createModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,11466,new Class[]{}, IArrayOperater.class);
		if (result.isSupported) {
			return (IArrayOperater<PunishmentEntry>) result.result;
		}
		// The operator is created once and then reused, so filters set before loading stay on the
		// same operator that later loads the list.
		if (listOperator == null) {
			listOperator = new PunishmentListOperator(mContext);
		}

		return listOperator;
	}

	@Override
	public VideoSource<PunishmentEntry> createItemView(int groupIndex, PunishmentEntry entry, int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{groupIndex,entry,index},this,changeQuickRedirect,false,11467,new Class[]{int.class,PunishmentEntry.class,int.class}, VideoSource.class);
		if (result.isSupported) {
			return (VideoSource<PunishmentEntry>) result.result;
		}
		// Each call returns a new item whatever the arguments are.
		return new PunishmentListItem(mContext);
	}

	private String getTipMsg() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,11468,new Class[]{}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String period = "";
		// A date takes precedence over a range. The date is split on '-'. Two parts, such as year
		// and month, give "{year}年{month}月". Three parts give "{month}月{day}日" and drop the year.
		// Any other count leaves the period empty.
		if (!TextUtils.isEmpty(date)) {
			String[] parts = date.split("-");
			if (parts.length == 2) {
				period = MessageFormat.format("{0}年{1}月", parts[0], parts[1]);
			} else if (parts.length == 3) {
				period = MessageFormat.format("{0}月{1}日", parts[1], parts[2]);
			}
		} else if (queryRange != null) {
			// All leaves the period empty, as does a null range, so the message is formatted with
			// no time qualifier.
			if (queryRange == QueryRange.All) {
				period = "";
			} else if (queryRange == QueryRange.THIS_WEEK) {
				period = "本周";
			} else if (queryRange == QueryRange.LAST_WEEK) {
				period = "上周";
			} else if (queryRange == QueryRange.THIS_MONTH) {
				period = "本月";
			} else if (queryRange == QueryRange.LAST_MONTH) {
				period = "上月";
			}
		}
		// The period is passed as argument {0} to MessageFormat along with the empty-view format
		// string.
		return MessageFormat.format(mContext.getString(R.string.empty_view_text_format_punish), period);
	}
}
