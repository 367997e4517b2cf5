/*
 * Lists turnover records in a TurnoverListView and shows or hides a header based on each load
 * result that the view reports. The callback is registered in onCreate. Each onResume ensures the
 * adapter and refreshes, so every return to the screen reloads the list and reapplies the header
 * state. The title bar's right button opens TurnoverTipFragment and the left closes the activity,
 * both debounced by FastClickGuard.
 */
package com.ixratia.ucar.activity.turnover;

import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.turnover.TurnoverTipFragment;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.turnover.TurnoverListView;

import unnamed.FastClickGuard;

public class TurnoverListActivity extends BaseActivity {

	@ViewInject("titlebar")
	private TitleBar mTitleBar;
	@ViewInject("turn_over_list")
	private TurnoverListView lvTurnover;

	@ViewInject("turn_over_list_header")
	private View listHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493082);
		// Set before onResume starts the first refresh, so the initial load also updates the
		// header. The header is visible only when a load has failed.
		lvTurnover.setLoadedCallback(new TurnoverListView.LoadedCallback() {

			@Override
			public void onLoadResult(boolean hasData) {
				// Runs on every load result: true hides the header and false shows it.
				if (hasData) {
					listHeader.setVisibility(View.GONE);
				} else {
					listHeader.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();

		mTitleBar.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (FastClickGuard.isFastClick()) {
					return;
				}
				showTipFragment();
			}
		});

		mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastClickGuard.isFastClick()) {
					return;
				}
				TurnoverListActivity.this.finish();
			}
		});
	}

	private void showTipFragment() {
		@SuppressWarnings("unused")
		TurnoverTipFragment tipFragmentf = addFragment(
				TurnoverTipFragment.class, "turn_over_tip");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs before refresh on every resume, not only the first.
		lvTurnover.ensureAdapter();
		lvTurnover.refresh();
	}
}
