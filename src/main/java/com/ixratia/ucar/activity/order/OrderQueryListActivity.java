/*
 * Shows the orders between two dates passed in the intent, with the same totals bar as the
 * date-range mode of the order list screen. parseIntent stores the title and dates, initListeners
 * puts the title on the bar, and every onResume reloads both the summary and the list.
 */
package com.ixratia.ucar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.order.SumOrderListRequest;
import com.ixratia.ucar.models.entry.SumOrderListInfoEntry;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.order.OrderListView;

import unnamed.DemoCallback;
import unnamed.RequestDispatcher;

public class OrderQueryListActivity extends BaseActivity {
	@ViewInject("order_pull_list")
	private OrderListView lvOrder;
	@ViewInject("rl_turnover_view")
	private RelativeLayout rlTurnoverView;
	@ViewInject("tv_totalCount")
	private TextView tvTotalCount;
	@ViewInject("tv_totalAmount")
	private TextView tvTotalAmount;
	@ViewInject(value = "titlebar", AI = false)
	private TitleBar titleBar;

	private String title;
	private String beginDate;
	private String endDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493010);
	}

	@Override
	public void initViews() {
		super.initViews();
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// Any of these may be null if the extra is absent; they are passed on unchanged.
		title = intent.getStringExtra("title");
		beginDate = intent.getStringExtra("deal_begin_time");
		endDate = intent.getStringExtra("deal_end_time");
	}

	@Override
	public void initListeners() {
		super.initListeners();
		titleBar.setTitle(title);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadSummary();
	}

	/**
	 * Uses mode 1 with explicit dates and range value -1, unlike the named-range queries, which
	 * use mode 0 with null dates. The list gets the same dates, so its rows and the totals cover
	 * one period. The totals bar appears only for a successful, non-null result with totalCount
	 * above 0.
	 */
	private void loadSummary() {
		SumOrderListRequest sumRequest = new SumOrderListRequest(this, new DemoCallback<SumOrderListInfoEntry>() {

			@Override
			public void onResult(boolean result, SumOrderListInfoEntry data) {
				SumOrderListInfoEntry summary = data;
				if (result && summary != null && summary.totalCount > 0) {
					rlTurnoverView.setVisibility(View.VISIBLE);
					tvTotalCount.setText("共" + summary.totalCount + "个订单");
					tvTotalAmount.setText("合计营收" + summary.totalAmount + "元");
				} else {
					rlTurnoverView.setVisibility(View.GONE);
				}
			}

		});
		sumRequest.setShowLoading(false);
		sumRequest.setParams(1, beginDate, endDate, -1);
		RequestDispatcher.sendRequest(sumRequest);
		lvOrder.setFilter(1, beginDate, endDate);
		lvOrder.hasMoreData();
		lvOrder.refresh();
	}
}
