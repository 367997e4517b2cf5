/*
 * Lists score entries in a pull-to-refresh list backed by one lazily created ScoreListOperater.
 * Three entry points set the query on that operater: by month, by filter type with a date range,
 * or by clearing the parameters. Each of them calls createModel first, so the operater exists and
 * is the same instance the list loads from. Every row uses ScoreListItemCoop and failures show
 * ErrorView2, while a patch redirect that reports support replaces a method's body.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.api.ScoreListOperater;
import com.ixratia.ucar.models.entry.ScoreInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;
import com.ixratia.ucar.widget.loading.ErrorView2;

import com.ixratia.core.widget.layoutview.MRelativeLayout;

public class ScoreListView extends MListView<ScoreInfoEntry> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 *数据访问类
	 */
	protected ScoreListOperater operater;

	public ScoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void queryScores(final Integer month, final String alternative) {
		if (PatchProxy.proxy(new Object[]{month, alternative}, this, changeQuickRedirect, false, 13370, new Class[]{Integer.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		createModel();
		// The values go to the operater unchecked; month is a boxed Integer and is passed on even
		// when null.
		operater.setMonthQuery(month, alternative);
	}

	public void queryFiltered(final Integer filterType, final String startTime, final String endTime) {
		if (PatchProxy.proxy(new Object[]{filterType, startTime, endTime}, this, changeQuickRedirect, false, 13371, new Class[]{Integer.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		createModel();
		operater.setDateRangeQuery(filterType, startTime, endTime);
	}

	public void reloadScores() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13372, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		createModel();
		// Clears whatever query parameters queryScores or queryFiltered stored on the operater.
		operater.clearQueryParams();
	}

	@Override
	public IArrayOperater<ScoreInfoEntry> createModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13373, new Class[0], IArrayOperater.class);
		if (result.isSupported) {
			return (IArrayOperater) result.result;
		} else if (operater == null) {
			operater = new ScoreListOperater(getContext());
		}
		return operater;
	}

	@Override
	public MRelativeLayout<ScoreInfoEntry> createItemView(int position,
	        ScoreInfoEntry entry, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), entry, new Integer(type)}, this, changeQuickRedirect, false, 13374, new Class[]{Integer.TYPE, ScoreInfoEntry.class, Integer.TYPE}, MRelativeLayout.class);
		if (result.isSupported) {
			return (MRelativeLayout) result.result;
		} else {
			// There is only one row type here, so position and type play no part in choosing the
			// view.
			return new ScoreListItemCoop(getContext());
		}
	}
	@Override
	public View getErrorView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13375, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		} else {
			return new ErrorView2(getContext());
		}
	}
}
