/*
 * Lets the user pick one order to attach to a reimbursement and returns it with RESULT_OK under
 * related_order. initListeners builds the range popup from the order_query_ranges array, marks the
 * default range and loads that range's orders. Picking another range dismisses the popup, retitles
 * the page and reloads, clearing any selection. Tapping an order checks it and unchecks all
 * others, then records it through setSelectedOrder, which also shows the OK button. OK finishes
 * only when an order is held.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.order.OrderListOperater;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.view.expense.RelatedOrderListItem;
import com.ixratia.ucar.view.expense.RelatedOrderListView;

import java.util.List;

import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.LogHelper;
import unnamed.SelectableTextAdapter;

/**
 * 报销关联订单界面
 */
public class RelatedOrderListActivity extends BaseActivity {

	@ViewInject(autoInject = false, value = "img_arrow")
	private ImageView imgArrow;
	@ViewInject("titlebar_righttext")
	private TextView txtRight;
	@ViewInject(autoInject = false, value = "titlebar_title")
	private TextView txtTitle;
	@ViewInject("order_pull_list")
	private RelatedOrderListView lvOrder;
	@ViewInject("ll_title")
	private View llTitle;
	@ViewInject("btn_ok")
	private Button btnOk;
	@ViewInject("back_btn")
	private View btnBack;

	/**
	 * Created in initListeners, so onClick and onKeyDown depend on that having already run.
	 */
	private GridSelectPopup rangePopup;
	private String rangeTitle;

	/**
	 * Null means nothing picked; setSelectedOrder keeps the OK button's visibility in step with
	 * it.
	 */
	private OrderInfoEntry selectedOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493043);
	}

	@Override
	public void initViews() {
		super.initViews();

		lvOrder.setOnSelOrderListener(new RelatedOrderListItem.OrderSelectListener() {
			@Override
			public void onOrderSelected(OrderInfoEntry order) {
				// Walks the whole list so only items whose orderId equals the tapped one stay
				// checked. For example, with orders A, B and C, tapping B leaves only B checked.
				// Each item's orderId must be non-null for the equals call.
				List<OrderInfoEntry> orders = lvOrder.getDataSource();
				for (OrderInfoEntry item : orders) {
					boolean selected = item.orderId.equals(order.orderId);
					if (selected) {
						item.bChecked = true;
					} else {
						item.bChecked = false;
					}

				}
				lvOrder.notifyDataSetChanged();
				setSelectedOrder(order);
			}
		});
	}

	@Override
	public void initListeners() {
		super.initListeners();
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(getText(2131690716));
		txtTitle.setText(getText(2131690955));
		rangePopup = new GridSelectPopup(this);
		String[] ranges = getResources().getStringArray(R.array.order_query_ranges);
		rangePopup.setData(ranges);
		// The starting range label is the same resource as the title, which matches the last
		// branch in loadOrders, so the first load uses RECENT_THREE_MONTHS.
		rangeTitle = getText(2131690955).toString();
		rangePopup.selectItem(rangeTitle);
		imgArrow.setImageResource(2131231752);
		rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the arrow icon whenever the popup closes, whether by item pick, tap or
				// key press.
				imgArrow.setImageResource(2131231752);
			}
		});
		rangePopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelected(String selected) {
				rangePopup.dismiss();
				txtTitle.setText(selected);
				rangeTitle = selected;
				loadOrders(selected);
			}
		});

		// 设置订单参数
		loadOrders(rangeTitle);
	}

	/**
	 * 设置订单参数
	 */
	private void loadOrders(String selected) {
		// Clears the selection first so the OK button stays hidden until the user picks from the
		// new list. The label is compared with each range string; a label matching none keeps the
		// previous params, yet the list is still refreshed.
		setSelectedOrder(null);
		if (selected.equals(getText(2131691174))) {
			lvOrder.setParams(OrderListOperater.QueryRange.THIS_WEEK);
		} else if (selected.equals(getText(2131690455))) {
			lvOrder.setParams(OrderListOperater.QueryRange.LAST_WEEK);
		} else if (selected.equals(getText(2131691221))) {
			lvOrder.setParams(OrderListOperater.QueryRange.TODAY);
		} else if (selected.equals(getText(2131691169))) {
			lvOrder.setParams(OrderListOperater.QueryRange.THIS_MONTH);
		} else if (selected.equals(getText(2131690452))) {
			lvOrder.setParams(OrderListOperater.QueryRange.LAST_MONTH);
		} else if (selected.equals(getText(2131690955))) {
			lvOrder.setParams(OrderListOperater.QueryRange.RECENT_THREE_MONTHS);
		}
		lvOrder.refresh();
	}

	@Override
	public void onClick(View v) {
		if (FastClickGuard.isFastClick()) {
			return;
		}

		switch (v.getId()) {
		case 2131296364:
			finish();
			break;
		case 2131298294:
			// Logs the click, then opens the date query screen with query_type 4.
			LogHelper.logClick(getClass(), "WDDD_1");
			Intent intent = new Intent();
			intent.putExtra("query_type", 4);
			launchWithIntent(QueryDateActivity.class, intent);
			break;
		// Toggles the range popup open or closed.
		case 2131297530:
			if (rangePopup.isShowing()) {
				rangePopup.dismiss();
			} else {
				showRangePopup();
			}
			break;
		case 2131296470:
			returnSelectedOrder();
			break;
		}
	}

	/**
	 * 返回用户所选订单
	 */
	private void returnSelectedOrder() {
		// With no order selected the button does nothing and the screen stays open.
		if (selectedOrder != null) {
			Intent intent = new Intent();
			intent.putExtra("related_order", selectedOrder);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void showRangePopup() {
		rangePopup.showAsDropDown(llTitle, 0, 0);
		imgArrow.setImageResource(2131231753);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open, any key press only closes it and is consumed, so back closes
		// the popup before it can close the screen.
		if (rangePopup.isShowing()) {
			rangePopup.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setSelectedOrder(OrderInfoEntry order) {
		this.selectedOrder = order;
		if (selectedOrder != null) {
			btnOk.setVisibility(View.VISIBLE);
		} else {
			btnOk.setVisibility(View.GONE);
		}
	}

}
