/*
 * Lists work-plan change records for one driver, status and list type. loadShifts stores the
 * status and type, makes sure the single ShiftChangeRecordList exists and passes the search
 * parameters to it. createModel hands that same instance to the base list. Each row is a
 * ShiftListItem built with the stored status and type, and the footer is a FooterBar_ApplyList.
 */
package com.ixratia.ucar.personalManager.shift.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.personalManager.shift.entry.ShiftInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.FooterBar_ApplyList;
import com.ixratia.ucar.widget.adapterview.IFooterBar;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.VideoSource;
import unnamed.ShiftChangeRecordList;

public class ShiftListView extends MListView<ShiftInfoEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ShiftChangeRecordList arrayOperater;

	/**
	 * Copied into every row created afterwards; rows made before loadShifts get 0 for both this
	 * and listType.
	 */
	private int applyStatus;
	
	private int listType;

	public ShiftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this before rows are created, because createItemView reads the status and type stored
	 * here.
	 */
	public void loadShifts(long driverId, int status, int type) {
		if (PatchProxy.proxy(
				new Object[] {new Long(driverId), new Integer(status), new Integer(type)},
				this,
				changeQuickRedirect,
				false,
				9555,
				new Class[] {long.class, int.class, int.class},
				void.class).isSupported) {
			return;
		}
		this.applyStatus = status;
		this.listType = type;
		// Called only so that arrayOperater is non-null before the parameters are set; the return
		// value is not needed here.
		createModel();
		arrayOperater.setSearchParams(driverId, status, type);
	}

	@Override
	public IArrayOperater<ShiftInfoEntry> createModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				9556, new Class[] {}, IArrayOperater.class);
		if (result.isSupported) {
			return (IArrayOperater<ShiftInfoEntry>) result.result;
		}
		// Created once, so repeated loadShifts calls reuse the same operater and only change its
		// parameters.
		if (arrayOperater == null) {
			arrayOperater = new ShiftChangeRecordList(mContext);
		}
		return arrayOperater;
	}

	@Override
	public VideoSource<ShiftInfoEntry> createItemView(int groupType,
			ShiftInfoEntry dataSource, int position) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[] { new Integer(groupType), dataSource, new Integer(position) }, this,
				changeQuickRedirect, false, 9557, new Class[] { int.class,
						ShiftInfoEntry.class, int.class }, VideoSource.class);
		if (result.isSupported) {
			return (VideoSource<ShiftInfoEntry>) result.result;
		}
		// Builds a new row on each call; groupType, dataSource and position do not affect it.
		return new ShiftListItem(getContext(), applyStatus, listType);
	}

	@Override
	public IFooterBar getFooterView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				9558, new Class[] {}, IFooterBar.class);
		if (result.isSupported) {
			return (IFooterBar) result.result;
		}
		return new FooterBar_ApplyList(mContext);
	}

}
