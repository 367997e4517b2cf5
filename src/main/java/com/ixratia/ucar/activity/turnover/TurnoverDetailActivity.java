/*
 * Shows one turnover record, passed in the "turnover_detail_info" intent extra, as two lists:
 * orders and adjustments. Each entry becomes a row view that is added to its container. When the
 * record is missing or both lists are null or empty, a blank placeholder replaces the whole
 * content. Otherwise each empty list has its header and container hidden. The title bar's right
 * button opens TurnoverTipFragment and the left closes the activity, both debounced by
 * FastClickGuard; initListeners reads the record, so parseIntent must run first.
 */
package com.ixratia.ucar.activity.turnover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.turnover.TurnoverTipFragment;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetail;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailAdjust;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailOrder;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.turnover.TurnoverDetailAdjustItemView;
import com.ixratia.ucar.view.turnover.TurnoverDetailOrderItemView;

import unnamed.FastClickGuard;

public class TurnoverDetailActivity extends BaseActivity {

	@ViewInject("titlebar")
	private TitleBar mTitleBar;
	@ViewInject("turn_over_detail_content")
	private View contentView;
	@ViewInject("turn_over_detail_blank")
	private View blankView;

	@ViewInject(value = "turn_over_order_header", autoInject = false)
	private LinearLayout orderHeader;
	@ViewInject("turn_over_orders")
	private LinearLayout orderContainer;
	/**
	 * Assigned only in parseIntent; null means the extra was absent.
	 */
	private TurnoverDetail turnoverDetail;

	@ViewInject(value = "turn_over_adjust_header", autoInject = false)
	private LinearLayout adjustHeader;
	@ViewInject("turn_over_adjust")
	private LinearLayout adjustContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493081);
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
				TurnoverDetailActivity.this.finish();
			}
		});
	}

	private void showTipFragment() {
		@SuppressWarnings("unused")
		TurnoverTipFragment tipFragmentf = addFragment(
				TurnoverTipFragment.class, "turn_over_tip");
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		turnoverDetail = (TurnoverDetail) intent
				.getSerializableExtra("turnover_detail_info");
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// For example, no orders with two adjustments still shows the content, but only with the
		// adjustment section.
		if (turnoverDetail == null
				|| ((turnoverDetail.orders == null || turnoverDetail.orders
						.isEmpty()) && (turnoverDetail.adjusts == null || turnoverDetail.adjusts
						.isEmpty()))) {
			blankView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			blankView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);

			if (turnoverDetail.orders == null || turnoverDetail.orders.isEmpty()) {
				orderHeader.setVisibility(View.GONE);
				orderContainer.setVisibility(View.GONE);
			} else {
				// Rows are appended in list order, each full width with height wrapping its
				// content, and each gets its entry after it is added to the container.
				for (int orderIndex = 0; orderIndex < turnoverDetail.orders
						.size(); orderIndex++) {
					TurnoverDetailOrder order = turnoverDetail.orders
							.get(orderIndex);
					TurnoverDetailOrderItemView itemView = new TurnoverDetailOrderItemView(
							this);
					orderContainer.addView(itemView,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView.setDataSource(order);
				}
			}

			// Hidden independently of the orders section, so either section can be shown alone.
			if (turnoverDetail.adjusts == null
					|| turnoverDetail.adjusts.isEmpty()) {
				adjustHeader.setVisibility(View.GONE);
				adjustContainer.setVisibility(View.GONE);
			} else {
				for (int adjustIndex = 0; adjustIndex < turnoverDetail.adjusts
						.size(); adjustIndex++) {
					TurnoverDetailAdjust adjust = turnoverDetail.adjusts
							.get(adjustIndex);
					TurnoverDetailAdjustItemView itemView = new TurnoverDetailAdjustItemView(
							this);
					adjustContainer.addView(itemView,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView.setDataSource(adjust);
				}
			}
		}
	}
}
