/*
 * Lists deal records in a pull-to-refresh list backed by a single DealListOperater. Callers set
 * query filters through queryDeals, which first makes sure the operater exists via createModel, so
 * the filters land on the same instance the list loads from. Each row comes from createItemView,
 * which picks one of two item views by row type, and a failed load shows an ErrorView2. Every
 * overridden method first asks the patch redirect; when that reports the call as supported, its
 * result is used and the local body is skipped.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.api.wallet.parttime.DealListOperater;
import com.ixratia.ucar.models.entry.wallet.DealInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.wallet.parttime.DealListItemSum;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;
import com.ixratia.ucar.widget.loading.ErrorView2;

import com.ixratia.core.widget.layoutview.MRelativeLayout;
import unnamed.VideoSource;

public class DealListView extends MListView<DealInfoEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 *数据访问类
	 */
	protected DealListOperater operater;

	public DealListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void queryDeals(int source, DealListOperater.QueryType queryType, String beginTime, String endTime,
			String staffOrderCode) {
		if (PatchProxy.proxy(new Object[]{new Integer(source), queryType, beginTime, endTime, staffOrderCode}, this, changeQuickRedirect, false, 13353, new Class[]{Integer.TYPE, DealListOperater.QueryType.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Makes operater non-null before the parameters are set, so a query issued before the list
		// has built its model does not throw.
		createModel();
		operater.setQueryParams(source, queryType, beginTime, endTime, staffOrderCode);
	}
	@Override
	public IArrayOperater<DealInfoEntry> createModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13354, new Class[0], IArrayOperater.class);
		if (result.isSupported) {
			return (IArrayOperater) result.result;
		} else if (operater == null) {
			operater = new DealListOperater(getContext());
		}
		return operater;
	}

	@Override
	public VideoSource<DealInfoEntry> createItemView(int position,
	        DealInfoEntry entry, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), entry, new Integer(type)}, this, changeQuickRedirect, false, 13355, new Class[]{Integer.TYPE, DealInfoEntry.class, Integer.TYPE}, MRelativeLayout.class);
		if (result.isSupported) {
			return (VideoSource) result.result;
		} else if (type == 0) {
			return new DealListItemCoop(getContext());
		} else {
			return new DealListItemSum(getContext());
		}
	}
	@Override
	public View getErrorView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13356, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		} else {
			return new ErrorView2(getContext());
		}
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
