/*
 * Shows a driver's orders in one of two modes. The first is tabbed lists: pending, ongoing, and a
 * third abnormal tab when the intent extra has_abnormal_order is nonzero. The second is a single
 * list for a named date range, which replaces the tabs after a pick in the title dropdown and
 * comes with a totals bar. parseIntent must set hasAbnormalOrder before initViews and
 * initListeners read it to pick the tab count and tab titles. initListeners inflates the tab lists
 * and registers a local broadcast receiver, which onDestroy unregisters. onResume reloads
 * whichever mode is visible.
 */
package com.ixratia.ucar.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.account.DatePickerActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.order.OrderListOperater;
import com.ixratia.ucar.models.api.order.QueryDateRangeRequest;
import com.ixratia.ucar.models.api.order.SumOrderListRequest;
import com.ixratia.ucar.models.entry.QueryDateRangeInfoEntry;
import com.ixratia.ucar.models.entry.SumOrderListInfoEntry;
import com.ixratia.ucar.view.order.OrderListView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;
import unnamed.SelectableTextAdapter;

/**
 * <p>
 * 描述：订单列表界面。
 */
public class OrderListActivity extends BaseActivity {
	/** 是否有异常订单(0.无 1.有) */
	private int hasAbnormalOrder;
	/** 待处理 页面 */
	private OrderListView pendingOrderView;
	/** 执行中 页面 */
	private OrderListView ongoingOrderView;
	/** 异常单 页面 */
	private OrderListView abnormalOrderView;
	/** 标题下拉列表 **/
	private GridSelectPopup dropDownPopup;
	/**
	 * Set only when a dropdown item is picked. The tab container is hidden only after a pick other
	 * than the default title, so onResume passes this to loadSummaryForRange only after it has
	 * been set.
	 */
	private String selectedTitle;
	/** 返回按钮 */
	@ViewInject("back_btn")
	private View btnBack;
	/** 标题 **/
	@ViewInject(value = "titlebar_title", AI = false)
	private TextView txtTitle;
	/** 标题指示箭头 **/
	@ViewInject(value = "img_arrow", AI = false)
	private ImageView imgArrow;
	/** 标题右侧按钮 **/
	@ViewInject("titlebar_righttext")
	private TextView txtRight;
	/** 标题栏 **/
	@ViewInject("ll_title")
	private View llTitle;
	/** 总计栏目页 **/
	@ViewInject("rl_turnover_view")
	private RelativeLayout rlTurnoverView;
	/** 总计数量 **/
	@ViewInject("tv_totalCount")
	private TextView tvTotalCount;
	/** 总计金额 **/
	@ViewInject("tv_totalAmount")
	private TextView tvTotalAmount;
	/** 页签 **/
	@ViewInject("tabbar")
	private SwitchTabBar tabBar;
	/** 包含页签和页签下边页面 **/
	@ViewInject("tabview")
	private SwitchTabView tabView;
	/** 页签容器 **/
	@ViewInject("ll_tabview")
	private View llTabView;
	/**
	 * Single list used for date-range queries; setTabViewVisible keeps exactly one of this list
	 * and llTabView visible.
	 */
	@ViewInject("order_pull_list")
	private OrderListView lvOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493007);
		LogHelper.logDebug("", "P_MyOrder_View", "");
	}

	@Override
	public void initViews() {
		super.initViews();
		// The same hasAbnormalOrder test picks the tab-title array in initListeners, so the number
		// of views here and the number of titles there follow one rule. The arrays are built from
		// the fields each time getTabViews is called, so they hold the views inflated later in
		// initListeners.
		if (hasAbnormalOrder == 0) {
			tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
				@Override
				public View[] getTabViews() {
					return new View[] { pendingOrderView, ongoingOrderView };
				}

				@Override
				public SwitchTabBar getTabBar() {
					return tabBar;
				}
			});
		} else {
			tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
				@Override
				public View[] getTabViews() {
					return new View[] { pendingOrderView, ongoingOrderView, abnormalOrderView };
				}

				@Override
				public SwitchTabBar getTabBar() {
					return tabBar;
				}
			});
		}
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// A missing extra gives 0 and two tabs. Any nonzero value gives three tabs, but refresh
		// calls pass abnormal only when the value equals 1.
		hasAbnormalOrder = intent.getIntExtra("has_abnormal_order", 0);
	}

	/**
	 * 初始化界面事件
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		LayoutInflater from = LayoutInflater.from(this);
		// All three lists come from one layout and differ only by the status refreshTabs passes to
		// setParams: 2 for pending, 4 for ongoing, 5 for abnormal. The abnormal list is inflated
		// even when its tab is hidden, so refreshTabs can reference it without a null check.
		pendingOrderView = (OrderListView) from.inflate(2131493496, null);
		ongoingOrderView = (OrderListView) from.inflate(2131493496, null);
		abnormalOrderView = (OrderListView) from.inflate(2131493496, null);
		// 标签
		// 没有异常订单时不显示异常订单页
		if (hasAbnormalOrder == 0) {
			tabBar.setChildTitle(R.array.order_list_tabs);
			abnormalOrderView.setVisibility(View.GONE);
		} else {
			tabBar.setChildTitle(R.array.order_list_tabs_abnormal);
			abnormalOrderView.setVisibility(View.VISIBLE);
		}
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(getText(2131690716));
		txtTitle.setText(getText(2131690955));
		dropDownPopup = new GridSelectPopup(this);

		// The default title is preselected; picking that same text returns the screen to the
		// tabbed mode.
		String[] arrays = getResources().getStringArray(R.array.order_query_ranges);
		dropDownPopup.setData(arrays);
		dropDownPopup.selectItem(getText(2131690955).toString());
		imgArrow.setImageResource(2131231752);
		// showTitlePopup swaps the arrow icon, so every dismissal, including outside touches,
		// restores it here.
		dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				imgArrow.setImageResource(2131231752);
			}
		});
		dropDownPopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelected(String text) {
				dropDownPopup.dismiss();
				txtTitle.setText(text);
				selectedTitle = text;
				// The default title restores the tabs and hides the totals, then reloads ongoing
				// and pending, plus abnormal when the flag is 1. Any other range hides the tabs
				// and loads that range.
				if (text.equals(getText(2131690955))) {
					setTabViewVisible(true);
					rlTurnoverView.setVisibility(View.GONE);
					refreshTabs(true, true, hasAbnormalOrder == 1);
				} else {
					setTabViewVisible(false);
					loadSummaryForRange(text);
				}
			}
		});
		setTabViewVisible(true);
		// A missing extra defaults to 2. Only 4, the status the ongoing list uses, opens on the
		// second tab.
		if (getIntent().getIntExtra("order_status", 2) == 4) {
			tabView.setInitializeTabIndex(1);
		}
		// Pending is skipped here. The tabs were just made visible, so onResume takes its tab
		// branch and loads pending through refreshTabs(false, true, ...).
		refreshTabs(true, false, hasAbnormalOrder == 1);// 初始化时不加载待处理列表
		// 接收变更远程订单备注、异常订单变更通知
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK");
		filter.addAction("com.ixratia.ucar.driver.abnormal_order_hint");
		// Must be paired with the unregister call in onDestroy; otherwise the application-level
		// registration keeps this activity reachable.
		DriverApp.getInstance2().registerLocalReceiver(orderChangeReceiver, filter);
	}

	/**
	 * 要更新的界面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The tab container's visibility is the only record of which mode is active.
		if (llTabView.getVisibility() == View.VISIBLE) {
			refreshTabs(false, true, hasAbnormalOrder == 1);
		} else {
			loadSummaryForRange(selectedTitle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing before dropping the reference keeps the popup's window from outliving the
		// activity. The null check covers a destroy before initListeners created the popup.
		if (dropDownPopup != null) {
			dropDownPopup.dismiss();
			dropDownPopup = null;
		}
		DriverApp.getInstance2().unregisterLocalReceiver(orderChangeReceiver);
	}

	/**
	 * 刷新指定标签列表数据
	 */
	private void refreshTabs(boolean ongoing, boolean pending, boolean abnormal) {
		// Each flag resets that list's status parameter before refreshing it, so a list never
		// reloads with another tab's status.
		if (pending) {
			pendingOrderView.setParams(2);
			pendingOrderView.refresh();
		}
		if (ongoing) {
			ongoingOrderView.setParams(4);
			ongoingOrderView.refresh();
		}
		if (abnormal) {
			abnormalOrderView.setParams(5);
			abnormalOrderView.refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 reloads the ongoing list; all other combinations
		// are ignored.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				ongoingOrderView.setParams(4);
				ongoingOrderView.refresh();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Matches the title against five range labels. On a match, the same QueryRange goes to both
	 * the list and the summary request, with null dates and mode 0. A title that matches none
	 * still sends the request and refreshes the list with their previous settings. The totals bar
	 * appears only for a successful, non-null result with totalCount above 0; for example, 3
	 * orders worth 120 show "共3个订单" and "合计营收120元".
	 */
	private void loadSummaryForRange(String title) {
		SumOrderListRequest sumRequest = new SumOrderListRequest(OrderListActivity.this, new DemoCallback<SumOrderListInfoEntry>() {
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
			};
		});
		if (title.equals(getText(2131691174))) {
			lvOrder.setQueryRange(0, OrderListOperater.QueryRange.THIS_WEEK);
			sumRequest.setParams(0, null, null, OrderListOperater.QueryRange.THIS_WEEK.getValue());
		} else if (title.equals(getText(2131690455))) {
			lvOrder.setQueryRange(0, OrderListOperater.QueryRange.LAST_WEEK);
			sumRequest.setParams(0, null, null, OrderListOperater.QueryRange.LAST_WEEK.getValue());
		} else if (title.equals(getText(2131691221))) {
			lvOrder.setQueryRange(0, OrderListOperater.QueryRange.TODAY);
			sumRequest.setParams(0, null, null, OrderListOperater.QueryRange.TODAY.getValue());
		} else if (title.equals(getText(2131691169))) {
			lvOrder.setQueryRange(0, OrderListOperater.QueryRange.THIS_MONTH);
			sumRequest.setParams(0, null, null, OrderListOperater.QueryRange.THIS_MONTH.getValue());
		} else if (title.equals(getText(2131690452))) {
			lvOrder.setQueryRange(0, OrderListOperater.QueryRange.LAST_MONTH);
			sumRequest.setParams(0, null, null, OrderListOperater.QueryRange.LAST_MONTH.getValue());
		}
		// The summary and the list load as separate requests, so the totals bar and the rows
		// update independently.
		sumRequest.setShowLoading(false);
		RequestDispatcher.sendRequest(sumRequest);
		lvOrder.refresh();
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat clicks are dropped. One id finishes the activity, one logs the click and
		// opens the date picker, and one toggles the dropdown.
		if (!FastClickGuard.isFastClick()) {
			switch (view.getId()) {
			case 2131296364:
				finish();
				break;
			case 2131298294:
				LogHelper.logClick(getClass(), "WDDD_1");
				openDateRangePicker();
				break;
			case 2131297530:
				if (dropDownPopup.isShowing()) {
					dropDownPopup.dismiss();
				} else {
					showTitlePopup();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the server for the allowed date range first. DatePickerActivity opens with those bounds
	 * and the turnover flag only when that call succeeds with a non-null entry; otherwise nothing
	 * happens.
	 */
	private void openDateRangePicker() {
		QueryDateRangeRequest request = new QueryDateRangeRequest(this, new DemoCallback<QueryDateRangeInfoEntry>() {

			@Override
			public void onResult(boolean result, QueryDateRangeInfoEntry data) {
				QueryDateRangeInfoEntry dateRangeEntry = data;
				if (result && dateRangeEntry != null) {
					Intent intent = new Intent(OrderListActivity.this, DatePickerActivity.class);
					intent.putExtra("begin_date", dateRangeEntry.queryBeginDate);
					intent.putExtra("end_date", dateRangeEntry.queryEndDate);
					intent.putExtra("quear_order_turnover", true);
					startActivity(intent);
				}
			}

		});
		RequestDispatcher.sendRequest(request);
	}

	private void setTabViewVisible(boolean visible) {
		if (visible) {
			llTabView.setVisibility(View.VISIBLE);
			lvOrder.setVisibility(View.GONE);
		} else {
			llTabView.setVisibility(View.GONE);
			lvOrder.setVisibility(View.VISIBLE);
		}
	}

	/** 显示标题下拉列表 */
	private void showTitlePopup() {
		// Shown under the whole title bar; the arrow swaps to its open icon until the dismiss
		// listener restores it.
		dropDownPopup.showAsDropDown(llTitle, 0, 0);
		imgArrow.setImageResource(2131231753);
	}

	/**
	 * A remark change refreshes only what is on screen: the single list, or else the ongoing and
	 * pending tabs (not abnormal). An abnormal hint updates the red tip on tab index 2 only when
	 * more than two tabs exist. A count above 0 shows the tip, while 0 or a missing count hides
	 * it.
	 */
	private BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK".equals(action)) {
				// 变更远程订单备注
				if (lvOrder.getVisibility() == View.VISIBLE) {
					lvOrder.refresh();
				} else {
					ongoingOrderView.refresh();
					pendingOrderView.refresh();
				}
				return;
			} else if ("com.ixratia.ucar.driver.abnormal_order_hint".equals(action)) {
				// 异常订单变更通知
				int pendingAbnormalOrdersCount = intent.getIntExtra("pendingAbnormalCount", 0);
				if (tabBar.getTabCount() > 2) {
					if (pendingAbnormalOrdersCount > 0) {
						tabBar.setChildTitleRedTip(2);
					} else {
						tabBar.hideChildTitleRedTip(2);
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key that reaches this method while the dropdown is open only closes it, and the
		// event is consumed.
		if (dropDownPopup.isShowing()) {
			dropDownPopup.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
