/*
 * Lets the user pick one order and returns its id and number to the caller. A drop-down popup
 * lists time ranges. Choosing one sets the title and calls queryByRange, which maps the label to
 * an OrderListOperater.QueryRange and refreshes the list. Tapping an order checks only that order
 * and stores it in selectedOrder, which also shows the OK button; confirming puts orderId and
 * orderNo in the result. rangePopup is created in initListeners, and onClick and onKeyDown both
 * use it.
 */
package com.ixratia.ucar.activity.common;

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
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.expense.RelatedOrderListItem;
import com.ixratia.ucar.view.expense.RelatedOrderListView;

import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.LogHelper;
import unnamed.SelectableTextAdapter;

/**
 * 通用订单选择界面
 */
public class CommonSelectOrderActivity extends BaseActivity {

    @ViewInject("order_pull_list")
    private RelatedOrderListView lvOrder;
    private GridSelectPopup rangePopup;
    @ViewInject(value = "titlebar_title", autoInject = false)
    private TextView txtTitle;
    @ViewInject("titlebar_righttext")
    private TextView txtRight;
    @ViewInject("back_btn")
    private View btnBack;
    @ViewInject("btn_ok")
    private Button btnOk;
    @ViewInject("ll_title")
    private View llTitle;
    @ViewInject(value = "img_arrow", autoInject = false)
    private ImageView imgArrow;
    /**
     * Holds the label text of the chosen range. queryByRange compares it against string resources
     * rather than using an index.
     */
    private String currentRange;
    /**
     * Null means nothing is chosen. The OK button's visibility follows it through
     * setSelectedOrder.
     */
    private OrderInfoEntry selectedOrder;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3434, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493043);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3435, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            lvOrder.setOnSelOrderListener(new RelatedOrderListItem.OrderSelectListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrderSelected(OrderInfoEntry selectedItem) {
                    if (!PatchProxy.proxy(new Object[]{selectedItem}, this, changeQuickRedirect, false, 3444, new Class[]{OrderInfoEntry.class}, Void.TYPE).isSupported) {
                        // 单选：只勾选当前点击的订单
                        for (OrderInfoEntry i : lvOrder.getDataSource()) {
                            if (i.orderId.equals(selectedItem.orderId)) {
                                i.bChecked = true;
                            } else {
                                i.bChecked = false;
                            }
                        }
                        lvOrder.notifyDataSetChanged();
                        setSelectedOrder(selectedItem);
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3436, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            txtRight.setVisibility(View.GONE);
            txtRight.setText(getText(2131690716));
            txtTitle.setText(getText(2131690955));

            // rangePopup exists only after this runs, and onClick and onKeyDown dereference it
            // without a null check.
            rangePopup = new GridSelectPopup(this);
            String[] mOrderData = getResources().getStringArray(R.array.order_query_ranges);
            rangePopup.setData(mOrderData);
            // The title and the starting range use the same resource, which queryByRange matches
            // in its last branch, so the first query uses RECENT_THREE_MONTHS.
            currentRange = getText(2131690955).toString();
            rangePopup.selectItem(currentRange);
            imgArrow.setImageResource(2131231752);
            rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3445, new Class[0], Void.TYPE).isSupported) {
                        // The arrow icon is reset whenever the popup closes, however it was
                        // closed. showRangePopup sets the other icon.
                        imgArrow.setImageResource(2131231752);
                    }
                }
            });
            rangePopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(String text) {
                    if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3446, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // The popup is closed first, then the title, stored range and query are
                        // updated to the tapped label.
                        rangePopup.dismiss();
                        txtTitle.setText(text);
                        currentRange = text;
                        queryByRange(currentRange);
                    }
                }
            });
            lvOrder.setHideDownLocation(true);
            queryByRange(currentRange);
        }
    }

    private void queryByRange(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3437, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Each new query clears the selection, so OK stays hidden until an order from the new
            // results is tapped.
            setSelectedOrder((OrderInfoEntry) null);
            // If the label matches none of these resources, the previous params are kept but the
            // list is still refreshed.
            if (text.equals(getText(2131691174))) {
                lvOrder.setParams(OrderListOperater.QueryRange.THIS_WEEK);
            } else if (text.equals(getText(2131690455))) {
                lvOrder.setParams(OrderListOperater.QueryRange.LAST_WEEK);
            } else if (text.equals(getText(2131691221))) {
                lvOrder.setParams(OrderListOperater.QueryRange.TODAY);
            } else if (text.equals(getText(2131691169))) {
                lvOrder.setParams(OrderListOperater.QueryRange.THIS_MONTH);
            } else if (text.equals(getText(2131690452))) {
                lvOrder.setParams(OrderListOperater.QueryRange.LAST_MONTH);
            } else if (text.equals(getText(2131690955))) {
                lvOrder.setParams(OrderListOperater.QueryRange.RECENT_THREE_MONTHS);
            }
            lvOrder.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3438, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Taps that FastClickGuard reports as too fast are dropped before any branch runs.
            if (FastClickGuard.isFastClick()) {
                return;
            }
            int id = v.getId();
            // Branches by view id: cancel and close, open QueryDateActivity with query_type 4,
            // toggle the range popup, or confirm the selection.
            if (id == 2131296364) {
                setResult(RESULT_CANCELED, null);
                finish();
            } else if (id == 2131298294) {
                LogHelper.logClick(this.getClass(), "WDDD_1");
                Intent intent = new Intent();
                intent.putExtra("query_type", 4);
                launchWithIntent(QueryDateActivity.class, intent);
            } else if (id == 2131297530) {
                if (rangePopup.isShowing()) {
                    rangePopup.dismiss();
                } else {
                    showRangePopup();
                }
            } else if (id == 2131296470) {
                confirmSelection();
            }
        }
    }

    private void confirmSelection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3439, new Class[0], Void.TYPE).isSupported) {
            // Confirming with no selection does nothing and the screen stays open.
            if (selectedOrder != null) {
                Intent intent = new Intent();
                intent.putExtra("bridge_order_id", selectedOrder.orderId);
                intent.putExtra("orderNo", selectedOrder.orderNo);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void showRangePopup() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3440, new Class[0], Void.TYPE).isSupported) {
            rangePopup.showAsDropDown(llTitle, 0, 0);
            imgArrow.setImageResource(2131231753);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3441, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // While the popup is open, any key only dismisses it and is consumed, so Back does not
        // leave the screen.
        if (rangePopup.isShowing()) {
            rangePopup.dismiss();
            return true;
        }

        // Back sets a cancelled result; the super call then handles the key as usual.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_CANCELED, null);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setSelectedOrder(OrderInfoEntry selectedOrder) {
        if (!PatchProxy.proxy(new Object[]{selectedOrder}, this, changeQuickRedirect, false, 3442, new Class[]{OrderInfoEntry.class}, Void.TYPE).isSupported) {
            this.selectedOrder = selectedOrder;
            if (selectedOrder != null) {
                btnOk.setVisibility(View.VISIBLE);
            } else {
                btnOk.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], Void.TYPE).isSupported) {
            // The cancelled result is set before super.onDestroy runs.
            setResult(RESULT_CANCELED, null);
            super.onDestroy();
        }
    }

}
