/*
 * Lists orders for the date passed in the launching intent, lets the user mark one, and passes it
 * on to the reimbursement-apply screen. handleIntent keeps the title and query date, and
 * initListeners shows the title and loads the list. The selection listener installed in initViews
 * keeps each item's check flag and the relatedOrder field in step. The OK button, handled in
 * onClick, reads relatedOrder to build the outgoing intent.
 */
package com.ixratia.ucar.activity.expense;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.expense.RelatedOrderListItem;
import com.ixratia.ucar.view.expense.RelatedOrderListView;

/**
 * 所属订单查询列表Activity
 */
public class RelatedOrderQueryListActivity extends BaseActivity {
    /**
     * When PatchProxy.proxy reports a call as supported, the method returns at once and skips its
     * own body; each method below starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject("order_pull_list")
    private RelatedOrderListView lvOrder;


    @ViewInject("btn_ok")
    private Button btnOk;

    /**
     * Selected order, or null when none is chosen; it is written only through setRelatedOrder,
     * which keeps the OK button's visibility matching it.
     */
    private OrderInfoEntry relatedOrder;

    private String title;
    private String date;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3846, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_other);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        lvOrder.setOnSelOrderListener(new RelatedOrderListItem.OrderSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void onOrderSelected(OrderInfoEntry selOrder) {
                if (PatchProxy.proxy(new Object[]{selOrder}, this, changeQuickRedirect, false, 3855, new Class[]{OrderInfoEntry.class}, Void.TYPE).isSupported) {
                    return;
                }
                //清除其他订单的选中状态
                for (OrderInfoEntry order : lvOrder.getDataSource()) {
                    // Every item whose orderId equals the selected one is checked and all others
                    // are cleared; tapping B in the list A, B, C leaves only B checked.
                    if (order.orderId.equals(selOrder.orderId)) {
                        order.bChecked = true;
                    } else {
                        order.bChecked = false;
                    }
                }
                // The flags were changed in place on the data source, so the list must be told to
                // redraw.
                lvOrder.notifyDataSetChanged();
                setRelatedOrder(selOrder);
            }
        });

    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3848, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // getStringExtra gives null when the extra is absent, so title and date may be null.
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("query_date");
    }


    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Relies on handleIntent having already stored title.
        titleBar.setTitle(title);
        loadOrderList();

    }

    /**
     * 加载订单列表
     */
    private void loadOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clearing the selection first hides the OK button until the user picks from the freshly
        // loaded rows.
        setRelatedOrder(null);

        lvOrder.setParams(date);
        lvOrder.hasMoreData();
        lvOrder.refresh();
    }


    /**
     * Does nothing while no order is selected.
     */
    private void openReimburseApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3851, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //打开报销申请画面
        if (relatedOrder != null) {
            Intent intent = new Intent(this, AddReimburseApplyActivity.class);
            intent.putExtra("related_order", relatedOrder);
            // If an AddReimburseApplyActivity is already in the task, activities above it, this
            // list included, are finished, and that instance gets the intent through onNewIntent
            // instead of a new one starting.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    private void setRelatedOrder(OrderInfoEntry order) {
        if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 3852, new Class[]{OrderInfoEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        relatedOrder = order;
        if (relatedOrder != null) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            btnOk.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3853, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        // Only the OK button id is handled here.
        switch (v.getId()) {
            case R.id.btn_ok:
                openReimburseApply();
                break;
        }
    }
}
