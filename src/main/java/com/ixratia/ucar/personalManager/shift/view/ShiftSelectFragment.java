/*
 * Dialog that lets the user pick one WorkPlanEntry from a wheel. initData reads the plan list and
 * an optional title from the arguments. loadData then attaches a ShiftSelectAdapter that shows
 * each entry's shiftName. One button passes the entry at the wheel's current position to the
 * ConfirmCallback, the other passes false, and both finish the dialog. Dismissal also calls the
 * callback's onDismiss, so a callback must be set with setCallback to receive anything.
 */
package com.ixratia.ucar.personalManager.shift.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.personalManager.shift.entry.WorkPlanEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;
import unnamed.WheelTextAdapter;

public class ShiftSelectFragment extends BaseDialogFragment implements
		View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject("shift_time")
	private AbstractWheel mWheel;

	@ViewInject("ok_btn")
	private Button okBtn;
	@ViewInject("close_btn")
	private Button closeBtn;
	@ViewInject("title")
	private TextView titleText;
	@ViewInject("fragment_bg_click")
	private View rootView;

	/**
	 * Receives either the chosen WorkPlanEntry or Boolean false, so onResult has to check the type
	 * of its argument.
	 */
	private ConfirmCallback callback;

	private ShiftSelectAdapter adapter;

	private CharSequence title = null;
	/**
	 * Filled from the arguments in initData; the adapter and the click handler index into it
	 * directly.
	 */
	private ArrayList<WorkPlanEntry> planList;
	private WorkPlanEntry selectedPlan;

	@Override
	public int getContentResId() {
		return 2131493189;
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				9559, new Class[] {}, void.class).isSupported) {
			return;
		}
		super.initData();
		// The argument must hold an ArrayList of WorkPlanEntry; any other serializable type fails
		// this cast.
		planList = (ArrayList<WorkPlanEntry>) getSerializableArgument("shift_select_list");
		title = getCharSequenceArgument("shift_select_title");
	}

	@Override
	public void loadData() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				9560, new Class[] {}, void.class).isSupported) {
			return;
		}
		super.loadData();

		// A null or empty title leaves whatever title text the layout already shows.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}

		adapter = new ShiftSelectAdapter(getActivity());
		mWheel.setViewAdapter(adapter);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (PatchProxy.proxy(new Object[] { dialog }, this,
				changeQuickRedirect, false, 9561,
				new Class[] { DialogInterface.class }, void.class).isSupported) {
			return;
		}
		super.onDismiss(dialog);
		// Both button paths end in finish, which leads here, so a callback sees onResult and then
		// onDismiss.
		if (callback != null)
			callback.onDismiss();
	}

	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect,
				false, 9562, new Class[] { View.class }, void.class).isSupported) {
			return;
		}
		// When FastClickGuard.isFastClick() reports true, the click is dropped and neither button
		// path runs.
		if (FastClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case 2131297678:
			if (callback != null) {
				// The wheel position is used directly, without the clamping of getValidIndex.
				selectedPlan = planList.get(mWheel.getCurrentItem());
				callback.onResult(selectedPlan);
			}
			finish();
			break;
		case 2131296600:
			// Passes Boolean false as the result, then closes the dialog the same way the confirm
			// path does.
			if (callback != null)
				callback.onResult(false);
			finish();
			break;
		default:
			break;
		}
	}

	public class ShiftSelectAdapter extends WheelTextAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		public ShiftSelectAdapter(Context context) {
			super(context,
					2131493117, 0);
			setItemTextResource(2131298246);
		}

		/** 将索引限制在列表范围内 */
		public int getValidIndex(int index) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(index) }, this,
					changeQuickRedirect, false, 9563, new Class[] { int.class },
					int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Clamps the index to 0..size-1: with 3 plans, -1 gives 0, 1 gives 1, and 5 gives 2.
			int newIndex = 0;
			if (index > 0) {
				if (index >= planList.size()) {
					newIndex = planList.size() - 1;
				} else {
					newIndex = index;
				}
			}
			return newIndex;
		}

		@Override
		public int getItemsCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
					false, 9564, new Class[] {}, int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return planList.size();
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(index), cachedView, parent },
					this, changeQuickRedirect, false, 9565, new Class[] {
							int.class, View.class, ViewGroup.class },
					View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// The text comes from the clamped index, but the tag keeps the raw index.
			String timeStr = planList.get(getValidIndex(index)).shiftName;
			View view = super.getItemView(index, cachedView, parent);
			TextView textView = (TextView) view
					.findViewById(2131298246);
			textView.setText(timeStr);
			view.setTag(index);
			return view;
		}

		@Override
		public CharSequence getItemText(int index) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(index) }, this,
					changeQuickRedirect, false, 9566, new Class[] { int.class },
					CharSequence.class);
			if (result.isSupported) {
				return (CharSequence) result.result;
			}
			// Uses the same clamping as getItemView, so an out-of-range index shows the entry at
			// the nearest end of the list.
			index = getValidIndex(index);
			return planList.get(index).shiftName;
		}
	}
}
