/*
 * Renders one order in a selectable list. updateView copies the bound OrderInfoEntry into the text
 * and image views. onDataChanged installs a click handler on the whole row that reports the order
 * to an OrderSelectListener. Rapid repeated taps and orders already marked bChecked are ignored,
 * so only an unchecked order is reported. hideDownLocation lets the owning list drop the
 * destination row.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;

public class RelatedOrderListItem extends MRelativeLayout<OrderInfoEntry> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "txt_orderid")
    private TextView tvOrderId;
    @ViewInject(autoInject = false, value = "use_date")
    private TextView tvUseDate;
    @ViewInject(autoInject = false, value = "uplocation_name")
    private TextView tvUpLocation;
    @ViewInject(autoInject = false, value = "downlocation_name")
    private TextView tvDownLocation;
    @ViewInject(autoInject = false, value = "txt_order_type")
    private TextView tvOrderType;
    @ViewInject("img_down_loc")
    private ImageView ivDownLocation;
    @ViewInject(autoInject = false, value = "img_check")
    private ImageView imgCheck;
    @ViewInject(autoInject = false, value = "txt_flightno")
    private TextView tvFlightNo;
    @ViewInject(autoInject = false, value = "ll_order_type")
    private View llOrderType;

    /**
     * Read on every row click without a null check, so setOnSelOrderListener must have been called
     * before the row can be tapped.
     */
    private OrderSelectListener selListener;

    public RelatedOrderListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_order_history;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12423, new Class[0], Void.TYPE).isSupported)
            return;

        super.onDataChanged();
        // Re-registered each time the data changes; the handler reads dataSource at click time, so
        // it reports the entry bound at that moment.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12426, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (FastClickGuard.isFastClick())
                    return;

                if (dataSource.bChecked)
                    return;
                selListener.onOrderSelected(dataSource);
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12424, new Class[0], Void.TYPE).isSupported)
            return;
        tvOrderId.setText(dataSource.orderNo);
        tvUseDate.setText(dataSource.time);
        tvUpLocation.setText(dataSource.startPoint);
        tvDownLocation.setText(dataSource.endPoint);
        // 航班号显示
        if (!TextUtils.isEmpty(dataSource.flightNo) && !"null".equals(dataSource.flightNo)) {
            // The flight number is shown only when flightNo is neither empty nor the literal text
            // "null". For example, flightNo AB12 is displayed as (AB12).
            tvFlightNo.setText("(" + dataSource.flightNo + ")");
            tvFlightNo.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the flight number takes, so the row
            // layout does not shift when it is absent.
            tvFlightNo.setVisibility(View.INVISIBLE);
        }

        tvOrderType.setText(dataSource.serviceTypeDesc);
        // Only flags 1 and 2 pick a border; any other value leaves whatever background the view
        // already has.
        if(dataSource.lastDispatchFlag == 1) {
            llOrderType.setBackgroundResource(R.drawable.bg_stroke_c2meituan);
        } else if(dataSource.lastDispatchFlag == 2) {
            llOrderType.setBackgroundResource(R.drawable.bg_stroke_c1meituan);
        }

        // The check icon mirrors bChecked, the same flag that makes the click handler ignore the
        // row.
        if (dataSource.bChecked) {
            imgCheck.setImageResource(R.drawable.compose_guide_check_box_right_selected);
        } else {
            imgCheck.setImageResource(R.drawable.ic_expense_normal);
        }

    }

    /**
     * Empty; row clicks go to the listener installed in onDataChanged, not here.
     */
    @Override
    public void onClick(View v) {
    }

    public void setOnSelOrderListener(OrderSelectListener listener) {
        selListener = listener;
    }

    //隐藏目的地
    public void hideDownLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12425, new Class[0], Void.TYPE).isSupported)
            return;
        // Both the pin icon and the destination text go GONE, so the row closes up.
        ivDownLocation.setVisibility(GONE);
        tvDownLocation.setVisibility(GONE);
    }

    public interface OrderSelectListener {
        public void onOrderSelected(OrderInfoEntry order);
    }
}
